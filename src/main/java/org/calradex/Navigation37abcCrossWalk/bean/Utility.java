/*
 * Sizes a GridView so that all its rows show at once, by measuring the first cell of every row and
 * summing the row heights.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class Utility {
	/** Sets the grid's height to its rows: each row as high as its first cell, at least itemHeight. */
	public static void setGridViewHeightBasedOnChildren(GridView gridView, int itemHeight, int count) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		// getNumColumns can return AUTO_FIT (-1) before layout, and the floor of 1 keeps the loop
		// step positive. Example: 7 cells in 3 columns measure cells 0, 3 and 6; heights of 80,
		// 120 and 80 with itemHeight 100 give 100+120+100=320.
		int columns = Math.max(gridView.getNumColumns(), 1);
		int total = 0;
		for (int i = 0; i < adapter.getCount(); i += columns) {
			View item = adapter.getView(i, null, gridView);
			// Zero specs are UNSPECIFIED, so each cell reports its natural height.
			item.measure(0, 0);
			total += Math.max(item.getMeasuredHeight(), itemHeight);
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = total;
		gridView.setLayoutParams(params);
	}
}
