/*
 * Shows the head text of each AddUrlBean as a row. The single row at selectItem gets a translucent
 * black background, and every other row is cleared to transparent.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.AddUrlBean;

public class AddleftAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Position 3 is highlighted until setSelectItem is called.
	 */
	private int selectItem = 3;
	viewholder holder = null;
	private String[] mData4 = { "自定义", "已添加", "视频", "综艺", "搞笑", "音乐", "小说", "电视",
			"电台", "听吧", "新闻", "军事", "体育", "科技", "财经", "娱乐", "理财", "彩票", "购物",
			"团购", "批发", "特价", "旅游", "出行", "周边", "查询", "景点", "生活", "招聘", "房产",
			"汽车", "教育", "公开课", "母婴", "儿童", "女性", "两性", "动漫", "健康", "美食", "交友",
			"社区", "微博", "邮箱", "星座", "图片", "应用", "游戏", "公益", "行业", "地方", "政府",
			"法律", "导航", "国外" };
	private List<AddUrlBean> gethead;

	public AddleftAdapter(Context context, List<AddUrlBean> gethead) {

		this.gethead = gethead;
		this.context = context;
	}

	public int getCount() {
		return gethead.size();
	}

	/**
	 * Only stores the index; the caller must call notifyDataSetChanged for the highlight to move.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public Object getItem(int position) {
		return 0;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new viewholder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.addleftgridview_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.addlefttext);

			convertView.setTag(holder);
		} else {
			holder = (viewholder) convertView.getTag();
		}
		// Both branches set a color so a recycled view never keeps the highlight of its former
		// position. #19000000 is black at alpha 0x19, and #00000000 is fully transparent.
		if (position == selectItem) {
			convertView.setBackgroundColor(Color.parseColor("#19000000"));
		} else if (position != selectItem) {
			convertView.setBackgroundColor(Color.parseColor("#00000000"));
		}
		holder.name.setText(gethead.get(position).getHead());
		return convertView;
	}

	class viewholder {
		TextView name;
	}
}
