/*
 * A ViewPager whose finger paging can be switched off at run time, while changing pages in code
 * keeps working; the flag starts as on.
 */
package org.calradex.Navigation37abcCrossWalk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * setScroll(false) 后不能左右滑动翻页，setCurrentItem 照常可用。
 */
public class CanotSlidingViewpager extends ViewPager {
	private boolean scroll = true;

	public CanotSlidingViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScroll(boolean scroll) {
		this.scroll = scroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When the flag is off, neither override calls super, so ViewPager never starts a drag and
		// both methods report the event as unhandled.
		return scroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scroll && super.onTouchEvent(ev);
	}
}
