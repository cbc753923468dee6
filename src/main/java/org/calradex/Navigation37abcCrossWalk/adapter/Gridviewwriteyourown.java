/*
 * Binds a caller-supplied list of Keywordsbean entries to numbered rows built from
 * R.layout.addguanjianzi, each showing a name and an optional delete button. setshowdelete turns
 * every row's delete button on or off at the next rebind. A delete click removes the keyword from
 * the database through Historydata by its id, sends message 1 to the Handler and asks the view to
 * rebind; the list itself is left as passed in.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Keywordsbean;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;

public class Gridviewwriteyourown extends BaseAdapter {
	/**
	 * A value of 1 shows the delete button on each row and 0 hides it; any other value leaves the
	 * button as the reused row last had it.
	 */
	int isshowmore=0;
	List<Keywordsbean>data;
	private Context context;
	Historydata sqlitedao;
	private DataBaseOpenHelper helper;
	Handler handler;
	private Animation slide_top_to_bottom;
	public Gridviewwriteyourown(Context context,Handler handler,List<Keywordsbean>data) {
		super();
		this.context = context;
		sqlitedao=new Historydata(helper, context) ;	
		slide_top_to_bottom = AnimationUtils.loadAnimation(context,R.anim.slide_top_to_bottom);

		this.data=data;
		this.handler=handler;
	}

	@Override
	public int getCount() {
		return 	data.size();
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
     public void setshowdelete(int isshowdelete){
    	 this.isshowmore=isshowdelete;
     }
	/**
	 * This is a field, so each getView call overwrites it with the holder of the row being bound.
	 */
	viewholder holder=null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    View view=null;
		if(convertView==null)
		{
			holder=new viewholder();
			view=View.inflate(context, R.layout.addguanjianzi, null);
			holder.writeyourownposition=(TextView)view.findViewById(R.id.writeyourownposition);
			holder.guanjianzi_tv=(TextView)view.findViewById(R.id.guanjianzi_tv);
			holder.delete_writeyourown=(ImageButton)view.findViewById(R.id.delete_writeyourown);
			holder.writeyourownview=view.findViewById(R.id.writeyourownview);

			view.setTag(holder);
		}
		else
		{  view=convertView;
		  holder=(viewholder) view.getTag();
		}
		
		 // A divider appears after each tenth row: position 9 gives 10 % 10 == 0 and shows it,
		 // while position 10 gives 11 and keeps it hidden.
		 if((position+1) % 10==0){
		        	holder.writeyourownview.setVisibility(view.VISIBLE);
		     }
		        else{
		        	holder.writeyourownview.setVisibility(view.GONE);
		        }
	        if(isshowmore==1){
			holder.delete_writeyourown.setVisibility(View.VISIBLE);

			}
			else if(isshowmore==0){
			holder.delete_writeyourown.setVisibility(View.GONE);
			}
		// Row numbers are 1-based, and the first five rows (positions 0 to 4) get the colored
		// number.
		if(position<5){
			holder.writeyourownposition.setText((position+1)+"");
			holder.writeyourownposition.setTextColor(Color.parseColor("#FD2B01"));
		}
		else{
			holder.writeyourownposition.setText((position+1)+"");
		}
		holder.guanjianzi_tv.setText(data.get(position).getNames());
		holder.delete_writeyourown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// position is captured when the row is bound, and the id is read from data at
				// click time.
				sqlitedao.deletekey(data.get(position).getId());
				handler.sendEmptyMessage(1);
				notifyDataSetChanged();
			}
		});
		return view;
	}
	class viewholder{
		
		View writeyourownview;
		TextView writeyourownposition;
		TextView guanjianzi_tv;
		ImageButton delete_writeyourown;
		
	}
}
