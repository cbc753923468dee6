/*
 * Fills a grid with one swatch per entry of color and paints each cell's background with that hex
 * value. The cell count comes from the array length, so adding a string to color adds a cell.
 * Cells are inflated once and reused through a holder stored in the view tag.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.calradex.Navigation37abcCrossWalk.R;

public class TopColor extends BaseAdapter {
    private String[] topcolor ={"#0694E9","#9CA1A5","#296910","#F6A2C6","#4BA0C5","#F8B403","#4BA0C5"};
    private String[] color={"#8987AE","#2F9A32","#A37F5D","#646464","#009999","#95A3B1","#E00094","#27303B","#BDA66C","#FFB3DA","#4A86CF","#395D37","#ED5736","#18A3DE","#76664D","#A98175","#7C1A94","#424B50","#415065","#326D73","#92B42C","#59DA99","#C9B628","#70B8B5"};
	 private int selectItem = 2;    
	private Context context;
	public TopColor(Context context) {
		this.context = context;
	}
	public int getCount() {
		return color.length;
	}

	/**
	 * Only stores the index and does not refresh the grid.
	 */
	public void setSelection(int startpositon){
		selectItem=startpositon;
	}
	/**
	 * Returns boxed 0 for every position; callers work from the position.
	 */
	public Object getItem(int position) {
		return 0;
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView,ViewGroup parent) {
		viewholder holder;
		if(convertView == null){
			holder = new viewholder();
			convertView = View.inflate(context, R.layout.topcolor_item,null);
			holder.changbg_topcolor = (TextView) convertView.findViewById(R.id.changbg_topcolor);
			convertView.setTag(holder);
		}
		else{
			holder = (viewholder) convertView.getTag();
			}
		// Color.parseColor throws IllegalArgumentException on a malformed string, so every entry
		// of color must stay in #RRGGBB form.
		holder.changbg_topcolor.setBackgroundColor(Color.parseColor(color[position]));
		return convertView;
	}
	class viewholder {
		TextView changbg_topcolor;      
	}
	  


}
