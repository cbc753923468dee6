/*
 * Shows the home page of saved links, two featured tiles from SearchHeple, today's date and the
 * weather, all inside a pull-to-refresh scroll view. The "state" flag in the "login" preferences
 * picks the link grid. When logged out, the grid shows local rows that Historydata returns for
 * "已添加". When logged in, it shows the server's Useralldata list, cached in ACache under the
 * user_id plus "json". Every edit to either list is posted as an Updataincommonuse event and
 * applied on the main thread in onEventMainThread. mHandler receives weather results and messages
 * from other screens, which get it through Applicationhandler.setHandler.
 */
package org.calradex.Navigation37abcCrossWalk.frament;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.Refresh.PullToRefreshLayout;
import org.calradex.Navigation37abcCrossWalk.Refresh.PullableScrollView;
import org.calradex.Navigation37abcCrossWalk.activity.AddActivity;
import org.calradex.Navigation37abcCrossWalk.activity.Addincommonuseclassify;
import org.calradex.Navigation37abcCrossWalk.activity.HistoricrecordActivity;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.activity.ManageFolder;
import org.calradex.Navigation37abcCrossWalk.adapter.GridAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.Popupadapter;
import org.calradex.Navigation37abcCrossWalk.adapter.UserInfoAdapter;
import org.calradex.Navigation37abcCrossWalk.application.Applicationhandler;
import org.calradex.Navigation37abcCrossWalk.bean.AddUrlBean;
import org.calradex.Navigation37abcCrossWalk.bean.Backimgid;
import org.calradex.Navigation37abcCrossWalk.bean.Classifypyte;
import org.calradex.Navigation37abcCrossWalk.bean.Useralldata;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.heple.LruJsonCache;
import org.calradex.Navigation37abcCrossWalk.heple.PreferencesUtils;
import org.calradex.Navigation37abcCrossWalk.heple.SearchHeple;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;
import org.calradex.Navigation37abcCrossWalk.heple.Utils;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;
import org.calradex.Navigation37abcCrossWalk.view.MoreWindow;
import org.calradex.Navigation37abcCrossWalk.weather.bean.WeatherInfo;
import org.calradex.Navigation37abcCrossWalk.weather.db.CityDB;
import org.calradex.Navigation37abcCrossWalk.weather.util.SharePreferenceUtil;
import org.calradex.Navigation37abcCrossWalk.weather.util.TimeUtil;
import org.calradex.Navigation37abcCrossWalk.weather.util.WeatherTask;
import org.calradex.Navigation37abcCrossWalk.widget.Gridview;
import org.xutils.x;
import org.xwalk.core.XWalkView;

/**
 * 常用时从数据库中取得数据，再添加上去。 初次使用时，调用网上的数据，保存在本地。用sqlite或者值保存。 长按，删除链接
 */
public class InCommonUse extends Fragment {
	/**
	 * Root view inflated in onCreateView; gain() and every findViewById call read from it, so they
	 * must run after inflation.
	 */
	View v;
	MainActivity activity;
	ImageView shiping_iv;
	TextView shiping_tv;
	TextView temperatures;
	TextView temperatureweather;
	TextView todayweek;
	TextView today;
	LinearLayout onecustom_lin, recommendurl;
	LinearLayout threecustom_lin, custom_zhaoping;
	LinearLayout custom_jiaoyou, favouritely, incommonusealltype,
			jingdongly, custom_gouwu, custom_yingyue, custom_xiaoshuo,
			custom_jiankan;
	public BitmapUtils bitmapUtils;
	BitmapDisplayConfig config;
	ImageView twocust;
	TextView sougoutext;
	private DataBaseOpenHelper helper;
	private ACache mCache;
	private XWalkView mXWalkView;
	private GridView incommonusegridview;
	private Gridview gridview, loginusergridview;
	String weburl;
	GridAdapter adapter;
	/**
	 * Local saved-link rows (AddUrlBean) for the logged-out grid. The click handlers treat
	 * position == datas.size() as the extra add cell after the last row.
	 */
	List datas;
	SqliteHeple heple;
	long start_time;
	/**
	 * Category rows from SqliteHeple, shared with the category grid's click handler, which indexes
	 * into it by grid position.
	 */
	List<Classifypyte> data;
	Popupadapter popupadapter;
	PullToRefreshLayout refresh_view;
	MoreWindow mMoreWindow;
	private Applicationhandler mApplication;
	private SharePreferenceUtil mSpUtil;
	CityDB db;

	/**
	 * "login" preferences: the boolean "state" marks a logged-in user and the string "user_id"
	 * keys both server requests and the cache entry.
	 */
	private SharedPreferences loginstate;
	SharedPreferences historysp;
	Historydata mysqlitedao;
	String cityname;
	Gson gson = new Gson();
	int refresh = 0;

	Applicationhandler appication;
	private Animation popupwindowsanim;
	StringBuilder userurl;
	/**
	 * Endpoint for the logged-in user's saved links; getseverdata and getseverdataisupdata query
	 * it with a user_id parameter, and readParse builds the same URL as a string.
	 */
	private String USERDATA = "http://m.navsite.example/mobile/apiUrl/userData";
	/**
	 * Logged-in link list. Every change (add, delete, fresh download) is followed by writing the
	 * list or the response back to the ACache entry, so the cache mirrors what the grid shows.
	 */
	LinkedList<Useralldata> userinfo;
	LinkedList<Useralldata> userinfodata;
	String responseInfo;
	UserInfoAdapter userInfoAdapter;

	/**
	 * Static and reassigned in onCreateView and onStart, so handler and HTTP callbacks build
	 * adapters and toasts with the current activity.
	 */
	private static Context context;
	private LinearLayout rt;
	SearchHeple searchHeple;
	/**
	 * Main-thread handler shared with WeatherTask and, via setHandler, with screens opened from
	 * here. Its message codes are: 1 new link list, 4 city name, 5 show categories, 6 reload local
	 * links, 7 user JSON, 9 weather ready. Codes 3 and 8 do nothing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// 网址
				// The new list is stored, but the grid is rebuilt by the type 4 event, which
				// re-queries by login state rather than using msg.obj.
				datas = (List) msg.obj;
				Updataincommonuse mUpdataincommonuse = new Updataincommonuse();
				mUpdataincommonuse.setUpdatatype(4);
				EventBus.getDefault().post(mUpdataincommonuse);
			} else if (msg.what == 4) {
				String result = msg.getData().getString("cityname");
				System.out.println("result:" + result);
			} else if (msg.what == 5) {
				data = (List) msg.obj;
				// Type 1 makes the category grid treat taps beyond the list as "add category".
				Addclassifygridview(data, "分类", 1);
			} else if (msg.what == 3) {

			} else if (msg.what == 6) {
				// Re-reads the saved local rows and goes through setGridview, so login state still
				// decides which grid is shown.
				Historydata mysqlitedao = new Historydata(helper, context);
				datas = mysqlitedao.query("已添加");
				setGridview(datas);
			} else if (msg.what == 7) {// 常用用户数据

				// Message 7 carries the JSON body, which is saved to the SD card as "json" before
				// parsing. A parse error is only logged and keeps the previous userinfo. An empty
				// parsed list leaves the old adapter in place.
				responseInfo = (String) msg.obj;
				if (responseInfo != "") {
					loginusergridview.setVisibility(View.VISIBLE);
					LruJsonCache
							.saveToSDCard(context, "json", responseInfo);
					Type listType = new TypeToken<LinkedList<Useralldata>>() {
					}.getType();

					Gson gson = new Gson();
					try {
						userinfo = gson.fromJson(responseInfo, listType);
						if (userinfo.size() > 0) {
							userInfoAdapter = new UserInfoAdapter(
									context, userinfo);
							loginusergridview.setAdapter(userInfoAdapter);
						}
					} catch (Exception e) {
						Log.v("cityname", "解析数据出错");
					}
				} else {
					loginusergridview.setVisibility(View.GONE);
					Toast.makeText(context, "亲！你当前没有数据", Toast.LENGTH_SHORT).show();
				}

			} else if (msg.what == 8) {

			} else if (msg.what == 9) {// 获取天气信息
				// Sent by WeatherTask when it finishes. It reads the forecast held by the
				// application object and refreshes cityname, which onStart compares against to
				// detect a city change.
				WeatherInfo weatherInfo = mApplication.getAllWeather();
				temperatures.setText(weatherInfo.getTemp0());
				temperatureweather.setText(weatherInfo.getWeather0());
				cityname = mSpUtil.getCity();
			}
		}
	};
	/**
	 * One progress dialog is shared by every network call here; each success and failure callback
	 * cancels it.
	 */
	CustomProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registration is paired with unregister in onDestroyView, so update events reach the
		// fragment only while its view exists.
		EventBus.getDefault().register(this);
		activity = (MainActivity) getActivity();
		v = View.inflate(getActivity(), R.layout.custom_fragment, null);

		heple = new SqliteHeple(activity);
		searchHeple = new SearchHeple(activity);
		context = getActivity();
		mApplication = Applicationhandler.getInstance();
		db = mApplication.getCityDB();
		mCache = ACache.get(activity);
		jingdongly = (LinearLayout) v.findViewById(R.id.jingdongly);
		today = (TextView) v.findViewById(R.id.today);
		temperatures = (TextView) v.findViewById(R.id.temperatures);
		temperatureweather = (TextView) v.findViewById(R.id.temperatureweather);
		shiping_iv = (ImageView) v.findViewById(R.id.shiping_iv);
		twocust = (ImageView) v.findViewById(R.id.twocust);
		todayweek = (TextView) v.findViewById(R.id.todayweek);
		shiping_tv = (TextView) v.findViewById(R.id.shiping_tv);
		sougoutext = (TextView) v.findViewById(R.id.sougoutext);
		loginstate = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		historysp = getActivity().getSharedPreferences("historiyitem",
				Context.MODE_PRIVATE);
		incommonusealltype = (LinearLayout) v
				.findViewById(R.id.incommonusealltype);

		personalcenter = (LinearLayout) v.findViewById(R.id.personalcenter);
		appication = (Applicationhandler) activity.getApplication();
		favouritely = (LinearLayout) v.findViewById(R.id.favouritely);
		incommonusegridview = (Gridview) v.findViewById(R.id.showmoreclassify);

		loginusergridview = (Gridview) v.findViewById(R.id.loginusergridview);
		scrollview = (PullableScrollView) v.findViewById(R.id.scrollview);

		// The first two entries of getincommtitle feed the two featured tiles, so at least two
		// entries are required. Four characters are stripped from each img name, e.g. "abc.png"
		// becomes "abc". Only if both names match bundled drawables are the drawables used;
		// otherwise both images load from the server folder through xUtils.
		Backimgid backimgid = new Backimgid();
		String oneimg = searchHeple.getincommtitle().get(0).getImg();
		String twoimg = searchHeple.getincommtitle().get(1).getImg();
		if (backimgid.getResourceId(oneimg.substring(0, oneimg.length() - 4))
				&& backimgid.getResourceId(twoimg.substring(0,
						twoimg.length() - 4))) {
			shiping_iv.setBackgroundResource(backimgid.getimgiId(oneimg
					.substring(0, oneimg.length() - 4)));
			twocust.setBackgroundResource(backimgid.getimgiId(twoimg
					.substring(0, twoimg.length() - 4)));
		} else {
			x.image().bind(shiping_iv,
					"http://navsite.example/public/rem_img/"
							+ searchHeple.getincommtitle().get(0).getImg());
			x.image().bind(twocust,
					"http://navsite.example/public/rem_img/"
							+ searchHeple.getincommtitle().get(1).getImg());
		}

		// cityname captured here is the baseline onStart compares against; the weather task runs
		// only when a city has been stored.
		mSpUtil = mApplication.getSharePreferenceUtil();
		today.setText(gettoday());
		cityname = mSpUtil.getCity();
		todayweek.setText(TimeUtil.getWeek(0, "星期"));
		if (!TextUtils.isEmpty(mSpUtil.getCity())) {
			new WeatherTask(mHandler, db.getCity(mSpUtil.getCity())).execute();
		}
		shiping_tv
				.setText(searchHeple.getincommtitle().get(0).getIncomname());
		sougoutext.setText(searchHeple.getincommtitle().get(1).getIncomname());
		// Must run before the interntstyle check below, because gain() is what assigns
		// recommendurl.
		gain();
		dialog = new CustomProgressDialog(getActivity(), "",
				R.anim.userframe_meituan);
		addwebviewurl = (RelativeLayout) v.findViewById(R.id.addwebviewurl);
		refresh_view = (PullToRefreshLayout) v.findViewById(R.id.refresh_view);
		refresh_view.setOnRefreshListener(new MyListener());
		// Preference "interntstyle", defaulting to true, shows recommendurl and hides jingdongly,
		// or the reverse; showjingdongorclassify applies the same rule later.
		if (PreferencesUtils.getBoolean(getActivity(), "interntstyle",
				true)) {
			recommendurl.setVisibility(View.VISIBLE);
			jingdongly.setVisibility(View.GONE);

		} else {
			recommendurl.setVisibility(View.GONE);
			jingdongly.setVisibility(View.VISIBLE);
		}

		// Opens the second featured tile's URL in the activity's browser view, after sharing
		// mHandler with the application object.
		personalcenter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.onEvent(getActivity(), "personalcenter",
						"pass", 1);
				appication.setHandler(mHandler);
				activity.Xwalkviewloadurl(searchHeple.getincommtitle()
						.get(1).getUrl());
			}
		});
		// Opens the weather screen with request code 10; its result chooses one of two URLs in
		// onActivityResult.
		favouritely.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						org.calradex.Navigation37abcCrossWalk.weather.weather.MainActivity.class);
				startActivityForResult(intent, 10);
			}
		});
		// Loaded before the listener below uses it; the jingdongly click reloads it so categories
		// added later appear.
		data = heple.Selectincommonuseclassify();
		incommonusegridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// With adapter type 1, an index inside data opens that category and the
						// trailing cell opens Addincommonuseclassify. Any other type loads the
						// row's recommend URL directly.
						if (popupadapter.getthattype() == 1) {
							if (position < data.size()) {
								activity.initallclassifydata(data.get(position)
										.getTypename());
							} else {
								appication.setHandler(mHandler);
								Intent intent = new Intent(getActivity(),
										Addincommonuseclassify.class);
								startActivity(intent);
							}
						} else {
							activity.Xwalkviewloadurl(data.get(position)
									.getRecommendurl());
						}

					}
				});
		gridview = (Gridview) v.findViewById(R.id.custom_fragment_grid_a);
		mysqlitedao = new Historydata(helper, getActivity());
		datas = mysqlitedao.query("已添加");
		// A transparent selector removes the default pressed highlight from the grid cells.
		gridview.setSelector(new ColorDrawable(
				Color.TRANSPARENT));
		loginusergridview.setSelector(new ColorDrawable(
				Color.TRANSPARENT));

		setGridview(datas);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The trailing add cell opens AddActivity with request code 8; isFastDoubleClick
				// stops a quick second tap from launching it twice.
				if (position == datas.size()) {
					if (!Utils.isFastDoubleClick()) {
						StatService.onEvent(getActivity(), "useraddurl",
								"pass", 1);
						appication.setHandler(mHandler);
						Intent intent = new Intent(getActivity(),
								AddActivity.class);
						startActivityForResult(intent, 8);
					} else {
						Toast.makeText(getActivity(), "请稍等！", 20).show();
					}
				} else {
					activity.Xwalkviewloadurl(String.valueOf(((AddUrlBean) datas
							.get(position)).getUrl()));
				}

			}
		});
		gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Confirms deletion and posts an event instead of editing directly, so the change
				// runs in onEventMainThread. Rows with head "1" post type 2 (row deleted from the
				// local tables); other rows post type 3 (StickData with "0"). The position is
				// rechecked because the add cell can also be long-pressed.
				AlertDialog isExit = new AlertDialog.Builder(getActivity())
						.create();
				isExit.setTitle("删除");
				isExit.setMessage("确定要删除吗?");
				isExit.setButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (position < datas.size()) {
							if (((AddUrlBean) datas.get(position)).getHead()
									.equals("1")) {
								Updataincommonuse mUpdataincommonuse = new Updataincommonuse();
								mUpdataincommonuse.setUpdatatype(2);
								mUpdataincommonuse.setPosition(position);
								EventBus.getDefault().post(
										mUpdataincommonuse);
							} else {
								Updataincommonuse mUpdataincommonuse = new Updataincommonuse();
								mUpdataincommonuse.setUpdatatype(3);
								mUpdataincommonuse.setPosition(position);
								EventBus.getDefault().post(
										mUpdataincommonuse);
							}
						} else {
							Log.v("backinfo", "点击超过数据");
						}

					}
				});
				isExit.setButton2("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				isExit.show();
				// Returning true consumes the long press so no item click follows it.
				return true;
			}
		});

		// Logged-in grid: before any list is loaded, position 0 is the add cell; once userinfo
		// exists, position == userinfo.size() is the add cell. Any other cell opens that row's
		// URL.
		loginusergridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (userinfo == null && position == 0) {
							if (!Utils.isFastDoubleClick()) {
								StatService.onEvent(getActivity(),
										"useraddurl", "pass", 1);
								appication.setHandler(mHandler);
								Intent intent = new Intent(getActivity(),
										AddActivity.class);
								startActivityForResult(intent, 8);
							} else {
								Toast.makeText(getActivity(), "请稍等！", 20)
										.show();
							}

						} else if (position == userinfo.size()
								&& userinfo != null) {

							if (!Utils.isFastDoubleClick()) {
								StatService.onEvent(getActivity(),
										"useraddurl", "pass", 1);
								appication.setHandler(mHandler);
								Intent intent = new Intent(getActivity(),
										AddActivity.class);
								startActivityForResult(intent, 8);
							} else {
								Toast.makeText(getActivity(), "请稍等！", 20)
										.show();
							}
						} else {
							activity.Xwalkviewloadurl(userinfo.get(position)
									.getUrl());
						}
					}
				});
		// Long press uses the same add-cell rules. A real row asks for confirmation, then deletes
		// on the server using the URL and name from the adapter and the stored user_id.
		loginusergridview
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {

						if (userinfo == null && position == 0) {

							if (!Utils.isFastDoubleClick()) {
								StatService.onEvent(getActivity(),
										"useraddurl", "pass", 1);
								appication.setHandler(mHandler);
								Intent intent = new Intent(getActivity(),
										AddActivity.class);
								startActivityForResult(intent, 8);
							} else {
								Toast.makeText(getActivity(), "请稍等！", 20)
										.show();
							}

						} else if (position == userinfo.size()
								&& userinfo != null) {
							if (!Utils.isFastDoubleClick()) {
								StatService.onEvent(getActivity(),
										"useraddurl", "pass", 1);
								appication.setHandler(mHandler);
								Intent intent = new Intent(getActivity(),
										AddActivity.class);
								startActivityForResult(intent, 8);
							} else {
								Toast.makeText(getActivity(), "请稍等！", 20)
										.show();
							}
						} else {
							AlertDialog isExit = new AlertDialog.Builder(
									getActivity()).create();
							isExit.setTitle("删除");
							isExit.setMessage("确定要删除吗?");
							isExit.setButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											deleteonedata(userInfoAdapter
													.getuserinfourl(position),
													userInfoAdapter
															.getuserinfoname(position),
													loginstate.getString(
															"user_id", ""),
													position);
										}
									});
							isExit.setButton2("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
							isExit.show();
						}
						return true;
					}
				});
		return v;
	}

	/**
	 * Wires the three shortcut sections. The history shortcut opens ManageFolder when logged in.
	 * Otherwise it opens HistoricrecordActivity with request code 7 and stores 2 under
	 * "historiyitem".
	 */
	private void gain() {
		onecustom_lin = (LinearLayout) v.findViewById(R.id.onecustom_lin);
		onecustom_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (loginstate.getBoolean("state", false)) {
					Intent intent = new Intent(getActivity(),
							ManageFolder.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							HistoricrecordActivity.class);
					startActivityForResult(intent, 7);
					SharedPreferences.Editor edit = historysp.edit();
					edit.putInt("historiyitem", 2);
					edit.commit();
				}
			}
		});
		recommendurl = (LinearLayout) v.findViewById(R.id.recommendurl);
		recommendurl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				StatService.onEvent(getActivity(), "recommendurl",
						"pass", 1);
				activity.Xwalkviewloadurl(searchHeple.getincommtitle()
						.get(0).getUrl());
			}
		});
		jingdongly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloads categories on every tap so rows added in Addincommonuseclassify are
				// shown.
				data = heple.Selectincommonuseclassify();
				appication.setHandler(mHandler);
				Addclassifygridview(data, "分类", 1);
				StatService.onEvent(getActivity(), "clickaddclassify", "pass",
						1);
			}
		});

	}

	/**
	 * Dispatches on request code: 4 passes a city name to the activity, 8 loads the URL from
	 * AddActivity, 7 loads a history URL, and 10 picks a page from the weather screen. A null
	 * result intent is ignored in every case.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 4) {
			if (data != null) {
				String cityname = data.getExtras().getString("citylocationname"); // 得到新Activity
																					// 关闭后返回的数据
				activity.setcityname(cityname);
			}
		} else if (requestCode == 8) {// 添加
			Log.v("backinfo", "添加链接url");
			if (data != null) {
				String url = data.getExtras().getString("url");
				activity.Xwalkviewloadurl(url);
			}

		} else if (requestCode == 7) {// 历史点击
			if (data != null) {
				String historiy = data.getExtras().getString("historiy");
				Log.v("count", "historiy:" + historiy);
				if (historiy != null) {
					activity.Xwalkviewloadurl(historiy);
				}
			}

		} else if (requestCode == 10) {// 天气
			Log.v("backinfo", "15");
			if (data != null) {
				// Bundle.getInt returns 0 when the key is missing, so an absent urltype takes the
				// second URL.
				int urltype = data.getExtras().getInt("urltype"); // 得到新Activity
																	// 关闭后返回的数据
				if (urltype == 1) {
					activity.Xwalkviewloadurl("http://cdn.moji.com/html5/w15/index.html?cityId=886&platform=qqbrowser&channelno=5323&uid=YOUR_MOJI_UID");
				} else {
					activity.Xwalkviewloadurl("http://m.baidu.com/s?word=%E6%97%A5%E5%8E%86");
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Does nothing until onCreateView has loaded datas; after that it re-queries the local rows
	 * and lets setGridview choose the grid.
	 */
	public void getMainactivityaddurldata() {
		if (datas != null) {
			datas = new Historydata(helper, context).query("已添加");
			setGridview(datas);
		}
	}

	/**
	 * Undoes Addclassifygridview: hides the category grid, restores the normal sections and makes
	 * the scroll background fully transparent.
	 */
	public void backincommonuse() {
		incommonusegridview.setVisibility(View.GONE);
		incommonusealltype.setVisibility(View.VISIBLE);
		addwebviewurl.setVisibility(View.VISIBLE);
		scrollview.setBackgroundColor(Color.parseColor("#00000000"));
	}

	/**
	 * When logged out, stores the given list and builds a GridAdapter for it. When logged in, the
	 * argument is ignored and the server or cached list is loaded through getuserinfodata instead.
	 */
	public void setGridview(List<AddUrlBean> data) {
		if (!loginstate.getBoolean("state", false)) {
			Log.v("backinfo", "进入退出登录：");
			this.datas = data;
			adapter = new GridAdapter(getActivity(), data);
			gridview.setAdapter(adapter);
			gridview.setVisibility(View.VISIBLE);
			loginusergridview.setVisibility(View.GONE);
		} else {
			Log.v("backinfo", "进入登录状态：");
			getuserinfodata();
			gridview.setVisibility(View.GONE);
			loginusergridview.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Writes nothing and does not call super, so nothing is added to the saved-state bundle.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	PullableScrollView scrollview;
	LinearLayout personalcenter;
	RelativeLayout addwebviewurl;
	/**
	 * Holds the last answer of isshowMoreWindow; it keeps that value while mMoreWindow is null.
	 */
	boolean noshowMoreWindow = false;

	/**
	 * 关闭popupwindow
	 */
	public void closeMoreWindow() {
		mMoreWindow.dismiss();
	}

	/**
	 * 判断是否正在显示。
	 */
	public boolean isshowMoreWindow() {
		// When no window exists, the previous cached answer is returned, which is false at first.
		if (mMoreWindow != null) {
			if (mMoreWindow.isShowing()) {
				noshowMoreWindow = true;
			} else {
				noshowMoreWindow = false;
			}
		}
		return noshowMoreWindow;
	}

	/**
	 * 显示分类网格
	 */
	public void Addclassifygridview(List<Classifypyte> data, String title,
			int type) {
		// Shares mHandler and swaps the page into category mode. It builds a Popupadapter whose
		// type drives the click rules, plays the pop-in animation and asks the activity to show a
		// back bar with the title. The background #ccffffff is white at alpha 0xcc, i.e. 204 of
		// 255, about 80% opaque.
		appication.setHandler(mHandler);
		incommonusegridview.setVisibility(View.VISIBLE);
		incommonusealltype.setVisibility(View.GONE);
		addwebviewurl.setVisibility(View.GONE);
		popupadapter = new Popupadapter(activity, data, type);
		incommonusegridview.setSelector(new ColorDrawable(
				Color.TRANSPARENT));
		incommonusegridview.setAdapter(popupadapter);
		popupwindowsanim = AnimationUtils.loadAnimation(
				activity, R.anim.popupwindowsanim);
		incommonusegridview.setAnimation(popupwindowsanim);

		activity.showbackincommonuse(title);
		scrollview.setBackgroundColor(Color.parseColor("#ccffffff"));
	}

	/**
	 * Same restore steps as backincommonuse.
	 */
	public void HideClassify() {
		incommonusegridview.setVisibility(View.GONE);
		incommonusealltype.setVisibility(View.VISIBLE);
		addwebviewurl.setVisibility(View.VISIBLE);
		scrollview.setBackgroundColor(Color.parseColor("#00000000"));
	}

	public boolean Isshowclassify() {
		// isShown is true only when this grid and all its ancestors are visible.
		return incommonusegridview.isShown();
	}

	/**
	 * Builds the user-data URL for userid; an encoding exception is printed and swallowed.
	 */
	public void getuserurl(String userid) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", userid);
			readParse(USERDATA, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends each parameter URL-encoded as key=value joined by "&" and then removes the trailing
	 * "&", e.g. path with user_id "42" gives path?user_id=42. The result is only stored in userurl
	 * and logged; no request is sent here.
	 */
	public void readParse(String path, Map<String, String> params,
			String encoding) throws Exception {

		userurl = new StringBuilder(path);
		if (params != null && !params.isEmpty()) {
			userurl.append("?");
			for (Map.Entry<String, String> entry : params.entrySet()) {
				userurl.append(URLEncoder.encode(entry.getKey(), encoding)).append("=");
				userurl.append(URLEncoder.encode(entry.getValue(), encoding));
				userurl.append("&");
			}
			userurl.deleteCharAt(userurl.length() - 1);
		}
		Log.v("backinfo", "登陆返回数据链接:" + userurl.toString());
	}

	/**
	 * 检测当前网络
	 * 
	 * @param activity
	 * @return
	 */
	public boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			} else {
				return false;
			}
		}

		return false;
	}

	/**
	 * Cache key is the user_id plus "json", e.g. "42json". On a miss, it downloads with the dialog
	 * shown. On a hit, it shows the cached list at once and refreshes it in the background. A
	 * cached entry that fails to parse is removed so the next call downloads again.
	 */
	public void getuserinfodata() {
		Log.v("backinfo",
				"常用用户数据："
						+ mCache.getAsString(loginstate
								.getString("user_id", "") + "json"));
		if (mCache
				.getAsString(loginstate.getString("user_id", "") + "json") == null) {
			Log.v("backinfo", "进入常用数据联网");
			getseverdata(true);
		} else {
			Log.v("backinfo", "进入缓存");
			loginusergridview.setVisibility(View.VISIBLE);
			Type listType = new TypeToken<LinkedList<Useralldata>>() {
			}.getType();

			try {
				userinfo = gson.fromJson(mCache.getAsString(loginstate
						.getString("user_id", "") + "json"), listType);
			} catch (Exception e) {
				mCache
						.remove(loginstate.getString("user_id", "") + "json");
			}

			userInfoAdapter = new UserInfoAdapter(context, userinfo);
			loginusergridview.setAdapter(userInfoAdapter);
			getseverdataisupdata();
		}

	}

	/**
	 * Runs only when a network is connected. isshowdialog is false for pull-to-refresh, which has
	 * its own indicator. Success sends 8 and failure sends 9 to refreshHandler to end the pull
	 * animation. With no network the pull layout is reset with changeState(0) and a toast is
	 * shown.
	 */
	public void getseverdata(final boolean isshowdialog) {

		if (isNetworkAvailable(activity)) {
			AsyncHttpClient httpClient = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("user_id", loginstate.getString("user_id", ""));

			httpClient.get(USERDATA, params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					if (isshowdialog) {
						dialog.show();
					}
					super.onStart();
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}

				@Override
				public void onSuccess(String content) {
					Log.v("backinfo", "常用用户数据:" + content);
					dialog.cancel();
					if (refreshHandler != null) {
						refreshHandler.sendEmptyMessage(8);
					}
					loginusergridview.setVisibility(View.VISIBLE);
					Type listType = new TypeToken<LinkedList<Useralldata>>() {
					}.getType();

					try {
						// The trimmed body replaces the cache entry. Parse errors are swallowed,
						// and the adapter is rebuilt with whatever userinfo then holds.
						userinfo = gson.fromJson(content, listType);
						if (content.trim() == null) {
							mCache.put(
									loginstate.getString("user_id", "") + "json",
									"0");
						} else {
							mCache.put(
									loginstate.getString("user_id", "") + "json",
									content.trim());
						}
					} catch (Exception e) {
					}
					userInfoAdapter = new UserInfoAdapter(context, userinfo);
					loginusergridview.setAdapter(userInfoAdapter);

					dialog.cancel();
					super.onSuccess(content);
				}

				@Override
				@Deprecated
				public void onFailure(Throwable error) {
					dialog.cancel();
					if (refreshHandler != null) {
						refreshHandler.sendEmptyMessage(9);
					}
					super.onFailure(error);
				}
			});

		} else {
			refresh_view.changeState(0);
			Toast.makeText(activity, "没有网络", 200).show();
		}

	}

	/**
	 * 从服务器取数据，与缓存不同时更新显示和缓存
	 */
	public void getseverdataisupdata() {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("user_id", loginstate.getString("user_id", ""));

		httpClient.get(USERDATA, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String content) {
				if (content.trim().length() > 0) {
					loginusergridview.setVisibility(View.VISIBLE);
					Type listType = new TypeToken<LinkedList<Useralldata>>() {
					}.getType();
					try {
						if (!mCache
								.getAsString(
										loginstate.getString("user_id", "")
												+ "json").equals(content.trim())) {
							userinfo = gson.fromJson(content, listType);

							if (content.trim() == null) {
								mCache.put(
										loginstate.getString("user_id", "")
												+ "json", "1");
							} else {
								mCache.put(
										loginstate.getString("user_id", "")
												+ "json", content.trim());
							}

							userInfoAdapter = new UserInfoAdapter(context,
									userinfo);
							loginusergridview.setAdapter(userInfoAdapter);
						}

					} catch (Exception e) {
						Log.v("cityname", "解析数据出错");
					}

				}
				super.onSuccess(content);

			}

			@Override
			@Deprecated
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});

	}

	public int getimgid(String imgname) {
		int id = getResourceByReflect(imgname);
		return id;
	}

	/**
	 * Reads the static int field of R.drawable named imageName, e.g. "ic_launcher" gives
	 * R.drawable.ic_launcher. Any unknown name falls back to ic_launcher and logs an error.
	 */
	public int getResourceByReflect(String imageName) {
		Class drawable = R.drawable.class;
		Field field = null;
		int r_id;
		try {
			field = drawable.getField(imageName);
			r_id = field.getInt(field.getName());
		} catch (Exception e) {
			r_id = R.drawable.ic_launcher;
			Log.e("ERROR", "PICTURE NOT　FOUND！");
		}
		return r_id;
	}

	/**
	 * 删除网址
	 */

	public void deleteonedata(String url, String name, String user_id,
			final int position) {
		Log.v("backinfo", "url:" + url);
		Log.v("backinfo", "position:" + position);
		Log.v("backinfo", "name:" + name);
		Log.v("backinfo", "user_id:" + user_id);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put("name", name);
		params.put("url", url);
		params.put("user_id", user_id);

		client.get("http://m.navsite.example/mobile/apiUrl/delUserData", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						dialog.show();
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (content.trim().equals("1")) {
							Toast.makeText(context, "删除成功！", 30).show();
							Updataincommonuse mUpdataincommonuse = new Updataincommonuse();
							mUpdataincommonuse.setUpdatatype(1);
							mUpdataincommonuse.setPosition(position);
							EventBus.getDefault().post(mUpdataincommonuse);
						} else {
							Toast.makeText(context, "删除失败！刷新试试", 30).show();
						}
						dialog.cancel();
						super.onSuccess(statusCode, content);
					}

					@Override
					@Deprecated
					public void onFailure(Throwable error) {
						dialog.cancel();
						Toast.makeText(context, "删除失败！刷新试试", 30).show();
						super.onFailure(error);
					}
				});
	}

	/**
	 * 添加网址到常用首页
	 */
	public void Addonedataintomain(final String user_id, final String urlname,
			final String weburl, final String imgname) {

		AsyncHttpClient client = new AsyncHttpClient();

		Log.v("backinfo", "user_id:" + user_id);
		RequestParams params = new RequestParams();
		params.put("cate_name", "自定义");
		params.put("user_id", user_id);
		params.put("name", urlname);
		params.put("url", weburl);
		params.put("img", imgname);
		client.get("http://m.navsite.example/mobile/apiUrl/add", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						dialog.show();
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.v("backinfo", "content:" + content);
						if (!content.trim().equals("0")) {

							dialog.cancel();
							Useralldata adddata = new Useralldata();
							adddata.setName(urlname);
							adddata.setImg(imgname);
							adddata.setUrl(weburl);
							adddata.setId(content);
							adddata.setUser_id(user_id);
							if (userinfo != null) {
								userinfo.add(adddata);
							} else {
								userinfo = new LinkedList<Useralldata>();
								userinfo.add(adddata);
							}
							userInfoAdapter = new UserInfoAdapter(context,
									userinfo);
							loginusergridview.setAdapter(userInfoAdapter);
							mCache.put(
									loginstate.getString("user_id", "") + "json",
									gson.toJson(userinfo));
							Toast.makeText(context, "添加首页成功！", 20).show();
						} else {
							dialog.cancel();
						}
						super.onSuccess(statusCode, content);
					}

					@Override
					@Deprecated
					public void onFailure(Throwable error) {
						dialog.cancel();
						super.onFailure(error);
					}
				});

	}

	@Override
	public void onStart() {
		Log.v("backinfo", "从新运行");
		// Context and cache are refreshed because the host activity may have changed since
		// onCreateView.
		context = getActivity();
		mCache = ACache.get(context);
		// Reruns the weather task only when the stored city differs from the one last shown, e.g.
		// after choosing a new city elsewhere.
		if (!cityname.equals(mSpUtil.getCity())) {
			new WeatherTask(mHandler, db.getCity(mSpUtil.getCity())).execute();
		}
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * 获取今天日期
	 * 
	 * @return
	 */
	private String gettoday() {
		// Formats today as month and day, e.g. the fifth of March becomes "03月05日".
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * 更新常用页面的数据，
	 * 
	 * @param mUpdataincommonuse
	 */
	public void onEventMainThread(Updataincommonuse mUpdataincommonuse) {

		Log.v("backinfo",
				"进入更新自定义主页更新："
						+ mUpdataincommonuse.getUpdatatype());
		if (mUpdataincommonuse.getUpdatatype() == 1) {
			userinfo.remove(mUpdataincommonuse.getPosition());
			userInfoAdapter = new UserInfoAdapter(context, userinfo);
			loginusergridview.setAdapter(userInfoAdapter);
			mCache.put(loginstate.getString("user_id", "") + "json",
					gson.toJson(userinfo));
		} else if (mUpdataincommonuse.getUpdatatype() == 2) {
			mysqlitedao.deletedefined(((AddUrlBean) datas.get(mUpdataincommonuse.getPosition()))
					.getNames(), ((AddUrlBean) datas.get(mUpdataincommonuse
					.getPosition())).getUrl());
			mysqlitedao.deletesixteen(((AddUrlBean) datas
					.get(mUpdataincommonuse.getPosition())).getUrl());
			datas.remove(mUpdataincommonuse.getPosition());
			adapter = new GridAdapter(getActivity(), datas);
			gridview.setAdapter(adapter);
		} else if (mUpdataincommonuse.getUpdatatype() == 3) {
			mysqlitedao.StickData("0", ((AddUrlBean) datas
					.get(mUpdataincommonuse.getPosition())).getId());
			datas = mysqlitedao.query("已添加");
			adapter = new GridAdapter(getActivity(), datas);
			gridview.setAdapter(adapter);
		} else if (mUpdataincommonuse.getUpdatatype() == 4) {
			if (!loginstate.getBoolean("state", false)) {
				datas = new Historydata(helper, context).query("已添加");
				adapter = new GridAdapter(getActivity(), datas);
				gridview.setAdapter(adapter);
				gridview.setVisibility(View.VISIBLE);
				loginusergridview.setVisibility(View.GONE);
			} else {
				getuserinfodata();
				gridview.setVisibility(View.GONE);
				loginusergridview.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置常用首页显示京东、自用网址
	 * 
	 * @param classify
	 */
	public void showjingdongorclassify(boolean classify) {
		// true shows recommendurl and hides jingdongly, false the reverse, the same rule
		// onCreateView applies from the interntstyle preference.
		if (classify) {
			recommendurl.setVisibility(View.VISIBLE);
			jingdongly.setVisibility(View.GONE);

		} else {
			recommendurl.setVisibility(View.GONE);
			jingdongly.setVisibility(View.VISIBLE);
		}
	}

	// 刷新监听
	public class MyListener implements PullToRefreshLayout.OnRefreshListener {
		@SuppressLint("HandlerLeak")
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// When logged in, reloads the server list without the dialog and the weather; the pull
			// finishes when getseverdata reports through refreshHandler. When logged out, only the
			// weather reloads and the pull finishes at once with 0.
			if (loginstate.getBoolean("state", false)) {
				getseverdata(false);
				new WeatherTask(mHandler, db.getCity(mSpUtil.getCity()))
						.execute();
			} else {

				new WeatherTask(mHandler, db.getCity(mSpUtil.getCity()))
						.execute();
				pullToRefreshLayout.refreshFinish(0);
			}
			// Assigned right after the request starts; its callbacks run later on the main thread
			// and find it set. Message 8 finishes with 0 and message 9 with 1.
			refreshHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 8) {
						pullToRefreshLayout.refreshFinish(0);
					} else if (msg.what == 9) {
						pullToRefreshLayout.refreshFinish(1);
					}
				}
			};
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		}
	}

	/**
	 * Null until the first pull; getseverdata's callbacks check it before sending.
	 */
	Handler refreshHandler;
}
