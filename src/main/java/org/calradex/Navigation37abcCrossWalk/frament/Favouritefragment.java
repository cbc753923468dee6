/*
 * Fragment listing the user's bookmarked sites, with the source chosen by the "state" flag in the
 * "login" preferences. Logged-out users see rows from the local Historydata store. Logged-in users
 * see a JSON list kept in ACache under their user_id plus a fixed suffix, fetched from the server
 * only when the cache has no entry. Tapping a row posts a Tagwebview with the current tab and the
 * row's URL on EventBus, and sends message 1 with that URL to the hosting HistoricrecordActivity's
 * handler. A retry layout appears when the server request fails.
 */
package org.calradex.Navigation37abcCrossWalk.frament;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.activity.HistoricrecordActivity;
import org.calradex.Navigation37abcCrossWalk.activity.TabSample;
import org.calradex.Navigation37abcCrossWalk.adapter.FavouriteAdapter;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.bean.Tagwebview;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;

public class Favouritefragment extends Fragment {
	ListView favouritelv;
	FavouriteAdapter adapter;
	List<Classify> data;
	HistoricrecordActivity activity;
	CustomProgressDialog dialog;
	LinearLayout againload;
	ACache cache;
	Context context;
	private SharedPreferences loginstate;
	DataBaseOpenHelper openHelper;
	Historydata heple;
	Tagwebview tagwebview = new Tagwebview();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = View.inflate(getActivity(), R.layout.favourite_fragment, null);
		context = getActivity();
		heple = new Historydata(openHelper, getActivity());
		setView(v);
		againload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry reloads with delete mode off and refresh on. It depends on loginstate
				// having been set by the earlier initdata call.
				Getlogindata(0, 1);
			}
		});
		cache = ACache.get(getActivity());
		dialog = new CustomProgressDialog(getActivity(), "加载中...", R.anim.userframe_meituan);
		// initdata runs before activity is assigned. This works because activity is read only when
		// a row is tapped.
		initdata(0, 1);
		activity = (HistoricrecordActivity) getActivity();
		return v;
	}

	/**
	 * isshowdelete is handed to the adapter's setshowdelete. On the logged-in path, an isupdata of
	 * 0 only toggles that mode on the existing list and any other value reloads the data. The
	 * logged-out path always reloads.
	 */
	public void initdata(int isshowdelete, int isupdata) {
		loginstate = getActivity().getSharedPreferences("login",
				Context.MODE_PRIVATE);
		if (loginstate.getBoolean("state", false)) {
			Getlogindata(isshowdelete, isupdata);
		} else {
			data = heple.selectlistviewfavourite();
			adapter = new FavouriteAdapter(getActivity(), data);
			favouritelv.setAdapter(adapter);
			adapter.setshowdelete(isshowdelete);
		}

		// The listener reads rows through whichever adapter is current when the tap happens.
		favouritelv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tagwebview
						.setTag(TabSample.tab
								.getCurrenttab());
				tagwebview.setUrl(((Classify) adapter.getItem(position)).getUrl());
				EventBus.getDefault().post(tagwebview);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = tagwebview.getUrl();
				activity.handler.sendMessage(msg);
			}
		});

	}

	private void setView(View v) {
		againload = (LinearLayout) v.findViewById(R.id.againload);
		favouritelv = (ListView) v.findViewById(R.id.favouritelv);

	}

	public void Getlogindata(int isshowdelete, int isupdata) {
		// With isupdata 0 nothing is reloaded, and if no adapter exists yet the call does nothing.
		if (isupdata == 0) {
			if (adapter != null) {
				adapter.setshowdelete(isshowdelete);
			}
		} else {
			// A cached entry is used as is and the server is not called; only a cache miss
			// triggers getseverfavourite.
			if (cache
					.getAsString(loginstate.getString("user_id", "") + "收藏夹") != null) {

				Gson gson = new Gson();
				data = gson
						.fromJson(
								cache.getAsString(loginstate.getString(
										"user_id", "") + "收藏夹"),
								new TypeToken<List<Classify>>() {
								}.getType());
				adapter = new FavouriteAdapter(getActivity(), data);
				favouritelv.setAdapter(adapter);
				adapter.setshowdelete(isshowdelete);

			} else {
				// 获取服务器端数据
				getseverfavourite(isshowdelete);
			}

		}
	}

	/**
	 * Requires an adapter to exist, that is, a list to have been loaded first.
	 */
	public void cleanalldata() {
		Log.v("backinfo", "进入这里了");
		adapter.deletealldata();
	}

	/**
	 * 获取服务器端收藏夹
	 */
	public void getseverfavourite(final int isshowdelete) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("user_id", loginstate.getString("user_id", ""));
		client.get("http://p.service.example/collect/getUserCollect", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.v("backinfo", "收藏夹数据：" + content);
				// A trimmed reply of exactly "0" is not parsed and the list stays as it was; any
				// other reply is parsed as a JSON array of Classify.
				if (!content.trim().equals("0")) {
					Gson gson = new Gson();
					try {
						data = gson.fromJson(content.trim(),
								new TypeToken<List<Classify>>() {
								}.getType());
						// The cache is written only after the JSON parsed and the adapter was set,
						// so a reply that fails to parse is never cached.
						adapter = new FavouriteAdapter(getActivity(), data);
						favouritelv.setAdapter(adapter);

						// 添加到缓存中
						cache.put(
								loginstate.getString("user_id", "") + "收藏夹",
								content.trim());
						againload.setVisibility(View.GONE);
						adapter.setshowdelete(isshowdelete);

					} catch (Exception e) {
					}
					dialog.cancel();
				} else {
					if (content.trim().equals("0")) {
					}
				}
				dialog.cancel();
				super.onSuccess(statusCode, content);
			}

			@Override
			public void onStart() {
				// onStart hides the retry layout and shows the progress dialog; both the success
				// path and the failure path cancel the dialog.
				againload.setVisibility(View.GONE);
				dialog.show();
				super.onStart();
			}

			@Override
			@Deprecated
			public void onFailure(Throwable error) {
				Log.v("backinfo", "失败");
				dialog.cancel();
				// The retry layout is shown again so the user can repeat the request through its
				// click listener.
				againload.setVisibility(View.VISIBLE);
				super.onFailure(error);
			}

		});
	}
}
