/*
 * Overrides only the height measurement; both constructors simply pass through to ListView.
 */
package org.calradex.Navigation37abcCrossWalk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在滚动页面里的 ListView：高度撑开，显示全部行。
 */
public class Listview extends ListView {

	public Listview(Context context) {
		super(context);
	}

	public Listview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size makes ListView measure every row and report the total. The
		// shift by two keeps the size clear of the two mode bits that MeasureSpec uses.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
