/*
 * Shows a Nologin notice as a list: its title in row 0, then each content entry numbered from 1.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Nologin;

public class UserNoLoginCheckAdapter extends BaseAdapter{
	private Context context;
	viewholder holder=null;
	private Nologin data;
	public UserNoLoginCheckAdapter(Context context,Nologin data) {
		super();
		this.context = context;
		this.data=data;
	}

	// 第一项为标题，其余为内容
	@Override
	public int getCount() {
		// Assumes data and its content list are non-null; 3 content entries give 4 rows.
		return data.getContent().size()+1;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
			if (convertView == null) {
				holder = new viewholder();
				view = View.inflate(context, R.layout.usernologincheck_item, null);
				holder.nologin_item=(TextView) view.findViewById(R.id.nologin_item);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (viewholder) view.getTag();
			}
			// Row 0 is the title, drawn at text size 16.
			if (position==0) {
				holder.nologin_item.setText(data.getTitle());
				holder.nologin_item.setTextSize(16);
			}else {
				// Rows are offset by one for the title, so position 2 shows "2." followed by
				// content entry 1.
				holder.nologin_item.setText(position+"."+data.getContent().get(position-1).getContent());
			}

		return view;
	}

	public class viewholder {
		TextView nologin_item;
	}
}
