/*
 * Abstract click listener that carries the grid item's view holder, so a subclass's onClick can
 * reach that item's views; setHolder lets the same listener be rebound to another holder.
 */
package org.calradex.Navigation37abcCrossWalk.onclicklistener;

import android.view.View;

import org.calradex.Navigation37abcCrossWalk.adapter.ListviewGridviewAdapter;

/**
 * Gridview中的Item每个控件点击监听器
 */
public abstract class Changegridview implements View.OnClickListener{

	/**
	 * gridview中的每个item项
	 */
	private ListviewGridviewAdapter.viewholder holder;

	public Changegridview(ListviewGridviewAdapter.viewholder holder){
		this.holder = holder;
	}
	public ListviewGridviewAdapter.viewholder getHolder() {
		return holder;
	}

	public void setHolder(ListviewGridviewAdapter.viewholder holder) {
		this.holder = holder;
	}
}
