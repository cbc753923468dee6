/*
 * Lists Folder entries by name and highlights the one whose name equals clicktypename. The folder
 * list is held by reference and replaced whole by Updata, while select changes only the
 * highlighted name. Both redraw through notifyDataSetChanged. getView reuses rows through a
 * viewholder kept in the view's tag.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Folder;

public class ManageFolderGridAdapter extends BaseAdapter {
	private Context context;
	private List<Folder> data;
	String clicktypename;
	int seclect = 0;

	public ManageFolderGridAdapter(Context context, List<Folder> data,
			String clicktypename) {
		this.context = context;
		this.data = data;
		this.clicktypename = clicktypename;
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

	public void select(String clicktypename) {
		this.clicktypename = clicktypename;
		notifyDataSetChanged();
	}

	public void Updata(List<Folder> data, String clicktypename) {
		this.data = data;
		this.clicktypename = clicktypename;
		notifyDataSetChanged();
	}

	/**
	 * Scans the list, comparing each folder's name with equals, and stops at the first match. For
	 * example, with names A and B, the input "B" returns true on the second entry; an empty list
	 * gives false.
	 */
	public boolean JudgeIsHave(String foldername) {
		boolean ishavafoldername = false;
		for (int i = 0; i < data.size(); i++) {

			if (data.get(i).getDir_name().equals(foldername)) {
				Log.v("backinfo", "进入含有文件夹");

				ishavafoldername = true;
				break;
			}

		}
		return ishavafoldername;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		viewholder holder = null;

		if (convertView == null) {

			holder = new viewholder();
			convertView = View.inflate(context, R.layout.gridfolderlist_item,
					null);
			holder.ItemImage = (ImageView) convertView
					.findViewById(R.id.folderimg);
			holder.managetv = (TextView) convertView
					.findViewById(R.id.managefoldername);

			holder.folderbg = (LinearLayout) convertView
					.findViewById(R.id.folderbg);
			convertView.setTag(holder);
		} else {

			holder = (viewholder) convertView.getTag();
		}

		holder.managetv.setText(data.get(position).getDir_name());

		// Both branches set a colour because a recycled row may still carry the grey highlight of
		// another folder.
		if (data.get(position).getDir_name().equals(clicktypename)) {

			holder.folderbg.setBackgroundColor(Color.parseColor("#cccccc"));
		} else {

			holder.folderbg.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		return convertView;
	}

	public class viewholder {
		ImageView ItemImage;
		TextView managetv;
		LinearLayout folderbg;
	}

	public String gettypename(int position) {
		return data.get(position).getDir_name();

	}

	/**
	 * Both position accessors index data directly, so position has to lie in 0..getCount()-1.
	 */
	public String getdir_id(int position) {

		return data.get(position).getDir_id();
	}

}
