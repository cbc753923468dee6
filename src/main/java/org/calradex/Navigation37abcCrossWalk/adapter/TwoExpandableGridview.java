/*
 * Shows the getClassifyname text of each Classifydata as a grid cell. The cell at selectItem is
 * colored red-orange and the others dark gray. selectItem starts at -1, so nothing is highlighted
 * until setSelectItem is called. That setter does not redraw, so the owner must call
 * notifyDataSetChanged. The list is held by reference, and the cell count follows its size.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Classifydata;

public class TwoExpandableGridview extends BaseAdapter {
    private int selectItem = -1 ;     //默认值
	TwoExpandgridview holder;
	List<Classifydata> twoexpandablelistviewcorrespondingdata;
		private Handler handler;
		private Context context;
		public TwoExpandableGridview(Context _context,List<Classifydata> _twoexpandablelistviewcorrespondingdata,Handler _handler) {
			this.context=_context;
			this.handler=_handler;
			this.twoexpandablelistviewcorrespondingdata=_twoexpandablelistviewcorrespondingdata;
		}
		
		public int getCount() {
			return twoexpandablelistviewcorrespondingdata.size();
		}
		
		/**
		 * getItem returns null and getItemId returns 0 for every position, so a click handler has
		 * to look items up by position in the list.
		 */
		public Object getItem(int position) {
			return null;
		
		}
		
		public long getItemId(int position) {
			return 0;
		}
		
		/**
		 * Stores the index only; a value outside 0..getCount()-1 leaves every cell unhighlighted.
		 */
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
		public View getView(int position, View convertView,ViewGroup parent) {
			if(convertView == null){
				holder = new TwoExpandgridview();
			convertView=LayoutInflater.from(context).inflate(R.layout.twoexpandablelistviewgridview_item, null);
			holder.twoexpandlistviewgridview_item=(TextView) convertView.findViewById(R.id.twoexpandlistviewgridview_item);
			 convertView.setTag(holder);
			}else{
				holder = (TwoExpandgridview) convertView.getTag();
			}
			// Both colors are set on every bind because recycled cells keep the color from the
			// position they last showed.
			if (selectItem == position) {
			
				holder.twoexpandlistviewgridview_item.setTextColor(Color.parseColor("#F12802"));
			} else {
				holder.twoexpandlistviewgridview_item.setTextColor(Color.parseColor("#2B2B2B"));
			}
			holder.twoexpandlistviewgridview_item.setText(twoexpandablelistviewcorrespondingdata.get(position).getClassifyname());
			return convertView;

		}

		class TwoExpandgridview{
		 TextView twoexpandlistviewgridview_item;
		 }
}
