/*
 * Shows the getProper text of each Polymerizationsearch as a grid cell and colors the entry at
 * selectItem red and the rest gray. The list is held by reference, so the cell count follows the
 * list's current size. A freshly inflated cell gets the shared slide-in animation with its
 * duration set to 300 ms. A recycled cell reuses the holder from its tag and gets no new
 * animation.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Polymerizationsearch;

public class SearchtwogridviewAdapter extends BaseAdapter {
	private Animation push_right_in;
	private int selectItem = 0;                  //选中项
	int showthatactivity;
	List<Polymerizationsearch> getpolymerizationseachtwoData;
	private int duration = 300;
	SearchViewHolder holder = null;
	Context context;
	public SearchtwogridviewAdapter(Context _context,List<Polymerizationsearch> getpolymerizationseachtwoData) {
		this.context=_context;
		this.getpolymerizationseachtwoData=getpolymerizationseachtwoData;
		// Loaded once here and attached to every newly inflated cell, so all new cells share one
		// Animation object.
		push_right_in = AnimationUtils.loadAnimation(context,R.anim.push_right_in);
	}

	public int getCount() {
		return getpolymerizationseachtwoData.size();
	}

	/**
	 * Returns boxed 0 for every position, so callers take the data from the list by position
	 * instead.
	 */
	public Object getItem(int position) {
		return 0;

	}

	/**
	 * Does not call notifyDataSetChanged, so the owner must refresh the grid to move the
	 * highlight.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			holder = new SearchViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.searchtwogridview, null);
			holder.text = (TextView) convertView.findViewById(R.id.twogridview_item);
			// Overrides whatever duration the animation resource declares, so each new cell slides
			// in over duration milliseconds.
			push_right_in.setDuration(duration);
			convertView.setAnimation(push_right_in);
			convertView.setTag(holder);
		}else{
			holder = (SearchViewHolder) convertView.getTag();
		}

		// Both colors are set every time because a recycled cell keeps the color from its last
		// position.
		if (selectItem == position) {
		
			holder.text.setTextColor(Color.parseColor("#CC210A"));
		} else {
			holder.text.setTextColor(Color.parseColor("#555555"));
		}
		holder.text.setText(getpolymerizationseachtwoData.get(position).getProper());

		return convertView;
	 }

	public class SearchViewHolder {
		TextView text;
	}

	Handler handler;

}
