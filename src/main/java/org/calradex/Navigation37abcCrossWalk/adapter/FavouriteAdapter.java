/*
 * Lists favourites by name and URL and lets each row be deleted, either on the server or in the
 * local store depending on login state. setshowdelete switches every row's delete button on or off
 * and rebinds the list. When the "login" preferences hold state true, delete sends the item id to
 * the server, and on a reply of 1 it removes the item from the list and writes the remaining list
 * to ACache as JSON. Otherwise the item is deleted by name through Historydata and the list is
 * read back from it.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;

public class FavouriteAdapter extends BaseAdapter {

	private Context context;
	List<Classify> data;
	Historydata heple;
	DataBaseOpenHelper openHelper;
	/**
	 * Delete-button mode: 1 shows the button, 0 hides it, and any other value leaves whatever
	 * visibility a recycled row already had.
	 */
	int isshowmore=0;
	Gson	gson=new Gson();
	ViewHolder holder=null;
	ACache cache;
	private SharedPreferences loginstate;
	
	public FavouriteAdapter(Context context, List<Classify> data) {
		super();
		this.context = context;
		this.heple = new Historydata(openHelper, context);
		this.data = data;
		cache = ACache.get(context);
		loginstate = context.getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return  data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setshowdelete(int showdelete){
		isshowmore=showdelete;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			holder=new ViewHolder();
			view = View.inflate(context, R.layout.favouritelistview_item, null);
			holder.favouritetitle=(TextView) view.findViewById(R.id.favouritetitle);
			holder.favouritedeletesingle=(LinearLayout) view.findViewById(R.id.favouritedeletesingle);
			holder.favouriteurl=(TextView) view.findViewById(R.id.favouriteurl);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		if (isshowmore==1) {
			holder.favouritedeletesingle.setVisibility(View.VISIBLE);
		}else if(isshowmore==0){
			holder.favouritedeletesingle.setVisibility(View.GONE);
		}
		holder.favouritetitle.setText(data.get(position).getName());
		holder.favouriteurl.setText(data.get(position).getUrl());
		// Set again on each bind so the listener acts on this row's position.
		holder.favouritedeletesingle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login state is read at tap time, so logging in or out changes which path the
				// next delete takes.
				if(  loginstate.getBoolean("state", false)){
					delete( data.get(position).getId(),position);
				}else{
					heple.deleter(data.get(position).getName());
					// The local path replaces the list with a fresh read, so the list given to the
					// constructor no longer backs the adapter.
					data=heple.selectlistviewfavourite();
					notifyDataSetChanged();
				}
			}
		});
		return view;
	}
	public void delete(int id,final int position){
		AsyncHttpClient client = new AsyncHttpClient();
		final Classify item=data.get(position);
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(id));
		client.get("http://p.portal.example/collect/del",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// Only a body that is exactly "1" after trimming counts as success.
						if(content.trim().equals("1")){
							// The item tapped is removed, wherever earlier removals have moved it. If
							// it is gone already, removal is skipped, but the cache is still rewritten.
							if (data.remove(item)) {
								notifyDataSetChanged();	
							}
							// The cache entry is keyed by the stored user id plus a fixed suffix
							// and holds the whole remaining list serialized by Gson.
							cache.put( loginstate.getString("user_id","")+"收藏夹", gson.toJson(data));
							Toast.makeText(context, "删除成功！", 200).show();
						}else {
							Toast.makeText(context, "删除失败！", 200).show();
						}
						
						super.onSuccess(statusCode, content);
					}
				});
	}
	
	public void deletealldata(){
		// Empties in place the list the adapter holds, which is the caller's own list unless a
		// local delete has replaced it.
		data.removeAll(data);
		notifyDataSetChanged();
	}

	public class ViewHolder{
		TextView favouritetitle,favouriteurl,time;
		LinearLayout favouritedeletesingle;
	}
}
