package org.calradex.Navigation37abcCrossWalk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Shared test set-up: a fresh install, the network kind, the backend stand-in, waiting for work. */
public final class AppTest {
	private AppTest() {
	}

	/** Deletes the databases and files a previous test left, and resets the backend to its seed. */
	public static void freshInstall() {
		delete(new File("data"));
		backend.BackendServer.start();
		backend.BackendServer.reset();
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	/** Connects the device by the given ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE), or none when negative. */
	public static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager shadow = shadowOf(cm);
		shadow.setActiveNetworkInfo(null);
		for (int t : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			boolean on = t == type;
			NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, t, 0, on, on ? NetworkInfo.State.CONNECTED
					: NetworkInfo.State.DISCONNECTED);
			ReflectionHelpers.setField(info, "mTypeName", t == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			shadow.setNetworkInfo(t, info);
			if (on) {
				shadow.setActiveNetworkInfo(info);
			}
		}
	}

	/** Runs the main looper, giving worker threads real time, until the condition holds (10 s at most). */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return false;
	}
}
