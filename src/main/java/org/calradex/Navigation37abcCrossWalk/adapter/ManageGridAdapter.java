/*
 * Shows Folder names in a grid and marks the entry whose name equals clicktypename with a grey
 * background and red text. select moves the mark, and Updata swaps both the list and the mark;
 * each redraws through notifyDataSetChanged. Rows are reused through a viewholder kept as the
 * view's tag. JudgeIsHave lets callers test whether a folder name is already present.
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

public class ManageGridAdapter extends BaseAdapter {
	private Context context;
	private List<Folder> data;
	String clicktypename;
	int seclect = 0;

	public ManageGridAdapter(Context context, List<Folder> data,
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
	 * Stops at the first folder whose name equals foldername; when nothing matches, including an
	 * empty list, it returns false.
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
			convertView = View.inflate(context, R.layout.gridlist_item, null);
			holder.ItemImage = (ImageView) convertView
					.findViewById(R.id.ItemImage);
			holder.managetv = (TextView) convertView
					.findViewById(R.id.managetv);
			holder.gridviewfolerbg = (LinearLayout) convertView
					.findViewById(R.id.gridviewfolerbg);			
			convertView.setTag(holder);
		} else {

			holder = (viewholder) convertView.getTag();
		}

		holder.managetv.setText(data.get(position).getDir_name());

		// Text colour and background are set in both branches so a recycled row never keeps
		// another folder's highlight. For example, with clicktypename "Work", only the "Work" row
		// is grey with #D92F19 text, and every other row is white with black text.
		if (data.get(position).getDir_name().equals(clicktypename)) {

			holder.managetv.setTextColor(Color.parseColor("#D92F19"));
			
			holder.gridviewfolerbg.setBackgroundColor(Color.parseColor("#cccccc"));
		} else {
			holder.gridviewfolerbg.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.managetv.setTextColor(Color.parseColor("#000000"));
		}

		return convertView;
	}

	public class viewholder {
		ImageView ItemImage;
		TextView managetv;
		LinearLayout gridviewfolerbg;
	}

	/**
	 * Both accessors index data directly, so position has to lie in 0..getCount()-1.
	 */
	public String gettypename(int position) {
		return data.get(position).getDir_name();

	}

	public String getdir_id(int position) {

		return data.get(position).getDir_id();
	}

}
