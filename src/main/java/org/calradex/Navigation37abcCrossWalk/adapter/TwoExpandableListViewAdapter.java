/*
 * Turns a flat list of Classifydata into an expandable list in which each group uses four
 * consecutive entries: a header name and three sub-entries, all shown on the group row. Each group
 * has exactly one child, a grid filled from the SQLite helper using the group's header name.
 * Clicks are not handled here. They are posted as Messages to the supplied Handler, tagged with
 * what codes 1, 2 or 3 and carrying names or URLs in a Bundle. The receiver must read the same
 * keys and codes.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.bean.Classifydata;
import org.calradex.Navigation37abcCrossWalk.bean.GetTitle;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;
import org.calradex.Navigation37abcCrossWalk.widget.Gridview;

public class TwoExpandableListViewAdapter extends BaseExpandableListAdapter {

	 Context context;
	 LayoutInflater mInflater;
	 Handler handler;
	 /**
	  * Message code for "open this URL" clicks, from both sub-entries and grid cells; the
	  * Handler's owner must use the same numbers for 1, 2 and 3.
	  */
	 int CLASSIFYURL=2;
	 int CHANGUI;
	 String Changclassify;
	 /**
	  * Message code sent after a group is moved to the top in the database; it carries no Bundle
	  * data.
	  */
	 int CLASSIFSTACK=3;
	 /**
	  * Message code for a click on a group's header row, carrying the header name under
	  * "classifyname".
	  */
	 int CLASSIFYTPYE=1;
	 boolean clickleft=false;
	 boolean clickright=false;
	 boolean clickcecentre=false;
	 SqliteHeple heple;
	 MainActivity activity;
	
	
	 /**
	  * Holder of the row currently being bound; every getChildView and getGroupView call
	  * overwrites it, so it is only meaningful within one call.
	  */
	 ViewChild mViewChild;
	 
	 /**
	  * Flat data laid out in runs of four per group: index 4g is group g's header, and 4g+1 to
	  * 4g+3 are its three sub-entries.
	  */
	 List<Classifydata> twoexpandablelistviewdata;
	List<GetTitle> titledata;
	ExpandableListViewAdapter adapter;

		
	public TwoExpandableListViewAdapter(Context context, List<Classifydata> twoexpandablelistviewdata,List<GetTitle> titledata,
			Handler handler) {
	  // Own database helper, used to load each group's grid and to reorder groups.
	  heple =new SqliteHeple(context);
	  mInflater= LayoutInflater.from(context);
	  this.twoexpandablelistviewdata=twoexpandablelistviewdata;
	  this.context=context;
	  this.handler=handler;
	  this.titledata=titledata;
		
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes the flat list by childPosition alone, without using groupPosition.
		return twoexpandablelistviewdata.get(childPosition); 
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		 // Reuses the inflated child layout and its holder when the list recycles a view, so only
		 // inflation and lookups are skipped.
		 if (convertView == null)
		 {
			 mViewChild = new ViewChild();
			 convertView = mInflater.inflate(R.layout.twoexpandablegridview_item, null);
			 mViewChild.addstack=(TextView) convertView.findViewById(R.id.addstack);
			 mViewChild.twoexpandablegridview_item = (Gridview) convertView.findViewById(R.id.twoexpandablegridview_item);
			 convertView.setTag(mViewChild);
		 }
		 else 
		 {
			 mViewChild = (ViewChild)convertView.getTag();
		 }
		 
		 
		 // The grid takes this group's own data, looked up by its name (entry 4g).
		 final List<Classifydata> griddata=heple.getclassifygridviewData(twoexpandablelistviewdata.get(groupPosition*4).getClassifyname());
		 // A new grid adapter is built on every bind, so any selection set through setSelectItem
		 // lives only until this child is rebound.
		 final TwoExpandableGridview expandableGridview=new TwoExpandableGridview(context, griddata, handler);
		 mViewChild.twoexpandablegridview_item.setAdapter(expandableGridview);
		 
		 // A cell click first marks the cell selected and redraws the grid, then posts code 2 with
		 // both the cell's URL and its name, unlike sub-entry clicks, which send only the URL.
		 mViewChild.twoexpandablegridview_item.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				expandableGridview.setSelectItem(position);
                expandableGridview.notifyDataSetChanged();
                String url=griddata.get(position).getClassifyurl();
                String gridivewname=griddata.get(position).getClassifyname();
                Message message=new Message();
                Bundle b=new Bundle();
                b.putString("classifyurl", url);
                b.putString("gridivewname", gridivewname);
                message.setData(b);
                message.what=CLASSIFYURL;
                handler.sendMessage(message);
				
			}
		});
		 mViewChild.addstack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Moves the group's header name to the top in the database, then posts code 3 so
				// the receiver can reload; the list itself is not changed here.
				heple.MovetopData(twoexpandablelistviewdata.get(groupPosition*4).getClassifyname());
				Message message=new Message();
				message.what=CLASSIFSTACK;
				handler.sendMessage(message);
				
			}
		});
		return convertView;
	}



	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has a single child row, and that row holds the whole grid.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Unlike the views, which read entry groupPosition*4, this indexes the flat list by
		// groupPosition directly.
		return twoexpandablelistviewdata.get(groupPosition);
	}

	// 每个分组占用四条数据：分类名和三个子分类
	@Override
	public int getGroupCount() {
		// Integer division drops any remainder; for example, 10 entries give 2 groups, and entries
		// 8 and 9 are never shown.
		return twoexpandablelistviewdata.size()/4;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids equal positions, and hasStableIds reports true on that basis.
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		 if (convertView == null)
		 {
			 mViewChild = new ViewChild();
			 convertView = mInflater.inflate(R.layout.twoexpandablelistview_item, null);
			 mViewChild.twoexpandablelistviewrl_item=(RelativeLayout) convertView.findViewById(R.id.twoexpandablelistviewrl_item);
			 mViewChild.twoexpandablelistviewfive=(LinearLayout) convertView.findViewById(R.id.twoexpandablelistviewfive);
			 mViewChild.twoexpandablelistview=(TextView) convertView.findViewById(R.id.twoexpandablelistview_item);
			 mViewChild.twoexpandablelistviewone_item=(TextView) convertView.findViewById(R.id.twoexpandablelistviewone_item);
			 mViewChild.twoexpandablelistviewtwo_item=(TextView) convertView.findViewById(R.id.twoexpandablelistviewtwo_item);
			 mViewChild.twoexpandablelistviewthree_item=(TextView) convertView.findViewById(R.id.twoexpandablelistviewthree_item);
			 mViewChild.twoexpandablelistviewfour_item=(TextView) convertView.findViewById(R.id.twoexpandablelistviewfour_item);
			 convertView.setTag(mViewChild);
		 }
		 else 
		 {
			 mViewChild = (ViewChild)convertView.getTag();
		 }
		 // For groupPosition 2, the header reads entry 8 and the three sub-entries read entries 9,
		 // 10 and 11.
		 mViewChild.twoexpandablelistview.setText(twoexpandablelistviewdata.get(groupPosition*4).getClassifyname());
		 mViewChild.twoexpandablelistviewone_item.setText(twoexpandablelistviewdata.get(groupPosition*4+1).getClassifyname());
		 mViewChild.twoexpandablelistviewtwo_item.setText(twoexpandablelistviewdata.get(groupPosition*4+2).getClassifyname());
		 mViewChild.twoexpandablelistviewthree_item.setText(twoexpandablelistviewdata.get(groupPosition*4+3).getClassifyname());
		 // Listeners are attached again on every bind so that a recycled row captures the
		 // groupPosition it now shows.
		 mViewChild.twoexpandablelistviewone_item.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {  
				clickleft=true;
				// Posts code 2 with only the sub-entry's URL; no name is included.
				String url=twoexpandablelistviewdata.get(groupPosition*4+1).getClassifyurl();
				Message message=new Message();
				Bundle b=new Bundle();
				b.putString("classifyurl", url);
				message.setData(b);
				message.what=CLASSIFYURL;
				handler.sendMessage(message);
				
		         
				
			}
		});
		 
		 mViewChild.twoexpandablelistviewtwo_item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					String url=twoexpandablelistviewdata.get(groupPosition*4+2).getClassifyurl();
					Message message=new Message();
					Bundle b=new Bundle();
					b.putString("classifyurl", url);
					message.setData(b);
					message.what=CLASSIFYURL;
					handler.sendMessage(message);
			         
					
				}
			});
		 mViewChild.twoexpandablelistviewthree_item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String url=twoexpandablelistviewdata.get(groupPosition*4+3).getClassifyurl();
					Message message=new Message();
					Bundle b=new Bundle();
					b.putString("classifyurl", url);
					message.setData(b);
					message.what=CLASSIFYURL;
					handler.sendMessage(message);
			         
					
				}
			});
		
		 // A click on the whole row posts code 1 with the group's header name rather than a URL.
		 mViewChild.twoexpandablelistviewrl_item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message message=new Message();
					Bundle b=new Bundle();
					b.putString("classifyname", twoexpandablelistviewdata.get(groupPosition*4).getClassifyname());
					message.setData(b);
					message.what=CLASSIFYTPYE;
					handler.sendMessage(message);
					
					
					
				}
			});

        
		 if (isExpanded) {
	        	// The fourth item only toggles its icon.
	        	 mViewChild.twoexpandablelistviewfour_item.setBackgroundResource(R.drawable.classifyhidemore);
	        	
	         }else {
	         
	        	 // A collapsed group shows the "more" icon on the fourth item.
	        	 mViewChild.twoexpandablelistviewfour_item.setBackgroundResource(R.drawable.classifymore);
	         }
		 
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	/**
	 * One holder type serves both group and child rows; each layout fills only its own fields.
	 */
	static class ViewChild {
		 TextView twoexpandablelistview, twoexpandablelistviewone_item,twoexpandablelistviewtwo_item,twoexpandablelistviewthree_item,twoexpandablelistviewfour_item;
		 TextView addstack;
        Gridview twoexpandablegridview_item;
		 LinearLayout twoexpandablelistviewfive;
		 RelativeLayout twoexpandablelistviewrl_item;
		 TextView imageView;
		 ExpandableListView Listview;
	}
	
}
