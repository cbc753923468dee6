/*
 * Static helpers set each given view to GONE or VISIBLE; passing no views does nothing.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import android.view.View;

public class HideViewOrShowView {
	public static void hideview(View... view){
		for (View v : view) {
			v.setVisibility(View.GONE);
		}
	}
	public static void showview(View... view){
		for (View v : view){
			v.setVisibility(View.VISIBLE);
		}
	}
}
