/*
 * Turns a flat list of Classify entries into an ExpandableListView where each group row shows two
 * entries as buttons, entry 2g on the left and 2g+1 on the right. Each group has exactly one
 * child, a Gridview. Tapping a button collapses every group, reloads the shared gridviewdata list
 * from SqliteHeple for that entry, then expands or collapses the group; getChildView then binds a
 * new Expandlistviewgridview to that list. Tapping a grid cell posts the cell's url and name to
 * MainActivity's handler. The clickleft/clickright and unfoldleft/unfoldright flags are shared by
 * all groups and drive both the row highlighting and the expand-or-collapse choice.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;
import org.calradex.Navigation37abcCrossWalk.widget.Gridview;

/**
 * 分类列表的ExpandableListView数据源
 * 
 */
public class Classifydata extends BaseExpandableListAdapter {
	// 左侧listview是否被点击
	boolean clickleft = false;
	// 右侧listview是否被点击
	boolean clickright = false;
	// 点击左侧listview展开与合并视图
	boolean unfoldleft = true;
	// 点击右侧listview展开与合并视图
	boolean unfoldright = true;
	int isshow = 0;
	// 上一次点击的左侧group索引
	private int lastClick = -1;
	// 上一次点击的右侧group索引
	private int rightClick = -1;
	// 表示点击的数据项索引
	private int selectItem = -1;

	LayoutInflater mInflater;
	/**
	 * Holder used by both getGroupView and getChildView; each call overwrites it with the holder
	 * of the view being bound, so it refers only to the most recent view.
	 */
	ViewChild mViewChild;
	// 展开菜单中的GridView
	Gridview gridView;
	// 点击GridView数据项的消息标识
	private int CLASSIFYITEMURL = 5;
	// 点击Group的临时数据源
	List<Classify> gridviewdata = new ArrayList<Classify>();
	// 数据库
	SqliteHeple heple;

	// 原始数据源
	List<Classify> data;
	// 页面的标志
	int thattype;
	// 数据源的表名
	String sqlitetablename;
	// 上下文
	Context context;
	// 分类列表
	ExpandableListView expandablelistview;

	// 地区名
	String cityname;

	/**
	 * Context is cast to MainActivity in getChildView and in the button handlers, so it must be a
	 * MainActivity or those calls throw ClassCastException.
	 */
	public Classifydata(Context context, ExpandableListView expandablelistview,
			int thattype, List<Classify> data, String sqlitetablename) {
		this.expandablelistview = expandablelistview;
		this.context = context;
		this.thattype = thattype;
		this.data = data;
		this.sqlitetablename = sqlitetablename;
		heple = new SqliteHeple(context);
	}

	/**
	 * 与getChildView联系来看，getChildrenCount方法用来控制Child的显示数量
	 * 即根据该方法返回的值来显示对组内数据进行遍历
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per group, the grid holding every entry of the tapped category, so
		// getChildView is only asked for childPosition 0.
		return 1;
	}

	/**
	 * 每个Group显示两项数据，所以Group数为数据数的一半（向上取整）
	 */
	@Override
	public int getGroupCount() {

		// Ceiling of size/2: 5 entries give 5/2+1 = 3 groups, 4 entries give 2, an empty list
		// gives 0.
		return data.size() % 2 == 0 ? data.size() / 2 : data.size() / 2 + 1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return gridviewdata.get(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	/**
	 * 子项不可选中，点击由子项中的GridView处理
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * ExpandableListView的Child只用一个GridView来显示，所以将ExpandableListView的getChildView重写
	 */
	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView == null) {
			mViewChild = new ViewChild();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.expandablegridview, null);
			mViewChild.gridView = (Gridview) convertView
					.findViewById(R.id.channel_item_child_gridView);
			convertView.setTag(mViewChild);
		} else {
			mViewChild = (ViewChild) convertView.getTag();
		}

		// A new grid adapter is built on every bind so it picks up the list the last button tap
		// assigned, because that tap replaces the gridviewdata field rather than refilling it.
		final Expandlistviewgridview adapter = new Expandlistviewgridview(
				context, gridviewdata, ((MainActivity) context).handler);
		mViewChild.gridView.setAdapter(adapter);
		mViewChild.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("position:" + position);
				adapter.setSelectItem(position);// 设置选中项
				adapter.notifyDataSetChanged();// 更新的同时重绘画面
				System.out.println(gridviewdata.get(position).getUrl()
						+ "Expandlistviewgridview");
				String url = gridviewdata.get(position).getUrl();
				// what = 5 distinguishes this message from the 8, 9 and 10 that
				// ExpandableGridViewAdapter sends to the same handler.
				Message message = new Message();
				Bundle b = new Bundle();
				b.putString("classifyurl", url);
				b.putString("name", gridviewdata.get(position).getName());
				message.setData(b);
				message.what = CLASSIFYITEMURL;
				((MainActivity) context).handler.sendMessage(message);
			}

		});

		return convertView;

	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	/**
	 * GroupView即ExpandableListView中的父菜单的视图
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// 展开菜单布局
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.expandablegridview, null);
		gridView = (Gridview) view
				.findViewById(R.id.channel_item_child_gridView);

		// The two-button row is inflated only when no recycled view is offered; a recycled row
		// carries its holder in its tag.
		if (convertView == null) {
			mViewChild = new ViewChild();
			// 收起菜单布局
			LayoutInflater inflater1 = LayoutInflater.from(context);
			convertView = inflater1.inflate(
					R.layout.classify_expandablelistview, null);
			mViewChild.textView = (Button) convertView
					.findViewById(R.id.channel_group_name);
			mViewChild.imageView = (Button) convertView
					.findViewById(R.id.channel_imageview_orientation);
			mViewChild.onelocationview = convertView
					.findViewById(R.id.onelocationview);
			mViewChild.twolocationview = convertView
					.findViewById(R.id.twolocationview);
			convertView.setTag(mViewChild);
		} else {
			mViewChild = (ViewChild) convertView.getTag();
		}
		// Before any tap both flags are false, so both buttons stay gray and both markers stay
		// hidden.
		if (isExpanded && clickleft == true) {
			mViewChild.textView.setTextColor(Color.parseColor("#E84A40"));
			mViewChild.imageView.setTextColor(Color.parseColor("#555555"));
			mViewChild.onelocationview.setVisibility(View.VISIBLE);
		} else {
			mViewChild.textView.setTextColor(Color.parseColor("#555555"));
			mViewChild.onelocationview.setVisibility(View.GONE);
		}
		// Runs after the left block, so when the right side is active its gray for the left button
		// is the colour that remains; after any tap at most one flag is true.
		if (isExpanded && clickright == true) {
			mViewChild.imageView.setTextColor(Color.parseColor("#E84A40"));
			mViewChild.textView.setTextColor(Color.parseColor("#555555"));
			mViewChild.twolocationview.setVisibility(View.VISIBLE);
		} else {
			mViewChild.imageView.setTextColor(Color.parseColor("#555555"));
			mViewChild.twolocationview.setVisibility(View.GONE);
		}
		// For any valid group g, 2g is below size because groups = ceil(size/2); with size 5,
		// group 2 shows entry 4.
		if (groupPosition * 2 < data.size()) {
			mViewChild.textView.setVisibility(View.VISIBLE);
			mViewChild.textView.setText(data.get(groupPosition * 2).getName());
			mViewChild.textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int datacount = 0;

					if (data.size() % 2 != 0) {
						datacount = data.size() + 1;
					} else {
						datacount = data.size();
					}
					// datacount is size rounded up to even, so datacount/2 equals getGroupCount()
					// and the loop collapses every group; size 5 gives 6/2 = 3.
					for (int i = 0; i < datacount / 2; i++) {
						expandablelistview.collapseGroup(i);
					}

					clickleft = true;
					clickright = false;
					// Clearing empties the list the currently bound grid adapter holds; the field
					// is then pointed at the list loaded from the database.
					gridviewdata.clear();

					// The entry named 本地名站 loads rows for the city name MainActivity returns; any
					// other entry loads rows by its own name from sqlitetablename.
					if (data.get(groupPosition * 2).getName().equals("本地名站")) {
						String cityname = ((MainActivity) context)
								.getcityname();
						gridviewdata = heple.getloctionDataname(cityname);
					} else {
						gridviewdata = heple.getclassfyDataname(
								data.get(groupPosition * 2).getName(),
								sqlitetablename);
					}

					// unfoldleft is not per group: a left tap expands unless the last flag change
					// was a left tap that expanded, and right taps set it back to true.
					if (unfoldleft == true) {
						expandablelistview.expandGroup(groupPosition);
						unfoldleft = false;
						unfoldright = true;

					} else {
						expandablelistview.collapseGroup(groupPosition);
						unfoldleft = true;
						unfoldright = true;
						lastClick = groupPosition;
					}

				}
			});
		}

		// The right button exists only if entry 2g+1 does; with an odd size the last group's right
		// button is made INVISIBLE, hidden but still taking its space.
		if (groupPosition * 2 + 1 < data.size()) {
			mViewChild.imageView.setVisibility(View.VISIBLE);
			mViewChild.imageView.setText(data.get(groupPosition * 2 + 1)
					.getName());
			mViewChild.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int datacount = 0;

					if (data.size() % 2 != 0) {
						datacount = data.size() + 1;
					} else {
						datacount = data.size();
					}
					for (int i = 0; i < datacount / 2; i++) {
						expandablelistview.collapseGroup(i);
					}
					clickleft = false;
					clickright = true;
					gridviewdata.clear();

					if (data.get(groupPosition * 2 + 1).getName()
							.equals("本地名站")) {
						String cityname = ((MainActivity) context)
								.getcityname();
						gridviewdata = heple.getloctionDataname(cityname);
					} else {
						gridviewdata = heple.getclassfyDataname(
								data.get(groupPosition * 2 + 1).getName(),
								sqlitetablename);
					}

					// Same toggle as the left side, driven by unfoldright; left taps set it back
					// to true.
					if (unfoldright == true) {
						expandablelistview.expandGroup(groupPosition);
						unfoldright = false;
						unfoldleft = true;
					} else {
						expandablelistview.collapseGroup(groupPosition);
						unfoldright = true;
						unfoldleft = true;

					}

					rightClick = groupPosition;
				}
			});

		} else {
			mViewChild.imageView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * 用来区分Group 的title与Child 的gridview的数据
	 */
	static class ViewChild {
		/**
		 * Left button of a group row, showing entry 2g.
		 */
		Button textView;
		/**
		 * Right button of a group row, showing entry 2g+1.
		 */
		Button imageView;
		/**
		 * Set only on child-view holders; it stays null in group-row holders.
		 */
		Gridview gridView;
		/**
		 * Marker shown only while its group is expanded by a left tap.
		 */
		View onelocationview;
		/**
		 * Marker shown only while its group is expanded by a right tap.
		 */
		View twolocationview;
	}

}
