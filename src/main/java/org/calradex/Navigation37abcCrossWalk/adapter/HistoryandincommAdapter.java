/*
 * Lists history and favourite records from Historydata.gethistoryfavourite as rows of title, time
 * and URL, loading them once at construction. setshowdelete shows or hides a delete area on every
 * row at the next rebind. Tapping that area deletes the record through Historydata using the row's
 * time value, reloads the list and rebinds; no Handler is notified.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;

public class HistoryandincommAdapter extends BaseAdapter {
	private Context context;
	ViewHolder holder=null;
	Historydata heple;
	DataBaseOpenHelper openHelper;
	List<Classify> data;
	public HistoryandincommAdapter(Context context){
		this.context=context;
		heple=new Historydata(openHelper, context);
		data=heple.gethistoryfavourite();
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Object getItem(int position) {
		return 0;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * A value of 1 shows the delete area and 0 hides it; the field starts at 0.
	 */
	int isshowmore=0;
	public void setshowdelete(int isshowdelete){
		this.isshowmore=isshowdelete;
	}
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		View view=null;
		if(contentView==null){
			holder=new ViewHolder();
			view=View.inflate(context, R.layout.historiyandincommon_item, null);
			holder.historyrecordtitle=(TextView) view.findViewById(R.id.historyrecordtitle);
			holder.deletesingle=(LinearLayout) view.findViewById(R.id.deletesingle);
			holder.historyurl=(TextView) view.findViewById(R.id.historyurl);
			holder.time=(TextView) view.findViewById(R.id.times);
			view.setTag(holder);
		}
		else
		{
			view=contentView;
			holder=(ViewHolder) view.getTag();
		}
		
		if(isshowmore==1){
			holder.deletesingle.setVisibility(view.VISIBLE);
		}
		else if(isshowmore==0){
			holder.deletesingle.setVisibility(view.GONE);
		}
		
		holder.historyrecordtitle.setText(data.get(position).getName());
		holder.time.setText(data.get(position).getTime());
		holder.historyurl.setText(data.get(position).getUrl());
		// The listener is replaced on each bind, so it acts on the position the row currently
		// shows.
		holder.deletesingle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The time string is the key passed to the database, and the list is reloaded
				// afterwards so data matches what remains stored.
				heple.deltehistoryfavourite(data.get(position).getTime());
				data=heple.gethistoryfavourite();
				notifyDataSetChanged();
			}
		});
		return view;
	}
	
	public class ViewHolder{
		TextView historyrecordtitle;
		LinearLayout deletesingle;
		 TextView time;
		 TextView historyurl;
	}

}
