/*
 * Backs a grid of site shortcuts from one of two sources fixed at construction. When logged in,
 * the source is a LinkedList<Useralldata> parsed by Gson from the cached "json" text; otherwise it
 * is Historydata.query4(name). A parallel list of background image IDs is built from the same
 * source and read at the same positions. Tapping a title sends the URL to the given Handler,
 * tapping the cell toggles its addflag in the database, and the delete button removes it; the last
 * two reload both lists and redraw. In logged-in mode those two actions return at once.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.heple.LruJsonCache;
import org.calradex.Navigation37abcCrossWalk.onclicklistener.Changegridview;

public class ListviewGridviewAdapter extends BaseAdapter {
	// 上下文
	private Context context = null;
	// 填充器
	private LayoutInflater mInflater;
	// 自定义适配器
	private AddAdapter adapter;

	// 数据库帮助类
	private DataBaseOpenHelper helper;
	/**
	 * 1 shows every cell's delete button and 0 hides it; any other value leaves a recycled button
	 * as it was.
	 */
	int showdelete = 0;

	Historydata dao;
	// 自定义下方gridview数据库查询得到的数据
	List<AddUrlBean> data;
	// 背景图片 将背景图片的ID放到一个集合中
	List<Integer> im;
	/**
	 * It is never changed here, and positions start at 0, so each recycled row hides main_item_cx.
	 */
	private int showPosition = -1;
	Type listType = new TypeToken<LinkedList<Useralldata>>() {
	}.getType();

	private Handler handler;
	Backimgid backimgid = new Backimgid();
	Gson gson = new Gson();

	String name;
	boolean login;

	// 登录后从本地json缓存读取的数据
	LinkedList<Useralldata> userinfo;
	/**
	 * This is a field, not a local: each getView overwrites it, and Changegridview receives the
	 * holder of the row being drawn.
	 */
	viewholder holder = null;

	public ListviewGridviewAdapter(Context context, String name,
			Handler handler, boolean login) {

		this.context = context;
		dao = new Historydata(helper, context);
		this.name = name;
		this.login = login;
		if (login) {
			// im must match the cell source in length, since getView reads im.get(position) at the
			// same index.
			userinfo = gson.fromJson(LruJsonCache.readTextFile("json"),
					listType);
			im = backimgid.getloginimg(userinfo);

		} else {

			data = dao.query4(name);
			im = backimgid.getimglistid(data);

		}
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler = handler;

	}

	@Override
	public int getCount() {
		// 判断是否登录

		if (login) {
			return userinfo.size() > 0 ? userinfo.size() : 0;
		}
		return im.size();
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	public void setshowdelete(int showdelete) {
		this.showdelete = showdelete;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private ImageView currentShowView = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			holder = new viewholder();
			convertView = View.inflate(context, R.layout.main_item, null);

			holder.main_item_iv = (ImageView) convertView
					.findViewById(R.id.main_item_iv);

			holder.main_item_tv = (TextView) convertView
					.findViewById(R.id.main_item_tv);

			holder.main_item_ib = (TextView) convertView
					.findViewById(R.id.main_item_ib);
			holder.main_item_cx = (ImageButton) convertView
					.findViewById(R.id.main_item_xz);
			holder.delete_grid = (ImageButton) convertView
					.findViewById(R.id.delete_grid);
			holder.rt = (RelativeLayout) convertView.findViewById(R.id.rt);
			convertView.setTag(holder);
		} else {

			holder = (viewholder) convertView.getTag();
			// Only recycled rows set main_item_cx; a newly inflated row keeps the visibility given
			// in main_item.
			if (position != showPosition) {
				holder.main_item_cx.setVisibility(View.GONE);
			} else {
				// 显示当前View
				holder.main_item_cx.setVisibility(View.VISIBLE);
			}

		}
		if (showdelete == 1) {

			holder.delete_grid.setVisibility(View.VISIBLE);
		} else if (showdelete == 0) {
			holder.delete_grid.setVisibility(View.GONE);
		}
		holder.main_item_iv.setBackgroundResource(im.get(position));

		// 判断是否登录
		if (login) {
			holder.main_item_tv.setText(userinfo.get(position).getName());

		} else {

			holder.main_item_tv.setText(data.get(position).getNames());

		}
		// Listeners are rebuilt on each getView so that recycled rows report their current
		// position. The lists are read at click time, so position indexes data as it stands after
		// any reload.
		holder.main_item_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Message msg = handler.obtainMessage();
				msg.obj = login ? userinfo.get(position).getUrl() : data.get(position).getUrl();
				// Code 4 carries the URL as obj; the delete button sends code 2 with an empty
				// string.
				msg.what = 4;
				handler.sendMessage(msg);

			}
		});

		holder.rt.setOnClickListener(new Changegridview(holder) {

			@Override
			public void onClick(View v) {
				// Logged in, the cells are the cached account list, not database rows.
				if (login) {
					return;
				}
				Historydata mysqlitedao = new Historydata(helper, context);
				mysqlitedao.query2(data.get(position).getId());
				System.out.println("点击自定义下方gridview项");
				// A cell with addflag 0 gets StickData("1") and addsixteen with its id and name;
				// one with addflag 1 gets deletedata and StickData("0"). The row is read before
				// data is reassigned, because after that position points into the new list.
				if (data.get(position).getAddflag() == 0) {

					mysqlitedao.StickData("1", data.get(position).getId());
					// 点击加号 把自定义下方的gridview的数据和更改tag放到上方的自定义gridview
					mysqlitedao.addsixteen(data.get(position).getId(), data
							.get(position).getNames());
					// Reloads with an empty name rather than the constructor's name, and rebuilds
					// im from the same result so both lists stay aligned.
					data = dao.query4("");
					im = backimgid.getimglistid(data);

					notifyDataSetChanged();

				} else if (data.get(position).getAddflag() == 1) {
					// 把点击的删掉 更改数据库表的Stick值为0
					mysqlitedao.deletedata(data.get(position).getId());
					mysqlitedao.StickData("0", data.get(position).getId());

					data = dao.query4("");
					im = backimgid.getimglistid(data);

					notifyDataSetChanged();
				}

			}
		});
		holder.delete_grid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (login) {
					return;
				}
				Historydata mysqlitedao = new Historydata(helper, context);
				mysqlitedao.deletegrid(data.get(position).getId());
				Message msg = handler.obtainMessage();
				msg.obj = "";
				msg.what = 2;
				handler.sendMessage(msg);

				data = dao.query4("");
				im = backimgid.getimglistid(data);
				notifyDataSetChanged();
			}
		});
		// 判断是否登录
		if (login) {

			holder.main_item_ib.setBackgroundResource(R.drawable.zdy_state_true);
		} else {
			// addflag为0时 显示加号 addflag为1时 显示zdy_state_true
			if (data.get(position).getAddflag() == 0) {
				holder.main_item_ib.setBackgroundResource(R.drawable.add_false);
			} else if (data.get(position).getAddflag() == 1) {

				holder.main_item_ib
						.setBackgroundResource(R.drawable.zdy_state_true);
			}
		}

		return convertView;
	}

	public class viewholder {
		ImageView main_item_iv;
		TextView main_item_tv;
		TextView main_item_ib;
		ImageButton main_item_cx;
		ImageButton delete_grid;
		RelativeLayout rt;
	}
}
