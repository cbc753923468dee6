/*
 * Supplies one text row per entry of a CheckoneStyle's data list, re-reading style.getData() on
 * every count and bind so the rows follow whatever that list currently holds.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.CheckoneStyle;

/**
 * Lists the name of each entry in style.getData(), a list of Useralldata.
 */
public class OneCheckstyle extends BaseAdapter{
	private Context context;
	CheckoneStyle style;
	
	public OneCheckstyle(Context context, CheckoneStyle style) {
		super();
		this.context = context;
		this.style = style;
		
	}
	
	@Override
	public int getCount() {

		// The row count follows the live list size, so changes show after notifyDataSetChanged.
		return style.getData().size();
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
	public View getView(int position, View convertView,
			ViewGroup parent) {
		viewholder holder;
		// Inflates the row layout only when no recycled view is given; the holder kept in the tag
		// spares repeated findViewById calls.
		if (convertView == null) {
			holder = new viewholder();
			convertView = View.inflate(context, R.layout.onestyle_item, null);
			holder.onestyle_item=(TextView)convertView.findViewById(R.id.onestyle_item);
			convertView.setTag(holder);
		} else {
			holder = (viewholder) convertView.getTag();
		 
		}
		holder.onestyle_item.setText(style.getData().get(position).getName());
		return convertView;
	}
	
	class viewholder{
		TextView onestyle_item;
	}
}
