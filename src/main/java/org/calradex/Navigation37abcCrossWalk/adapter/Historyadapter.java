/*
 * Shows search history records from Historydata.getScrollData as numbered rows with a name and a
 * count, loading the list once when constructed. setshowdelete turns a delete label on or off on
 * every row at the next rebind. Clicking the label deletes the entry by that row's name, sends
 * message 1 to the Handler, reloads the list from the database and rebinds, so the shown rows
 * follow the stored data.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.HistoryDatabase;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;

public class Historyadapter extends BaseAdapter {
	Context context;
	viewholder holder=null;
	Historydata heple;
	Handler handler;
	private DataBaseOpenHelper helper;
	private List<HistoryDatabase> data;
	public Historyadapter(Context context,Handler handler) {
		super();
		this.context = context;
		this.handler=handler;
		heple=new Historydata(helper, context);
		data=heple.getScrollData();

	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if(convertView==null){
            holder=new viewholder();
            view=View.inflate(context, R.layout.history_item, null);
    		holder.historytv=(TextView) view.findViewById(R.id.historytv);
    		holder.historycount=(TextView) view.findViewById(R.id.historycount);
    		holder.delete=(TextView) view.findViewById(R.id.delete);
    		holder.historyview=view.findViewById(R.id.historyview);
    		holder.historyposition=(TextView) view.findViewById(R.id.historyposition);
     		view.setTag(holder);

		}
		else
		{
			view=convertView;
			holder=(viewholder) view.getTag();
		}
		// A value of 1 shows the label and 0 hides it; other values keep the reused row's current
		// visibility. showdelete starts at 0, so labels stay hidden until it is set.
		if(showdelete==1){
		holder.delete.setVisibility(View.VISIBLE);

		}
		else if(showdelete==0){
		holder.delete.setVisibility(View.GONE);
		}
		if(position<5)
		{
			holder.historyposition.setTextColor(Color.parseColor("#C50400"));
		}

		// The divider uses the same tenth-row rule as the keyword grid: position 19 gives 20 % 10
		// == 0, which shows historyview.
		if((position+1)%10==0)
		{ 
		  holder.historyview.setVisibility(View.VISIBLE);
		}
		else
		{ 
		  holder.historyview.setVisibility(View.GONE);
		}
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The name is read when the label is clicked, before the reload below replaces
				// data, and the database call receives this name rather than the position.
				String deletename=data.get(position).getName().toString();
				heple.deletehistory(deletename);
				handler.sendEmptyMessage(1);
				// Reloading after the delete keeps getCount and later positions in step with the
				// stored rows.
				data=heple.getScrollData();
				notifyDataSetChanged();
			}
		});
		holder.historytv.setText(data.get(position).getName());
		holder.historyposition.setText((position+1)+"");
		holder.historycount.setText(data.get(position).getHistorycount());
		return view;
	}
  int showdelete;

	public void setshowdelete(int i) {
		this.showdelete=i;
	}
	class viewholder{
      
		TextView historyposition;
		TextView historytv;
		TextView historycount;
		TextView delete;
		View historyview;
	}
}
