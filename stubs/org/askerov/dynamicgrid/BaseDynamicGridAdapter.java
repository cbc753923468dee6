// Stand-in for DynamicGrid's BaseDynamicGridAdapter: a BaseAdapter over a list that DynamicGridView reorders.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<Object> mItems = new ArrayList<Object>();

	/**
	 * columnCount is ignored here; DynamicGrid keeps it.
	 */
	protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
		this.mContext = context;
		mItems.addAll(items);
	}

	public List<Object> getItems() {
		return mItems;
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	/**
	 * Position serves as id, unlike DynamicGrid's stable per-item ids.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	public void reorderItems(int originalPosition, int newPosition) {
		if (newPosition < getCount()) {
			mItems.add(newPosition, mItems.remove(originalPosition));
			notifyDataSetChanged();
		}
	}
}
