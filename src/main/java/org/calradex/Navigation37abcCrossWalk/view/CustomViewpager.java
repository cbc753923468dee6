/*
 * A plain ViewPager subclass that provides only the layout-inflation constructor and adds no
 * behaviour.
 */
package org.calradex.Navigation37abcCrossWalk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomViewpager extends ViewPager {

	public CustomViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
