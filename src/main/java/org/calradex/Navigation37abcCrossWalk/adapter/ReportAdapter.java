/*
 * Report-reason list where each row is a CheckBox labelled from beans. Clicking a row records its
 * checked state in the static map read through getIsSelected.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.HashMap;

/**
 * 举报原因列表，每行一个复选框。选中状态放在静态 map 里，每行都有一项，初始都不选。
 */
public class ReportAdapter extends BaseAdapter {
	private Context context;
	private String[] beans;
	private static HashMap<Integer, Boolean> isSelected;

	public ReportAdapter(Context context, String[] beans) {
		this.context = context;
		this.beans = beans;
		// Each new adapter replaces the static map, so getIsSelected reflects the latest one.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < beans.length; i++) {
			isSelected.put(i, false);
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return beans.length;
	}

	@Override
	public Object getItem(int position) {
		return beans[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are only ever CheckBoxes, so a recycled view can be cast directly.
		CheckBox box = convertView == null ? new CheckBox(context) : (CheckBox) convertView;
		box.setText(beans[position]);
		box.setChecked(isSelected.get(position));
		// 每次绑定都重设监听，复用的行改的是当前位置
		box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the state after the click has toggled the box.
				isSelected.put(position, ((CheckBox) v).isChecked());
			}
		});
		return box;
	}
}
