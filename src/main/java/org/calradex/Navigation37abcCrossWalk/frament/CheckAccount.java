/*
 * Drives a screen that lists followed accounts, hot recommendations, search results and a help
 * list, and drills into one account's items, shown either as a flat grid or as grouped expandable
 * lists. Data comes from HTTP GET calls made through one shared AsyncHttpClient. Gson parses it
 * into InitCheckdata, Nologin, CheckoneStyle or ChecktwoStyle, and ACache stores it under the user
 * id plus a suffix, while some payloads are also written to files through LruJsonCache. Adapters
 * report taps back through Mhandler, which routes them to the drill-down loaders. The separate
 * handler field lets paged loads tell the pull-to-refresh layout when appended data has arrived.
 * Boolean show flags, cleared by noshowview, decide whether a late response may make its list
 * visible, and the current drill-down view, the chosen account and its JSON are persisted so
 * onCreateView can restore them.
 */
package org.calradex.Navigation37abcCrossWalk.frament;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sina.weibo.sdk.utils.MD5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.Refresh.PullToRefreshLayout;
import org.calradex.Navigation37abcCrossWalk.Refresh.PullTopScrollView;
import org.calradex.Navigation37abcCrossWalk.activity.Login;
import org.calradex.Navigation37abcCrossWalk.activity.LookUserInfo;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.activity.Register;
import org.calradex.Navigation37abcCrossWalk.activity.UserCenter;
import org.calradex.Navigation37abcCrossWalk.adapter.CheckExpandableGridViewAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.HotCheckAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.InitCheckAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.OneCheckstyle;
import org.calradex.Navigation37abcCrossWalk.adapter.SearchCheckAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.UserNoLoginCheckAdapter;
import org.calradex.Navigation37abcCrossWalk.application.Applicationhandler;
import org.calradex.Navigation37abcCrossWalk.bean.Check;
import org.calradex.Navigation37abcCrossWalk.bean.CheckoneStyle;
import org.calradex.Navigation37abcCrossWalk.bean.ChecktwoStyle;
import org.calradex.Navigation37abcCrossWalk.bean.ExpandablelistView;
import org.calradex.Navigation37abcCrossWalk.bean.InitCheckdata;
import org.calradex.Navigation37abcCrossWalk.bean.Nologin;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.CommonUtils;
import org.calradex.Navigation37abcCrossWalk.heple.LruJsonCache;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;
import org.calradex.Navigation37abcCrossWalk.view.Switch;
import org.calradex.Navigation37abcCrossWalk.widget.ClearEditText;
import org.calradex.Navigation37abcCrossWalk.widget.Gridview;
import org.calradex.Navigation37abcCrossWalk.widget.Listview;

/**
 * Serves as the listener for the switch and for most buttons. onClick dispatches on the view id,
 * so a button registered with this listener needs its own case there, or its clicks fall through
 * to default and do nothing.
 */
public class CheckAccount extends Fragment implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener {
	LruJsonCache cache = new LruJsonCache();
	private static final String PREF_NAME = "SwitchButtonDemo";
	private static final String PREF_THEME = "isDark";
	private static int refreshCnt = 0;
	MainActivity activity;// 关联的activity
	/**
	 * Each show flag is set true by the loader for its list and cleared by noshowview. Callbacks
	 * make their list visible only while the flag is still set, so a response for a list the user
	 * has already left stays hidden.
	 */
	boolean shownologin = false;// 判断是否有加载，解决切换问题
	boolean showsearch = false;
	boolean showuser = false;
	boolean showhot = false;
	boolean showonestyle = false;
	boolean showtwostyle = false;
	/**
	 * Every request in this class goes through this one client. Searchdata and getHotRem set its
	 * timeout to 3000 ms, and that setting then also applies to later requests made from other
	 * methods.
	 */
	AsyncHttpClient client = new AsyncHttpClient();// 网络请求对象初始化
	boolean isclicksearch = false;// 判断是否点击搜索
	LruJsonCache jsonCache = new LruJsonCache();
	List<Check> data = new ArrayList<Check>();
	boolean enthusiasmorrecommend = false;// 切换判断
	/**
	 * Only its page count is ever set here, to 1 in onCreateView.
	 */
	InitCheckdata nologinsearchcheckdata = new InitCheckdata();
	Context context;
	CustomProgressDialog dialog;
	private Handler mHandler;
	private SharedPreferences loginstate;// 判断用户是否登陆了

	SharedPreferences savaview;
	SharedPreferences.Editor editor;
	Applicationhandler appication;

	private int start = 0;

	/**
	 * Base endpoints. The builder methods below (readParse, Search, gethotremurl and others)
	 * append the query strings.
	 */
	private String CHECKACCOUTURL = "http://m.navportal.example/mobile/api/userlist";
	private String EnthusiasmURL = "http://m.navportal.example/mobile/api/findattUser";
	private String SEARCHURL = "http://m.navportal.example/mobile/api/searchUser";
	private String NOLOGINURL = "http://m.navportal.example/mobile/api/getSlogan";
	/**
	 * Page counters start at 1. initdata and pull-down refresh reset them to 1, onLoadMore
	 * advances them, and the follow pager is stepped back again when the server reports there is
	 * no further page.
	 */
	int startpager = 1;// 开始的页码
	int searchpager = 1;// 搜索开始页码
	int enthusiasmpager = 1;// 关注开始页码
	int recommendpager = 1;// 推荐开始页码
	int hotrempager = 1;// 热门开始页码
	/**
	 * Records which content is on screen: -1 for the home lists, 1 for the one-level grid and 2
	 * for the two-level list. onPause saves it as "showview" and onCreateView reads it back;
	 * initview treats any value other than -1 and 1 as the two-level view.
	 */
	int thatview = -1;// 判断切换
	/**
	 * Set from the scroll view's current offset just before a drill-down replaces the list.
	 */
	int scrollhight = 0;// 滑动的高度

	/** 一级 二级 对应的布局 */
	PullTopScrollView scrollviewcheck;
	// 从行业页后退的按钮
	Button backprevious;
	// 从搜索界面返回首页
	TextView backcheckhomepage;
	// 跳转到登录注册的页面
	Button registerbtn, loginbtn;
	// 进入帮助页面
	TextView checkhelp;
	// 查看用户信息的按钮
	Button backchecksearch;

	// 关注的listview
	Listview userfollow;
	// 推荐listview
	Listview popularrecommendation;
	// 未登录的listview
	Listview nologin;
	// 搜索的listview
	Listview searchcheck;
	// 帮助界面
	RelativeLayout helpview;
	// 对应的查看行业
	Gridview onestyle;
	ExpandablelistView checktwostyle;

	// 关注界面适配器
	private InitCheckAdapter checkAdapter;

	// 设置类型名字
	TextView typename;
	// 跳转到搜索页面
	Button gochecksearch;
	// 开关按钮
	Switch switchbutton;
	// 顶部布局
	RelativeLayout checkhomepagetop;
	// 设置类型布局顶部
	RelativeLayout showtypetop;
	// 搜索界面顶部
	LinearLayout checksearchtype;
	// 搜索界面底部布局
	LinearLayout checkaccountly;
	// 返回的Json数据
	String json;
	// 添加进布局的url
	StringBuilder url;
	// 搜索界面搜索按钮
	Button checkaccountbt;
	// 搜索的文本输入框
	ClearEditText checkaccountet;

	// 解析Json
	Gson gson = new Gson();

	// 这里是一些用户数据
	InitCheckdata checkdata;
	// 搜索后的数据
	InitCheckdata searchcheckdata;
	// 未登录用户
	Nologin usernologin;
	// 热门
	InitCheckdata hotrem;
	InitCheckdata nologindata;

	// 保存对象
	Check savacheck;
	// 搜索界面适配器
	SearchCheckAdapter searchcheckAdapter;
	// 热门推荐
	HotCheckAdapter hotremadapter;
	// 首次进入判断使用缓存
	boolean nologinrefresh;
	boolean onloginrefresh;
	// 判断该行业是否已经关注
	boolean attention;
	// 缓存对象
	private ACache mCache;
	/**
	 * These mirror the outcome of the last finished EnthusiasmUser and Searchdata requests. The
	 * methods return them before their own new request completes, so a caller sees the state left
	 * by the previous request.
	 */
	boolean refresh = false;
	boolean loginsearchrefresh = false;
	// 跳转到用户信息界面分享的网址
	String share_url;
	// 获取用户的id
	String u_id;
	// 上下拉view
	PullToRefreshLayout checkloadmore;
	// 储存行业数据的实体类
	CheckoneStyle styledata;
	String userurl;

	/**
	 * Receives taps from the adapters, which get this handler through their constructors, and from
	 * other screens through Applicationhandler.setHandler. Codes 9, 2 and 12 open an account
	 * directly; codes 10, 3 and 13 first check a password; the remaining codes update lists after
	 * a follow change.
	 */
	@SuppressLint("HandlerLeak")
	public Handler Mhandler = new Handler() {
		/** 处理各适配器发来的消息 */
		@Override
		public void handleMessage(Message msg) {
			// Code 9 comes from the follow list. The bundle carries u_id, attention, is_style,
			// share_url, position and typename. savacheck is looked up in checkAdapter by position
			// so that it can be saved and later handed to LookUserInfo.
			if (msg.what == 9) {// 用于关注接口的
				Log.v("cityname", "msg.what==9");
				u_id = msg.getData().getString("u_id");
				attention = msg.getData().getBoolean("attention");
				String is_style = msg.getData().getString("is_style");
				share_url = msg.getData().getString("share_url");
				savacheck = checkAdapter.getposition(msg.getData().getInt(
						"position"));
				Log.v("backinfo", "is_style:" + is_style);
				String name = msg.getData().getString("typename");
				// is_style is parsed as an int: 0 loads the flat grid and any other number loads
				// the grouped list. A value that is not numeric throws NumberFormatException here.
				int i = Integer.parseInt(is_style);
				if (i == 0) {
					Log.v("cityname", "i==0");
					noshowview();
					getcheckonestyle(u_id, name);
				} else {
					Log.v("cityname", "i==1");
					noshowview();
					getchecktwostyle(u_id, name);
				}
			} else if (msg.what == 10) {// 关注里输入密码
				Log.v("cityname", "msg.what==10");
				u_id = msg.getData().getString("u_id");
				attention = msg.getData().getBoolean("attention");
				String password = msg.getData().getString("password");
				String is_style = msg.getData().getString("is_style");
				share_url = msg.getData().getString("share_url");
				savacheck = checkAdapter.getposition(msg.getData().getInt(
						"position"));
				int i = Integer.parseInt(is_style);
				String name = msg.getData().getString("typename");
				popularrecommendation.setVisibility(View.GONE);
				getonedata(u_id, password, i, name);
			} else if (msg.what == 2) {// 热门推荐界面的id的换取
				Log.v("cityname", "msg.what==2");
				attention = msg.getData().getBoolean("attention");
				Log.v("backinfo", "attention:" + attention);
				u_id = msg.getData().getString("u_id");
				String is_style = msg.getData().getString("is_style");
				share_url = msg.getData().getString("share_url");
				savacheck = hotremadapter.getcheck(msg.getData()
						.getInt("position"));
				Log.v("backinfo", "点击的名字：" + savacheck.getUser_email());
				int i = Integer.parseInt(is_style);
				String name = msg.getData().getString("typename");
				if (i == 0) {
					Log.v("cityname", "i==0");
					noshowview();
					getcheckonestyle(u_id, name);

				} else {
					noshowview();
					Log.v("cityname", "i==1");
					getchecktwostyle(u_id, name);
				}
			} else if (msg.what == 3) {
				Log.v("cityname", "msg.what==3");
				attention = msg.getData().getBoolean("attention");
				String password = msg.getData().getString("password");
				share_url = msg.getData().getString("share_url");
				u_id = msg.getData().getString("u_id");
				String is_style = msg.getData().getString("is_style");
				int i = Integer.parseInt(is_style);
				String name = msg.getData().getString("typename");
				savacheck = hotremadapter.getcheck(msg.getData()
						.getInt("position"));
				Log.v("backinfo", "点击的名字：" + savacheck.getUser_email());
				getonedata(u_id, password, i, name);
			} else if (msg.what == 12) {// 搜索界面
				Log.v("cityname", "msg.what==12");
				attention = msg.getData().getBoolean("attention");
				u_id = msg.getData().getString("u_id");
				String is_style = msg.getData().getString("is_style");
				share_url = msg.getData().getString("share_url");
				savacheck = searchcheckAdapter.getcheck(msg.getData().getInt(
						"position"));
				Log.v("backinfo", "点击的名字：" + savacheck.getUser_email());
				int i = Integer.parseInt(is_style);
				String name = msg.getData().getString("typename");
				if (i == 0) {
					Log.v("cityname", "i==0");
					noshowview();
					getcheckonestyle(u_id, name);

				} else {
					noshowview();
					Log.v("cityname", "i==1");
					getchecktwostyle(u_id, name);
				}
			} else if (msg.what == 13) {
				Log.v("cityname", "msg.what==3");
				attention = msg.getData().getBoolean("attention");
				String password = msg.getData().getString("password");
				share_url = msg.getData().getString("share_url");
				u_id = msg.getData().getString("u_id");
				String is_style = msg.getData().getString("is_style");
				int i = Integer.parseInt(is_style);
				String name = msg.getData().getString("typename");
				savacheck = searchcheckAdapter.getcheck(msg.getData().getInt(
						"position"));
				Log.v("backinfo", "点击的名字：" + savacheck.getUser_email());
				getonedata(u_id, password, i, name);
			} else if (msg.what == 4) {
				enthusiasmpager = 1;
				String u_id = msg.getData().getString("u_id");
				if (hotremadapter != null) {
					hotremadapter.updata(u_id);
				}
			} else if (msg.what == 5) {// 更新关注头像的
				Check check = (Check) msg.obj;
				if (check.getUser_ico() == null) {
					check.setUser_ico("");
				}
				enthusiasmpager = 1;
				if (checkAdapter != null) {
					checkAdapter.addordeleteonedata(check);
				}
			} else if (msg.what == 6) {
				String nologindata = LruJsonCache
						.readTextFile("nologinenthusias");
				checkdata = gson.fromJson(nologindata, InitCheckdata.class);
				checkAdapter = new InitCheckAdapter(getActivity(), checkdata,
						Mhandler);
				userfollow.setAdapter(checkAdapter);
				if (hotremadapter != null) {
					hotremadapter.updatanologin();
				}
			} else if (msg.what == 7) {
				if (hotremadapter != null) {
					hotremadapter.nologingupdata();
				}
			} else if (msg.what == 8) {
				String u_id = msg.getData().getString("u_id");
				Log.v("backinfo", "更新热门数据");
				Log.v("backinfo", "更新热门数据" + u_id);
				if (hotremadapter != null) {
					hotremadapter.updataadd(u_id);
				}
				if (searchcheckAdapter != null) {
					searchcheckAdapter.updataadd(u_id);
				}
			} else if (msg.what == 11) {// 更新未登录的
				if (hotremadapter != null) {
					hotremadapter.AddnologinAtt(savacheck);
					if (searchcheckAdapter != null) {
						searchcheckAdapter.updataadd(u_id);
					}
				} else {
					nologindata = gson.fromJson(LruJsonCache
							.readTextFile("nologinenthusias"),
							InitCheckdata.class);
					nologindata.getData().add(0, savacheck);
					LruJsonCache.saveToSDCard(getActivity(),
							"nologinenthusias", gson.toJson(nologindata));
				}
			} else if (msg.what == 14) {
				activity.updataincommonuse(true);
			}
		}
	};

	/**
	 * True while the user is in a search flow. Back navigation and pull-down refresh read it to
	 * decide whether to return to, or reload, the search results.
	 */
	boolean issearch = false;

	@Override
	public void onAttach(Activity activity) {// 获得Activity
		Log.v("backinfo", "进入onAttach");
		context = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The view is inflated without a parent. findbyid must run before any view field is
		// touched.
		View v = View.inflate(getActivity(), R.layout.checkaccount_fragment,
				null);
		findbyid(v);// 初始化 id

		context = getActivity();
		savaview = getActivity().getSharedPreferences("view", Context.MODE_PRIVATE);
		editor = savaview.edit();

		appication = (Applicationhandler) getActivity()
				.getApplicationContext();
		// Restores the view that was on screen before; -1, the home lists, when nothing has been
		// saved yet.
		thatview = savaview.getInt("showview", -1);
		activity = (MainActivity) getActivity();

		dialog = new CustomProgressDialog(getActivity(), "",
				R.anim.userframe_meituan);
		// The "login" preferences hold "state" (logged in or not) and "user_id". Most methods read
		// them again on each call, so a login elsewhere takes effect on the next request.
		loginstate = activity.getSharedPreferences("login", Context.MODE_PRIVATE);

		if (!loginstate.getBoolean("state", false)) {
			loginbtn.setText("登录");
		} else {
			loginbtn.setText("个人中心");
		}

		// mCache has to exist before initview, because initdata reads cached hot and follow data
		// through it.
		mCache = ACache.get(context);// 初始化缓存对象
		// 设置下拉刷新的监听
		checkloadmore.setOnRefreshListener(new CheckRefresh());
		// Restores a saved drill-down or loads the home lists, before the click listeners below
		// are attached.
		initview(thatview);

		nologinsearchcheckdata.setPagenums(1);
		// 跳转到搜索界面的按钮
		gochecksearch.setOnClickListener(this);
		// 后退到关注界面
		backprevious.setOnClickListener(this);
		// 跳转到注册页面
		registerbtn.setOnClickListener(this);
		// 跳转到登陆页面
		loginbtn.setOnClickListener(this);
		backcheckhomepage.setOnClickListener(this);
		// 设置开关的监听
		switchbutton.setOnCheckedChangeListener(this);
		// 查看用户信息的按钮
		backchecksearch.setOnClickListener(this);
		checkhelp.setOnClickListener(this);

		// A grid tap opens the item's URL in MainActivity's web view. styledata must be the data
		// behind the grid's adapter; getcheckonestyle and initview both assign it together with
		// the adapter.
		onestyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				activity.Xwalkviewloadurl(styledata.getData().get(position).getUrl());
			}
		});

		// Search button: sets search mode, hides the keyboard, saves the trimmed query under
		// "searchtext" and loads the page held in searchpager. That counter is not reset here, so
		// it keeps whatever page the last load-more reached.
		checkaccountbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				noshowview();
				issearch = true;
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// 隐藏软键盘
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				editor.putString("searchtext", checkaccountet.getText()
						.toString().trim());
				editor.commit();
				Searchdata(searchpager);
			}
		});
		return v;
	}

	/**
	 * Binds every view field once; onestyle maps to R.id.checkonestyle and checkloadmore to the
	 * pull-to-refresh layout.
	 */
	private void findbyid(View v) {
		registerbtn = (Button) v.findViewById(R.id.registerbtn);
		loginbtn = (Button) v.findViewById(R.id.loginbtn);
		helpview = (RelativeLayout) v.findViewById(R.id.helpview);
		checkhelp = (TextView) v.findViewById(R.id.checkhelp);
		popularrecommendation = (Listview) v
				.findViewById(R.id.popularrecommendation);
		backchecksearch = (Button) v.findViewById(R.id.backchecksearch);
		backprevious = (Button) v.findViewById(R.id.backprevious);
		typename = (TextView) v.findViewById(R.id.typename);
		showtypetop = (RelativeLayout) v.findViewById(R.id.showtypetop);
		backcheckhomepage = (TextView) v.findViewById(R.id.backcheckhomepage);
		checkhomepagetop = (RelativeLayout) v
				.findViewById(R.id.checkhomepagetop);
		checksearchtype = (LinearLayout) v.findViewById(R.id.checksearchtype);
		gochecksearch = (Button) v.findViewById(R.id.gochecksearch);
		switchbutton = (Switch) v.findViewById(R.id.switchbutton);
		checktwostyle = (ExpandablelistView) v.findViewById(R.id.checktwostyle);
		onestyle = (Gridview) v.findViewById(R.id.checkonestyle);
		checkaccountly = (LinearLayout) v.findViewById(R.id.checkaccountly);
		scrollviewcheck = (PullTopScrollView) v
				.findViewById(R.id.scrollviewcheck);
		nologin = (Listview) v.findViewById(R.id.nologin);
		checkaccountet = (ClearEditText) v.findViewById(R.id.checkaccountet);
		userfollow = (Listview) v.findViewById(R.id.userfollow);
		searchcheck = (Listview) v.findViewById(R.id.searchcheck);
		checkaccountbt = (Button) v.findViewById(R.id.checkaccountbt);
		checkloadmore = (PullToRefreshLayout) v.findViewById(R.id.checkloadmore);
	}

	/**
	 * Mode -1 loads the home lists. Mode 1 rebuilds the grid from the "savajson" file and the
	 * saved Check; any other mode rebuilds the two-level list from the same file. This relies on
	 * the loaders having written "savajson", "user_id", "name" and the "check" object before the
	 * view was left.
	 */
	private void initview(int thatview) {
		if (thatview == -1) {
			initdata();
		} else if (thatview == 1) {
			u_id = savaview.getString("user_id", "");
			checkhomepagetop.setVisibility(View.GONE);
			onestyle.setVisibility(View.VISIBLE);
			showtypetop.setVisibility(View.VISIBLE);
			// savacheck is restored so that backchecksearch can pass the same account to
			// LookUserInfo.
			savacheck = (Check) readObject(getActivity(), "check");
			Log.v("backinfo", savacheck.getUser_id());
			typename.setText(savaview.getString("name", ""));
			styledata = gson.fromJson(
					LruJsonCache.readTextFile("savajson"), CheckoneStyle.class);
			OneCheckstyle oneCheckstyle = new OneCheckstyle(getActivity(),
					styledata);
			onestyle.setAdapter(oneCheckstyle);
			scrollviewcheck.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			u_id = savaview.getString("user_id", "");
			checkhomepagetop.setVisibility(View.GONE);
			showtypetop.setVisibility(View.VISIBLE);
			// Same setup as getchecktwostyle: no group indicator and a transparent selector.
			checktwostyle.setGroupIndicator(null);
			checktwostyle.setSelector(new ColorDrawable(Color.TRANSPARENT));
			Log.v("backinfo",
					"json:" + LruJsonCache.readTextFile("savajson"));
			savacheck = (Check) readObject(getActivity(), "check");
			CheckExpandableGridViewAdapter adapter = new CheckExpandableGridViewAdapter(
					getActivity(), gson.fromJson(
							LruJsonCache.readTextFile("savajson"),
							ChecktwoStyle.class), savaview.getString("user_id",
							""), checktwostyle);
			typename.setText(savaview.getString("name", ""));
			checktwostyle.setAdapter(adapter);
			checktwostyle.setVisibility(View.VISIBLE);
			scrollviewcheck.setBackgroundColor(Color.parseColor("#ffffff"));
		}
	}

	boolean issu = false;

	/**
	 * 没有登录时的listvie
	 * 
	 * @return
	 */
	public boolean NologinmUser() {
		shownologin = true;
		if (mCache.getAsString("heple") != null) {
			usernologin = gson.fromJson(mCache.getAsString("heple"),
					Nologin.class);
			UserNoLoginCheckAdapter noLoginCheckAdapter = new UserNoLoginCheckAdapter(
					getActivity(), usernologin);
			nologin.setAdapter(noLoginCheckAdapter);
			userfollow.setVisibility(View.GONE);
			// shownologin was set true at the top of this method, so on the cached path the help
			// view is always shown.
			if (shownologin) {
				helpview.setVisibility(View.VISIBLE);
			}
			searchcheck.setVisibility(View.GONE);
			popularrecommendation.setVisibility(View.GONE);
		} else {
			client.get(NOLOGINURL, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					dialog.show();
					super.onStart();
				}

				@Deprecated
				public void onFailure(Throwable error) {
					checkloadmore.changeState(0);
					dialog.cancel();
					super.onFailure(error);
				}

				public void onSuccess(int statusCode, final String content) {
					dialog.cancel();
					// An empty body renders nothing, but nologinrefresh still becomes true below.
					if (content.trim().length() > 0) {
						try {
							mCache.put("heple", content.trim());
							usernologin = gson.fromJson(content.trim(),
									Nologin.class);
							UserNoLoginCheckAdapter noLoginCheckAdapter = new UserNoLoginCheckAdapter(
									getActivity(), usernologin);
							nologin.setAdapter(noLoginCheckAdapter);
							userfollow.setVisibility(View.GONE);
							if (shownologin) {
								helpview.setVisibility(View.VISIBLE);
							}
							searchcheck.setVisibility(View.GONE);
							popularrecommendation.setVisibility(View.GONE);
						} catch (Exception e) {
							Toast.makeText(context,
									"查看里出错，可能是服务端出问题，稍后再试！", 300).show();
						}
					}
					nologinrefresh = true;
					super.onSuccess(statusCode, content);
				}
			});
		}
		return nologinrefresh;
	}

	/**
	 * 用来判断切换按钮下面的listview，比对数据
	 * 
	 * @param enthusiasm 页码
	 * @param isreadcache 判断是否读取缓存
	 * @return
	 */
	public boolean EnthusiasmUser(int enthusiasm, boolean isreadcache) {
		// Cached data is used only when isreadcache is true and a string is stored under the user
		// id. A cache hit also calls updataEnthusiasm, which fetches page 1 in the background and
		// swaps the adapter if the server data differs.
		showuser = true;
		if (isreadcache
				&& mCache.getAsString(loginstate.getString("user_id", "")) != null) {
			Log.v("backinfo", "关注读取缓存数据");
			try {
				checkdata = gson.fromJson(
						mCache.getAsString(loginstate.getString("user_id", "")),
						InitCheckdata.class);
				if (checkdata.getData().size() > 15) {
					for (int i = 16; i < checkdata.getData().size(); i++) {
						checkdata.getData().remove(i);
					}
				}
			} catch (Exception e) {
				Log.v("backinfo", "读取关注数据出错");
				checkdata = null;// 解析空
				// 清除这个缓存对象
				mCache.remove(loginstate.getString("user_id", ""));
			}
			updataEnthusiasm();
			checkAdapter = new InitCheckAdapter(getActivity(), checkdata,
					Mhandler);
			userfollow.setVisibility(View.VISIBLE);
			userfollow.setAdapter(checkAdapter);
			searchcheck.setVisibility(View.GONE);
			helpview.setVisibility(View.GONE);
			popularrecommendation.setVisibility(View.GONE);
		} else {// 没有缓存，或者强制刷新
			Log.v("backinfo", "读服务端关注数据");
			// Without a connection the refresh layout is finished with state 0 and a toast is
			// shown; no request is made.
			if (isNetworkAvailable(activity)) {
				client.get(readParse(enthusiasm),
						new AsyncHttpResponseHandler() {// 关注接口
							@Override
							@Deprecated
							public void onFailure(Throwable error) {// 失败回调
								dialog.cancel();
								refresh = false;
								checkloadmore.changeState(0);
								super.onFailure(error);
							}

							@Override
							public void onStart() {// 开始请求
								refresh = false;
								super.onStart();
							}

							@Override
							public void onSuccess(int statusCode,
									final String content) {// 成功回调
								Log.v("backinfo", "关注数据：" + content);
								dialog.cancel();
								// The server answers either with a status body, "0" or "2", or
								// with JSON. "0" sends code 3 to the load-more handler, but only
								// when one is installed and the list already has data; code 3
								// steps the page back.
								if (content.trim().equals("0")) {
									if (handler != null) {
										if (checkdata.getData().size() > 0) {
											handler.sendEmptyMessage(3);
										}
									}
								} else if (content.trim().equals("2")) {
									if (handler != null) {
										handler.sendEmptyMessage(4);
									}
									if (enthusiasm == 1) {
										try {
											checkdata = gson.fromJson(content,
													InitCheckdata.class);
										} catch (Exception e) {
											checkdata = null;// 解析空
										}
										checkAdapter = new InitCheckAdapter(
												getActivity(), checkdata,
												Mhandler);
										userfollow.setAdapter(checkAdapter);
										mCache.put(loginstate.getString(
												"user_id", ""), "1");
										if (showuser) {
											userfollow
													.setVisibility(View.VISIBLE);
										}
										searchcheck
												.setVisibility(View.GONE);
										helpview.setVisibility(View.GONE);
										popularrecommendation
												.setVisibility(View.GONE);
									}
								} else {
									try {
										checkdata = gson.fromJson(content,
												InitCheckdata.class);
										// Page 1 replaces the adapter and caches the raw body.
										// Later pages only replace checkdata and send code 2; the
										// handler installed by onLoadMore then appends checkdata's
										// items to the adapter.
										if (enthusiasmpager == 1) {
											checkAdapter = new InitCheckAdapter(
													getActivity(), checkdata,
													Mhandler);
											userfollow.setAdapter(checkAdapter);
											mCache.put(loginstate.getString(
													"user_id", ""), content);
											if (showuser) {
												userfollow
														.setVisibility(View.VISIBLE);
											}
											searchcheck
													.setVisibility(View.GONE);
											helpview.setVisibility(View.GONE);
											popularrecommendation
													.setVisibility(View.GONE);
										} else {
											dialog.cancel();
											checkdata = gson.fromJson(content,
													InitCheckdata.class);
											handler.sendEmptyMessage(2);
										}
									} catch (Exception e) {
									}
								}
								// Set after any success response, whether it carried data or a
								// status body.
								refresh = true;
								super.onSuccess(statusCode, content);
							}
						});
			} else {
				checkloadmore.changeState(0);
				Toast.makeText(activity, "没有网络", 300).show();
			}
		}
		return refresh;
	}

	/**
	 * Background refresh of follow page 1. The trimmed body is compared with the cached string;
	 * only if they differ is the body parsed, the adapter rebuilt and the cache overwritten.
	 * Failures are ignored.
	 */
	public void updataEnthusiasm() {
		mCache = ACache.get(context);// 初始化缓存对象
		client.get(readParse(1), new AsyncHttpResponseHandler() {// 关注接口
					@Override
					@Deprecated
					public void onFailure(Throwable error) {// 失败回调
						super.onFailure(error);
					}

					@Override
					public void onStart() {// 开始请求
						refresh = false;
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, final String content) {// 成功回调
						if (!content.trim().equals(mCache
										.getAsString(
												loginstate.getString("user_id",
														"")))) {
							Log.v("backinfo", "进入判断关注不相等");
							try {
								checkdata = gson.fromJson(content.trim(),
										InitCheckdata.class);

								checkAdapter = new InitCheckAdapter(
										getActivity(), checkdata, Mhandler);
								if (showuser) {
									userfollow.setVisibility(View.VISIBLE);
								}
								searchcheck.setVisibility(View.GONE);
								helpview.setVisibility(View.GONE);
								popularrecommendation.setVisibility(View.GONE);

								mCache.put(loginstate.getString("user_id", ""),
										content);
								userfollow.setAdapter(checkAdapter);
							} catch (Exception e) {
								checkdata = null;// 解析空
							}
						}
						super.onSuccess(statusCode, content);
					}
				});
	}

	/**
	 * 搜索listview
	 * 
	 * @param i
	 */
	public boolean Searchdata(int i) {
		// Runs a search with the current text of checkaccountet. Search adds user_id only when one
		// is stored, so logged-out users search without it.
		showsearch = true;
		client.setTimeout(3000);
		client.get(Search(i, loginstate.getString("user_id", "")),
				new AsyncHttpResponseHandler() {
					@Deprecated
					public void onFailure(Throwable error) {
						dialog.cancel();
						loginsearchrefresh = false;
						checkloadmore.changeState(0);
						super.onFailure(error);
					}

					public void onStart() {
						dialog.show();
						loginsearchrefresh = false;
						super.onStart();
					}

					public void onSuccess(int statusCode, final String content) {
						dialog.cancel();
						Log.v("backinfo", "查看搜索返回数据：" + content.trim());
						if (content.trim().length() > 0) {
							if (!(content.trim()).equals("0")) {
								// Branches on the searchpager field, not on the parameter i. Page
								// 1 builds a new adapter; later pages parse into searchcheckdata
								// and send code 2, and the handler installed by onLoadMore appends
								// that page.
								if (searchpager == 1) {
									try {
										searchcheckdata = gson.fromJson(
												content.trim(),
												InitCheckdata.class);
										searchcheckAdapter = new SearchCheckAdapter(
												getActivity(), searchcheckdata,
												Mhandler);
										searchcheck
												.setAdapter(searchcheckAdapter);
										if (showsearch) {
											searchcheck
													.setVisibility(View.VISIBLE);
										}
										helpview.setVisibility(View.GONE);
										userfollow.setVisibility(View.GONE);
										popularrecommendation
												.setVisibility(View.GONE);
										// Result lists allow SetCanUporDown(true, true).
										scrollviewcheck.SetCanUporDown(true, true);
										dialog.cancel();
									} catch (Exception e) {
										Toast.makeText(context,
												"查看里出错，可能是服务端出问题，稍后再试！",
												300).show();
									}
								} else {
									searchcheckdata = gson.fromJson(
											content.trim(), InitCheckdata.class);
									handler.sendEmptyMessage(2);
								}
							} else if (content.trim().equals("0")) {
								dialog.cancel();
								Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(context, "搜索的关键词没有数据", 300)
									.show();
						}
						loginsearchrefresh = true;
						super.onSuccess(statusCode, content);
					}
				});
		return loginsearchrefresh;
	}

	/**
	 * Same query as Search without user_id, but here the keywords are appended without URLEncoder.
	 */
	private String NologinSearch(int i) {
		return SEARCHURL + "?" + "startpage=" + i + "&" + "keywords="
				+ checkaccountet.getText().toString().trim();
	}

	/**
	 * 进行回调初始化
	 * 
	 * @param i
	 */
	public void inituserdata(int i) {
		// Loads the general account list built by pingjie. When startpager is 1 the adapter is
		// replaced and the follow list shown; otherwise the parsed page is announced with code 2
		// to the load-more handler.
		client.get(pingjie(i), new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, final String content) {
				Log.v("backinfo", "查看已关注返回数据：" + content.trim());
				if (!content.trim().equals("0")) {
					try {
						checkdata = gson.fromJson(content.trim(),
								InitCheckdata.class);
						Log.v("backinfo", "startpager：" + startpager);
						if (startpager == 1) {// 如果是第一次进入
							checkAdapter = new InitCheckAdapter(getActivity(),
									checkdata, Mhandler);
							userfollow.setAdapter(checkAdapter);
							dialog.cancel();
							searchcheck.setVisibility(View.GONE);
							helpview.setVisibility(View.GONE);
							userfollow.setVisibility(View.VISIBLE);
							popularrecommendation.setVisibility(View.GONE);
						} else {
							checkdata = gson.fromJson(content.trim(),
									InitCheckdata.class);
							Log.v("backinfo", "进入刷新");
							// 发空消息 更新adapter
							handler.sendEmptyMessage(2);
						}
					} catch (Exception e) {
						dialog.cancel();
						Toast.makeText(context, "查看里出错，可能是服务端出问题，稍后再试！",
								300).show();
					}
				} else {
					dialog.cancel();
					Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
				}
				super.onSuccess(statusCode, content);
			}

			@Deprecated
			// 请求失败时的回调
			public void onFailure(Throwable error) {
				dialog.cancel();
				checkloadmore.changeState(0);
				Toast.makeText(context, "确定是否已经联网,或者刷新一下", 300).show();
				super.onFailure(error);
			}
		});
	}

	/**
	 * 进行初始化
	 */
	public void initdata() {
		// Resets every page counter and thatview to their home values before branching on the
		// login state.
		enthusiasmpager = 1;
		startpager = 1;
		hotrempager = 1;
		searchpager = 1;
		thatview = -1;
		loginbtn.setText(loginstate.getBoolean("state", false) ? "个人中心" : "登录");
		if (loginstate.getBoolean("state", false)) {
			// The switch is set checked just before it is read back, so which branch runs below
			// depends on Switch.setChecked updating isChecked.
			switchbutton.setChecked(true);
			Log.v("backinfo", "真假：" + switchbutton.isChecked());
			if (!switchbutton.isChecked()) {
				popularrecommendation.setVisibility(View.VISIBLE);
				dialog.show();
				EnthusiasmUser(enthusiasmpager, true);// 关注回调
				getHotRem(hotrempager, true);// 热门回调
			} else {
				// Both loads allow cached data: cache hits appear at once, misses go to the
				// network.
				getHotRem(hotrempager, true);
				EnthusiasmUser(enthusiasmpager, true);// 关注回调
				userfollow.setVisibility(View.VISIBLE);
				popularrecommendation.setVisibility(View.GONE);
			}
			updataview();
		} else {
			// Logged-out path: hot page 1 is fetched with the cache bypassed, the follow list is
			// read from the "nologinenthusias" file, and the layout is reset to the home state.
			issearch = false;
			switchbutton.setChecked(true);
			scrollviewcheck.SetCanUporDown(true, true);
			getHotRem(hotrempager, false);
			// 读取未登录时保存的关注数据
			String nologindata = LruJsonCache.readTextFile("nologinenthusias");
			Log.v("backinfo", "用户数据：" + nologindata);
			if (nologindata != null && nologindata.length() > 0) {
				userfollow.setVisibility(View.VISIBLE);
				checkdata = gson.fromJson(nologindata, InitCheckdata.class);
				checkAdapter = new InitCheckAdapter(getActivity(), checkdata,
						Mhandler);
				userfollow.setAdapter(checkAdapter);
			} else {
				Toast.makeText(context, "用户没有数据", 300).show();
			}
			onestyle.setVisibility(View.GONE);
			checktwostyle.setVisibility(View.GONE);
			checkhomepagetop.setVisibility(View.VISIBLE);
			checksearchtype.setVisibility(View.GONE);
			showtypetop.setVisibility(View.GONE);
			helpview.setVisibility(View.GONE);
			searchcheck.setVisibility(View.GONE);
			scrollviewcheck.SetCanUporDown(true, true);
			checkaccountly.setVisibility(View.VISIBLE);
			popularrecommendation.setVisibility(View.GONE);
			userfollow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * For i = 2 this gives CHECKACCOUTURL + "?startpage=2".
	 */
	public String pingjie(int i) {
		return CHECKACCOUTURL + "?" + "startpage" + "=" + i;
	}

	/**
	 * Builds the same string as readParse, and also logs it.
	 */
	public String SplitEnthusiasm(int i) {
		Log.v("backinfo", EnthusiasmURL + "?" + "user_id="
				+ loginstate.getString("user_id", "") + "&" + "startpage" + "="
				+ i);
		return EnthusiasmURL + "?" + "user_id="
				+ loginstate.getString("user_id", "") + "&" + "startpage" + "="
				+ i;
	}

	/**
	 * 搜索
	 * 
	 * @param searchpager
	 * @param islogin
	 * @return
	 */
	public String Search(int searchpager, String islogin) {
		// islogin is the stored user id; when it is "" the user_id parameter is left out. Keywords
		// are UTF-8 form-encoded, so "a b" becomes "a+b". Every Java platform must support UTF-8,
		// so the empty-url fallback in the catch blocks is not reached in practice.
		String url = "";
		if (islogin.equals("")) {
			try {
				url = SEARCHURL
						+ "?"
						+ "startpage="
						+ searchpager
						+ "&"
						+ "keywords="
						+ URLEncoder.encode(checkaccountet.getText().toString()
								.trim(), "utf-8");
			} catch (UnsupportedEncodingException e) {
			}
		} else {
			try {
				url = SEARCHURL
						+ "?"
						+ "startpage="
						+ searchpager
						+ "&"
						+ "keywords="
						+ URLEncoder
								.encode(checkaccountet.getText().toString()
										.trim(), "utf-8") + "&"
						+ "user_id=" + loginstate.getString("user_id", "");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return url;
	}

	/**
	 * 拼接密码网址
	 * 
	 * @param u_id
	 *            id
	 * @param password密码
	 * @return
	 */
	private String getpassword(String u_id, String password) {
		// The password is sent only as its MD5.hexdigest under lookpassword; u_id is appended as
		// given.
		return "http://m.navportal.example/mobile/api/getUserPassword?user_id=" + u_id
				+ "&lookpassword=" + MD5.hexdigest(password);
	}

	private void getonedata(final String u_id, final String password,
			final int is_style, final String name) {
		client.get(getpassword(u_id, password), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				// A body of "1" means the password matched: the dialog is shown and the loader is
				// chosen by is_style, 0 for the grid and anything else for the list. Any other
				// body only shows a toast.
				if (content.trim().equals("1")) {
					dialog.show();
					if (is_style == 0) {
						noshowview();
						getcheckonestyle(u_id, name);
					} else {
						noshowview();
						getchecktwostyle(u_id, name);
					}
				} else {
					Toast.makeText(context, "密码不正确", 300).show();
				}
				super.onSuccess(statusCode, content);
			}

			@Override
			@Deprecated
			public void onFailure(Throwable error) {
				dialog.cancel();
				checkloadmore.changeState(0);
				Toast.makeText(context, "确定是否已经联网,或者刷新一下", 300).show();
				super.onFailure(error);
			}
		});
	}

	/**
	 * 1级
	 */
	private void getcheckonestyle(final String user_id, final String name) {
		// Records the scroll offset, then persists share_url, user_id, name, attention and the
		// serialized savacheck. initview can then rebuild this view after the fragment is
		// recreated.
		showonestyle = true;
		scrollhight = scrollviewcheck.getScrollY();
		Log.v("backinfo", "高度：" + scrollviewcheck.getScrollY());
		editor.putString("share_url", share_url);
		editor.putString("user_id", user_id);
		editor.putString("name", name);
		editor.putBoolean("attention", attention);
		saveObject(getActivity(), "check", savacheck);
		editor.commit();
		Log.v("backinfo", "一级缓存：" + mCache.getAsString(user_id));
		// The cache key is the user id plus "一级". A hit renders synchronously, sets thatview to 1
		// and calls SetCanUporDown(false, false).
		if (mCache.getAsString(user_id + "一级") != null) {
			Log.v("backinfo", "进缓存");
			thatview = 1;
			scrollviewcheck.SetCanUporDown(false, false);
			try {
				styledata = gson.fromJson(mCache.getAsString(user_id + "一级"),
						CheckoneStyle.class);
				OneCheckstyle oneCheckstyle = new OneCheckstyle(getActivity(),
						styledata);
				// The same JSON is also written to the "savajson" file, which is the copy initview
				// reads on restore.
				LruJsonCache.saveToSDCard(getActivity(), "savajson",
						mCache.getAsString(user_id + "一级"));
				onestyle.setAdapter(oneCheckstyle);
				onestyle.setSelector(new ColorDrawable(Color.TRANSPARENT));
				userfollow.setVisibility(View.GONE);
				if (showonestyle) {
					onestyle.setVisibility(View.VISIBLE);
					scrollviewcheck.scrollTo(0, 0);
				}
				searchcheck.setVisibility(View.GONE);
				popularrecommendation.setVisibility(View.GONE);
				userfollow.setVisibility(View.GONE);
				dialog.cancel();
				scrollviewcheck.setBackgroundColor(Color.parseColor("#ffffff"));
				showtypetop(name);
			} catch (Exception e) {
				// A cached string that fails to parse is dropped, so the next open fetches it
				// again.
				mCache.remove(user_id + "一级");
			}
		} else {
			if (isNetworkAvailable(activity)) {
				Log.v("backinfo", "进联网");
				client.get(getonestyleurl(user_id),
						new AsyncHttpResponseHandler() {
							@Override
							public void onStart() {
								dialog.show();
								super.onStart();
							}

							@Override
							public void onSuccess(int statusCode,
									final String content) {
								Log.v("backinfo", content.trim());
								// A body of "0" means the account has nothing to show; thatview
								// and the layout stay unchanged.
								if (content.trim().equals("0")) {
									dialog.cancel();
									Toast.makeText(context, "该用户没有数据",
											300).show();
								} else {
									thatview = 1;
									scrollviewcheck.SetCanUporDown(false, false);
									try {
										styledata = gson.fromJson(
												content.trim(),
												CheckoneStyle.class);
										// Stored with a save time of 60 * 60 * 24 = 86400, under
										// the same key the cache-hit branch reads.
										mCache.put(user_id + "一级",
												content.trim(), 60 * 60 * 24);
										OneCheckstyle oneCheckstyle = new OneCheckstyle(
												getActivity(), styledata);
										onestyle.setAdapter(oneCheckstyle);
										onestyle.setSelector(new ColorDrawable(
												0));
										userfollow.setVisibility(View.GONE);
										if (showonestyle) {
											onestyle.setVisibility(View.VISIBLE);
											scrollviewcheck.scrollTo(0, 0);
										}
										searchcheck
												.setVisibility(View.GONE);
										popularrecommendation
												.setVisibility(View.GONE);
										userfollow.setVisibility(View.GONE);
										dialog.cancel();
										LruJsonCache.saveToSDCard(
												getActivity(), "savajson",
												content.trim());
										scrollviewcheck
												.setBackgroundColor(Color
														.parseColor("#ffffff"));
										showtypetop(name);
									} catch (Exception e) {
										mCache.remove(user_id + "一级");
									}
								}
								super.onSuccess(statusCode, content);
							}

							@Override
							@Deprecated
							public void onFailure(Throwable error) {
								dialog.cancel();
								Log.v("backinfo", "错误信息：" + error.getMessage());
								super.onFailure(error);
							}
						});
			} else {
				Toast.makeText(context, "没有网络", 300).show();
			}
		}
	}

	private void getchecktwostyle(final String user_id, final String name) {
		// Same flow as getcheckonestyle, but it uses the "二级" cache suffix, sets thatview to 2 and
		// builds a CheckExpandableGridViewAdapter on the expandable list.
		showtwostyle = true;
		scrollhight = scrollviewcheck.getScrollY();
		Log.v("backinfo", "二级的id" + user_id);
		editor.putString("share_url", share_url);
		editor.putString("user_id", user_id);
		editor.putString("name", name);
		editor.putBoolean("attention", attention);
		saveObject(getActivity(), "check", savacheck);
		editor.commit();
		if (mCache.getAsString(user_id + "二级") != null) {
			Log.v("backinfo", "进入二级缓存");
			thatview = 2;
			scrollviewcheck.SetCanUporDown(false, false);
			try {
				ChecktwoStyle checktwoStyle = gson.fromJson(
						mCache.getAsString(user_id + "二级"),
						ChecktwoStyle.class);
				checktwostyle.setGroupIndicator(null);
				checktwostyle.setSelector(new ColorDrawable(Color.TRANSPARENT));
				CheckExpandableGridViewAdapter adapter = new CheckExpandableGridViewAdapter(
						getActivity(), checktwoStyle, user_id, checktwostyle);
				LruJsonCache.saveToSDCard(getActivity(), "savajson",
						mCache.getAsString(user_id + "二级"));
				checktwostyle.setAdapter(adapter);
				if (showtwostyle) {
					checktwostyle.setVisibility(View.VISIBLE);
					// Unlike the grid path, which calls scrollTo(0, 0), this calls scrollBy(0, 0),
					// a zero offset, so the scroll position stays where it was.
					scrollviewcheck.scrollBy(0, 0);
				}
				popularrecommendation.setVisibility(View.GONE);
				searchcheck.setVisibility(View.GONE);
				onestyle.setVisibility(View.GONE);
				scrollviewcheck.setBackgroundColor(Color.parseColor("#ffffff"));
				userfollow.setVisibility(View.GONE);
				dialog.cancel();
				showtypetop(name);
			} catch (Exception e) {
				mCache.remove(user_id + "二级");
			}
		} else {
			Log.v("backinfo", "进入二级联网");
			if (isNetworkAvailable(activity)) {
				client.get(gettowstyleurl(user_id),
						new AsyncHttpResponseHandler() {
							@Override
							public void onStart() {
								dialog.show();
								super.onStart();
							}

							@Override
							@Deprecated
							public void onFailure(Throwable error) {
								dialog.cancel();
								Log.v("backinfo", "错误信息：" + error.getMessage());
								checkloadmore.changeState(0);
								super.onFailure(error);
							}

							@Override
							public void onSuccess(int statusCode,
									final String content) {
								Log.v("backinfo", content.trim());
								if (content.trim().equals("0")) {
									dialog.cancel();
									Toast.makeText(context, "该用户没有数据",
											300).show();
								} else {
									thatview = 2;
									scrollviewcheck.SetCanUporDown(false, false);
									try {
										ChecktwoStyle checktwoStyle = gson
												.fromJson(content.trim(),
														ChecktwoStyle.class);
										// Same save time as the grid data, 86400; the cache-hit
										// branch above reads this key.
										mCache.put(user_id + "二级",
												content.trim(), 60 * 60 * 24);
										checktwostyle.setGroupIndicator(null);
										checktwostyle
												.setSelector(new ColorDrawable(Color.TRANSPARENT));
										CheckExpandableGridViewAdapter adapter = new CheckExpandableGridViewAdapter(
												getActivity(), checktwoStyle,
												user_id, checktwostyle);
										checktwostyle.setAdapter(adapter);
										if (showtwostyle) {
											checktwostyle
													.setVisibility(View.VISIBLE);
											scrollviewcheck.scrollBy(0, 0);
										}
										popularrecommendation
												.setVisibility(View.GONE);
										searchcheck
												.setVisibility(View.GONE);
										onestyle.setVisibility(View.GONE);
										userfollow.setVisibility(View.GONE);
										LruJsonCache.saveToSDCard(
												getActivity(), "savajson",
												content.trim());
										dialog.cancel();
										showtypetop(name);
										scrollviewcheck
												.setBackgroundColor(Color
														.parseColor("#ffffff"));
									} catch (Exception e) {
										mCache.remove(user_id + "二级");
									}
								}
								super.onSuccess(statusCode, content);
							}
						});
			} else {
				Toast.makeText(context, "没有网络", 300).show();
			}
		}
	}

	/**
	 * 获取一级url
	 * 
	 * @return
	 */
	private String getonestyleurl(String user_id) {
		// Always asks for page 1 of the account's items.
		Log.v("backinfo", "http://m.navportal.example/mobile/api/getUserData?user_id="
				+ user_id + "&startpage=1");
		return "http://m.navportal.example/mobile/api/getUserData?user_id=" + user_id
				+ "&startpage=1";
	}

	/**
	 * 获取二级url
	 * 
	 * @param user_id
	 * @return
	 */
	private String gettowstyleurl(String user_id) {
		return "http://m.navportal.example/mobile/api/getServerCate?user_id=" + user_id;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 12 comes from loginbtn opening UserCenter: MainActivity is told to refresh when
		// "isneedupdata" is set, and the login button text follows the current login state.
		// Request 2 compares "ischang" with the saved attention and only logs the result.
		if (requestCode == 1) {
			activity.updatalogin();
		} else if (requestCode == 12) {
			if (data != null && data.getExtras().getBoolean("isneedupdata")) {
				activity.updataincommonuse(true);
			} else {
				Log.v("backinfo", "不需要更新");
			}
			if (!loginstate.getBoolean("state", false)) {
				loginbtn.setText("登录");
			} else {
				loginbtn.setText("个人中心");
			}
		} else if (requestCode == 2) {// 查看界面返回的
			if (data != null) {
				boolean isAttention = data.getExtras().getBoolean("ischang");
				if (isAttention == savaview.getBoolean("attention", false)) {
					Log.v("backinfo", "没有发生改变");
				} else {
					Log.v("backinfo", "发生改变");
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public String readParse(int startpage) {
		// 拼接关注接口网址
		url = new StringBuilder();
		// Rebuilds the shared url field on every call. With no stored user id and startpage 3 the
		// result is EnthusiasmURL + "?user_id=&startpage=3".
		url.append(EnthusiasmURL);
		url.append("?user_id=");
		url.append(loginstate.getString("user_id", ""));
		url.append("&startpage=");
		url.append(Integer.toString(startpage));
		Log.v("backinfo", "url.toString()" + url.toString());
		return url.toString();
	}

	// 进行返回到首页
	public void Checkback() {
		// CommonUtils.isFastDoubleClick rejects rapid repeats with a toast before any view
		// changes.
		if (CommonUtils.isFastDoubleClick()) {
			Toast.makeText(context, "请稍后！", 300).show();
		} else {
			if (!loginstate.getBoolean("state", false)) {
				// Logged out: from a drill-down it returns to the search results when issearch is
				// set, otherwise it only hides the drill-down. From the search results it leaves
				// search mode and shows the help view together with the home footer.
				if (onestyle.isShown() || checktwostyle.isShown()) {
					onestyle.setVisibility(View.GONE);
					checktwostyle.setVisibility(View.GONE);
					if (issearch) {
						scrollviewcheck.SetCanUporDown(true, true);
						searchcheck.setVisibility(View.VISIBLE);
					}
				} else if (searchcheck.isShown()) {
					issearch = false;
					scrollviewcheck.SetCanUporDown(false, false);
					searchcheck.setVisibility(View.GONE);
					checkaccountly.setVisibility(View.VISIBLE);
					helpview.setVisibility(View.VISIBLE);
				}
			} else {
				// Logged in: from a drill-down it returns to the results or to the follow list;
				// from the results it returns to the follow list and clears search mode.
				scrollviewcheck.SetCanUporDown(true, true);
				if (onestyle.isShown() || checktwostyle.isShown()) {
					onestyle.setVisibility(View.GONE);
					checktwostyle.setVisibility(View.GONE);
					if (issearch) {
						searchcheck.setVisibility(View.VISIBLE);
					} else {
						searchcheck.setVisibility(View.GONE);
						checkaccountly.setVisibility(View.VISIBLE);
						userfollow.setVisibility(View.VISIBLE);
					}
				} else if (searchcheck.isShown()) {
					issearch = false;
					searchcheck.setVisibility(View.GONE);
					checkaccountly.setVisibility(View.VISIBLE);
					userfollow.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	// 用来使Activity获取是否显示了查看
	public boolean backinfo() {
		// Reports search mode so the caller can tell whether the search flow is active.
		return issearch;
	}

	public boolean searchlistview() {
		// isShown also requires every ancestor to be visible, so this is true only while a
		// drill-down is actually on screen.
		boolean isshow = (onestyle.isShown() || checktwostyle.isShown());
		return isshow;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecked shows the hot list, loading it with the cache allowed only if none is held
		// yet. Checked shows the follow list, loading it only if checkdata is null. The help view
		// is hidden either way.
		helpview.setVisibility(View.GONE);
		scrollviewcheck.SetCanUporDown(true, true);
		if (!isChecked) {// false
			checkloadmore.changeState(0);
			if (hotrem == null) {
				getHotRem(hotrempager, true);
			} else {
				popularrecommendation.setVisibility(View.VISIBLE);
			}
			userfollow.setVisibility(View.GONE);
		} else {
			checkloadmore.changeState(0);
			if (checkdata == null) {
				EnthusiasmUser(enthusiasmpager, true);// 关注回调
				popularrecommendation.setVisibility(View.GONE);
			} else {
				popularrecommendation.setVisibility(View.GONE);
				userfollow.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the search header, focuses the input and forces the keyboard open. isclicksearch
		// lets backprevious return to this header later.
		case R.id.gochecksearch:
			noshowview();
			checkloadmore.changeState(0);
			checksearchtype.setVisibility(View.VISIBLE);
			checkhomepagetop.setVisibility(View.GONE);
			checkaccountet.setFocusable(true);
			checkaccountet.setFocusableInTouchMode(true);
			checkaccountet.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) v
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
			isclicksearch = true;
			break;
		case R.id.backcheckhomepage:
			// Returns to the home header and shows the list matching the switch, fetching it
			// without the cache only when nothing is held.
			noshowview();
			checkloadmore.changeState(0);
			isclicksearch = false;
			helpview.setVisibility(View.GONE);
			checksearchtype.setVisibility(View.GONE);
			checkhomepagetop.setVisibility(View.VISIBLE);
			if (!switchbutton.isChecked()) {
				if (hotrem == null) {
					getHotRem(hotrempager, false);
				} else {
					popularrecommendation.setVisibility(View.VISIBLE);
				}
			} else {
				if (checkdata == null) {
					EnthusiasmUser(enthusiasmpager, false);
				} else {
					userfollow.setVisibility(View.VISIBLE);
				}
			}
			searchcheck.setVisibility(View.GONE);
			issearch = false;
			break;
		case R.id.backprevious:
			noshowview();
			checkloadmore.changeState(0);
			// Leaving a drill-down sets thatview to -1, so onPause saves the home state, and puts
			// the translucent grey background back.
			thatview = -1;
			scrollviewcheck.setBackgroundColor(Color.parseColor("#99cccccc"));
			// In search mode it returns to the results, searching again only if none were loaded;
			// otherwise it returns to the list matching the switch.
			if (issearch) {
				scrollviewcheck.SetCanUporDown(true, true);
				showtypetop.setVisibility(View.GONE);
				checktwostyle.setVisibility(View.GONE);
				if (searchcheckdata == null) {
					Searchdata(searchpager);
				} else {
					searchcheck.setVisibility(View.VISIBLE);
				}
				checksearchtype.setVisibility(View.VISIBLE);
				onestyle.setVisibility(View.GONE);
			} else {
				scrollviewcheck.SetCanUporDown(true, true);
				onestyle.setVisibility(View.GONE);
				checktwostyle.setVisibility(View.GONE);
				showtypetop.setVisibility(View.GONE);
				if (!switchbutton.isChecked()) {
					popularrecommendation.setVisibility(View.VISIBLE);
				} else {
					if (checkdata == null) {
						// An empty stored user_id means no login, so initdata rebuilds the whole
						// home state instead of loading follows.
						if (loginstate.getString("user_id", "").equals("")) {
							initdata();
						} else {
							EnthusiasmUser(enthusiasmpager, true);
						}
					} else {
						userfollow.setVisibility(View.VISIBLE);
					}
				}
				if (isclicksearch) {
					checksearchtype.setVisibility(View.VISIBLE);
				} else {
					checkhomepagetop.setVisibility(View.VISIBLE);
				}
			}
			break;
		// Mhandler is handed to the application object so the started screen can post messages
		// back to this fragment.
		case R.id.registerbtn:
			Intent intent = new Intent(getActivity(), Register.class);
			appication.setHandler(Mhandler);
			startActivity(intent);
			break;
		case R.id.checkhelp:
			noshowview();
			checkloadmore.changeState(0);
			// When the help list is not on screen, it shows help (calling NologinmUser if it was
			// never loaded) and hides the current list; otherwise it hides help and shows the list
			// matching the switch again.
			if (!nologin.isShown()) {
				scrollviewcheck.SetCanUporDown(false, true);
				if (usernologin != null) {
					helpview.setVisibility(View.VISIBLE);
				} else {
					NologinmUser();
				}
				if (!switchbutton.isChecked()) {
					popularrecommendation.setVisibility(View.GONE);
				} else {
					userfollow.setVisibility(View.GONE);
				}
			} else {
				scrollviewcheck.SetCanUporDown(true, true);
				if (!switchbutton.isChecked()) {
					popularrecommendation.setVisibility(View.VISIBLE);
				} else {
					userfollow.setVisibility(View.VISIBLE);
				}
				helpview.setVisibility(View.GONE);
			}
			if (!loginstate.getBoolean("state", false)) {
				loginbtn.setText("登录");
			} else {
				loginbtn.setText("个人中心");
			}
			break;
		case R.id.loginbtn:
			// Logged-in users go to UserCenter with request code 12, handled in onActivityResult;
			// others go to Login.
			if (!loginstate.getBoolean("state", false)) {
				Intent intent2 = new Intent(getActivity(), Login.class);
				startActivity(intent2);
			} else {
				Intent intent2 = new Intent(getActivity(), UserCenter.class);
				startActivityForResult(intent2, 12);
			}
			appication.setHandler(Mhandler);
			break;
		case R.id.backchecksearch:
			Log.v("backinfo", "switchbutton.isChecked():"
					+ switchbutton.isChecked());
			Intent intent3 = new Intent(getActivity(), LookUserInfo.class);
			// Passes savacheck, the account opened most recently, as a Serializable extra.
			appication.setHandler(Mhandler);
			Bundle bundle = new Bundle();
			bundle.putSerializable("check", savacheck);
			intent3.putExtras(bundle);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		// Saved here so that onCreateView can reopen the same drill-down after the fragment is
		// recreated.
		editor.putInt("showview", thatview);
		editor.commit();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 点击进入行业后，显示的顶部
	 */
	public void showtypetop(String name) {
		// Replaces both other headers with the drill-down header and shows the account's type
		// name.
		showtypetop.setVisibility(View.VISIBLE);
		checksearchtype.setVisibility(View.GONE);
		checkhomepagetop.setVisibility(View.GONE);
		typename.setText(name);
	}

	/**
	 * 初始化热门推荐数据
	 */
	public boolean getHotRem(int hotrempager, boolean isreadhotremcach) {
		// The cache key is the user id plus "热门"; all logged-out users share the key with an empty
		// id. A cache hit also starts updatahotcach. The return value issu reflects the last
		// finished request.
		if (isreadhotremcach
				&& mCache.getAsString(loginstate.getString("user_id", "")
						+ "热门") != null) {
			try {
				hotrem = gson.fromJson(
						mCache.getAsString(loginstate.getString("user_id", "")
								+ "热门"), InitCheckdata.class);
				hotremadapter = new HotCheckAdapter(getActivity(), hotrem,
						Mhandler);
				popularrecommendation.setAdapter(hotremadapter);
				popularrecommendation.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				mCache.remove(loginstate.getString("user_id", "") + "热门");
				Toast.makeText(context, "缓存出错，请从新刷新", 200).show();
			}
			updatahotcach();
		} else {
			if (isNetworkAvailable(activity)) {
				showhot = true;
				client.setTimeout(3000);
				client.get(
						gethotremurl(loginstate.getString("user_id", ""),
								hotrempager), new AsyncHttpResponseHandler() {
							@Deprecated
							public void onFailure(Throwable error) {
								dialog.cancel();
								issu = false;
								Log.v("backinfo", "推荐出错：" + error.getMessage());
								checkloadmore.changeState(0);
								super.onFailure(error);
							}

							public void onStart() {
								issu = false;
								dialog.show();
								super.onStart();
							}

							public void onSuccess(int statusCode,
									final String content) {
								Log.v("backinfo", "热门数据：" + content.trim());
								issu = true;
								dialog.cancel();
								// This reads the parameter hotrempager, which hides the field of
								// the same name. Page 1 replaces the adapter and the cache, and
								// shows the list only if showhot is set and the switch is
								// unchecked; later pages send code 2 so load-more appends them.
								if (hotrempager == 1) {
									try {
										hotrem = gson.fromJson(content.trim(),
												InitCheckdata.class);
										hotremadapter = new HotCheckAdapter(
												getActivity(), hotrem, Mhandler);
										popularrecommendation
												.setAdapter(hotremadapter);
										mCache.put(
												loginstate.getString("user_id",
														"")
														+ "热门",
												content.trim());
										if (showhot) {
											if (!switchbutton.isChecked()) {
												popularrecommendation
														.setVisibility(View.VISIBLE);
											}
										}
									} catch (Exception e) {
										Toast.makeText(context, "服务端出问题", 20)
												.show();
									}
									Log.v("backinfo", "热门推荐数据：" + content);
								} else {
									dialog.cancel();
									hotrem = gson.fromJson(content.trim(),
											InitCheckdata.class);
									handler.sendEmptyMessage(2);
								}
								super.onSuccess(statusCode, content);
							}
						});
			} else {
				Toast.makeText(context, "没有网络", 20).show();
				checkloadmore.changeState(0);
			}
		}
		return issu;
	}

	/**
	 * 更新热门缓存数据
	 */
	public void updatahotcach() {
		// Refetches hot page 1. The adapter is rebuilt only when the body differs from the cached
		// string, but the cache is overwritten after every success.
		client.get(gethotremurl(loginstate.getString("user_id", ""), 1),
				new AsyncHttpResponseHandler() {
					@Deprecated
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}

					public void onStart() {
						issu = false;
						super.onStart();
					}

					public void onSuccess(int statusCode, final String content) {
						Log.v("backinfo", "更新热门数据:" + content.trim());
						if (!content.trim().equals(mCache
								.getAsString(
										loginstate.getString("user_id", "")
												+ "热门"))) {
							Log.v("backinfo", "进入热门数据不相等");
							try {
								hotrem = gson.fromJson(content.trim(),
										InitCheckdata.class);
								hotremadapter = new HotCheckAdapter(
										getActivity(), hotrem, Mhandler);
								popularrecommendation.setAdapter(hotremadapter);
								if (showhot) {
									if (!switchbutton.isChecked()) {
										popularrecommendation
												.setVisibility(View.VISIBLE);
									}
								}
							} catch (Exception e) {
							}
						}
						mCache.put(loginstate.getString("user_id", "") + "热门",
								content.trim());
						super.onSuccess(statusCode, content);
					}
				});
	}

	private String gethotremurl(String user_id, int hotrempager) {
		// With user id "" and page 2 this gives "getHotRem?startpage=2"; with id "7" and page 1 it
		// gives "getHotRem?user_id=7&startpage=1".
		String url = "";
		if (user_id.equals("")) {
			Log.v("backinfo", "热门链接：http://m.navportal.example/mobile/api/getHotRem?"
					+ "startpage=" + hotrempager);
			url = "http://m.navportal.example/mobile/api/getHotRem?" + "startpage="
					+ hotrempager;
		} else {
			Log.v("backinfo",
					"热门链接：http://m.navportal.example/mobile/api/getHotRem?"
							+ "user_id=" + user_id + "&startpage="
							+ hotrempager);
			url = "http://m.navportal.example/mobile/api/getHotRem?" + "user_id="
					+ user_id + "&startpage=" + hotrempager;
		}
		return url;
	}

	/**
	 * 判断时候显示那个view，防止重复布局
	 */
	public void noshowview() {
		// Called before switching views, so a callback still pending for the old view finds its
		// flag cleared and does not show its list.
		showsearch = false;
		shownologin = false;
		showuser = false;
		showhot = false;
		showonestyle = false;
		showtwostyle = false;
	}

	/**
	 * 设置主页选择的view
	 */
	public void updataview() {
		// Home layout: drill-downs, help and search hidden, home header and footer shown.
		onestyle.setVisibility(View.GONE);
		checktwostyle.setVisibility(View.GONE);
		checkhomepagetop.setVisibility(View.VISIBLE);
		checksearchtype.setVisibility(View.GONE);
		showtypetop.setVisibility(View.GONE);
		helpview.setVisibility(View.GONE);
		searchcheck.setVisibility(View.GONE);
		scrollviewcheck.SetCanUporDown(true, true);
		checkaccountly.setVisibility(View.VISIBLE);
	}

	/**
	 * 保存对象
	 * 
	 * @param context
	 * @param key
	 * @param obj
	 */
	public static void saveObject(Context context, String key, Object obj) {
		// Java-serializes obj, turns the bytes into hex text and stores it under key in the
		// "Check" preferences. obj must be Serializable; otherwise the resulting IOException is
		// only logged and nothing is stored.
		try {
			// 保存对象
			SharedPreferences.Editor sharedata = context.getSharedPreferences(
					"Check", Context.MODE_PRIVATE).edit();
			// 先将序列化结果写到byte缓存中，其实就分配一个内存空间
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(bos);
			// 将对象序列化写入byte缓存
			os.writeObject(obj);
			// 将序列化的数据转为16进制保存
			String bytesToHexString = bytesToHexString(bos.toByteArray());
			// 保存该16进制数组
			sharedata.putString(key, bytesToHexString);
			sharedata.commit();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("", "保存obj失败");
		}
	}

	/**
	 * 将二进制转为16进制
	 * 
	 * @param bArray
	 * @return
	 */
	public static String bytesToHexString(byte[] bArray) {
		// Each byte becomes two upper-case hex digits: -1 becomes "FF" because 0xFF & -1 is 255,
		// and 10 becomes "0A", since "a" is one digit long and is padded with a leading 0.
		if (bArray == null) {
			return null;
		}
		if (bArray.length == 0) {
			return "";
		}
		// The initial capacity is only a starting size; the buffer grows to the two characters per
		// byte it needs.
		StringBuffer sb = new StringBuffer(bArray.length);
		String sTemp;
		for (int i = 0; i < bArray.length; i++) {
			sTemp = Integer.toHexString(0xFF & bArray[i]);
			if (sTemp.length() < 2)
				sb.append(0);
			sb.append(sTemp.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * 读取对象
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public Object readObject(Context context, String key) {
		// Returns null when the key is absent, when the stored text is empty, or when any I/O or
		// class-loading error occurs during deserialization.
		try {
			SharedPreferences sharedata = context.getSharedPreferences("Check",
					Context.MODE_PRIVATE);
			if (sharedata.contains(key)) {
				String string = sharedata.getString(key, "");
				if (TextUtils.isEmpty(string)) {
					return null;
				} else {
					// 将16进制的数据转为数组，准备反序列化
					byte[] stringToBytes = StringToBytes(string);
					ByteArrayInputStream bis = new ByteArrayInputStream(
							stringToBytes);
					ObjectInputStream is = new ObjectInputStream(bis);
					// 返回反序列化得到的对象
					Object readObject = is.readObject();
					return readObject;
				}
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} catch (ClassNotFoundException e) {
			e.printStackTrace();

		}
		// 所有异常返回null
		return null;

	}

	/**
	 * 将16进制的数据转为数组
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] StringToBytes(String data) {
		// Lower-case input is accepted because of the upper-casing; an odd length or any non-hex
		// character returns null. "0A1F" gives {10, 31}: '0' gives 0 * 16 and 'A' gives 65 - 55 =
		// 10, then '1' gives 16 and 'F' gives 70 - 55 = 15.
		String hexString = data.toUpperCase().trim();
		if (hexString.length() % 2 != 0) {
			return null;
		}
		byte[] retData = new byte[hexString.length() / 2];
		for (int i = 0; i < hexString.length(); i++) {
			int int_ch;// 两位16进制数转化后的10进制数
			char hex_char1 = hexString.charAt(i);
			int int_ch1;
			if (hex_char1 >= '0' && hex_char1 <= '9')
				int_ch1 = (hex_char1 - 48) * 16; //// 0 的Ascll - 48
			else if (hex_char1 >= 'A' && hex_char1 <= 'F')
				int_ch1 = (hex_char1 - 55) * 16; //// A 的Ascll - 55
			else
				return null;
			i++;
			char hex_char2 = hexString.charAt(i);
			int int_ch2;
			if (hex_char2 >= '0' && hex_char2 <= '9')
				int_ch2 = (hex_char2 - 48); //// 0 的Ascll - 48
			else if (hex_char2 >= 'A' && hex_char2 <= 'F')
				int_ch2 = hex_char2 - 55; //// A 的Ascll - 55
			else
				return null;
			int_ch = int_ch1 + int_ch2;
			// i is odd here after the extra increment, so i / 2 is the byte index: i = 1 gives 0
			// and i = 3 gives 1.
			retData[i / 2] = (byte) int_ch;//// 将转化后的数放入Byte里
		}
		return retData;
	}

	/**
	 * 判断网络状态
	 * 
	 * @param activity
	 * @return
	 */
	public boolean isNetworkAvailable(Activity activity) {
		// True as soon as any network reported by getAllNetworkInfo is CONNECTED; false when the
		// service is missing or no network is connected.
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager == null) {
			return false;
		} else {
			// 获取NetworkInfo对象
			NetworkInfo[] networkInfo = connectivityManager
					.getAllNetworkInfo();

			if (networkInfo != null && networkInfo.length > 0) {
				for (int i = 0; i < networkInfo.length; i++) {
					// 判断当前网络状态是否为连接状态
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Pull-down reloads whichever list is on screen from its first page; pull-up appends the next
	 * page, chosen by login state and by which list isShown.
	 */
	class CheckRefresh implements PullToRefreshLayout.OnRefreshListener {// 下拉刷新与上拉加载更多
		@SuppressLint("HandlerLeak")
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			if (!loginstate.getBoolean("state", false)) {
				if (!issearch) {
					// Logged out, not searching: the help list finishes at once, and the follow
					// list is re-read from the "nologinenthusias" file because it has no server
					// copy.
					if (nologin.isShown()) {
						pullToRefreshLayout
								.refreshFinish(0);
						scrollviewcheck.SetCanUporDown(true, false);
					} else if (userfollow.isShown()) {
						String nologindata = LruJsonCache
								.readTextFile("nologinenthusias");
						if (nologindata != null && nologindata.length() > 0) {
							userfollow.setVisibility(View.VISIBLE);
							checkdata = gson.fromJson(nologindata,
									InitCheckdata.class);
							checkAdapter = new InitCheckAdapter(getActivity(),
									checkdata, Mhandler);
							userfollow.setAdapter(checkAdapter);
						} else {
							Toast.makeText(context, "用户没有数据", 300).show();
						}
						pullToRefreshLayout
								.refreshFinish(0);
					} else {
						if (popularrecommendation.isShown()) {
							hotrempager = 1;
							// Both outcomes call refreshFinish(0), so the indicator closes as soon
							// as the request is queued, whatever flag comes back.
							if (getHotRem(hotrempager, false)) {
								pullToRefreshLayout
										.refreshFinish(0);
							} else {
								pullToRefreshLayout
										.refreshFinish(0);
							}
						} else if (searchcheck.isShown()) {
							searchpager = 1;
							if (Searchdata(searchpager)) {
								pullToRefreshLayout
										.refreshFinish(0);
							} else {
								pullToRefreshLayout
										.refreshFinish(0);
							}
						}
					}
				} else {
					searchpager = 1;
					if (Searchdata(searchpager)) {
						pullToRefreshLayout
								.refreshFinish(0);
					} else {
						pullToRefreshLayout
								.refreshFinish(0);
					}
				}
			} else {
				scrollviewcheck.SetCanUporDown(true, true);
				if (!issearch) {
					// Logged in: the help list only re-shows help, while the follow, hot and
					// search lists restart at page 1 with the cache bypassed.
					if (nologin.isShown()) {
						Log.v("backinfo", "进入登录状态：在介绍页刷新");
						helpview.setVisibility(View.VISIBLE);
						pullToRefreshLayout
								.refreshFinish(0);
						scrollviewcheck.SetCanUporDown(false, true);
					} else if (userfollow.isShown()) {
						Log.v("backinfo", "进入登录状态：在关注页刷新");
						scrollviewcheck.SetCanUporDown(true, true);
						enthusiasmpager = 1;
						if (EnthusiasmUser(enthusiasmpager, false)) {
							pullToRefreshLayout
									.refreshFinish(0);
						} else {
							pullToRefreshLayout
									.refreshFinish(0);
						}
						popularrecommendation.setVisibility(View.GONE);
					} else if (popularrecommendation.isShown()) {
						hotrempager = 1;
						Log.v("backinfo", "进入登录状态：在热门推荐页刷新");
						scrollviewcheck.SetCanUporDown(true, true);
						if (getHotRem(hotrempager, false)) {
							pullToRefreshLayout
									.refreshFinish(0);
						} else {
							pullToRefreshLayout
									.refreshFinish(0);
						}
					} else if (searchcheck.isShown()) {
						Log.v("backinfo", "进入登录状态：在搜索页刷新");
						searchpager = 1;
						if (Searchdata(searchpager)) {
							pullToRefreshLayout
									.refreshFinish(0);
						} else {
							pullToRefreshLayout
									.refreshFinish(0);
						}
					}
				} else {
					// In search mode the result of Searchdata is not read; refreshFinish(0)
					// follows in every case.
					searchpager = 1;
					Searchdata(searchpager);
					boolean issucceedsearch = true;
					if (issucceedsearch) {
						pullToRefreshLayout
								.refreshFinish(0);
					} else {
						pullToRefreshLayout
								.refreshFinish(0);
					}
				}
			}
		}

		@SuppressLint("HandlerLeak")
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			Log.v("backinfo", "进入加载更多");
			// Each branch advances its page, starts the request and installs a fresh handler. The
			// response callbacks run later on the main thread, so they see the new handler even
			// though it is assigned after the request starts.
			if (loginstate.getBoolean("state", false)) {
				if (userfollow.isShown()) {
					// A null checkdata means nothing was loaded, so there is no next page to ask
					// for; the layout finishes with state 1.
					if (checkdata != null) {
						enthusiasmpager++;
						EnthusiasmUser(enthusiasmpager, false);
						handler = new Handler() {
							public void handleMessage(Message msg) {
								if (msg.what == 2) {
									checkAdapter.adddata(checkdata.getData());
									pullToRefreshLayout
											.refreshFinish(0);
								} else if (msg.what == 3) {
									// Codes 3 and 4 step the page back, so the next pull asks for
									// the same page again.
									enthusiasmpager--;
									Log.v("backinfo", "进入msg.what == 3");
									Toast.makeText(context, "没有更多数据", 20).show();
									pullToRefreshLayout
											.refreshFinish(0);
								} else if (msg.what == 4) {
									Log.v("backinfo", "进入msg.what == 4");
									enthusiasmpager--;
									Toast.makeText(context, "没有更多数据", 20).show();
									pullToRefreshLayout
											.refreshFinish(0);
								}
							}
						};
					} else {
						Toast.makeText(context, "没有更多数据", 20).show();
						pullToRefreshLayout
								.refreshFinish(1);
					}

				} else {
					if (popularrecommendation.isShown()) {
						// Stops when the current page equals pagenums from the last response: with
						// pagenums 3 and page 3, no request is made.
						if (hotrem.getPagenums() == hotrempager) {
							pullToRefreshLayout
									.refreshFinish(0);
							Toast.makeText(context, "没有更多数据", 20).show();
						} else {
							hotrempager++;
							getHotRem(hotrempager, false);
							handler = new Handler() {
								public void handleMessage(Message msg) {
									if (msg.what == 2) {
										hotremadapter.adddata(hotrem.getData());
										pullToRefreshLayout
												.refreshFinish(0);
									} else {

									}
								}
							};
						}
					} else if (searchcheck.isShown()) {
						if (searchcheckdata.getPagenums() == searchpager) {
							pullToRefreshLayout
									.refreshFinish(0);
							Toast.makeText(context, "没有更多数据", 20).show();
						} else {
							searchpager++;
							Searchdata(searchpager);
							handler = new Handler() {
								public void handleMessage(Message msg) {
									if (msg.what == 2) {
										searchcheckAdapter
												.adddata(
														searchcheckdata
																.getData());
										pullToRefreshLayout
												.refreshFinish(0);
									} else {

									}
								}
							};
						}
					}
				}
			} else {
				// Logged out, the follow list has no paging; pull-up only re-reads the stored
				// file.
				if (userfollow.isShown()) {
					String nologindata = LruJsonCache
							.readTextFile("nologinenthusias");
					if (nologindata != null && nologindata.length() > 0) {
						userfollow.setVisibility(View.VISIBLE);
						checkdata = gson.fromJson(nologindata,
								InitCheckdata.class);
						checkAdapter = new InitCheckAdapter(getActivity(),
								checkdata, Mhandler);
						userfollow.setAdapter(checkAdapter);
					} else {
						Toast.makeText(context, "用户没有数据", 300).show();
					}
					pullToRefreshLayout
							.refreshFinish(0);
				} else {
					if (popularrecommendation.isShown()) {
						if (hotrem.getPagenums() == hotrempager) {
							pullToRefreshLayout
									.refreshFinish(0);
							Toast.makeText(context, "没有更多数据", 20).show();
						} else {
							hotrempager++;
							getHotRem(hotrempager, false);
							handler = new Handler() {
								public void handleMessage(Message msg) {
									if (msg.what == 2) {
										hotremadapter.adddata(hotrem.getData());
										pullToRefreshLayout
												.refreshFinish(0);
									} else {

									}
								}
							};
						}
					} else if (searchcheck.isShown()) {
						if (searchcheckdata.getPagenums() == searchpager) {
							pullToRefreshLayout
									.refreshFinish(0);
							Toast.makeText(context, "没有更多数据", 20).show();
						} else {
							searchpager++;
							Searchdata(searchpager);
							handler = new Handler() {
								public void handleMessage(Message msg) {
									if (msg.what == 2) {
										searchcheckAdapter
												.adddata(
														searchcheckdata
																.getData());
										pullToRefreshLayout
												.refreshFinish(0);
									} else {

									}
								}
							};
						}
					}
				}
			}
		}
	}

	/**
	 * Null until onLoadMore first runs, and replaced on each load-more. EnthusiasmUser,
	 * Searchdata, inituserdata and getHotRem send their page-arrived codes here.
	 */
	Handler handler;

	/**
	 * Its onDismiss does nothing.
	 */
	private class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
		}

	}

}
