/*
 * Binds three parallel lists (titles, URLs and per-row maps) to rows, each showing a title, a URL,
 * an image and a check box. Check state lives in a static map from position to Boolean, so every
 * instance shares it, and each constructor rebuilds it with all entries true; other code reads or
 * replaces it through the static getter and setter. getView reads and toggles that map. Updata
 * swaps in new lists, marks the last URL position as checked and asks the view to redraw.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.calradex.Navigation37abcCrossWalk.R;

public class NewShareGridAdapter extends BaseAdapter{
	private Context context;
	
	List<String> newsharetitle;
	List<String> newshareurl;
	List<Map> maps;
	
	//用hashmap存放选中的数据
	//用来控制CheckBox的选中状况   
     private static HashMap<Integer,Boolean> isSelected;
	
	public NewShareGridAdapter(Context context,List<String> newsharetitle,
			List<String> newshareurl,List<Map> maps
			) {
		super();
		this.context=context;
		this.newsharetitle=newsharetitle;
		this.newshareurl=newshareurl;
		this.maps=maps;
		// Each new adapter replaces the shared static map, so any state an earlier instance held
		// is dropped.
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}
    // 初始化isSelected的数据  
    private void initDate(){  
        // Seeds one true entry per title index, so that getView's unboxing of get(position) finds
        // a value for every row present at construction.
        for(int i=0; i<newsharetitle.size();i++) {  
                getIsSelected().put(i,true  );  
        }  
    }
	@Override
	public int getCount() {
		if (newsharetitle.size() > 0) {
			return newsharetitle.size();
		} else {
			return 0;
		}
	}
	public int getCountdata() {
			return newsharetitle.size();
	}
	@Override
	public Object getItem(int position) {
		// Always returns the Integer 0 rather than row data; row contents are read from the lists
		// directly.
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
   public static HashMap<Integer,Boolean> getIsSelected() {  
        return isSelected;  
    }  
	 public  static void setIsSelected(HashMap<Integer,Boolean> isSelected) {  
		 NewShareGridAdapter.isSelected = isSelected;  
	  }  

	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {
		viewholder holder;
		if (convertView == null) {
			holder = new viewholder();
			convertView = View.inflate(context, R.layout.newsharelist_item, null);
			holder.newsharetitle=(TextView)convertView.findViewById(R.id.newsharetitle);
			holder.newshareurl=(TextView)convertView.findViewById(R.id.newshareurl);
			holder.newsharelistitemimg=(ImageButton)convertView.findViewById(R.id.newsharelistitemimg);
			holder.sharecheckbox=(CheckBox)convertView.findViewById(R.id.sharecheckbox);
			convertView.setTag(holder);
		} else {
			holder = (viewholder) convertView.getTag();
		}
		// Each row's map is keyed by its own position as a string, e.g. row 3 reads key "3" from
		// maps.get(3); a non-null value is turned into a string and used as an image file path,
		// otherwise a fixed placeholder drawable is shown.
		if(maps.get(position).get(position+"")!=null){
			Drawable draw = new BitmapDrawable(maps.get(position).get(position+"").toString());
			 holder.newsharelistitemimg .setBackgroundDrawable(draw);
		}else{
			holder.newsharelistitemimg.setBackgroundResource(R.drawable.earths) ;
		}
		 
	        // A fresh listener is attached on every bind and captures this position, so a recycled
	        // view toggles the entry for the row it currently shows.
	        holder.sharecheckbox.setOnClickListener(new View.OnClickListener() {   
	             
	            public void onClick(View v) {   
	                // Flips the stored flag; setIsSelected then stores the same map reference
	                // back.
	                if(isSelected.get(position)){   
	                    isSelected.put(position, false);   
	                    setIsSelected(isSelected);  
	                }  
	                else {  
	                    isSelected.put(position, true);  
	                    setIsSelected(isSelected);  
	                }  
	            }  
	        });   
	        // Sets the box from the stored flag so that a recycled view does not keep the previous
	        // row's check state.
	        holder.sharecheckbox.setChecked(getIsSelected().get(position));   
		holder.newsharetitle.setText(newsharetitle.get(position));
		holder.newshareurl.setText(newshareurl.get(position));
		return convertView;
	}
	public void Updata(List<String> newsharetitle,List<String> newshareurl,List<Map> maps){
		this.newsharetitle=newsharetitle ;
		this.newshareurl=newshareurl ;
		this.maps=maps ;
		// Adds a true entry only for the final index, e.g. a 5-entry URL list sets key 4; other
		// positions keep whatever the map already held.
		getIsSelected().put(newshareurl.size()-1, true);
		notifyDataSetChanged();
		
	}
	/**
	 * Caches one inflated row's child views, stored as that row's tag.
	 */
	public class viewholder{
		 TextView newsharetitle;
		 TextView newshareurl;
		 ImageButton newsharelistitemimg;
		 CheckBox sharecheckbox;
		
	}
}
