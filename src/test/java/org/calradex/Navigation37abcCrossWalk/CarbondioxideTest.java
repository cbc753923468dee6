/*
 * Launches Carbondioxide under Robolectric and checks that its content is one text view showing
 * the expected slogan.
 */
package org.calradex.Navigation37abcCrossWalk;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.calradex.Navigation37abcCrossWalk.activity.Carbondioxide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarbondioxideTest {
	@Test
	public void showsItsPage() {
		Carbondioxide activity = Robolectric.buildActivity(Carbondioxide.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The page is the content frame's first child; a different root view makes this cast fail.
		TextView page = (TextView) content.getChildAt(0);
		assertEquals("低碳生活，从我做起", page.getText().toString());
	}
}
