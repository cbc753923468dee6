/*
 * Shows a grid of the user's added URLs with one extra cell at the end for adding a new one. Each
 * bound cell takes its icon by position from the id list that Backimgid derives from the whole
 * data list. deleteitem removes an entry by index and rebinds the grid.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.AddUrlBean;
import org.calradex.Navigation37abcCrossWalk.bean.Backimgid;

public class GridAdapter extends BaseAdapter {
	List<Integer> im;
	Backimgid backimgid=new Backimgid();
	private Context context;
	private List<AddUrlBean> data;

	public GridAdapter(Context context,List<AddUrlBean> data) {
		super();
		this.context = context;
		this.data = data;
	} 

	@Override
	public int getCount() {
		// The extra cell is the trailing add cell; with 3 entries there are 4 cells and position 3
		// is the add cell.
		return data.size()+1;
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
		viewholder holder;
		View view;
		if (convertView == null) {
			holder = new viewholder();
			view = View.inflate(context, R.layout.addcustom, null);
			holder.incommon=view.findViewById(R.id.incommon);
			holder.addcustom_iv = (ImageView) view.findViewById(R.id.addcustom_iv);
			holder.custom_fragment_tv = (TextView) view.findViewById(R.id.addcustomitem);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (viewholder) view.getTag();
		}
		// Every fifteenth cell, at positions 14, 29 and so on, shows the incommon view; all others
		// hide it, which also resets recycled cells.
		if ((position+1)%15==0){
			holder.incommon.setVisibility(view.VISIBLE);
		}else{holder.incommon.setVisibility(view.GONE);}
		if (position < data.size()) {
			
				// The id list is rebuilt from all entries on each bind, so it follows the current
				// order of data.
				im = backimgid.getimglistid(data);
				holder.addcustom_iv.setBackgroundResource(im.get(position));
				holder.custom_fragment_tv.setText(data.get(position).getNames());
			
		}
		else{
			holder.addcustom_iv.setBackgroundResource(R.drawable.addurl);
			holder.custom_fragment_tv.setText("添加网址");
		}
		return view;
	}
	
	public class viewholder {
		View custom_fragment_grid;
		View incommon;
		TextView add_iv, custom_fragment_tv;
		ImageView cus_iv,addcustom_iv;
	}
	
	/**
	 * Removes by index into data, so the position must be below data.size(); the add cell has no
	 * entry to remove.
	 */
	public void deleteitem(int position) {
		Log.v("backinfo", "position:"+position);
		Log.v("backinfo", "data:"+data.get(position).getNames());
		data.remove(position);
		notifyDataSetChanged();
	}
	}
