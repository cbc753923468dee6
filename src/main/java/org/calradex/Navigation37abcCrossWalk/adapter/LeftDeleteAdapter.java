/*
 * Backs the left-side list of saved links. The constructor picks one of two sources once: a local
 * database query by name when logged out, or a JSON list cached in ACache under user_id + "json"
 * when logged in. im supplies one background resource per row, in the same order. Taps are only
 * forwarded: the Handler gets message 5 or 6 with the position, and the owner then calls helpers
 * such as backurl or savadeletedata.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.AddUrlBean;
import org.calradex.Navigation37abcCrossWalk.bean.Backimgid;
import org.calradex.Navigation37abcCrossWalk.bean.Useralldata;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;

/**
 * 这是左侧的重新定义list函数，使得可以在listview中动态添加删除一个功能
 * 
 */
public class LeftDeleteAdapter extends BaseAdapter {
	List<AddUrlBean> data;
	List<Integer> im;
	private Handler handler;
	boolean result = false;
	String name;
	private LeftDeleteAdapter adapter;
	private int showdelete;
	String stringdate;
	Historydata dao;
	private Context context; // 传递进向时的上下文
	private DataBaseOpenHelper helper;
	private int showPosition = -1;
	private ImageView currentShowView;
	Backimgid backimgid = new Backimgid();
	Gson gson = new Gson();
	ACache mCache;
	LinkedList<Useralldata> userinfo;
	String number;
	/**
	 * A TypeToken keeps the generic element type, which Gson needs to build Useralldata entries
	 * instead of plain maps.
	 */
	Type listType = new TypeToken<LinkedList<Useralldata>>() {
	}.getType();
	boolean login;
	viewholder holder = null;
	private SharedPreferences loginstate;

	public LeftDeleteAdapter(Context context, String name, Handler handler, boolean login) {
		dao = new Historydata(helper, context);
		this.context = context;
		loginstate = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		this.name = name;
		mCache = ACache.get(context);
		this.login = login;
		if (!login) {
			this.data = dao.query(name);
			this.im = backimgid.getimglistid(data);
		} else {
			// When nothing is cached, this can leave userinfo null. getCount then reports 0 rows.
			userinfo = gson.fromJson(mCache.getAsString(loginstate.getString("user_id", "") + "json"), listType);
			this.im = backimgid.getloginimg(userinfo);
		}
		this.handler = handler;
	}

	public int getdataid(int position) {
		// Logged-in ids are strings parsed to int, so a non-numeric id throws
		// NumberFormatException.
		return !login ? data.get(position).getId() : Integer.parseInt(userinfo.get(position).getId());
	}

	/**
	 * Reads userinfo, so this is only usable in logged-in mode.
	 */
	public String getname(int position) {
		return userinfo.get(position).getName();
	}

	public String geturl(int position) {
		return userinfo.get(position).getUrl();
	}

	/**
	 * Removes the entry, then rewrites the whole cached JSON under the same key the constructor
	 * read.
	 */
	public void savadeletedata(int position) {
		userinfo.remove(position);
		mCache.put(loginstate.getString("user_id", "") + "json", gson.toJson(userinfo));
	}

	/**
	 * Reads the database list, so this is only usable in logged-out mode.
	 */
	public String gethead(int position) {
		return data.get(position).getHead();

	}

	public String backurl(int position) {
		return !login ? data.get(position).getUrl() : userinfo.get(position).getUrl();
	}

	@Override
	public int getCount() {
		// Counts whichever source the constructor loaded. A logged-in adapter with no cache shows
		// nothing.
		if (login) {
			if (userinfo == null) {
				return 0;
			}
			return userinfo.size();
		} else {
			return data.size();
		}

	}

	@Override
	public Object getItem(int position) {

		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			holder = new viewholder();
			view = View.inflate(context, R.layout.item, null);
			holder.deleteuseradd = (LinearLayout) view.findViewById(R.id.deleteuseradd);
			holder.gowebview = (LinearLayout) view.findViewById(R.id.gowebview);
			holder.leftdeleteimg = (ImageView) view.findViewById(R.id.leftdeleteimg);
			holder.leftdeletetext = (TextView) view.findViewById(R.id.leftdeletetext);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (viewholder) view.getTag();
		}

		// im is indexed by row, so it must be at least as long as the active list.
		holder.leftdeleteimg.setBackgroundResource(im.get(position));

		if (!login) {
			holder.leftdeletetext.setText(data.get(position).getNames());
		} else {
			if (userinfo != null) {
				holder.leftdeletetext.setText(userinfo.get(position).getName());
			}
		}

		// The delete button sends message 6 with the row position, and the owner performs the
		// removal.
		holder.deleteuseradd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 6;
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				message.setData(bundle);
				handler.sendMessage(message);

			}
		});

		// Tapping the row body sends message 5 with the position. The owner can resolve the link
		// through backurl.
		holder.gowebview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 5;
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				message.setData(bundle);
				handler.sendMessage(message);

			}
		});

		return view;
	}

	public class viewholder {
		TextView leftdeletetext;
		LinearLayout deleteuseradd;
		LinearLayout gowebview;
		ImageView leftdeleteimg;
	}

}
