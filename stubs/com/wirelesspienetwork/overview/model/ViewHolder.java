// Stand-in for the Overview library's ViewHolder: one card's view and its position in the adapter.
package com.wirelesspienetwork.overview.model;

import android.view.View;

public class ViewHolder<V extends View, Model> {
	public final V itemView;
	int position;

	public ViewHolder(V view) {
		this.itemView = view;
	}

	public int getPosition() {
		return position;
	}
}
