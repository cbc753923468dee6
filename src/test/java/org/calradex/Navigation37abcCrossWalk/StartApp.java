/*
 * Launches Welcome under native graphics and follows the app's own chain of started activities, up
 * to five screens, drawing each one to a PNG under target/screens. Each round waits for the
 * current activity to start its next one, saves the current screen, and builds the next activity
 * from the intent it started. On the guide it jumps to the last page, saves that page as well, and
 * clicks the first visible button, whose intent replaces the one it waited for. The run ends when
 * no intent follows or after the fifth screen.
 */
package org.calradex.Navigation37abcCrossWalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;

import org.calradex.Navigation37abcCrossWalk.activity.Welcome;
import org.calradex.Navigation37abcCrossWalk.activity.WelcomeViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: launches Welcome, follows the app's path and saves each screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppTest.freshInstall();
		AppTest.network(ConnectivityManager.TYPE_WIFI);
		// A relative path, so the images land under the working directory of the test run; mkdirs
		// does nothing if the folder exists.
		File dir = new File("target/screens");
		dir.mkdirs();
		Activity activity = Robolectric.buildActivity(Welcome.class).setup().get();
		// n numbers the files and caps the run at five screens.
		for (int n = 1; activity != null && n <= 5; n++) {
			Activity current = activity;
			// A one-slot array lets the lambda store the intent it polled.
			Intent[] next = new Intent[1];
			// The wait's result is ignored. On a timeout next[0] stays null, and the loop ends
			// after this screen is saved.
			AppTest.waitFor(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null);
			save(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
			if (activity instanceof WelcomeViewPager) {
				// the guide: swipe to its last page and press its button
				ViewPager pager = activity.findViewById(R.id.welcomeviewpager);
				// count minus 1 is the index of the guide's last page.
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				AppTest.waitFor(() -> true);
				save(activity, new File(dir, n + "-WelcomeViewPager-last.png"));
				button(pager).performClick();
				// The button's intent is followed instead. If the button started nothing this is
				// null and the loop stops.
				next[0] = shadowOf(activity).getNextStartedActivity();
			}
			// Builds the next activity from the class named in the intent, passing the intent so
			// the activity sees its extras; asSubclass throws if that class is not an Activity.
			activity = next[0] == null ? null : Robolectric.buildActivity(
					Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
		}
	}

	/**
	 * Depth-first search for the first Button that is shown. isShown also needs every ancestor
	 * visible, so buttons on hidden pages are skipped; returns null if there is none.
	 */
	private static Button button(View view) {
		if (view instanceof Button && view.isShown()) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = button(((ViewGroup) view).getChildAt(i));
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	private static void save(Activity activity, File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Math.max(1, …) keeps the size at least 1 by 1, because createBitmap rejects zero sizes
		// and the decor can be unmeasured.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
