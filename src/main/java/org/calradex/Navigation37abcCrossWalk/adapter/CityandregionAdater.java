/*
 * Lists city or region names with the same row layout and selection scheme as the favourites
 * adapter, but draws unselected rows in #555555 instead of white. Rows reuse a holder stored in
 * the view's tag. setSelectItem stores the highlighted index, -1 at start meaning none, and takes
 * effect on the next redraw.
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
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;

public class CityandregionAdater extends BaseAdapter
{

	List<Cityname> names;
	private Context context;
	private int selectItem = -1;
	FavouriteViewholder holder = null;
	Handler handler;
	
	SqliteHeple heple;
	public CityandregionAdater(Context _context,Handler handler,List<Cityname> names)
	{
		context = _context;
		heple=new SqliteHeple(context);
		this.names=names;
		this.handler=handler;
	}

	@Override
	public int getCount() 
	{
		// Row count follows the list's current size, so names must be non-null before the list is
		// shown.
		return names.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null here, and getItemId returns 0 for every row, so click listeners must read
		// the city from names by position.
		return null;
	}

	// 通过是否选中高亮显示点击项
	public void setSelectItem(int selectItem)
	{
		this.selectItem = selectItem;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			holder = new FavouriteViewholder();
			convertView = LayoutInflater.from(context).inflate(R.layout.citygridview_item, null);
			holder.cityandregion_item=(TextView) convertView.findViewById(R.id.citygv_item);
			convertView.setTag(holder);
		} else
		{
			holder = (FavouriteViewholder) convertView.getTag();
		}
		holder.cityandregion_item.setText(names.get(position).getCityname());
		// Both branches set the color because a recycled row may still carry the highlight from
		// the position it showed before.
		if (selectItem == position)
		{
			holder.cityandregion_item.setTextColor(Color.parseColor("#F12802"));
		} else
		{
			holder.cityandregion_item.setTextColor(Color.parseColor("#555555"));
		}
		return convertView;
	}
	class FavouriteViewholder
	{
		TextView cityandregion_item;
	}
	
}
