/*
 * Adds no behaviour to Listview and offers only the attribute constructor, so it is created from
 * layout XML.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import android.content.Context;
import android.util.AttributeSet;

import org.calradex.Navigation37abcCrossWalk.widget.Listview;

/**
 * 放在滚动页面里的 ListView，同 widget.Listview。
 */
public class ListViewForScrollView extends Listview {

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
