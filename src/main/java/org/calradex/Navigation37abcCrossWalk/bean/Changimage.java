/*
 * Abstract click listener that carries an AddAdapter.viewholder, so a subclass's onClick can reach
 * the row views it was created for; setHolder can swap them.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import android.view.View;

import org.calradex.Navigation37abcCrossWalk.adapter.AddAdapter;

public abstract class Changimage implements View.OnClickListener {
	private AddAdapter.viewholder holder;

	public Changimage(AddAdapter.viewholder holder) {
		this.holder = holder;
	}

	public AddAdapter.viewholder getHolder() {
		return holder;
	}

	public void setHolder(AddAdapter.viewholder holder) {
		this.holder = holder;
	}

}
