/*
 * Drag-sortable grid adapter whose items arrive as Objects and are cast to Useralldata by
 * position. Accessors read fields, setNameAndUrl edits an item in place and redraws, and
 * getAllDate exposes the list in its current dragged order.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Useralldata;
import org.calradex.Navigation37abcCrossWalk.heple.BackUserImgID;

/**
 * 可拖动排序的用户链接网格（元素为 Useralldata），格子同常用页的 userinfoitem。
 */
public class CheeseDynamicAdapter extends BaseDynamicGridAdapter {
	BackUserImgID imgid = new BackUserImgID();

	public CheeseDynamicAdapter(Context context, List<Object> items, int columnCount) {
		super(context, items, columnCount);
	}

	private Useralldata get(int position) {
		// Throws ClassCastException if an item is not a Useralldata.
		return (Useralldata) getItem(position);
	}

	public String getid(int position) {
		return get(position).getId();
	}

	public String getName(int position) {
		return get(position).getName();
	}

	public String getUrl(int position) {
		return get(position).getUrl();
	}

	/**
	 * 当前顺序的全部数据。
	 */
	public List<Object> getAllDate() {
		return getItems();
	}

	/**
	 * Edits the shared item itself, so lists holding the same objects see the change.
	 */
	public void setNameAndUrl(int position, String name, String url) {
		get(position).setName(name);
		get(position).setUrl(url);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused cells keep their inflated layout; only the image and name are reset.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.userinfoitem, null);
		}
		// The image string must be longer than 20 characters. A 25-character one yields the 5
		// characters at indexes 16–20.
		String img = get(position).getImg();
		// 图片名取法同 BackUserImgID.getimglistid：去掉前 16 个和后 4 个字符
		((ImageView) convertView.findViewById(R.id.userimgone)).setBackgroundResource(
				imgid.getResourceByReflect(img.substring(16, img.length() - 4)));
		((TextView) convertView.findViewById(R.id.userurlnameone)).setText(get(position).getName());
		return convertView;
	}
}
