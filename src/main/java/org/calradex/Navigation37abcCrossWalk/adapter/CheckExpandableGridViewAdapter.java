/*
 * Shows categories from data in an expandable list, two per group row: group i carries category 2i
 * on its left button and 2i+1 on its right. Each group has one child, a grid of the subcategories
 * held in next. A button click collapses every group, then loads that category's subcategory JSON
 * from the InternalMemory cache or over HTTP, stores it in next and expands the clicked group;
 * clicking the same open button again collapses it. The fields leftClick/rightClick and
 * lefttextcolor/rithgtextcolor are shared by all rows and drive both that toggle and the highlight
 * colors. Tapping a grid item passes its URL to MainActivity's handler, so context must be a
 * MainActivity.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.bean.CheckTwoStyleNext;
import org.calradex.Navigation37abcCrossWalk.bean.ChecktwoStyle;
import org.calradex.Navigation37abcCrossWalk.heple.InternalMemory;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;
import org.calradex.Navigation37abcCrossWalk.widget.Gridview;

public class CheckExpandableGridViewAdapter extends BaseExpandableListAdapter
{
	Context context;
	/**
	 * Subcategory list of the last opened category; every child grid is built from it, so
	 * replacing it changes what the next expanded group shows.
	 */
	CheckTwoStyleNext next;
	ViewChild mViewChild;
	LayoutInflater mInflater;
	ChecktwoStyle data;
	Gridview gridView;
	String user_id;
	String clickname;
	CustomProgressDialog dialog;
	int isshow=0;
	/**
	 * Group whose left button was clicked last, or -1; while that group is expanded, getGroupView
	 * highlights the button. A left click resets rithgtextcolor to -1 and a right click resets
	 * this one, so after any click only one of the two is set.
	 */
	int lefttextcolor=-1;
	int rithgtextcolor=-1;
	/**
	 * Group whose left category is currently open, or -1; when a click on that same button finds
	 * this matching, the group collapses instead of loading again. rightClick plays the same role
	 * for right buttons.
	 */
	private int leftClick=-1;
	private int rightClick=-1;
	Gson gson;
	ExpandableListView expandablelistview;
	public CheckExpandableGridViewAdapter(Context context,ChecktwoStyle data,String user_id,ExpandableListView expandablelistview)
	{
		gson=new Gson();
		next=new CheckTwoStyleNext();
		this.context=context;
		this.data=data;
		this.user_id=user_id;
		this.expandablelistview=expandablelistview;
		dialog = new CustomProgressDialog(context, "", R.anim.userframe_meituan);
	}
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return next.getData().get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}
     private int selectItem=-1;
     /**
      * Message.what value under which a tapped grid item's URL is sent to MainActivity's handler.
      */
     private int CHECKURL=13;
    @Override 
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			mViewChild=new ViewChild();
			convertView = LayoutInflater.from(context).inflate(R.layout.expandablegridview, null);
			mViewChild.gridView=(Gridview) convertView.findViewById(R.id.channel_item_child_gridView);
            convertView.setTag(mViewChild);
		} else
		{
			mViewChild = (ViewChild) convertView.getTag();
		}
		// A new ExpandCheckNext is built on every bind, so the grid reflects whatever next holds
		// at that moment, for example after a click swapped in another category.
		final ExpandCheckNext adapter=new ExpandCheckNext(context, next,((MainActivity)context).handler);
		mViewChild.gridView.setAdapter(adapter);
		mViewChild.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override 
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// Highlight the tapped cell, then send its URL in a Bundle under key "url";
				// position indexes next, the same list the grid shows.
				adapter.setSelectItem(position);
				adapter.notifyDataSetChanged();
				Message message=new Message();
				Bundle b=new Bundle();
				b.putString("url", next.getData().get(position).getUrl());
				message.setData(b);
				message.what=CHECKURL;
				((MainActivity)context).handler.sendMessage(message);
			}
		});
		return convertView;
	}  
 
	@Override
	public int getChildrenCount(int groupPosition)
	{
		// 显示组内的条目数是 1 条
		return 1;
	}  
 
	@Override
	public Object getGroup(int groupPosition)
	{
		return data.getData().get(groupPosition);
	}
 
	@Override
	public int getGroupCount() 
	{
		// Two categories per group, rounded up: 5 categories give 2 + 1 = 3 groups, the last
		// showing only a left button.
		int s = data.getData().size();
		 return s % 2 == 0 ? s / 2 : s / 2 + 1;
	}
 
	@Override
	public long getGroupId(int groupPosition) 
	{
		return groupPosition;
	}
 
	@Override
	public boolean hasStableIds()
	{
		return false;
	}
  
    //通过是否选中高亮显示点击项
    public void setSelectItem(int selectItem) 
	{  
         this.selectItem = selectItem;  
    } 
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
			ViewGroup parent) 
	{
		 gridView = (Gridview) LayoutInflater.from(context).inflate(R.layout.expandablegridview,
				null).findViewById(R.id.channel_item_child_gridView);
		if (convertView == null)
		{
			mViewChild=new ViewChild();
			convertView = LayoutInflater.from(context).inflate(R.layout.channel_expandablelistview, null);
			mViewChild.textView=(Button) convertView.findViewById(R.id.channel_group_name);
			mViewChild.imageView=(Button) convertView.findViewById(R.id.channel_imageview_orientation);
            mViewChild.onelocationview=convertView.findViewById(R.id.onelocationview);
            mViewChild.twolocationview=convertView.findViewById(R.id.twolocationview);
            
            convertView.setTag(mViewChild);
		} else
		{
			mViewChild = (ViewChild) convertView.getTag();
		} 
		
		// Highlight requires the group to be expanded, so a collapsed group draws both buttons
		// gray. The right-side check runs second and also resets the left button's color when the
		// right side is selected.
		if(isExpanded&&lefttextcolor==groupPosition)
		{
			 mViewChild.textView.setTextColor(Color.parseColor("#E84A40"));
			 mViewChild.imageView.setTextColor(Color.parseColor("#555555"));
			 mViewChild.onelocationview.setVisibility(View.VISIBLE);
		}else
		{
			 mViewChild.textView.setTextColor(Color.parseColor("#555555"));
			 mViewChild.onelocationview.setVisibility(View.GONE);
		}
		if(isExpanded&&rithgtextcolor==groupPosition)
		{
			 mViewChild.imageView.setTextColor(Color.parseColor("#E84A40"));
			 mViewChild.textView.setTextColor(Color.parseColor("#555555"));
			 mViewChild.twolocationview.setVisibility(View.VISIBLE);
		}else
		{
			 mViewChild.imageView.setTextColor(Color.parseColor("#555555"));
			 mViewChild.twolocationview.setVisibility(View.GONE);
		}
		// Given getGroupCount, 2*groupPosition is below the category count for every group, so
		// each group has a left category.
		if(groupPosition*2<data.getData().size())
		{
			mViewChild.textView.setVisibility(View.VISIBLE);
			mViewChild.textView.setText(data.getData().get(groupPosition*2).getCate_name());
			mViewChild.textView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					// Select this left button and clear the right-side state so only one button in
					// the list stays highlighted or toggleable.
					lefttextcolor=groupPosition;
					rightClick=-1;
					rithgtextcolor=-1;
					dialog.show();
				     StatService.onEvent(context, "location", "pass", 1);
					clickname=data.getData().get(groupPosition*2).getCate_name();
					// Collapse every group first so at most one is open; the toggle check below
					// reads leftClick, not the expanded state.
					for(int i=0;i<getGroupCount();i++)
					{
						expandablelistview.collapseGroup(i);
						
					}
					// Cache hit: no request is made and the dialog is dismissed at once. Example:
					// clicking group 1's left button twice leaves leftClick at 1 after the first
					// click, so the second only collapses.
					if(memory.getJsonLruCache(clickname)!=null)
					{
						dialog.cancel();
						if(leftClick==groupPosition)
						{
							expandablelistview.collapseGroup(groupPosition);
							leftClick=-1;
						}else
						{
							
							next=gson.fromJson(memory.getJsonLruCache(clickname),CheckTwoStyleNext.class);
							expandablelistview.expandGroup(groupPosition);
							leftClick=groupPosition;
						}
					}else
					{
						// Cache miss goes to the network; gettwostylenext itself chooses between
						// fetching and collapsing.
						gettwostylenext(user_id,clickname,groupPosition);
					}
				}
			});
		}
		
		// The right slot exists only when the count reaches 2*groupPosition+2; with 5 categories,
		// group 2 has none, and its button is hidden but keeps its space.
		if(groupPosition*2+1<data.getData().size())
		{
			mViewChild.imageView.setVisibility(View.VISIBLE);
			mViewChild.imageView.setText(data.getData().get(groupPosition*2+1).getCate_name());
			mViewChild.imageView.setOnClickListener(new View.OnClickListener()
			{ 
				@Override
				public void onClick(View v) 
				{
					// Mirror of the left handler for category 2*groupPosition+1, using rightClick
					// and rithgtextcolor.
					rithgtextcolor=groupPosition;
					lefttextcolor=-1;
					leftClick=-1;
					dialog.show();
					for(int i=0;i<getGroupCount();i++)
					{
						expandablelistview.collapseGroup(i);
						
					}
				     StatService.onEvent(context, "location", "pass", 1);
					clickname=data.getData().get(groupPosition*2+1).getCate_name();
					if(memory.getJsonLruCache(clickname)!=null)
					{
						dialog.cancel();
						if(rightClick==groupPosition)
						{
							expandablelistview.collapseGroup(groupPosition);
							rightClick=-1;
							  
						}else
						{
							next=gson.fromJson(memory.getJsonLruCache(clickname),CheckTwoStyleNext.class);
							expandablelistview.expandGroup(groupPosition);
							rightClick=groupPosition;
						}
						
					}else
					{
						
						gettwostylerithgnext(user_id,clickname,groupPosition);
					}
				}
			});
		}else
		{
			mViewChild.imageView.setVisibility(View.INVISIBLE);
		}
	
		return convertView;
		
	}
  
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) 
	{
		// 子项是否可选中，如果需要设置子项的点击事件，需要返回 true
		return false;
	}
	
    /**
     * Raw JSON bodies keyed by category name; a hit lets a click skip the request.
     */
    InternalMemory  memory=new InternalMemory();
	/**
	 * Left-button fetch. If leftClick already equals the group, the category is open without a
	 * cached body, for instance after a body that failed to parse, so the call collapses it
	 * instead of fetching.
	 */
	private void gettwostylenext(final String u_id,final String clickname, final int groupposition)
	{
		if(leftClick!=groupposition)
		{
			Log.v("backinfo", "进入联网");
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(gettwotylenexturl(u_id, clickname), new AsyncHttpResponseHandler()
			{
				@Override
				public void onStart()
				{
					dialog.show();
					super.onStart();
				}
				@Override
				public void onSuccess(int statusCode, String content)
				{
					// A null or empty body leaves the group collapsed, as the click handler left
					// it, and leftClick unchanged; onFinish still dismisses the dialog.
					if(content!=null&&content.length()>0)
					{
						try
						{
							// If parsing fails, next keeps the previous category's items and the
							// group still expands. Only a body that parsed is cached.
							next=gson.fromJson(content, CheckTwoStyleNext.class);
							memory.addJsonToMemoryCache(clickname, content);
						} catch (Exception e)
						{
							
						}
						dialog.cancel();
						expandablelistview.expandGroup(groupposition);
						leftClick=groupposition;
					}
					super.onSuccess(statusCode, content);
				}
				@Override
				@Deprecated
				public void onFailure(Throwable error) 
				{
					super.onFailure(error);
				}
				@Override
				public void onFinish()
				{
					// Runs after success and after onFailure alike, so the dialog is dismissed
					// whatever the outcome.
					dialog.cancel();
					super.onFinish();
				}
			});
		}else
		{
			Log.v("backinfo", "不进入联网");
			dialog.cancel();
			expandablelistview.collapseGroup(groupposition);
			leftClick=-1;
		}
		
	}
	/**
	 * Right-button counterpart of gettwostylenext, with rightClick in place of leftClick; the same
	 * empty-body rule applies.
	 */
	private void gettwostylerithgnext(final String u_id,final String clickname,final int groupposition)
	{
		if(rightClick!=groupposition)
		{
			Log.v("backinfo", "进入联网");
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(gettwotylenexturl(u_id, clickname), new AsyncHttpResponseHandler()
			{
				@Override
				@Deprecated
				public void onFailure(Throwable error) {
					super.onFailure(error);
				}
				
				@Override
				public void onFinish()
				{
					dialog.cancel();
					super.onFinish();
				}
				@Override
				public void onStart()
				{
					dialog.show();
					super.onStart();
				}
				@Override
				public void onSuccess(int statusCode, String content)
				{
					if(content!=null&&content.length()>0)
					{
						try
						{
							next= gson.fromJson(content,CheckTwoStyleNext.class);
							// Cached only if parsing succeeds; if it throws, next keeps its old
							// value, yet the group still expands below.
							memory.addJsonToMemoryCache(clickname, content);
						} catch (Exception e)
						{
							
						}
						dialog.cancel();
						expandablelistview.expandGroup(groupposition);
						rightClick=groupposition;
					}
					super.onSuccess(statusCode, content);
				}
			});
		}else
		{
			Log.v("backinfo", "不进入联网");
			expandablelistview.collapseGroup(groupposition);
			rightClick=-1;
			dialog.cancel();
		}
		
		
	}
	
	/**
	 * Builds the GET URL from the user id and category name, appended as given.
	 */
	private  String gettwotylenexturl(String u_id,String clicname)  
	{
		
		return"http://m.navigation.example/mobile/api/getServerUrl?user_id="+u_id+"&cate_name="+clicname;
	}
	
	/**
	 * 组控件
	 *
	 */
	 static class ViewChild
	 {
		 /**
		  * Holder shared by group and child rows: group rows fill the two buttons and the marker
		  * views, child rows only gridView.
		  */
		 Button textView;
		 Button imageView;
		 /**
		  * Marker views shown under the left (one) or right (two) button while that side is
		  * selected and its group expanded.
		  */
		 View onelocationview;
		 View twolocationview;
		 Gridview gridView;
	 }

}
