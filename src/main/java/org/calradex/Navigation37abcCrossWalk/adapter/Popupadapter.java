/*
 * Shows a grid of classification types, each cell an image and a type name, using image resource
 * IDs computed once from the list by Backimgid. The mode in thattype decides whether a trailing
 * cell is added: mode 2 shows exactly the list, and any other mode adds one cell, which shows an
 * add image in mode 1. A slide animation is loaded at construction, and its duration is set
 * whenever a row is inflated.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Backimgid;
import org.calradex.Navigation37abcCrossWalk.bean.Classifypyte;

public class Popupadapter extends BaseAdapter{
	private Context context;
	List<Classifypyte> data;
	//用来判断是否显示加号
		int thattype=-1;
		Backimgid backimgid=new Backimgid();
		List<Integer> im;
	public Popupadapter(Context context, List<Classifypyte> data,int thattype) {
		super();
		this.context = context;
		this.data = data;
		this.thattype=thattype;
		// im must run parallel to data, because getView reads im.get(position) for each data
		// index.
		im=backimgid.getimgid(data);
		slide_bottom_to_top = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_to_top);
	}
	
	@Override
	public int getCount() {
		if(thattype==2){
			// E.g. five types give 5 cells in mode 2 and 6 cells otherwise.
			return data.size();}else{
		return data.size()+1;}
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

public int getthattype(){
		return thattype;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	  Animation translateAnimation;  
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		viewholder holder;
		if (convertView == null) {
			holder = new viewholder();
			convertView = View.inflate(context, R.layout.popupwindow, null);
		    // Sets the shared animation's duration to 500 ms on each inflation.
		    slide_bottom_to_top.setDuration(500);
			holder.classifytypeimg=(ImageView) convertView.findViewById(R.id.classifytypeimg);
			holder.classifytypename=(TextView) convertView.findViewById(R.id.classifytypename);
			convertView.setTag(holder);
		} else {
			holder = (viewholder) convertView.getTag();
		}
		
			// Index data.size() is the trailing cell. Only mode 1 sets its image, and no mode sets
			// its name text, so a recycled view there keeps the previous row's content.
			if(position<data.size()){
			holder.classifytypeimg.setBackgroundResource(im.get(position));
			holder.classifytypename.setText(data.get(position).getTypename());
			}else if(thattype==1){
				holder.classifytypeimg.setBackgroundResource(R.drawable.typeadd);			
			}
		return convertView;
	}
	
	public class viewholder{
		ImageView classifytypeimg;
		TextView classifytypename;
	}
	private Animation slide_bottom_to_top;  
}
