/*
 * Adapter for a folder's link rows, with each row built in code as a checkbox plus name and url.
 * Updata replaces the data, hides the checkboxes and resets the selection map. Updatacheck shows
 * or hides them, and callers read or flip selections through getIsSelected by position.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.calradex.Navigation37abcCrossWalk.bean.Folder;

/**
 * 文件夹管理的链接列表：每行名称、网址，编辑时显示复选框。选中状态放在静态 map 里，
 * 每个位置都有一项。
 */
public class ManageListAdapter extends BaseAdapter {
	private Context context;
	private List<Folder> data;
	private boolean showcheck;
	/**
	 * Static, so every instance shares one map, and Updata on any instance clears it for all.
	 */
	private static Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public ManageListAdapter(Context context, List<Folder> data) {
		this.context = context;
		Updata(data);
	}

	/**
	 * 换成新数据：收起复选框，全部置为未选中。
	 */
	public void Updata(List<Folder> data) {
		// Data must be non-null; its size sets the map keys 0..size-1.
		this.data = data;
		showcheck = false;
		isSelected.clear();
		for (int i = 0; i < data.size(); i++) {
			isSelected.put(i, false);
		}
		notifyDataSetChanged();
	}

	public void Updatacheck(boolean showcheck) {
		this.showcheck = showcheck;
		notifyDataSetChanged();
	}

	public static Map<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public String geturl(int position) {
		return data.get(position).getUrl();
	}

	public String getname(int position) {
		return data.get(position).getName();
	}

	public String geturlid(int position) {
		return data.get(position).getId();
	}

	/**
	 * Same value as geturlid.
	 */
	public String getid(int position) {
		return data.get(position).getId();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// Padding is in raw pixels, not dp.
			row.setPadding(20, 20, 20, 20);
			// 复选框由列表的点击事件切换
			holder.managecheckbox = new CheckBox(context);
			// With focus and clicks off, the row itself receives the list's item clicks.
			holder.managecheckbox.setFocusable(false);
			holder.managecheckbox.setClickable(false);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			holder.managename = new TextView(context);
			holder.manageurl = new TextView(context);
			texts.addView(holder.managename);
			texts.addView(holder.manageurl);
			row.addView(holder.managecheckbox);
			row.addView(texts);
			convertView = row;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.managecheckbox.setVisibility(showcheck ? View.VISIBLE : View.GONE);
		// Unboxing needs an entry for this position; Updata provides one for every row.
		holder.managecheckbox.setChecked(isSelected.get(position));
		holder.managename.setText(data.get(position).getName());
		holder.manageurl.setText(data.get(position).getUrl());
		return convertView;
	}

	public class ViewHolder {
		public CheckBox managecheckbox;
		TextView managename, manageurl;
	}
}
