/*
 * Shows a list of Classify entries, each row giving the item's name above its URL. The caller's
 * list is kept by reference, so the row count and text follow it. getView inflates
 * lisviewfavourite_item only when no row is available for reuse, and caches the row's two
 * TextViews in a viewholder stored as the view's tag.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Backimgid;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;

public class ListviewFavouriteAdapter extends BaseAdapter {
	private Context context;
	Backimgid backimgid = new Backimgid();
	private List<Classify> data;

	public ListviewFavouriteAdapter(Context context, List<Classify> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewholder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views looked up once; later calls fetch them from the tag instead.
		if (convertView == null) {

			holder = new viewholder();
			convertView = View.inflate(context, R.layout.lisviewfavourite_item,
					null);
			holder.listviewfavourite_item = (TextView) convertView
					.findViewById(R.id.listviewfavourite_item);
			holder.listviewurl = (TextView) convertView
					.findViewById(R.id.listviewurl);
			convertView.setTag(holder);
		} else {

			holder = (viewholder) convertView.getTag();
		}

		holder.listviewfavourite_item.setText(data.get(position).getName());
		holder.listviewurl.setText(data.get(position).getUrl());

		return convertView;
	}

	public class viewholder {
		TextView listviewfavourite_item;
		TextView listviewurl;

	}

}
