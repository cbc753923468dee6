/*
 * Shows a fixed grid of three text labels and colors the label at selectItem red and the others
 * black. The owner sets the highlighted index with setSelectItem and reads it back through
 * gettype. getView inflates each cell once and keeps its TextView in a holder stored as the view's
 * tag, so recycled cells skip the findViewById lookup.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.calradex.Navigation37abcCrossWalk.R;

public class SearchgetFocusGridviewAdapter extends BaseAdapter {
    private String[] name = { "搜索记录", "历史", "关闭" };
    private Context context;
/**
 * Shared by every getView call and reassigned on each one, so it only holds the holder of the cell
 * being bound at that moment.
 */
viewholder holder = null;
int height ;
int selectItem = 0;
public SearchgetFocusGridviewAdapter(Context context) {
		this.context = context;
	}


/**
 * Must match the length of name, because getView indexes name[position] for each position up to
 * this count.
 */
public int getCount() {
    return 3;
}

/**
 * Does not call notifyDataSetChanged, so the new color shows only after the owner refreshes the
 * grid.
 */
public void setSelectItem(int selectItem) {
	this.selectItem = selectItem;
}
public Object getItem(int position) {
    return null;
}


public int gettype(){
	return selectItem;
}



public long getItemId(int position) {
    return 0;
}
public View getView(int position, View convertView, ViewGroup parent) {
     View view=convertView;
    if (convertView == null) {
    holder=new viewholder();
    view = View.inflate(context, R.layout.searchfocusgridviewitem, null);
    holder.historgridviewitem=(TextView) view.findViewById(R.id.historgridviewitem);
    view.setTag(holder);
    } else {
    holder=(viewholder) view.getTag();
    }
    // Both branches set a color because a recycled cell still carries the color from its last
    // position.
    if(position==selectItem){    	
    	holder.historgridviewitem.setTextColor(Color.parseColor("#F73A39"));
    }else{
    	holder.historgridviewitem.setTextColor(Color.parseColor("#000000"));
    }
    holder.historgridviewitem.setText(name[position]);
			return view;

}

class viewholder {
TextView historgridviewitem;
}

}
