/*
 * Shows Folder names in a grid, one TextView per cell, from a list the caller supplies. Updata
 * replaces the list and redraws the grid. Rows are recycled through a viewholder stored as the
 * view's tag. The position accessors return a folder's name or one of its identifiers.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Folder;

public class ManagePopGridAdapter extends BaseAdapter {
	private Context context;
	private List<Folder> data;
	String clicktypename;
	int seclect = 0;

	public ManagePopGridAdapter(Context context, List<Folder> data) {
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

	public String getfolderid(int position) {

		return data.get(position).getDir_id();

	}

	public void select(String clicktypename) {
		this.clicktypename = clicktypename;
		notifyDataSetChanged();
	}

	public void Updata(List<Folder> data) {
		this.data = data;

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		viewholder holder = null;

		if (convertView == null) {

			holder = new viewholder();
			convertView = View.inflate(context, R.layout.gridpup_item, null);

			holder.ItemImage = (ImageView) convertView
					.findViewById(R.id.pupgridimg);
			holder.managetv = (TextView) convertView
					.findViewById(R.id.pupgridtv);
			convertView.setTag(holder);
		} else {

			holder = (viewholder) convertView.getTag();
		}

		// Only the name is bound; the holder's image view is left as the gridpup_item layout
		// defines it.
		holder.managetv.setText(data.get(position).getDir_name());

		return convertView;
	}

	public class viewholder {
		ImageView ItemImage;
		TextView managetv;
	}

	public String gettypename(int position) {
		return data.get(position).getDir_name();

	}

	/**
	 * Unlike getfolderid, which returns getDir_id, this returns the Folder's getId, so the two
	 * accessors give different identifiers for the same position.
	 */
	public String getdir_id(int position) {

		return data.get(position).getId();
	}

}
