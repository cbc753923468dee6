/*
 * Fills a fixed seven-cell menu grid: four entries from the given label array, the city, a
 * day/night mode cell and an edition cell. Labels for the last two cells are read from
 * PreferencesUtils on each bind, so a rebind after a preference change shows the new state.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.heple.PreferencesUtils;

public class GridTextAdapter extends BaseAdapter {


	private Context context;
	private String[] cityaddress;
	private String city;
	private int selectItem=-1;
	public BitmapUtils bitmapUtils;
	BitmapDisplayConfig config;
	boolean islogion;
	/**
	 * Icons by cell position; getView reads entries 0 to 4.
	 */
	private int[] img = { R.drawable.fenxaing, R.drawable.set, R.drawable.kin,
			R.drawable.finishapp, R.drawable.citybg,R.drawable.user_icon_default_main,R.drawable.mode,R.drawable.icoimg
			};	
	private SharedPreferences loginstate;
	public GridTextAdapter(Context context,String[] cityaddress,String city,boolean islogion) {
		super();
		this.context = context;
		this.city=city;
		loginstate=context.getSharedPreferences("login", Context.MODE_PRIVATE); 
		this.islogion=islogion;
		bitmapUtils = new BitmapUtils(context);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(context.getResources().getDrawable(
				R.drawable.user_icon_default_main));// 加载中默认显示图片
		config.setLoadFailedDrawable(context.getResources().getDrawable(
				R.drawable.user_icon_default_main));// 加载失败显示的图片
		this.cityaddress=cityaddress;
	}

	@Override
	public int getCount() {
						// Fixed count whatever the array length; cityaddress needs at least four
						// entries for cells 0 to 3.
						return 7;
	}

	@Override
	public Object getItem(int position) {
			return cityaddress[position];
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewholder holder;
		View view;
		if (convertView == null) {
			holder=new viewholder();
			view = View.inflate(context, R.layout.gridtext, null);
			holder.gridtext_iv=(ImageView) view.findViewById(R.id.gridtext_iv);
			holder.gridtext_tv=(TextView) view.findViewById(R.id.gridtext_tv);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (viewholder) view.getTag();
		}
		// Cells 0 to 3 take icon and label from the two arrays at the same index.
		if(position<4){
			holder.gridtext_iv.setBackgroundResource(img[position]);
			holder.gridtext_tv.setText(cityaddress[position]);
				
}else if(position==4){

	// Cell 4 shows the city passed to the constructor, in red text.
	holder.gridtext_iv.setBackgroundResource(img[position]);
	holder.gridtext_tv.setText(city);
	holder.gridtext_tv.setTextColor(Color.parseColor("#FD2B01"));
	
		}else if(position==5){
			// With "mode" stored as true the cell shows the day-mode label and icon, otherwise the
			// night-mode ones.
			if(PreferencesUtils.getBoolean(context,"mode")){
				holder.gridtext_tv.setText("白天模式");
				holder.gridtext_iv.setBackgroundResource(R.drawable.baitian);
				
			}else{
				holder.gridtext_tv.setText("夜间模式");
				holder.gridtext_iv.setBackgroundResource(R.drawable.heiye);
			}
		}else if(position==6){
			// "interntstyle" is read with a default of true, so until it is stored the cell shows
			// the simple-edition label.
			if(PreferencesUtils.getBoolean(context,"interntstyle",true)){
				holder.gridtext_tv.setText("简单版");
			}else{
				holder.gridtext_tv.setText("标准版");
			}
			// Both edition labels share this one icon.
			holder.gridtext_iv.setBackgroundResource(R.drawable.standardimg);
		}
			
		return view;
	}

	
	class viewholder {
		ImageView gridtext_iv;
		TextView gridtext_tv;
	}
}
