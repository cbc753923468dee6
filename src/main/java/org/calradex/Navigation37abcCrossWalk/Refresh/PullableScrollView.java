/*
 * Scroll view for PullToRefreshLayout whose pull flags are fixed once in the constructor.
 */
package org.calradex.Navigation37abcCrossWalk.Refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullTopScrollView 只开下拉刷新（滚到顶部时），不开上拉加载。
 */
public class PullableScrollView extends PullTopScrollView {

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SetCanUporDown(false, true);
	}
}
