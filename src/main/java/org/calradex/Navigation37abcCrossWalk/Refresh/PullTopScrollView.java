/*
 * ScrollView that tells a pull-to-refresh container whether a pull may start: a direction is
 * allowed only when it has been switched on with SetCanUporDown and the view sits at that scroll
 * edge.
 */
package org.calradex.Navigation37abcCrossWalk.Refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullTopScrollView extends ScrollView implements Pullable {

	public PullTopScrollView(Context context) {
		super(context);
	}

	public PullTopScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullTopScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Both flags start false, so neither pull works until SetCanUporDown is called.
	 */
	boolean pu = false;
	boolean dowm = false;

	@Override
	public boolean canPullDown() {
		if (dowm && getScrollY() == 0)
			return true;
		else
			return false;
	}

	@Override
	public boolean canPullUp() {
		// Bottom is reached when scrollY is at least the child height minus the view height; for
		// example, with a 1500 px child in an 800 px view, pulling up is allowed from scrollY 700.
		if (pu && getScrollY() >= (getChildAt(0).getHeight() - getMeasuredHeight()))
			return true;
		else
			return false;
	}

	public void SetCanUporDown(boolean up, boolean down) {
		pu = up;
		dowm = down;
	}
}
