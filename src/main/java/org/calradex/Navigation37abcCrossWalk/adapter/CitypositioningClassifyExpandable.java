/*
 * Shows a city list from SqliteHeple as rows of four names, each row being one group of an
 * ExpandableListView whose single child is a Gridview of favourite entries. Tapping a name loads
 * that name's favourites into getfavouritecityData, collapses every group and expands the tapped
 * row; a second tap on the same column only collapses. Tapping a grid cell marks it selected and
 * posts message what=1 with key "cityname" to the handler given at construction. The padding done
 * in the constructor must come before getGroupCount or getGroupView run, because both assume
 * complete rows of four.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Cityname;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;
import org.calradex.Navigation37abcCrossWalk.widget.Gridview;

public class CitypositioningClassifyExpandable extends BaseExpandableListAdapter {
	// 城市数据数据源
	List<Cityname> getcityData;
	// 收藏的数据源
	List<Cityname> getfavouritecityData = new ArrayList<Cityname>();
	LayoutInflater mInflater;
	/**
	 * Holder of the row bound most recently; getGroupView and getChildView both reassign it, and
	 * the click listeners they set never read it, capturing groupPosition or local values instead.
	 */
	ViewChild mViewChild;
	Handler handler;
	SqliteHeple heple;
	ExpandableListView expandablelistview;
	Context context;
    /**
     * One toggle per column position, shared by every group: true means the next tap on that
     * column expands its row, false means it collapses. A tap on one column resets the other three
     * to true.
     */
    boolean oneshowgridview=true;
    boolean twoshowgridview=true;
    boolean threeshowgridview=true;
    boolean fourshowgridview=true;
    Gridview gridView;

	/**
	 * Cities are read only here, so the groups reflect the database as it was at construction.
	 * exlistview is the view whose groups the title taps expand and collapse.
	 */
	public CitypositioningClassifyExpandable(Context content,ExpandableListView exlistview,Handler handler) {
		heple = new SqliteHeple(content);
		mInflater = LayoutInflater.from(content);
		getcityData = heple.getcityData();
		// Pads the provinces to a multiple of four so getGroupCount keeps the last ones.
		while (getcityData.size() % 4 != 0) {
			Cityname none = new Cityname();
			none.setCityname("");
			getcityData.add(none);
		}
		this.handler=handler;
		this.expandablelistview=exlistview;
		this.context=content;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getfavouritecityData.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mViewChild = new ViewChild();
            convertView = mInflater.inflate(R.layout.cityexpandablelistview_gridview, null);
            mViewChild.cityexpandablelistviewgv = (Gridview) convertView
                    .findViewById(R.id.cityexpandablelistviewgv);
            convertView.setTag(mViewChild);
		} else {
			mViewChild = (ViewChild) convertView.getTag();
		}
        // A fresh CityFavouriteAdater on each bind, over the list that the latest title tap
        // loaded; before any tap this is the empty list the field starts with.
        final CityFavouriteAdater adapter = new CityFavouriteAdater(context, getfavouritecityData,handler);
        mViewChild.cityexpandablelistviewgv.setAdapter(adapter);
        mViewChild.cityexpandablelistviewgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The highlight is set on this bind's adapter and redrawn, while the city name is
                // read from the getfavouritecityData field at click time.
                adapter.setSelectItem(i);
                adapter.notifyDataSetChanged();
                Message message=new Message();
                Bundle b=new Bundle();
                b.putString("cityname",getfavouritecityData.get(i).getCityname());
                message.setData(b);
                message.what=1;
                handler.sendMessage(message);
            }
        });
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, the grid row built in getChildView.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return  groupPosition;
	}

	@Override
	public int getGroupCount() {
		// Four names per group, so 36 padded cities give 9 groups; without the constructor
		// padding, 34 cities would give 8 groups and the last two names would never be shown.
		return getcityData.size()/4;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			mViewChild = new ViewChild();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.citypositioning_getgroupview, null);
//			改城市标题名字
			mViewChild.citypositioning = (TextView) convertView
					.findViewById(R.id.citypositioning);
			mViewChild.citypositioningtwo = (TextView) convertView
					.findViewById(R.id.citypositioningtwo);
			mViewChild.citypositioningthree = (TextView) convertView
					.findViewById(R.id.citypositioningthree);
			mViewChild.citypositioningfour = (TextView) convertView
					.findViewById(R.id.citypositioningfour);
			convertView.setTag(mViewChild);
		} else {
			mViewChild = (ViewChild) convertView.getTag();
		}
		// Group g shows entries g*4 to g*4+3, so group 2 shows indices 8 to 11; the padding
		// guarantees that g*4+3 exists for the last group, and the padded entries appear as blank
		// titles.
		mViewChild.citypositioning.setText(getcityData.get(groupPosition*4)
                .getCityname());
		mViewChild.citypositioningtwo.setText(getcityData.get(
				groupPosition*4 + 1).getCityname());
		mViewChild.citypositioningthree.setText(getcityData.get(
				groupPosition*4 + 2).getCityname());
		mViewChild.citypositioningfour.setText(getcityData.get(
				groupPosition*4 + 3).getCityname());
//		第一个标题
		mViewChild.citypositioning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the other columns means a tap on a column different from the last one
                // tapped always expands.
                twoshowgridview=true;
                threeshowgridview=true;
                fourshowgridview=true;
                // The favourites are loaded before expandGroup, so the child grid that binds after
                // expansion reads this city's list.
                getfavouritecityData = heple.getfavouritecityData(getcityData.get(groupPosition*4)
                        .getCityname());
                // All groups collapse first, so at most one row is open. Because the flag belongs
                // to the column rather than the row, a second tap on the first column collapses,
                // even when it lands in another row.
                if(oneshowgridview){
                    for(int i=0;i<getcityData.size()/4;i++) {
                        expandablelistview.collapseGroup(i);
                    }
                    expandablelistview.expandGroup(groupPosition);
                    oneshowgridview=false;
                }else{
                    for(int i=0;i<getcityData.size()/4;i++) {
                        expandablelistview.collapseGroup(i);
                    }
                    oneshowgridview=true;
                }
            }
        });
//        第二个标题
		mViewChild.citypositioningtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the first title, for entry g*4+1 and its own flag; the third and
                // fourth titles follow the same steps with offsets 2 and 3.
                oneshowgridview=true;
                threeshowgridview=true;
                fourshowgridview=true;
                getfavouritecityData = heple.getfavouritecityData(getcityData.get(groupPosition*4+1)
                        .getCityname());
                if(twoshowgridview){
                    for(int i=0;i<getcityData.size()/4;i++) {
                    expandablelistview.collapseGroup(i);
                    }
                    expandablelistview.expandGroup(groupPosition);
                    twoshowgridview=false;
                }else{
                    for(int i=0;i<getcityData.size()/4;i++) {
                        expandablelistview.collapseGroup(i);
                    }
                    twoshowgridview=true;
                }
            }
        });
//        第三个标题
		mViewChild.citypositioningthree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneshowgridview=true;
                twoshowgridview=true;
                fourshowgridview=true;
                getfavouritecityData = heple.getfavouritecityData(getcityData.get(groupPosition*4+2)
                        .getCityname());
                if(threeshowgridview){
                    for(int i=0;i<getcityData.size()/4;i++) {
                        expandablelistview.collapseGroup(i);
                    }
                    expandablelistview.expandGroup(groupPosition);
                    threeshowgridview=false;
                }else{
                    for(int i=0;i<getcityData.size()/4;i++) {
                        expandablelistview.collapseGroup(i);
                    }
                    threeshowgridview=true;
                }
            }
        });
//        第四个标题
		mViewChild.citypositioningfour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneshowgridview=true;
                twoshowgridview=true;
                threeshowgridview=true;
                getfavouritecityData = heple.getfavouritecityData(getcityData.get(groupPosition*4+3)
                        .getCityname());
                if(fourshowgridview){
                    for(int i=0;i<getcityData.size()/4;i++) {
                        expandablelistview.collapseGroup(i);
                    }
                    expandablelistview.expandGroup(groupPosition);
                    fourshowgridview=false;
                }else{
                    for(int i=0;i<getcityData.size()/4;i++) {
                        expandablelistview.collapseGroup(i);
                    }
                    fourshowgridview=true;
                }
            }
        });
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable themselves; cell taps go through the grid's own item
		// listener.
		return false;
	}

	/**
	 * One holder class serves both layouts: group views fill the four title fields, and child
	 * views fill only cityexpandablelistviewgv.
	 */
	static class ViewChild {
		TextView citypositioning;
		TextView citypositioningtwo;
		TextView citypositioningthree;
		TextView citypositioningfour;
		Gridview cityexpandablelistviewgv;
	}

}
