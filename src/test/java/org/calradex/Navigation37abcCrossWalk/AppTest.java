/*
 * Gives every test the same starting state and the means to drive it. freshInstall() wipes on-disk
 * data, brings the backend up and reseeds it, and resets static state that would otherwise leak
 * from one test into the next. network() fakes the connectivity the app reads, backendDown() stops
 * the HTTP server, and waitFor() pumps the main looper while background threads finish.
 * KeepResponders is a Robolectric shadow that holds every loopj response handler in KEPT so it
 * stays strongly reachable, and freshInstall() empties that list for each test.
 */
package org.calradex.Navigation37abcCrossWalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Shared test set-up: a fresh install, the network kind, the backend stand-in, waiting for work. */
public final class AppTest {
	/**
	 * Holds only static helpers, so no instance is ever made.
	 */
	private AppTest() {
	}

	/** Deletes the databases and files a previous test left, and resets the backend to its seed. */
	public static void freshInstall() {
		// The path is relative to the working directory; delete() works depth first because
		// File.delete() does not remove a directory that still has entries.
		delete(new File("data"));
		// start() comes before reset(), so a server stopped by backendDown() in an earlier test is
		// running again before its data is reseeded.
		backend.BackendServer.start();
		backend.BackendServer.reset();
		// Releases the handlers kept for the earlier test; without this KEPT would grow across the
		// whole run.
		KeepResponders.KEPT.clear();
		// the home pages of earlier tests stay registered on the default event bus
		ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
		// the last tap of an earlier test would count as the first half of a double tap
		ReflectionHelpers.setStaticField(org.calradex.Navigation37abcCrossWalk.heple.Utils.class, "lastClickTime", 0L);
		// an AsyncTask (the weather) still running when a test ends would post to the next test's pages
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		// a finger-driven device: clearing focus does not hand it to the search box again
		((Instrumentation) ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getActivityThread(),
				"getInstrumentation")).setInTouchMode(true);
		// TabSample embeds its pages through a LocalActivityManager; SDK 35's launch path then asks the
		// SDK sandbox about them with a system context that Robolectric leaves unset
		sdkSandboxOff();
	}

	private static void sdkSandboxOff() {
		// The fake is built over the real implementation, and only the one flag below is set.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// Replacing the static FEATURE_FLAGS makes every Flags read in the launch path see the
		// fake value.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	private static void delete(File f) {
		// listFiles() returns null for a plain file or a missing path, which ends the recursion
		// there.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		// Removes the file or the now-empty directory; a false result, as for a path that does not
		// exist, is ignored.
		f.delete();
	}

	/** Connects the device by the given ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE), or none when negative. */
	public static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager shadow = shadowOf(cm);
		// The active network is cleared first, so network(-1) leaves both types DISCONNECTED and
		// no active network; network(TYPE_WIFI) leaves mobile DISCONNECTED and Wi-Fi CONNECTED and
		// active.
		shadow.setActiveNetworkInfo(null);
		for (int t : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			boolean on = t == type;
			NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, t, 0, on, on ? NetworkInfo.State.CONNECTED
					: NetworkInfo.State.DISCONNECTED);
			// newInstance takes no type name, so the name that getTypeName() reports is written
			// reflectively.
			ReflectionHelpers.setField(info, "mTypeName", t == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			shadow.setNetworkInfo(t, info);
			if (on) {
				shadow.setActiveNetworkInfo(info);
			}
		}
	}

	/** Stops the backend stand-in; start() brings it back with its seed, as the next freshInstall() does. */
	public static void backendDown() {
		((com.sun.net.httpserver.HttpServer) ReflectionHelpers.getStaticField(backend.BackendServer.class, "server")).stop(0);
		// stop(0) closes the server without waiting for open exchanges; nulling the static field
		// drops the stopped instance.
		ReflectionHelpers.setStaticField(backend.BackendServer.class, "server", null);
	}

	/** Runs the main looper, giving worker threads real time, until the condition holds (30 s at most). */
	public static boolean waitFor(BooleanSupplier condition) {
		// The deadline is in wall-clock time rather than looper time because conditions depend on
		// real threads such as HTTP and database work.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			// idle() runs everything queued on the main looper, so callbacks posted by worker
			// threads land before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				// Gives worker threads time to run; a condition that first holds after about 100
				// ms of real work is seen on roughly the sixth pass.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Rethrown unchecked because a BooleanSupplier caller declares no checked
				// exceptions.
				throw new RuntimeException(e);
			}
		}
		// False on timeout; callers wrap the result in assertTrue, or ignore it when they use
		// waitFor only as a delay.
		return false;
	}

	/** loopj 1.4.4 holds response handlers weakly until the main looper runs: keep them while a test waits. */
	@Implements(value = AsyncHttpResponseHandler.class, isInAndroidSdk = false)
	public static class KeepResponders {
		/**
		 * Written under its own monitor in the constructor shadow and cleared by freshInstall().
		 */
		static final List<Object> KEPT = new ArrayList<>();
		/**
		 * Robolectric injects the handler instance that this shadow belongs to.
		 */
		@RealObject
		AsyncHttpResponseHandler real;

		@Implementation
		protected void __constructor__() {
			// The shadow replaces the constructor, so the real one must be invoked explicitly;
			// skipping it would leave the handler uninitialised.
			Shadow.invokeConstructor(AsyncHttpResponseHandler.class, real);
			synchronized (KEPT) {
				KEPT.add(real);
			}
		}
	}
}
