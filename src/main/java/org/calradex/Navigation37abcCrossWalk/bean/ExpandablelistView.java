/*
 * ExpandableListView that measures to its full content height so all rows show inside a scrolling
 * parent.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 嵌在列表或滚动页面里的 ExpandableListView：高度撑开，显示全部行。
 */
public class ExpandablelistView extends ExpandableListView {

	public ExpandablelistView(Context context) {
		super(context);
	}

	public ExpandablelistView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a measure spec can hold, so AT_MOST with it
		// lets the list take the height of every row.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
