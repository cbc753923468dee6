/*
 * Lists favourite cities from the given list, one TextView per row inflated from
 * citygridview_item, reusing each row's holder through its tag. The row at selectItem is drawn in
 * the highlight color and all others in white. selectItem starts at -1, which matches no position,
 * so nothing is highlighted until setSelectItem is called.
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
import org.calradex.Navigation37abcCrossWalk.bean.Cityname;

public class CityFavouriteAdater extends BaseAdapter
{

	/**
	 * Kept by reference, so changes the caller makes to this list show after the next refresh.
	 */
	List<Cityname> getfavouritecityData;
	private Context context;
	private int selectItem = -1;
	FavouriteViewholder holder = null;
	Handler handler;
	public CityFavouriteAdater(Context _context,List<Cityname> getfavouritecityData,Handler handler)
	{
		context = _context;
		this.handler=handler;
		this.getfavouritecityData = getfavouritecityData;
	}

	@Override
	public int getCount() 
	{
		return getfavouritecityData.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getfavouritecityData.get(position);
	}

	// 通过是否选中高亮显示点击项
	public void setSelectItem(int selectItem)
	{
		// Only stores the index; the caller must call notifyDataSetChanged for the new highlight
		// to be drawn.
		this.selectItem = selectItem;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			holder = new FavouriteViewholder();
			convertView = LayoutInflater.from(context).inflate(R.layout.citygridview_item, null);
			holder.citygv_item=(TextView) convertView.findViewById(R.id.citygv_item);
			convertView.setTag(holder);
		} else
		{
			holder = (FavouriteViewholder) convertView.getTag();
		}
		holder.citygv_item.setText(getfavouritecityData.get(position).getCityname());
		// Both branches set the color because a recycled row may still carry the highlight from
		// its previous position.
		if (selectItem == position)
		{
			holder.citygv_item.setTextColor(Color.parseColor("#F12802"));
		} else
		{
			holder.citygv_item.setTextColor(Color.parseColor("#ffffff"));
		}
		return convertView;
	}
	class FavouriteViewholder
	{
		TextView citygv_item;
	}
}
