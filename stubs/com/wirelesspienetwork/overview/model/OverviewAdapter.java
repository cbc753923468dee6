// Stand-in for the Overview library's OverviewAdapter: the list of card models and the card view factory.
package com.wirelesspienetwork.overview.model;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class OverviewAdapter<VH extends ViewHolder, Model> {
	List<Model> items;

	public OverviewAdapter(List<Model> items) {
		this.items = new ArrayList<Model>(items);
	}

	public abstract VH onCreateViewHolder(Context context, ViewGroup parent);

	public abstract void onBindViewHolder(VH viewHolder);

	public int getNumberOfItems() {
		return items.size();
	}

	public VH createViewHolder(Context context, ViewGroup parent, int position) {
		VH holder = onCreateViewHolder(context, parent);
		holder.position = position;
		onBindViewHolder(holder);
		return holder;
	}

	public void remove(int position) {
		items.remove(position);
	}
}
