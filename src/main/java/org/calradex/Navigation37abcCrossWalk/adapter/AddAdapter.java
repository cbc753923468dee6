/*
 * Binds the entries of one category to rows that each show an icon, a title and an added-state
 * marker, and turns row taps into changes of that state. The entries come from Historydata,
 * queried by category name. When the user is logged in, the state comes from a JSON list of
 * Useralldata kept in ACache under the user id plus "json", mirrored in a name list and a
 * name-plus-category map. Otherwise it comes from each entry's addflag in the database. Tapping
 * the link area posts the entry URL to the handler with what 3, and logged-out toggles also post
 * the category name with what 1.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.AddUrlBean;
import org.calradex.Navigation37abcCrossWalk.bean.Backimgid;
import org.calradex.Navigation37abcCrossWalk.bean.Changimage;
import org.calradex.Navigation37abcCrossWalk.bean.Useralldata;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;

public class AddAdapter extends BaseAdapter {
	private Context context;
	String name;
	private SharedPreferences loginstate;
	boolean login;
	List<AddUrlBean> data;
	Historydata dao;
	viewholder holder;
	ACache mCache;
	private Handler handler;
	private DataBaseOpenHelper helper;
	private AddAdapter adapter;
	private ImageView currentShowView;
	Backimgid backimgid;
	Gson gson;
	/**
	 * Icon resource ids, indexed in step with data because both are built from the same query
	 * result.
	 */
	List<Integer> im;
	String stringdate;
	/**
	 * Favourites of the logged-in user. list holds their names at the same indices, and maptype
	 * maps name plus category to category, so name "Maps" in category "Travel" gives key
	 * "MapsTravel" mapped to "Travel".
	 */
	LinkedList<Useralldata> userinfo;
	List<String> list;
	Map<String, String> maptype;
	private int showdelete;
	boolean result;
	String number;
	/**
	 * Row whose main_item_cx button is shown; -1 matches no position.
	 */
	private int showPosition = -1;

	public AddAdapter(Context context, String name, Handler handler,
			String stringdate, boolean login) {
		dao = new Historydata(helper, context);
		maptype = new HashMap<String, String>();
		result = false;
		currentShowView = null;
		backimgid = new Backimgid();
		gson = new Gson();
		this.list = new ArrayList<String>();
		holder = null;
		this.context = context;
		this.name = name;
		this.login = login;
		loginstate = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		data = dao.query(name);
		mCache = ACache.get(context);
		// Rebuilds list and maptype from the cached JSON so they line up index for index with
		// userinfo.
		if (login == true) {
			Type listType = new TypeToken<LinkedList<Useralldata>>() {
			}.getType();
			// If fromJson yields null, the size() call throws and the empty catch leaves userinfo
			// null and list and maptype empty; the tap handler then creates userinfo on the first
			// add.
			try {
				userinfo = gson.fromJson(
						mCache.getAsString(loginstate
								.getString("user_id", "") + "json"), listType);
				if (userinfo.size() > 0) {
					for (int i = 0; i < userinfo.size(); i++) {
						list.add(userinfo.get(i).getName());
						maptype.put(
								userinfo.get(i).getName()
										+ userinfo.get(i).getCate_name(),
								userinfo.get(i).getCate_name());
					}
				}
			} catch (Exception e) {
			}
		}
		this.stringdate = stringdate;
		im = backimgid.getimglistid(data);
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// Row count follows data, so im.get(position) in getView needs im to have at least as many
		// entries.
		return data.size();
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
		View view = null;
		if (convertView == null) {
			holder = new viewholder();
			view = View.inflate(context, R.layout.main_item, null);
			holder.main_item_iv = (ImageView) view
					.findViewById(R.id.main_item_iv);
			holder.main_item_tv = (TextView) view
					.findViewById(R.id.main_item_tv);
			holder.countdata = (TextView) view.findViewById(R.id.countdata);
			holder.mandata = (TextView) view.findViewById(R.id.mandata);
			holder.main_item_ib = (TextView) view
					.findViewById(R.id.main_item_ib);
			holder.main_item_cx = (ImageButton) view
					.findViewById(R.id.main_item_xz);
			holder.loadurl = (LinearLayout) view.findViewById(R.id.loadurl);
			holder.rt = (RelativeLayout) view.findViewById(R.id.rt);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (viewholder) view.getTag();
			// Only recycled rows have main_item_cx visibility set here; a newly inflated row keeps
			// the layout default.
			if (position != showPosition) {
				holder.main_item_cx.setVisibility(View.GONE);
			} else {
				holder.main_item_cx.setVisibility(View.VISIBLE);
			}
		}
		holder.main_item_iv.setBackgroundResource(im.get(position));
		holder.main_item_tv.setText(data.get(position).getNames());
		// Listeners are reattached on every bind because a recycled view would otherwise keep the
		// closure over its old position.
		holder.loadurl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Message msg = handler.obtainMessage();
				msg.obj = data.get(position).getUrl();
				msg.what = 3;
				AddAdapter.this.handler.sendMessage(msg);
			}
		});
		holder.rt.setOnClickListener(new Changimage(holder) {
			@Override
			public void onClick(View v) {
				Historydata mysqlitedao = new Historydata(helper, context);
				if (login) {
					Log.v("backinfo",
							"存在的值："
									+ maptype.get(data.get(position).getNames()
											+ name));
					// A non-null entry means this name is already a favourite under this category,
					// so the tap removes it; otherwise it adds one.
					if (maptype.get(data.get(position).getNames() + name) != null) {
						// Removing from list and userinfo at the same index keeps them aligned,
						// and i-- rechecks the element that shifted into i, so every copy with
						// this name and category is removed.
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).equals(
									data.get(position).getNames())
									&& name.equals(userinfo.get(i).getCate_name())) {
								Log.v("backinfo", "i:" + i);
								list.remove(i);
								userinfo.remove(i);
								maptype.remove(data.get(position).getNames()
										+ name);
								i--;
							}
						}
						// The whole list is serialized back under the same cache key, replacing
						// the previous favourites.
						mCache.put(
								(loginstate.getString("user_id", "") + "json"),
								gson.toJson(userinfo));
					} else {
						Useralldata useralldata = new Useralldata();
						useralldata.setName(data.get(position).getNames());
						// The image path is built from the entry's image value, so image 12 gives
						// /public/rem_img/12.png.
						useralldata.setImg("/public/rem_img/"
								+ data.get(position).getImage() + ".png");
						useralldata.setUrl(data.get(position).getUrl());
						useralldata.setCate_name(name);
						if (userinfo == null) {
							userinfo = new LinkedList<Useralldata>();
							userinfo.add(useralldata);
							list.add(data.get(position).getNames());
							Log.v("backinfo", "添加1：" + name);
							Log.v("backinfo",
									"添加1：" + data.get(position).getNames());
							maptype.put(
									data.get(position).getNames() + name, name);
						} else {
							Log.v("backinfo", "添加2：" + name);
							Log.v("backinfo",
									"添加2：" + data.get(position).getNames());
							list.add(data.get(position).getNames());
							userinfo.add(useralldata);
							maptype.put(
									data.get(position).getNames() + name, name);
						}
						mCache.put(
								(loginstate.getString("user_id", "") + "json"),
								gson.toJson(userinfo));
					}
					notifyDataSetChanged();
				} else {

					// Logged out, the database flag is toggled: a flag of 0 is set to 1 and the
					// list is requeried, and a flag of 1 is undone below.
					if (data.get(position).getAddflag() == 0) {
						mysqlitedao.StickData("1", data.get(position).getId());
						data = dao.query(name);
						notifyDataSetChanged();
					} else if (data.get(position).getAddflag() == 1) {
						// Entries with head "1" are deleted and passed to changdatastate, while
						// other entries just get their flag set back to 0.
						if (data.get(position).getHead().equals("1")) {
							mysqlitedao.deletedata(data.get(position).getId());
							mysqlitedao.changdatastate(data.get(position)
									.getId());
						} else {
							mysqlitedao.StickData("0", data.get(position)
									.getId());
						}
						// The handler gets the category name with what 1, and data and icons are
						// reloaded so the next bind shows the new flags.
						Message msg = handler.obtainMessage();
						msg.obj = name;
						msg.what = 1;
						AddAdapter.this.handler.sendMessage(msg);
						data = dao.query(name);
						im = backimgid.getimglistid(data);
						notifyDataSetChanged();
					}
				}
			}
		});

		if (login == true) {
			// A name match alone is not enough: the marker shows only when maptype also records
			// this category for the name, so the same name saved under another category shows as
			// not added.
			if (contains(list, data.get(position).getNames()) == true) {
				if (maptype.get(data.get(position).getNames() + name) != null
						&& maptype.get(data.get(position).getNames() + name)
								.equals(name)) {
					holder.main_item_ib
							.setBackgroundResource(R.drawable.zdy_state_true);
				} else {
					holder.main_item_ib
							.setBackgroundResource(R.drawable.add_false);
				}
			} else {
				holder.main_item_ib.setBackgroundResource(R.drawable.add_false);
			}
		} else {
			// Addflag values other than 0 and 1 leave whatever background the recycled view
			// already had.
			if (data.get(position).getAddflag() == 0) {

				holder.main_item_ib.setBackgroundResource(R.drawable.add_false);
			} else if (data.get(position).getAddflag() == 1) {

				holder.main_item_ib
						.setBackgroundResource(R.drawable.zdy_state_true);
			}
		}
		return view;
	}

	/**
	 * Returns the adapter's own list reference rather than a copy, so later taps change what
	 * callers hold; it is null if nothing was loaded or added.
	 */
	public LinkedList<Useralldata> GetLoginDate() {
		return userinfo;
	}

	public class viewholder {
		ImageView main_item_iv;
		TextView main_item_tv;
		TextView countdata;
		TextView mandata;
		TextView main_item_ib;
		ImageButton main_item_cx;
		LinearLayout loadurl;
		RelativeLayout rt;
	}

	/**
	 * Matching uses String.equals through List.contains; a null list throws.
	 */
	public static boolean contains(List<String> list, String source) {
		return list.contains(source);
	}

	/**
	 * True when any favourite's URL equals source. The scan does not stop early, and a null list
	 * gives false.
	 */
	public static boolean containhava(LinkedList<Useralldata> userinfo,
			String source) {
		boolean ishanve = false;
		if (userinfo != null) {
			for (int i = 0; i < userinfo.size(); i++) {
				if (userinfo.get(i).getUrl().equals(source)) {
					ishanve = true;
				}
			}
			return ishanve;
		} else {
			return ishanve;
		}
	}
}
