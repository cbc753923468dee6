/*
 * Runs one browser tab of the app: a five-page pager of link grids with a shortcut strip above it,
 * and a Crosswalk web view that takes the pager's place whenever a URL is loaded. Fragments, other
 * screens and worker threads drive it in several ways: Handler message codes, EventBus events
 * filtered by type and tab number, activity results and one broadcast. Many of these paths end in
 * Xwalkviewloadurl or in the show/hide helpers that swap between the pager, the classification
 * list and the web view. Shared flags such as backhomeorbackclassify and isshowincomonusebutton
 * decide where the home and back actions return. At start it reads skin, city and login
 * preferences, then background threads compare server data and app versions, download newer tables
 * and offer an app update.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.HttpUtils;
import cn.bidaround.ytcore.util.YtToast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.adapter.Classifydata;
import org.calradex.Navigation37abcCrossWalk.adapter.GridTextAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.GridviewColor;
import org.calradex.Navigation37abcCrossWalk.adapter.MainActivityFragmentPagerAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.SearchgetFocusAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.TopAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.TopColor;
import org.calradex.Navigation37abcCrossWalk.application.Applicationhandler;
import org.calradex.Navigation37abcCrossWalk.bean.AddUrlBean;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.bean.HistoryDatabase;
import org.calradex.Navigation37abcCrossWalk.bean.IsLogin;
import org.calradex.Navigation37abcCrossWalk.bean.Keywordsbean;
import org.calradex.Navigation37abcCrossWalk.bean.Logcat;
import org.calradex.Navigation37abcCrossWalk.bean.Loginornologin;
import org.calradex.Navigation37abcCrossWalk.bean.Tabnumber;
import org.calradex.Navigation37abcCrossWalk.bean.Tagwebview;
import org.calradex.Navigation37abcCrossWalk.bean.Topshortcuts;
import org.calradex.Navigation37abcCrossWalk.bean.Updatasql;
import org.calradex.Navigation37abcCrossWalk.bean.UpdateInfo;
import org.calradex.Navigation37abcCrossWalk.bean.UpdatedataInfo;
import org.calradex.Navigation37abcCrossWalk.bean.Utility;
import org.calradex.Navigation37abcCrossWalk.download.DownloadManager;
import org.calradex.Navigation37abcCrossWalk.frament.CheckAccount;
import org.calradex.Navigation37abcCrossWalk.frament.ClassificationActivity;
import org.calradex.Navigation37abcCrossWalk.frament.ClassifyType;
import org.calradex.Navigation37abcCrossWalk.frament.InCommonUse;
import org.calradex.Navigation37abcCrossWalk.frament.LocationActivity;
import org.calradex.Navigation37abcCrossWalk.frament.PolymerizationSearchActivity;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.CallBack;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.DealwithArea;
import org.calradex.Navigation37abcCrossWalk.heple.FileUtil;
import org.calradex.Navigation37abcCrossWalk.heple.GetPathFromUri4kitkat;
import org.calradex.Navigation37abcCrossWalk.heple.GovernmentHelpe;
import org.calradex.Navigation37abcCrossWalk.heple.HideViewOrShowView;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.heple.KeyBoardUtils;
import org.calradex.Navigation37abcCrossWalk.heple.PreferencesUtils;
import org.calradex.Navigation37abcCrossWalk.heple.SearchHeple;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;
import org.calradex.Navigation37abcCrossWalk.heple.UtilityURL;
import org.calradex.Navigation37abcCrossWalk.heple.Utils;
import org.calradex.Navigation37abcCrossWalk.heple.sqlitedao;
import org.calradex.Navigation37abcCrossWalk.serivce.UpdateService;
import org.calradex.Navigation37abcCrossWalk.view.CanotSlidingViewpager;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;
import org.calradex.Navigation37abcCrossWalk.view.RoundImageView;
import org.calradex.Navigation37abcCrossWalk.view.SystemBarTintManager;
import org.calradex.Navigation37abcCrossWalk.widget.Gridview;
import org.calradex.Navigation37abcCrossWalk.widget.SelectPicPopupWindow;
import org.xmlpull.v1.XmlPullParser;
import org.xutils.x;
import org.xwalk.core.XWalkGetBitmapCallback;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public class MainActivity extends FragmentActivity implements OnClickListener {
	/******************************** 变量分割线 *************************************/
	/* 消息与请求码 */
	private int CHANGSEARCHTEXT = 0;
	int CLASSIFYTPYE = 1;
	int CLASSIFYURL = 2;
	int CLASSIFSTACK = 3;
	int CITYLOCATION = 1;
	int CHOSEPOHTO = 2;
	int PHOTOGRAPH = 3;
	int PHOTOSERIF = 4;
	private int CLASSIFYITEMURL = 5;
	int COOLLECTORURL = 6;
	int SAVAHISTORY = 7;
	int LOCATION = 8;
	int CITYGOVERNMENTEL = 9;
	int LOCATIONURL = 10;
	public static MainActivity mainActivity;
	private int SEARCHDATA = 11;
	private int LONGIN = 12;
	private int CHECKURL = 13;

	/* boolean */
	boolean backhomeorbackclassify = true;
	/**
	 * False while the search page (pager index 4) shows its secondary grids. In that state
	 * polymerizationcancel replaces the bottom navigation view. hidebackgo sets it false and the
	 * polymerizationcancel click sets it back to true.
	 */
	boolean showorhidepolymerization = true;

	/* handler */
	public Handler mhandler;
	CallBack callBack;

	/* Animation */
	Animation push_right_in;

	/* 上传图片 */
	SelectPicPopupWindow menuWindow;

	/* Xalkview Chrom */
	xwalkUIClient chromeClient;
	XWalkSettings webSettings;
	private String cityname;

	/* popupwindow */
	PopupWindow popupwindow;
	PopupWindow popupWindow;
	/**
	 * Read in the share listener's onPreShare. When false, the share template is dismissed as soon
	 * as a platform is picked.
	 */
	private boolean isShowSharePop = true;

	/* 分类 */
	ClassificationActivity classificationActivity;
	ClassifyType classifyType;
	CheckAccount checkAccount;

	/* 分享 */
	private YtTemplate template;
	private ShareData shareData;
	private boolean usePointSys = true;

	/**
	 * Share target address. shouldOverrideUrlLoading overwrites it with each URL the page
	 * navigates to, and initShareData copies it into shareData as the target URL.
	 */
	private String reload = "http://m.navsite.example/mobile/";

	boolean checkbackbg = false;

	/**
	 * Set by showbackincommonuse. While it is true and the pager is on page 2, backincommonuser is
	 * shown in place of the bottom navigation view. The backincommonuser click and the home paths
	 * read or reset it.
	 */
	boolean isshowincomonusebutton = false;
	LocationActivity locationActivity;
	/* 搜索文本存储 */
	SharedPreferences searchPreferences;
	EditText searchtext;
	/* 历史记录存储 */
	SharedPreferences historysp;
	PolymerizationSearchActivity searchActivity;
	MyBroadcast mybroadcast;
	/**
	 * Labels handed to GridTextAdapter for the grid in the more-menu sheet. The click handler in
	 * showDialog acts on grid positions 0 to 6, not on these strings, so reordering this array
	 * does not move the actions.
	 */
	private String[] address = { "分享", "设置", "换肤", "退出", "夜间模式", "广告拦截" };
	Gridview activity_main_mygridview;
	RoundImageView userimgmain;
	String picturepath;
	SharedPreferences bg;
	SharedPreferences sp;
	SharedPreferences deletedb;
	SharedPreferences.Editor deleteet;
	SharedPreferences.Editor editor;
	private SharedPreferences loginstate;
	private GridView topgridviewcolor;
	private GridView mygridview;
	GridView searchtype;
	/**
	 * 24 title-bar colours for the colour strip in the skin popup. It is indexed by the saved
	 * "chosebg" position, which defaults to 4, so every stored value must stay below 24.
	 */
	private String[] gridviewcolor = new String[] { "#8987AE", "#2F9A32",
			"#A37F5D", "#646464", "#009999", "#95A3B1", "#E00094", "#27303B",
			"#BDA66C", "#FFB3DA", "#4A86CF", "#395D37", "#ED5736", "#18A3DE",
			"#76664D", "#A98175", "#7C1A94", "#424B50", "#415065", "#326D73",
			"#92B42C", "#59DA99", "#C9B628", "#70B8B5" };
	/* activity相关Button */
	RelativeLayout appbg, searchview, buttomrl, allclassifybutton,
			webcutover, isshowwebview;
	/**
	 * layoutcolor and imgbg are parallel 8-entry tables indexed by the "layoutview" position: the
	 * bar colour and the pager background drawable of each preset skin. Layout 4 uses a flat
	 * #F3F2F7 background instead of imgbg[4]. Layouts 6 and 7 are used for a user picture when one
	 * is saved.
	 */
	private String[] layoutcolor = new String[] { "#B4CACA", "#0A87D1",
			"#296910", "#9CA3A7", "#4BA0C5", "#F8B403", "#4BA0C5", "#4BA0C5" };
	private int[] imgbg = { R.drawable.appone, R.drawable.apptwo,
			R.drawable.appthree, R.drawable.appfour, R.drawable.appbg,
			R.drawable.appfive, R.drawable.apptwo, R.drawable.appseven };
	ImageButton more;
	ImageButton webgo, webhome, webcover, webback;
	View webbackgohome;
	/* gridview/popupwindow相关Button */
	LinearLayout allclassfiy, moreoperating, checktop, searchly;
	ExpandableListView allclassifyev;
	TextView copeurl, addurl, donghua, historys, addfavorite,
			tophistorytv, topfavorite, animation, saomiao, counttab;
	Button searchbt, classify, beincommonuse, local, refreshicon, seach,
			historytext, overestimateoneself, polymerizationcancel,
			backincommonuser, stopwebview, classifytitle;
	Button[] TVArray;
	CanotSlidingViewpager viewpager;
	MainActivityFragmentPagerAdapter viewpageradapter;
	private GridView topshortcutsgridview;
	GridTextAdapter gridTextAdapter;
	GridviewColor gridviewColor;
	private TopAdapter adapterTwo;
	SearchgetFocusAdapter focusAdapter;
	List<Keywordsbean> list;
	/* textview */
	private TextView fengexiang;
	View view, classifyview;
	ProgressBar pb;
	FrameLayout main_content;
	private ArrayList<Fragment> viewpagerfragment;
	/* webview */
	XWalkView mXwalkview;
	Webview webview;
	String webtitle;
	String weburl;
	String webviewtitle;
	String xwalkviewloadurl;
	String searchtv;
	/**
	 * Short title of the current page, cut to four characters by onReceivedTitle. It serves as the
	 * share text and as the name when the page is saved to favourites or to the home grid. It is
	 * checked for null before the SAVAHISTORY branch writes history.
	 */
	String gettitle = "37abc上网更快更简单";
	/* base类 */
	SearchHeple searchheple;
	/**
	 * helper stays null. Every Historydata in this class is built with it, and historyHeple is
	 * created during field initialisation, before onCreate runs.
	 */
	DataBaseOpenHelper helper = null;
	Historydata historyHeple = new Historydata(helper, this);
	InCommonUse inCommonUse;
	Applicationhandler applicationhandler;
	PreferencesUtils preferencesUtils;
	SystemBarTintManager tintManager;
	CustomProgressDialog adialog;
	public BitmapUtils bitmapUtils;
	BitmapDisplayConfig config;
	private DownloadManager downloadManager;
	/* 软键盘 */
	InputMethodManager inputMethodManager;
	/**
	 * Item count of the shortcut grid after topshortcutsdata rounds it up. The last index,
	 * topdatasize - 1, is the cell that collapses the expanded grid.
	 */
	int topdatasize;
	/**
	 * 0 while the shortcut grid is collapsed, when position 7 is the expand cell. 1 while it is
	 * expanded, when the last position collapses it. Every page selection and setMygridview reset
	 * it to 0.
	 */
	int topshortcutsisshowmore = 0;
	sqlitedao sqlitedao;
	/**
	 * This tab's number, taken from TabSample.tab.gettabHostcount() in onCreate. Tagwebview events
	 * and IsLogin "loadurl" events act only when their tag or id equals it; the other tabs ignore
	 * them.
	 */
	int countwebtab = 1;
	boolean iswebview = false;
	List<HistoryDatabase> searchhistorydata;
	List<AddUrlBean> datas;
	UtilityURL utilityURL;
	String sdStatus;
	float currentLight;
	float maxLight;
	long DenyTime = 10000L;
	/**
	 * Index of the selected pager page. onPageSelected and the tab buttons in onClick keep it
	 * current. setButtonColor and the indicator offset in onPageScrolled read it, so it must be
	 * set before either runs.
	 */
	private int currentPageIndex = 0;

	/* 更新 */
	String version;
	String logo;
	String updatedasebate;
	String zhiyue;
	String governmenta;
	String areaadaptation;
	String history;
	/**
	 * Server data versions parsed from the update XML. UpdatedataThread compares each one with the
	 * version stored locally by SqliteHeple to decide which table to download again.
	 */
	int dataVerioninfo;
	int updatagovernmenta;
	int updatalocation;
	int webupdataaddurl;
	int localVersioninfo;
	int serverVerioninfo;
	List<Updatasql> updatesql;
	List<Updatasql> updatagovernmen;
	/**
	 * Filled by getServerUpdateInfo on a worker thread. It is read on the main thread when code
	 * 200 builds the update dialog, so its fields are set before that message is sent.
	 */
	private UpdateInfo info = new UpdateInfo();
	UpdatedataInfo datainfo = new UpdatedataInfo();

	/**
	 * Saved skin choices loaded in onCreate. toppostion comes from "chosebg" and layoutposition
	 * from "layoutview", both defaulting to 4. isshowlayout comes from "bglayout" and decides
	 * whether the preset layout colour or the colour-strip colour tints appbg.
	 */
	int toppostion = 0;
	boolean isshowlayout = false;
	int layoutposition = 4;
	int viewpagerposition = 2;
	ACache cache;

	/**
	 * Main-thread Handler that fragments, other screens and worker threads drive by message code.
	 * applicationhandler.setHandler(handler) publishes it before SearchGetFocusActivity,
	 * UserCenter or Login is opened. Each code reads its own Bundle keys, so a sender must use the
	 * keys of the code it sends.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == CHANGSEARCHTEXT) {
				String edittext = msg.getData().getString("edittexttext");
				searchtext.setText(edittext);
			} else if (msg.what == 14) {
				Log.v("backinfo", "登录时刷新数据");
				updataincommonuse(true);
			} else if (msg.what == 16) {
				// Code 16 adds the given title and URL to the logged-in user's home grid, using
				// the user id from the login preferences and the default icon path.
				inCommonUse.Addonedataintomain(
						loginstate.getString("user_id", ""), msg.getData()
								.getString("webtitle"), msg.getData()
								.getString("weburl"),
						"/public/rem_img/earths.png");
			} else if (msg.what == CLASSIFYTPYE) {
				String classifytype = msg.getData().getString("classifyname");
				// CLASSIFYTPYE swaps the pager for the classification list of the named category.
				initallclassifydata(classifytype);
			} else if (msg.what == CLASSIFYURL) {
				String classifyurl = msg.getData().getString("classifyurl");
				String gridivewname = msg.getData().getString("gridivewname");
				// Dealwithaddress also receives the search box text, so a typed term can be built
				// into the category link. CLASSIFYITEMURL below does the same, then hides the list
				// and clears backhomeorbackclassify so that back returns to the classification.
				String classifyitemurl = utilityURL.Dealwithaddress(
						classifyurl, cityname, gridivewname, searchtext
								.getText().toString());
				Xwalkviewloadurl(classifyitemurl);
			} else if (msg.what == CLASSIFSTACK) {
				classificationActivity.initexpandablelistview();
			} else if (msg.what == CLASSIFYITEMURL) {
				String classifyurl = msg.getData().getString("classifyurl");
				String clickgridviewitemname = msg.getData().getString("name");
				String classifyitemurl = utilityURL.Dealwithaddress(
						classifyurl, cityname, clickgridviewitemname,
						searchtext.getText().toString());
				Log.v(Logcat.LOG, "分类处理后的链接：" + classifyitemurl);
				allclassifyev.setVisibility(View.GONE);
				backhomeorbackclassify = false;
				Xwalkviewloadurl(classifyitemurl);
			} else if (msg.what == SAVAHISTORY) {
				// SAVAHISTORY is posted from a worker thread each time a page stops loading, so
				// this database work and the toasts run here on the main thread. It first updates
				// the most-visited table, then the history table, both keyed by the current URL.
				int countMostvisited = historyHeple.countMostvisited();
				int countincomonusefavourite = historyHeple
						.countincomonuseFavourite();
				int browsewebcount = historyHeple
						.getbrowsewebcount(mXwalkview.getUrl());
				List<Classify> mostvisitdata = historyHeple
						.selectMostvisited(mXwalkview.getUrl());
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String date = sDateFormat.format(new Date());
				// A page counts as most visited once getbrowsewebcount exceeds 2. With 100 or more
				// most-visited rows only a toast is shown. Under 100, a new URL is inserted and a
				// URL already present is updated with savaexistMostvisited.
				if (browsewebcount > 2 && countMostvisited >= 100) {
					Toast.makeText(getApplicationContext(),
							"最常访问数据过多！请清理一下！", Toast.LENGTH_SHORT)
							.show();
				}
				if (browsewebcount > 2 && countMostvisited < 100) {
					if (mostvisitdata.size() == 0 && countMostvisited <= 100) {
						historyHeple.savaMostvisited(mXwalkview.getTitle(),
								mXwalkview.getUrl());
					} else {
						historyHeple.savaexistMostvisited(mXwalkview.getUrl());
					}
				}
				// The toast shows at 500 or more history rows, but delettopdata runs only when the
				// count is exactly 500. In that case the oldest data is removed and then the new
				// row is inserted with an id one past queryhistory's result, or 1 when it returns
				// null.
				if (countincomonusefavourite >= 500) {
					Toast.makeText(getApplicationContext(), "历史记录过多！请清理一下！",
							Toast.LENGTH_SHORT).show();
				}
				if (countincomonusefavourite == 500) {
					historyHeple.delettopdata();
					if (gettitle != null) {
						historyHeple.getincommonusefavourite(mXwalkview
								.getUrl());
						Integer webid = historyHeple.queryhistory();
						Integer id;
						if (webid == null) {
							id = 1;
						} else {
							id = webid + 1;
						}
						historyHeple.savaincommonuseFavourite(
								mXwalkview.getTitle(), mXwalkview.getUrl(),
								id, date);
					}
				} else if (gettitle != null) {
					historyHeple.getincommonusefavourite(mXwalkview.getUrl());
					// Ids follow queryhistory's result: null gives 1, a value below 5 jumps to 8,
					// and anything else adds 1. For example, 3 gives 8 and 10 gives 11.
					Integer webid = historyHeple.queryhistory();
					Integer id;
					if (webid == null) {
						id = 1;
					} else if (webid < 5) {
						id = 8;
					} else {
						id = webid + 1;
					}
					historyHeple.savaincommonuseFavourite(
							mXwalkview.getTitle(), mXwalkview.getUrl(), id,
							date);
				}
			} else if (msg.what == LOCATION) {
				// LOCATION looks up a government tab name for the current city. The first matching
				// row's URL is loaded. Otherwise a toast reports that the city has no link, or
				// that the name has no data at all.
				GovernmentHelpe governmentHelpe = new GovernmentHelpe(
						MainActivity.this);
				String name = msg.getData().getString("gridviewname");
				if (governmentHelpe.GovernmenttabIsExist(name)) {
					List<Topshortcuts> government = governmentHelpe
							.selectgovermentdata(name, cityname);
					if (government.size() > 0) {
						Xwalkviewloadurl(government.get(0).getUrl());
					} else {
						Toast.makeText(getApplicationContext(),
								"该地区没有相应的链接！请重新选择城市", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "没有该地区数据",
							Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == CITYGOVERNMENTEL) {
				String clickname = msg.getData().getString("clickname");
				String clickurl = msg.getData().getString("url");
				UtilityURL utilityURL = new UtilityURL(getApplicationContext());
				// Uses a local UtilityURL that shadows the field to combine the clicked name, its
				// link and the current city into the URL to load.
				String url = utilityURL.Dealwithgovernmenta(clickname,
						clickurl, cityname);
				Log.v("cityname", "clickname:" + url);
				Xwalkviewloadurl(url);
			} else if (msg.what == CHECKURL) {
				String checkurl = msg.getData().getString("url");
				Xwalkviewloadurl(checkurl);
			} else if (msg.what == LOCATIONURL) {
				String locationbackurl = msg.getData().getString("url");
				String locationclickname = msg.getData().getString("name");
				String locationurl = utilityURL.Dealwithaddress(
						locationbackurl, cityname, locationclickname,
						searchtext.getText().toString());
				Xwalkviewloadurl(locationurl);
			} else if (msg.what == 13) {
				String historybackurl = msg.getData().getString(
						"historybackurl");
				Xwalkviewloadurl(historybackurl);
			} else if (msg.what == 17) {
				Log.v("cityname", "进入加载网页");
				String historybackurl = msg.getData().getString("favouriteurl");
				Log.v("cityname", "链接：" + historybackurl);
				Xwalkviewloadurl(historybackurl);
			} else if (msg.what == 15) {
				Log.v("cityname", "进入搜索框更新首页数据");
				// Code 15 carries the list in msg.obj rather than in the Bundle. The cast is
				// unchecked, so a sender must put a List of AddUrlBean there.
				datas = (List<AddUrlBean>) msg.obj;
				inCommonUse.setGridview(datas);
			} else if (msg.what == 200) {
				// Code 200 comes from detectionupdata when the server's version is newer. The
				// update button starts UpdateService with the app name and the download URL from
				// info; cancel only closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivity.this);
				builder.setTitle("更新提示");
				builder.setMessage(info.message);
				builder.setPositiveButton("更新",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(MainActivity.this,
										UpdateService.class);
								Log.v("url", "info.url:" + info.url);
								intent.putExtra("Key_App_Name", "37abc");
								intent.putExtra("Key_Down_Url", info.url);
								startService(intent);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.create().show();
			}
		}
	};

	/**
	 * Picture picker buttons. The window is dismissed first. The camera writes its output to
	 * lhc.jpg in external storage and returns PHOTOGRAPH; the gallery returns CHOSEPOHTO. Both
	 * requests are started through getParent(), and both results lead to a crop request in
	 * onActivityResult.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				File f = null;
				try {
					f = new File(Environment.getExternalStorageDirectory()
							.getAbsolutePath() + File.separator + "lhc.jpg");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				Uri u = Uri.fromFile(f);
				Intent i = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				i.putExtra(Media.ORIENTATION, 0);
				i.putExtra(MediaStore.EXTRA_OUTPUT, u);
				getParent().startActivityForResult(i, PHOTOGRAPH);
				break;

			case R.id.btn_pick_photo:
				// 激活系统图库，选择一张图片
				Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
				openAlbumIntent.setType("image/*");
				getParent().startActivityForResult(openAlbumIntent, CHOSEPOHTO);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Share callbacks from YtTemplate, shown as short toasts and logged with the platform name.
	 * Cancelling deletes the image file stored for shareData's image path.
	 */
	YtShareListener listener = new YtShareListener() {

		@Override
		public void onSuccess(YtPlatform platform, String result) {
			YtToast.showS(MainActivity.this, "onSuccess");
			Log.w("YouTui", platform.getName());
		}

		@Override
		public void onPreShare(YtPlatform platform) {
			if (!isShowSharePop) {
				YtTemplate.dismiss();
			}
			YtToast.showS(MainActivity.this, "稍后");
			Log.w("YouTui", platform.getName());
		}

		@Override
		public void onError(YtPlatform platform, String error) {
			YtToast.showS(MainActivity.this, "onError");
			Log.w("YouTui", platform.getName());
			Log.w("YouTui", error);
		}

		@Override
		public void onCancel(YtPlatform platform) {
			YtToast.showS(MainActivity.this, "onCancel");
			Log.w("YouTui", platform.getName());
			HttpUtils.deleteImage(shareData.getImagePath());
		}
	};

	@Override
	@SuppressLint({ "ServiceCast", "ResourceAsColor" })
	protected void onCreate(Bundle savedInstanceState) {
		// Several steps here depend on order. requestWindowFeature must come before
		// setContentView. findbyid must run before any view field is used. setupView must create
		// TVArray before addListener and InitTextBar use it.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		setContentView(R.layout.activity_main);
		StatService.setAppChannel(this, "37abc", true);
		StatService.setOn(this, 1);
		StatService.setDebugOn(false);
		/* 友推三方初始化 */
		YtTemplate.init(this);
		// Static handle used by other screens to reach this activity. Every new instance takes it,
		// and TabSample hands it to the tab the pager selects.
		mainActivity = this;
		// Both fields take the tab host's count at the moment this instance is created. That
		// number later identifies the tab in Tagwebview and IsLogin events.
		tab = TabSample.tab.gettabHostcount();
		countwebtab = TabSample.tab.gettabHostcount();
		searchheple = new SearchHeple(getApplicationContext());

		tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(false);
		tintManager.setStatusBarTintResource(R.color.statusbar_bg);

		// The adapter starts with a null list; setupView supplies the five fragments and notifies
		// it.
		viewpageradapter = new MainActivityFragmentPagerAdapter(
				getSupportFragmentManager(), null, 0);
		findbyid();
		/* 获取搜索栏数据 */
		searchbt.setText(searchheple.getsearchdata());
		/* ACache */
		cache = ACache.get(getApplicationContext());
		/* EventBus */
		EventBus.getDefault().register(this);
		/* xutils */
		x.Ext.init(getApplication());
		x.Ext.setDebug(true); // 输出debug日志

		// The addresses for the app version check, the data version XML and each downloadable
		// table are read by name from the local update table. The background checks later use them
		// as request URLs.
		loginstate = getSharedPreferences("login", MODE_PRIVATE);
		version = historyHeple.selectupdateurl("version");
		logo = historyHeple.selectupdateurl("图标");
		updatedasebate = historyHeple.selectupdateurl("更新库数据");
		zhiyue = historyHeple.selectupdateurl("zhiyue数据");
		governmenta = historyHeple.selectupdateurl("governmentdata数据");
		areaadaptation = historyHeple.selectupdateurl("areaadaptation数据");
		history = historyHeple.selectupdateurl("history数据");
		initShareData();
		initTemplate();
		// A full-screen focusable popup is prepared from searchhasfocusview. onEditorAction and
		// onDestroy dismiss it.
		view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.searchhasfocusview, null);
		popupwindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		applicationhandler = (Applicationhandler) this.getApplication();
		utilityURL = new UtilityURL(this);
		// The topadapter layout is inflated only to measure its fengexiang view. Its measured
		// height is the row height that Utility.setGridViewHeightBasedOnChildren uses to size the
		// shortcut grid.
		View inflater = LayoutInflater.from(this).inflate(R.layout.topadapter,
				null);
		classifyview = LayoutInflater.from(this).inflate(R.layout.classifyview,
				null);
		fengexiang = (TextView) inflater.findViewById(R.id.fengexiang);
		// UNSPECIFIED specs with size 0 let the view measure at its natural size without a parent.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		fengexiang.measure(w, h);
		setupView();
		addListener();
		InitTextBar(true);

		searchPreferences = getSharedPreferences("searchpreferences", MODE_PRIVATE);
		// Page 2 is the home page. An offscreen limit of 5 keeps all five fragments alive, so
		// their views and state survive page switches.
		viewpager.setCurrentItem(2);
		viewpager.setOffscreenPageLimit(5);
		historysp = getSharedPreferences("historiyitem", MODE_PRIVATE);
		bg = getSharedPreferences("bg", MODE_PRIVATE);

		sp = getSharedPreferences("citylocationname", MODE_PRIVATE);
		cityname = sp.getString("citylocationname", "广州");
		picturepath = bg.getString("bg", null);
		toppostion = PreferencesUtils.getInt(this, "chosebg", 4);

		isshowlayout = PreferencesUtils.getBoolean(this, "bglayout", false);
		layoutposition = PreferencesUtils.getInt(this, "layoutview", 4);
		picturepath = bg.getString("bg", null);

		// A picture skin (layout 6 or 7) applies only when a path is saved and
		// Drawable.createFromPath can read the file. In that case appbg still takes layoutcolor
		// when "bglayout" is set, or gridviewcolor at "chosebg" when it is not.
		if ((picturepath != null && layoutposition == 6)
				|| (layoutposition == 7 && picturepath != null)) {
			Drawable drawable = Drawable.createFromPath(picturepath);
			if (drawable != null) {
				viewpager.setBackgroundDrawable(Drawable
						.createFromPath(picturepath));
				allclassifyev.setBackgroundDrawable(Drawable
						.createFromPath(picturepath));
			}
			if (isshowlayout) {
				appbg.setBackgroundColor(Color
						.parseColor(layoutcolor[layoutposition]));
			} else {
				appbg.setBackgroundColor(Color
						.parseColor(gridviewcolor[toppostion]));
			}
		} else {
			if (isshowlayout) {
				appbg.setBackgroundColor(Color
						.parseColor(layoutcolor[layoutposition]));
				if (layoutposition == 4) {
					viewpager.setBackgroundColor(Color.parseColor("#F3F2F7"));
				} else {
					viewpager.setBackgroundResource(imgbg[layoutposition]);
				}
			} else {
				// With "bglayout" off, layout 4 still takes layoutcolor[4], so the colour strip
				// tints appbg only while another layout is active. For example, layout 2 with
				// chosebg 10 gives #4A86CF over the apptwo image.
				if (layoutposition == 4) {
					viewpager.setBackgroundColor(Color.parseColor("#F3F2F7"));
					appbg.setBackgroundColor(Color
							.parseColor(layoutcolor[layoutposition]));

				} else {
					appbg.setBackgroundColor(Color
							.parseColor(gridviewcolor[toppostion]));
					viewpager.setBackgroundResource(imgbg[layoutposition]);
				}
			}
		}
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		sdStatus = Environment.getExternalStorageState();
		// Both Crosswalk clients are inner classes, so their callbacks update this activity's
		// views and fields directly.
		chromeClient = new xwalkUIClient(mXwalkview) {

		};
		mXwalkview.setUIClient(chromeClient);
		mXwalkview.setResourceClient(new xWalkResourceClient(mXwalkview));
		viewpager.setAdapter(viewpageradapter);
		viewpager.setCurrentItem(2);

		// Both checks start worker threads that first sleep (2 s and 1 s) and then go to the
		// network, so onCreate returns without waiting for them.
		UpdatedataThread();
		detectionupdata();
		webgo.setOnClickListener(this);
		webcover.setOnClickListener(this);
		polymerizationcancel.setOnClickListener(this);
		// "interntstyle" (default true) selects the full style with a swipeable pager. False locks
		// swiping and hides the category bar and the shortcut grid. Many handlers read the same
		// key, and the Boolean EventBus event posted when it is toggled applies the same change to
		// other tabs.
		if (PreferencesUtils.getBoolean(getApplicationContext(),
				"interntstyle", true)) {
			viewpager.setScroll(true);

		} else {
			viewpager.setScroll(false);
			HideViewOrShowView.hideview(allclassfiy, topshortcutsgridview);
		}
		// Restores the web controls when the view already holds a page, for example after the
		// activity is recreated.
		if (mXwalkview.getUrl() != null) {
			webcover.setVisibility(View.GONE);
			webhome.setVisibility(View.VISIBLE);
			more.setVisibility(View.VISIBLE);

		}

		// Saves the trimmed text before SearchAddress, so home and back can refill the box from
		// preferences after leaving the page.
		searchbt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.onEvent(MainActivity.this, "baidu", "pass", 1);
				savasearchtext(searchtext.getText().toString().trim());
				SearchAddress();
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		/* 更多 */
		more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Utils.isFastDoubleClick()) {
					showDialog(v);
				}
			}
		});

		// Returning false lets the keyboard run its default action as well.
		searchtext.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				animation.setVisibility(View.GONE);
				savasearchtext(searchtext.getText().toString().trim());
				SearchAddress();
				popupwindow.dismiss();
				return false;
			}
		});

		/* 二维码扫描 */
		saomiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The scan result comes back as request code 21, and its "result" extra is loaded
				// as a URL.
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getParent().startActivityForResult(intent, 21);
			}
		});
		stopwebview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mXwalkview.stopLoading();

			}
		});

		backincommonuser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inCommonUse.backincommonuse();
				isshowincomonusebutton = false;
				backhomeorbackclassify = true;
				backincommonuser.setVisibility(View.GONE);
				webbackgohome.setVisibility(View.VISIBLE);
				if (PreferencesUtils.getBoolean(getApplicationContext(),
						"interntstyle", true)) {
					allclassfiy.setVisibility(View.VISIBLE);
				}

			}
		});
		searchtext.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When search history exists, focusing the box hands off to SearchGetFocusActivity
				// (request SEARCHDATA) with the saved text and the current page's title and URL.
				// Focus is cleared first so the listener can fire again next time. With no history
				// and the web view shown, the launcher layout is restored instead.
				int count = historyHeple.countHistory();
				animation.setVisibility(View.GONE);
				if (count > 0 && hasFocus) {
					applicationhandler.setHandler(handler);
					searchtext.clearFocus();
					Intent intent = new Intent(MainActivity.this,
							SearchGetFocusActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); // 不重新创建Activity

					intent.putExtra("searchtext", getsearchSharedPreferences());
					intent.putExtra("webtitle", mXwalkview.getTitle());
					intent.putExtra("weburl", mXwalkview.getUrl());
					getParent().startActivityForResult(intent, SEARCHDATA);

				} else if (count == 0 && mXwalkview.isShown()) {
					webgo.setBackgroundResource(R.drawable.webgo_pree);
					webback.setBackgroundResource(R.drawable.webback_normal);
					webbackgohome.setVisibility(View.VISIBLE);
					isshowwebview.setVisibility(View.GONE);
					showviewpgerandclassfiybutton();
					showtopgridview();
				}
			}

		});
		refreshicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mXwalkview.reload(XWalkView.RELOAD_NORMAL);
			}
		});
		searchtext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		webcutover.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Seeds the tab bitmap list with five references to one window capture when the
				// list is empty, then stores a picture of this tab and opens TaskManager. The web
				// view's capture is asynchronous, so its bitmap may replace the entry after
				// TaskManager has started.
				Bitmap bitmap = myShot();
				if (TabSample.tab.getBitmap().size() <= 0) {
					TabSample.tab.addBitmap(bitmap);
					TabSample.tab.addBitmap(bitmap);
					TabSample.tab.addBitmap(bitmap);
					TabSample.tab.addBitmap(bitmap);
					TabSample.tab.addBitmap(bitmap);
				}

				if (mXwalkview.isShown()) {
					mXwalkview
							.captureBitmapAsync(new XWalkGetBitmapCallback() {

								@Override
								public void onFinishGetBitmap(Bitmap arg0,
										int arg1) {
									Log.v("backinfo", "arg1:" + arg1);
									Log.v("backinfo", "arg0:" + arg0);
									if (arg0 != null) {
										TabSample.tab.updatabitmap(
												TabSample.tab.getCurrenttab(),
												arg0);
									}
								}
							});
				} else {
					TabSample.tab
							.updatabitmap(TabSample.tab.getCurrenttab(), bitmap);
				}
				Intent intent = new Intent(MainActivity.this,
						TaskManager.class);
				startActivity(intent);

			}
		});
		webhome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Home toggles between the page and the launcher. From the web view it returns to
				// the pager, or to the classification list when backhomeorbackclassify is false.
				// From the pager it closes an open classification and selects page 2. In both
				// cases the web container is hidden, portrait is forced and the saved search text
				// comes back.
				Log.v("backinfo", "backhomeorbackclassify:"
						+ backhomeorbackclassify);
				Log.v("backinfo", "mXwalkview.isShown():"
						+ mXwalkview.isShown());
				Log.v("backinfo", "interntstyle:"
						+ PreferencesUtils.getBoolean(getApplicationContext(),
								"interntstyle", true));

				// A loaded page keeps webcover visible as the way back to it.
				if (mXwalkview.getUrl() != null) {
					webcover.setVisibility(View.VISIBLE);
					webhome.setVisibility(View.GONE);
				}

				if (mXwalkview.isShown()) {
					if (backhomeorbackclassify == true) {
						Log.v("backinfo", "在网页返回显示主页");
						showviewpgerandclassfiybutton();
						hideclassifyitem();
						if (!PreferencesUtils.getBoolean(
								getApplicationContext(), "interntstyle", true)) {
							allclassfiy.setVisibility(View.GONE);
							viewpager.setScroll(false);
						}
						topshortcutsdata("常用推荐头部", "默认", "1", false, 0, "");
						HideViewOrShowView.showview(topshortcutsgridview);

						backhomeorbackclassify = true;
					} else if (backhomeorbackclassify == false) {
						Log.v("backinfo", "在网页返回显示分类");
						if (PreferencesUtils.getBoolean(
								getApplicationContext(), "interntstyle", true)) {
							showclassifyitem();
							HideViewOrShowView.showview(topshortcutsgridview);
						} else {
							HideViewOrShowView.showview(viewpager,
									backincommonuser);
							hideclassifyitem();
							webbackgohome.setVisibility(View.GONE);
						}

						if (allclassifyev.isShown()) {
							webbackgohome.setVisibility(View.VISIBLE);
							backincommonuser.setVisibility(View.GONE);
						}

					}
				} else if (!mXwalkview.isShown()) {

					Log.v("backinfo", "在主页判断");
					Log.v("backinfo", "backhomeorbackclassify:"
							+ backhomeorbackclassify);
					if (backhomeorbackclassify == false) {
						Log.v("backinfo", "在主页返回显示主页");
						showviewpgerandclassfiybutton();
						hideclassifyitem();
						backhomeorbackclassify = true;
						if (viewpager.getCurrentItem() == 2
								&& isshowincomonusebutton) {
							webbackgohome.setVisibility(View.GONE);
							backincommonuser.setVisibility(View.VISIBLE);
						} else if (viewpager.getCurrentItem() == 2
								&& !isshowincomonusebutton) {
							webbackgohome.setVisibility(View.VISIBLE);
							backincommonuser.setVisibility(View.GONE);
						}
					}
					viewpager.setCurrentItem(2);
					topshortcutsdata("常用推荐头部", "默认", "1", false, 0, "");

				}

				isshowwebview.setVisibility(View.GONE);
				setwindowoportrait();
				searchtext.clearFocus();
				searchtext.setHint("输入文字点击下面网站可直接搜索");
				searchtext.setText(getsearchSharedPreferences());
				animation.setVisibility(View.GONE);
				if (mXwalkview.getUrl() != null) {
					webgo.setBackgroundResource(R.drawable.webgo_pree);
				}

				if (!PreferencesUtils.getBoolean(getApplicationContext(),
						"interntstyle", true)) {
					HideViewOrShowView.hideview(topshortcutsgridview,
							allclassfiy);
					viewpager.setScroll(false);
				}
			}
		});

		webback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back steps through web history first. With no history it returns to where the
				// page was opened from, the pager or the classification list. From the
				// classification list it returns to the pager. onKeyDown runs nearly the same
				// sequence, so a change here usually belongs there too.
				Log.v("backinfo", "mXwalkview.isShown():"
						+ mXwalkview.isShown());
				Log.v("backinfo", "mXwalkview.getNavigationHistory().canGoBack():"
						+ mXwalkview.getNavigationHistory().canGoBack());
				Log.v("backinfo", "backhomeorbackclassify:"
						+ backhomeorbackclassify);
				Log.v("backinfo",
						"PreferencesUtils:"
								+ PreferencesUtils.getBoolean(
										getApplicationContext(),
										"interntstyle", true));

				// On the search page with its secondary grids open and no history to go back to,
				// the cancel button is shown in place of the bottom bar.
				if (viewpager.getCurrentItem() == 4
						&& showorhidepolymerization == false
						&& !mXwalkview.getNavigationHistory().canGoBack()) {
					webbackgohome.setVisibility(View.GONE);
					polymerizationcancel.setVisibility(View.VISIBLE);
					viewpager.setCurrentItem(4);
				}

				if (mXwalkview.getNavigationHistory().canGoForward()) {
					webgo.setBackgroundResource(R.drawable.webgo_pree);
				}

				if (mXwalkview.getUrl() != null) {
					webgo.setBackgroundResource(R.drawable.webgo_pree);
				}
				if (mXwalkview.getNavigationHistory().canGoBack()) {
					webback.setBackgroundResource(R.drawable.webback_pree);
				}

				if (mXwalkview.isShown()
						&& mXwalkview.getNavigationHistory().canGoBack()) {
					mXwalkview.getNavigationHistory().navigate(
							XWalkNavigationHistory.Direction.BACKWARD, 1);
				} else if (mXwalkview.isShown()
						&& !mXwalkview.getNavigationHistory().canGoBack()
						&& backhomeorbackclassify == true) {
					showviewpgerandclassfiybutton();
					showtopgridview();
					searchtext.clearFocus();
					animation.setVisibility(View.GONE);

					if (viewpager.getCurrentItem() == 3 && viewpager.isShown()) {
						searchtext.setHint("设定" + cityname + ",在设置里切换地区");
					} else if (viewpager.getCurrentItem() != 3
							&& viewpager.isShown()) {
						searchtext.setHint("输入文字点击下面网站可直接搜索");
					}
					if (viewpager.getCurrentItem() == 2
							&& isshowincomonusebutton) {
						webbackgohome.setVisibility(View.GONE);
						backincommonuser.setVisibility(View.VISIBLE);
					}
					searchtext.setText(getsearchSharedPreferences());
					backhomeorbackclassify = true;
					webgo.setBackgroundResource(R.drawable.webgo_pree);
					webback.setBackgroundResource(R.drawable.webback_normal);
					isshowwebview.setVisibility(View.GONE);
					topshortcutsdata("分类推荐头部", "默认", "1", false, 0, "");
					if (!PreferencesUtils.getBoolean(getApplicationContext(),
							"interntstyle", true)) {
						HideViewOrShowView.hideview(topshortcutsgridview,
								allclassfiy);
						viewpager.setScroll(false);
					}
				} else if (mXwalkview.isShown()
						&& !mXwalkview.getNavigationHistory().canGoBack()
						&& backhomeorbackclassify == false) {
					showclassifyitem();
					searchtext.clearFocus();
					animation.setVisibility(View.GONE);
					searchtext.setHint("输入文字点击下面网站可直接搜索");
					searchtext.setText(getsearchSharedPreferences());
					showtopgridview();
					webgo.setBackgroundResource(R.drawable.webgo_pree);
					isshowwebview.setVisibility(View.GONE);
				} else if (!mXwalkview.isShown() && allclassifyev.isShown()) {
					backhomeorbackclassify = true;
					animation.setVisibility(View.GONE);
					showviewpgerandclassfiybutton();
					searchtext.clearFocus();
					if (viewpager.getCurrentItem() == 2
							&& isshowincomonusebutton) {
						webbackgohome.setVisibility(View.GONE);
						backincommonuser.setVisibility(View.VISIBLE);
					}

					if (viewpager.getCurrentItem() == 3 && viewpager.isShown()) {
						searchtext.setHint("设定" + cityname + ",在设置里切换地区");
					} else if (viewpager.getCurrentItem() != 3
							&& viewpager.isShown()) {
						searchtext.setHint("输入文字点击下面网站可直接搜索");
					}
					searchtext.setText(getsearchSharedPreferences());
					showtopgridview();
					hideclassifyitem();

					webback.setBackgroundResource(R.drawable.webback_normal);
					topshortcutsdata("分类推荐头部", "默认", "1", false, 0, "");
					if (!PreferencesUtils.getBoolean(getApplicationContext(),
							"interntstyle", true)) {
						HideViewOrShowView.hideview(topshortcutsgridview,
								allclassfiy);
						viewpager.setScroll(false);
					}
				}
			}

		});
		webgo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does nothing before any URL has been loaded. While the page is shown it
				// navigates forward; from the launcher it shows the last loaded page again without
				// reloading it. The two launcher branches differ only in whether the
				// classification list must also be hidden.
				if (mXwalkview.getUrl() != null) {
					searchtext.clearFocus();
					if (!mXwalkview.getNavigationHistory().canGoForward()) {
						webgo.setBackgroundResource(R.drawable.webgo_presss);
					}
					if (mXwalkview.isShown()
							&& mXwalkview.getNavigationHistory()
									.canGoForward()) {
						mXwalkview
								.getNavigationHistory()
								.navigate(
										XWalkNavigationHistory.Direction.FORWARD,
										1);
					} else if (!mXwalkview.isShown()
							&& backhomeorbackclassify == true) {
						hideviewpgerandclassfiybutton();
						webcover.setVisibility(View.GONE);
						webhome.setVisibility(View.VISIBLE);
						more.setVisibility(View.VISIBLE);
						hidetopgridview();
						animation.setVisibility(View.VISIBLE);
						webback.setBackgroundResource(R.drawable.webback_pree);
						setwindowsensor();
						searchtext.setHint("");
						searchtext.setText("");
						isshowwebview.setVisibility(View.VISIBLE);

					} else if (!mXwalkview.isShown()
							&& backhomeorbackclassify == false) {
						hidetopgridview();
						hideclassifyitem();
						setwindowsensor();
						webcover.setVisibility(View.GONE);
						webhome.setVisibility(View.VISIBLE);
						more.setVisibility(View.VISIBLE);
						webback.setBackgroundResource(R.drawable.webback_pree);
						isshowwebview.setVisibility(View.VISIBLE);
						searchtext.setHint("");
						searchtext.setText("");
						animation.setVisibility(View.GONE);
					}
				}

			}
		});

		moreoperating.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a new drop-down menu on each click. When no page is shown, the page
				// actions are greyed out and their clicks do nothing. The three history entries
				// share HistoricrecordActivity and tell it which list to open by writing 0, 1 or 2
				// under "historiyitem" in historysp.
				LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				ViewGroup menuView = (ViewGroup) mLayoutInflater.inflate(
						R.layout.toptype, null, true);
				final PopupWindow popupWindow = new PopupWindow(menuView,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						true);

				// The background drawable lets the popup close on outside touches, which older
				// platform versions require.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.update();
				popupWindow.setContentView(menuView);
				popupWindow.showAsDropDown(v);
				popupWindow.setOnDismissListener(new poponDismissListener());
				copeurl = (TextView) menuView.findViewById(R.id.copeurl);
				addurl = (TextView) menuView.findViewById(R.id.addurl);
				topfavorite = (TextView) menuView.findViewById(R.id.favorite);
				historys = (TextView) menuView.findViewById(R.id.historys);
				addfavorite = (TextView) menuView
						.findViewById(R.id.addfavorite);
				tophistorytv = (TextView) menuView
						.findViewById(R.id.tophistorytv);
				if (!mXwalkview.isShown()) {
					copeurl.setTextColor(Color.parseColor("#B9B9B9"));
					addurl.setTextColor(Color.parseColor("#B9B9B9"));
					addfavorite.setTextColor(Color.parseColor("#B9B9B9"));
				}

				historys.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainActivity.this,
								HistoricrecordActivity.class);
						getParent().startActivityForResult(intent, 7);
						Editor edit = historysp.edit();
						edit.putInt("historiyitem", 0);
						edit.commit();
						popupWindow.dismiss();
					}
				});
				tophistorytv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainActivity.this,
								HistoricrecordActivity.class);
						getParent().startActivityForResult(intent, 7);
						Editor edit = historysp.edit();
						edit.putInt("historiyitem", 1);
						edit.commit();
						popupWindow.dismiss();
					}
				});

				topfavorite.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (loginstate.getBoolean("state", false)) {
							Intent intent = new Intent(MainActivity.this,
									ManageFolder.class);
							MainActivity.this.startActivity(intent);
							popupWindow.dismiss();
						} else {
							Intent intent = new Intent(MainActivity.this,
									HistoricrecordActivity.class);
							getParent().startActivityForResult(intent, 7);
							Editor edit = historysp.edit();
							edit.putInt("historiyitem", 2);
							edit.commit();
							popupWindow.dismiss();
						}

					}
				});

				addfavorite.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Logged-in users save the page to the server through AddurltoServen with
						// dir_id "0". Otherwise the page goes to the local favourites, unless its
						// title and URL are already there or the table holds more than 100 rows.
						if (mXwalkview.isShown()) {
							if (gettitle != null && mXwalkview.getUrl() != null) {
								if (loginstate.getBoolean("state", false)) {
									AddurltoServen(gettitle,
											mXwalkview.getUrl(), "0");
								} else {
									List<Classify> ishava = historyHeple
											.selectfavouriteishave(mXwalkview.getTitle(),
													mXwalkview.getUrl());

									if (ishava.size() > 0) {
										ShowToast("该数据已经拥有", "");
									} else {
										if (historyHeple.countFavourite() > 100) {
											Toast.makeText(
													getApplicationContext(),
													"收藏夹数据过多！无法保存，请清理一下！",
													Toast.LENGTH_LONG).show();
										} else {
											historyHeple
													.insertlistviewfavourite(
															mXwalkview
																	.getTitle(),
															mXwalkview.getUrl());
											ShowToast("成功的添加到收藏夹里", "");
										}

									}

								}

							} else {
								ShowToast("当前没有链接！稍等片刻", "");
							}
							popupWindow.dismiss();
						}

					}
				});
				copeurl.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mXwalkview.isShown()) {
							if (mXwalkview.getUrl() == null) {
								ShowToast("链接为空！", "");
							} else {
								ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
								copy.setText(mXwalkview.getUrl());
								ShowToast("复制成功！", mXwalkview.getUrl());
							}
							popupWindow.dismiss();
						}

					}
				});
				addurl.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Adds the page to the home grid. When logged in it posts an
						// "adddatatosevren" IsLogin event, which only the tab on screen handles.
						// Otherwise an existing entry with the same gettitle and URL is marked
						// again and "addtolocation" is posted. Below 100 custom rows, a new entry
						// with an id one past querylast (1 on an empty table) is posted as
						// "addtolocationdata".
						if (mXwalkview.isShown()) {
							if (gettitle != null
									&& mXwalkview.getUrl() != null) {
								if (loginstate.getBoolean("state", false)) {
									IsLogin isLogin = new IsLogin();
									isLogin.setUser_id(loginstate.getString(
											"user_id", ""));
									isLogin.setTitle(mXwalkview.getTitle());
									isLogin.setUrl(mXwalkview.getUrl());
									isLogin.setImgname("/public/rem_img/earths.png");
									isLogin.setMaintype("adddatatosevren");
									EventBus.getDefault().post(isLogin);
								} else {
									Historydata mysqlitedao = new Historydata(
											helper, MainActivity.this);
									Integer idnumber = mysqlitedao.querylast();
									Integer iddata;
									if (idnumber == null) {
										iddata = 1;
									} else {

										iddata = idnumber + 1;
									}
									List<AddUrlBean> list = mysqlitedao
											.querytitle(gettitle,
													mXwalkview.getUrl());
									int countcustomsize = mysqlitedao
											.countcustomsize();
									Log.v("cityname", "长度：" + list.size());

									if (list.size() > 0) {
										Historydata helpe = new Historydata(
												helper, MainActivity.this);
										helpe.updatastatus(list.get(0).getUrl(),
												list.get(0).getNames());
										// addsixteen runs only when the existing entry's addflag
										// is 0.
										if (list.get(0).getAddflag() == 0) {
											helpe.addsixteen(helpe.selectid(list.get(0).getUrl()), list.get(0).getNames());
										}
										IsLogin isLogin = new IsLogin();
										isLogin.setMaintype("addtolocation");
										EventBus.getDefault().post(isLogin);
									} else if (countcustomsize < 100) {
										IsLogin isLogin = new IsLogin();
										isLogin.setMaintype("addtolocationdata");
										isLogin.setId(iddata);
										isLogin.setTitle(gettitle);
										isLogin.setUrl(mXwalkview.getUrl());
										EventBus.getDefault().post(isLogin);
									} else {
										ShowToast(
												"自定义数据过多！请在添加里面删除自定义数据",
												"");
									}

								}

							} else {
								ShowToast("当前无链接！请稍等！", "");
							}
							popupWindow.dismiss();
						}
					}
				});

			}
		});
	}

	/**
	 * Binds the view fields from activity_main. Must run before any of them is touched.
	 */
	private void findbyid() {
		counttab = (TextView) findViewById(R.id.counttab);
		saomiao = (TextView) findViewById(R.id.saomiao);
		webcover = (ImageButton) findViewById(R.id.webcover);
		stopwebview = (Button) findViewById(R.id.stopwebview);
		refreshicon = (Button) findViewById(R.id.refreshicon);
		userimgmain = (RoundImageView) findViewById(R.id.userimgmain);
		checktop = (LinearLayout) findViewById(R.id.checktop);
		backincommonuser = (Button) findViewById(R.id.backincommonuser);
		searchview = (RelativeLayout) findViewById(R.id.searchview);
		buttomrl = (RelativeLayout) findViewById(R.id.buttom);
		searchly = (LinearLayout) findViewById(R.id.seachtext);
		moreoperating = (LinearLayout) findViewById(R.id.moreoperating);
		webback = (ImageButton) findViewById(R.id.webback);
		webhome = (ImageButton) findViewById(R.id.webhome);
		webcutover = (RelativeLayout) findViewById(R.id.webcutover);
		appbg = (RelativeLayout) findViewById(R.id.appbg);
		allclassfiy = (LinearLayout) findViewById(R.id.allclassfiy);
		allclassifyev = (ExpandableListView) findViewById(R.id.allclassifyev);
		searchbt = (Button) findViewById(R.id.searchbt);
		viewpager = (CanotSlidingViewpager) findViewById(R.id.viewpager);
		donghua = (TextView) findViewById(R.id.donghua);
		classify = (Button) findViewById(R.id.classify);
		beincommonuse = (Button) findViewById(R.id.beincommonuse);
		local = (Button) findViewById(R.id.local);
		seach = (Button) findViewById(R.id.seach);
		historytext = (Button) findViewById(R.id.history);
		overestimateoneself = (Button) findViewById(R.id.overestimateoneself);
		topshortcutsgridview = (GridView) findViewById(R.id.topseachgridview);
		webgo = (ImageButton) findViewById(R.id.webgo);
		mXwalkview = (XWalkView) findViewById(R.id.xwalkviewwebview);
		allclassifybutton = (RelativeLayout) findViewById(R.id.classifytype);
		isshowwebview = (RelativeLayout) findViewById(R.id.xwalkview);
		pb = (ProgressBar) findViewById(R.id.progressbar);
		webbackgohome = findViewById(R.id.buttomview);
		polymerizationcancel = (Button) findViewById(R.id.polymerizationcancel);
		searchtext = (EditText) findViewById(R.id.searchtext);
		animation = (TextView) findViewById(R.id.animation);
		classifytitle = (Button) findViewById(R.id.classifyname);
		more = (ImageButton) findViewById(R.id.webmore);
	}

	/**
	 * Overridden without calling super, so no view or fragment state is written to the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle arg0) {
	}

	private void addListener() {
		viewpager.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageScrollStateChanged(int index) {
			}

			public void onPageScrolled(int position, float offset,
					int offsetPixels) {
				// Moves the indicator with the swipe. When position equals currentPageIndex the
				// user is dragging forward: for index 2, a width of 270 and offset 0.5, the margin
				// is 540 + 135 = 675. Otherwise the drag is backward: offset 0.25 gives 540 -
				// 202.5, truncated to 337.
				LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) donghua
						.getLayoutParams();

				if (currentPageIndex == position) {
					ll.leftMargin = (int) (currentPageIndex * donghua
							.getWidth() + donghua.getWidth() * offset);
				} else {
					ll.leftMargin = (int) (currentPageIndex * donghua
							.getWidth() - (1 - offset) * donghua.getWidth());
				}

				donghua.setLayoutParams(ll);

			}

			public void onPageSelected(int vppageIndex) {

				// Each selection resets the hint, the bottom buttons, the tab colours and the
				// shortcut strip's header set for that page: 0 history, 1 classification, 2 common
				// use, 3 local, 4 search. It also collapses the strip by resetting
				// topshortcutsisshowmore.
				currentPageIndex = vppageIndex;
				if (vppageIndex == 3) {
					local.setText(cityname);
					searchtext.setHint("设定" + cityname + "，在设置里切换地区");
				} else {
					local.setText("本地");
					searchtext.setHint("输入文字点击下面网站可直接搜索");
				}
				if (vppageIndex == 4
						&& showorhidepolymerization == false) {
					webbackgohome.setVisibility(View.GONE);
					polymerizationcancel.setVisibility(View.VISIBLE);
				} else {
					webbackgohome.setVisibility(View.VISIBLE);
					polymerizationcancel.setVisibility(View.GONE);
				}
				// 每次选择新页面，设置按钮字体颜色
				setButtonColor();

				if (vppageIndex == 3) {
					topshortcutsdata("本地推荐头部", "默认", "1", false, 0, "");
					topshortcutsisshowmore = 0;
				} else if (vppageIndex == 1) {
					topshortcutsisshowmore = 0;
					topshortcutsdata("分类推荐头部", "默认", "1", false, 0, "");
				} else if (vppageIndex == 2) {
					topshortcutsisshowmore = 0;
					topshortcutsdata("常用推荐头部", "默认", "1", false, 0, "");
				} else if (vppageIndex == 4) {
					topshortcutsisshowmore = 0;
					topshortcutsdata("搜索推荐头部", "默认", "1", false, 0, "");
				} else if (vppageIndex == 0) {
					topshortcutsisshowmore = 0;
					topshortcutsdata("历史自编推荐头部", "默认", "1", false, 0, "");

				}
				if (vppageIndex == 2 && isshowincomonusebutton) {
					Log.v("backinfo", "隐藏返回，显示取消");
					backincommonuser.setVisibility(View.VISIBLE);
					webbackgohome.setVisibility(View.GONE);
				} else {
					backincommonuser.setVisibility(View.GONE);
					webbackgohome.setVisibility(View.VISIBLE);
					allclassfiy.setVisibility(View.VISIBLE);
				}

				if (vppageIndex == 6) {
					ShowWebview();
				} else {
					ShowHome();
				}

				// The tab's selected state in TabSample.tab changes only when this instance's
				// number equals the current tab.
				if (vppageIndex == 6 && countwebtab == TabSample.tab.getCurrenttab()) {
					TabSample.tab.Setselect(TabSample.tab.getCurrenttab(), true);
				} else if(countwebtab == TabSample.tab.getCurrenttab()) {
					TabSample.tab.Setselect(TabSample.tab.getCurrenttab(),
							false);
				}
				if (vppageIndex < 5) {
					classifytitle.setVisibility(View.GONE);
					allclassfiy.setVisibility(View.VISIBLE);
				} else if (vppageIndex == 5) {
					classifytitle.setVisibility(View.VISIBLE);
					allclassfiy.setVisibility(View.GONE);

				}
			}
		});
		for (Button btn : TVArray) {
			btn.setOnClickListener(this);
		}

	}

	/**
	 * Makes TVArray[currentPageIndex] white and greys the others, so currentPageIndex must already
	 * hold the new page, as onPageSelected ensures.
	 */
	private void setButtonColor() {
		/* 选中页按钮高亮，其余置灰 */
		for (int i = 0; i < TVArray.length; i++) {
			if (i == currentPageIndex) {
				TVArray[i].setTextColor(Color.parseColor("#ffffff"));
				donghua.setBackgroundColor(Color.parseColor("#009999"));

			} else {
				TVArray[i].setTextColor(Color.parseColor("#AEACB9"));
			}
		}
	}

	/**
	 * The fragment order fixes the page indices used throughout the class: 0 CheckAccount, 1
	 * ClassificationActivity, 2 InCommonUse, 3 LocationActivity, 4 PolymerizationSearchActivity.
	 * TVArray lists the tab buttons in the same order.
	 */
	private void setupView() {
		viewpagerfragment = new ArrayList<Fragment>();
		viewpagerfragment.add(checkAccount = new CheckAccount());
		viewpagerfragment.add(classificationActivity = new ClassificationActivity());
		viewpagerfragment.add(inCommonUse = new InCommonUse());
		viewpagerfragment.add(locationActivity = new LocationActivity());
		viewpagerfragment.add(searchActivity = new PolymerizationSearchActivity());
		viewpageradapter.setDatas(viewpagerfragment);
		viewpageradapter.notifyDataSetChanged();
		TVArray = new Button[] { (Button) findViewById(R.id.checkaccountbt),
				(Button) findViewById(R.id.classify),
				(Button) findViewById(R.id.beincommonuse),
				(Button) findViewById(R.id.local),
				(Button) findViewById(R.id.seach) };

	}

	@Override
	public void onClick(View v) {
		// Shared click target for the tab buttons and a few other views. A tab sets
		// currentPageIndex and the indicator margin, and the page is selected at the end. For any
		// other id currentPageIndex stays as it was, so setCurrentItem selects the page that is
		// already showing. Exceptions are caught and ignored.
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) donghua
				.getLayoutParams();
		try {
			switch (v.getId()) {
			case R.id.checkaccountbt:
				currentPageIndex = 0;
				ll.leftMargin = currentPageIndex * donghua.getWidth();
				break;
			case R.id.classify:
				currentPageIndex = 1;
				ll.leftMargin = currentPageIndex * donghua.getWidth();
				break;
			case R.id.beincommonuse:
				currentPageIndex = 2;
				ll.leftMargin = currentPageIndex * donghua.getWidth();
				break;
			case R.id.local:
				currentPageIndex = 3;
				ll.leftMargin = (currentPageIndex - 2) * donghua.getWidth();
				break;
			case R.id.seach:
				currentPageIndex = 4;
				ll.leftMargin = currentPageIndex * donghua.getWidth();
				break;
			case R.id.polymerizationcancel:
				searchActivity.showgridviewhidetwogridview();
				webbackgohome.setVisibility(View.VISIBLE);
				showorhidepolymerization = true;
				polymerizationcancel.setVisibility(View.GONE);
				break;
			case R.id.webcover:
				Log.v("backinfo", "进入点击切换");
				// Like webgo, this returns from the launcher to the loaded page without reloading
				// it.
				if (mXwalkview.getUrl() != null) {
					searchtext.clearFocus();
					if (!mXwalkview.isShown()) {
						webhome.setVisibility(View.VISIBLE);
						webcover.setVisibility(View.GONE);
						more.setVisibility(View.VISIBLE);
						isshowwebview.setVisibility(View.VISIBLE);
						webgo.setBackgroundResource(R.drawable.webgo_presss);
						webback.setBackgroundResource(R.drawable.webback_pree);

						animation.setVisibility(View.VISIBLE);
						searchtext.setHint("");
						searchtext.setText("");
						hidetopgridview();
						setwindowsensor();
						hideviewpgerandclassfiybutton();
					}

				}
				break;
			default:
				break;
			}
			donghua.setLayoutParams(ll);
			viewpager.setCurrentItem(currentPageIndex);
		} catch (Exception e) {

		}

	}

	@SuppressWarnings("deprecation")
	private void InitTextBar(boolean iswith) {
		donghua = (TextView) super.findViewById(R.id.donghua);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int tabLineLength;
		if (iswith) {
			tabLineLength = metrics.widthPixels / 4;
		} else {
			tabLineLength = metrics.widthPixels / 3;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) donghua
				.getLayoutParams();
		lp.width = tabLineLength - 1;
		donghua.setLayoutParams(lp);

	}

	/**
	 * Loads the shortcut strip for a header key and table through SqliteHeple, then installs a new
	 * TopAdapter and a new click listener on each call. Replacing the adapter also drops any
	 * previous selection.
	 */
	public void topshortcutsdata(final String searchclassifyname,
			final String sqlitetablename, String next, final boolean isanimation,
			int thatcursor, String searchtitlename) {
		SqliteHeple sqliteHeple = new SqliteHeple(getBaseContext());
		final List<Topshortcuts> list = sqliteHeple.getScrollData(
				searchclassifyname, sqlitetablename, next, thatcursor,
				searchtitlename);
		// topdatasize is the next multiple of 4 above the list size, so a full last row gains a
		// whole extra row. Sizes 8, 9 and 11 all give 12; the padding cells beyond the list do
		// nothing when clicked.
		if (list.size() % 4 == 0) {
			topdatasize = list.size() + 4;
		} else if (list.size() % 4 == 1) {
			topdatasize = list.size() + 3;
		} else if (list.size() % 4 == 2) {
			topdatasize = list.size() + 2;
		} else {
			topdatasize = list.size() + 1;
		}

		topshortcutsgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapterTwo = new TopAdapter(getApplicationContext(), list, 0,
				isanimation, -1);
		topshortcutsgridview.setAdapter(adapterTwo);
		Utility.setGridViewHeightBasedOnChildren(topshortcutsgridview,
				fengexiang.getMeasuredHeight(), list.size());
		adapterTwo.Changmoreimg(0);
		topshortcutsgridview.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				StatService.onEvent(MainActivity.this, "topgridview", "pass", 1);
				String issearchempty = searchtext.getText().toString().trim();
				// A cell opens a link unless it is the expand or collapse cell. With text in the
				// search box, the item's search template is used and the term is saved to history
				// (a toast at 100 rows). With an empty box, the item's plain URL is loaded.
				// Positions beyond the list are ignored.
				if (((position != 7 && topshortcutsisshowmore == 0)
						|| (position == 7 && topshortcutsisshowmore == 1) || (position != topdatasize - 1 && topshortcutsisshowmore == 1))) {
					if (!issearchempty.isEmpty()) {
						if (position < list.size()) {
							xwalkviewloadurl = utilityURL.Dealwithaddress(
									list.get(position).getSearch(), cityname,
									list.get(position).getName(),
									searchtext.getText().toString());
							int count = historyHeple.countHistory();
							List<HistoryDatabase> historydatas = historyHeple
									.selectHistory(issearchempty);
							if (count == 100) {
								Toast.makeText(getApplicationContext(),
										"历史数据过多！无法保存！请清理数据", Toast.LENGTH_SHORT)
										.show();
							}
							if (historydatas.size() == 0 && count < 100) {
								historyHeple.savaHistory(issearchempty);
							} else {
								historyHeple.savaexistHistory(issearchempty);
							}

							Xwalkviewloadurl(xwalkviewloadurl);
						}

					} else {

						if (position < list.size()) {
							xwalkviewloadurl = utilityURL.Dealwithaddress(
									list.get(position).getUrl(), cityname,
									list.get(position).getName(),
									searchtext.getText().toString());
							Xwalkviewloadurl(xwalkviewloadurl);
						}

					}

					// Records where the click came from, so back later returns to the pager or to
					// the classification list.
					if (viewpager.isShown()) {
						backhomeorbackclassify = true;
					} else if (allclassifyev.isShown()) {
						backhomeorbackclassify = false;
					}

					inputMethodManager.hideSoftInputFromWindow(
							view.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					Log.v(Logcat.LOG, "处理后的链接：" + xwalkviewloadurl);

					// Saves the search text so home and back can put it back in the box.
					editor = searchPreferences.edit();
					editor.putString("searchtext", searchtext.getText()
							.toString());
					editor.commit();

					adapterTwo.setSelectItem(position);
					adapterTwo.notifyDataSetChanged();
				}
				// Position 7 while collapsed expands the grid with a mode-1 adapter, and the last
				// cell while expanded collapses it again. Both rebuild the adapter, clear the
				// selection and recompute the grid height for the same list.
				if (position == 7 && topshortcutsisshowmore == 0) {

					adapterTwo = new TopAdapter(getApplicationContext(), list,
							1, false, -1);
					topshortcutsgridview.setAdapter(adapterTwo);
					adapterTwo.Changmoreimg(1);
					adapterTwo.setSelectItem(-1);
					adapterTwo.notifyDataSetChanged();
					Utility.setGridViewHeightBasedOnChildren(
							topshortcutsgridview, fengexiang.getMeasuredHeight(),
							list.size());
					topshortcutsisshowmore = 1;
				} else if ((position + 1) == topdatasize
						&& topshortcutsisshowmore == 1) {
					adapterTwo = new TopAdapter(getApplicationContext(), list,
							0, false, -1);
					topshortcutsgridview.setAdapter(adapterTwo);
					adapterTwo.Changmoreimg(0);
					adapterTwo.setSelectItem(-1);
					adapterTwo.notifyDataSetChanged();
					Utility.setGridViewHeightBasedOnChildren(
							topshortcutsgridview, fengexiang.getMeasuredHeight(),
							list.size());
					topshortcutsisshowmore = 0;
				}

			}
		});

	}

	public void showDialog(final View v) {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup menuView = (ViewGroup) mLayoutInflater.inflate(
				R.layout.moregridview, null, true);
		// The sheet replaces the popupWindow field, which poponDismissListener closes. Its grid
		// acts by position: 0 share, 1 settings, 2 skin popup, 3 exit, 4 city picker, 5 dim mode,
		// 6 layout style.
		popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		popupWindow.setAnimationStyle(R.style.AnimBottom2);
		popupWindow.setContentView(menuView);
		int[] location = new int[2];
		v.getLocationOnScreen(location);

		int Viewheight = more.getHeight();

		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}

		popupWindow.setOnDismissListener(new poponDismissListener());
		Button closepupopwindow = (Button) menuView
				.findViewById(R.id.closepupopwindow);
		TextView userloginname = (TextView) menuView
				.findViewById(R.id.userloginname);
		ImageButton userlogin = (ImageButton) menuView
				.findViewById(R.id.userlogin);
		// The header shows the saved nickname when logged in. Its button opens UserCenter for a
		// LONGIN result, or Login otherwise, after handing the handler to the application object.
		if (loginstate.getBoolean("state", false)) {
			userlogin.setBackgroundResource(R.drawable.loginico);
			userloginname.setText(loginstate.getString("nickName", ""));
		} else {
			userlogin.setBackgroundResource(R.drawable.nologin);
		}
		userlogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (loginstate.getBoolean("state", false)) {
					Intent intent = new Intent(MainActivity.this,
							UserCenter.class);
					applicationhandler.setHandler(handler);
					startActivityForResult(intent, LONGIN);
				} else {
					Intent intent = new Intent(MainActivity.this, Login.class);
					applicationhandler.setHandler(handler);
					startActivity(intent);
				}
				popupWindow.dismiss();
			}
		});
		RelativeLayout downgridview = (RelativeLayout) menuView
				.findViewById(R.id.downgridview);
		downgridview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
			}
		});
		Button downloadmanage = (Button) menuView.findViewById(R.id.addtab);
		closepupopwindow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();

				}

			}
		});
		downloadmanage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		activity_main_mygridview = (Gridview) menuView
				.findViewById(R.id.more_main_mygridview);
		gridTextAdapter = new GridTextAdapter(getBaseContext(), address,
				sp.getString("citylocationname", "广州"),
				loginstate.getBoolean("state", false));
		activity_main_mygridview.setAdapter(gridTextAdapter);
		activity_main_mygridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View converview, int position, long id) {
						// Position 5 flips the "mode" preference. Brightness becomes 50 when mode
						// turns on and 255 when it turns off, on a 0 to 255 scale.
						if (position == 5) {
							PreferencesUtils.putBoolean(
									getApplicationContext(),
									"mode",
									!PreferencesUtils.getBoolean(
											getApplicationContext(), "mode"));
							if (PreferencesUtils.getBoolean(
									getApplicationContext(), "mode")) {
								TabSample.tab.setScreenBritness(50);
							} else {
								TabSample.tab.setScreenBritness(255);
							}
							popupWindow.dismiss();

						} else if (position == 6) {
							// Position 6 flips "interntstyle" and posts the new Boolean on
							// EventBus before saving it, so each subscribed tab applies the layout
							// through onEventMainThread(Boolean).
							boolean interntstyle;
							if (PreferencesUtils.getBoolean(MainActivity.this,
									"interntstyle", true)) {
								interntstyle = false;
							} else {
								interntstyle = true;
							}
							EventBus.getDefault().post(interntstyle);
							PreferencesUtils.putBoolean(getApplicationContext(),
									"interntstyle", interntstyle);
							popupWindow.dismiss();

						} else if (position == 4) {
							Intent intent = new Intent(MainActivity.this,
									CityPositioning.class);
							getParent().startActivityForResult(intent,
									CITYLOCATION);
							popupWindow.dismiss();

						} else if (position == 3) {
							// Exit finishes this activity, then ends the whole process with
							// System.exit(0).
							popupWindow.dismiss();
							MainActivity.this.finish();
							System.exit(0);
						} else if (position == 1) {
							Intent intent = new Intent(MainActivity.this,
									WebSetting.class);
							MainActivity.this.startActivity(intent);

							popupWindow.dismiss();
							popupWindow.dismiss();
						} else if (position == 0) {
							initShareData();
							initTemplate();
							showTemplate(0);
							popupWindow.dismiss();
						}
						// Position 2 closes the sheet and opens the skin popup, which has two
						// horizontal strips: title-bar colours and layout skins.
						if (position == 2) {
							popupWindow.dismiss();

							LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							ViewGroup menuView = (ViewGroup) mLayoutInflater
									.inflate(R.layout.gridviewcaidan, null,
											true);
							final PopupWindow popupWindow = new PopupWindow(
									menuView, LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT, true);
							popupWindow.setBackgroundDrawable(new BitmapDrawable());
							popupWindow.setWidth(LayoutParams.MATCH_PARENT);
							popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
							popupWindow.setFocusable(true);
							popupWindow.setOutsideTouchable(true);
							popupWindow.update();
							popupWindow.setContentView(menuView);
							int[] location = new int[2];
							v.getLocationOnScreen(location);

							int Viewheight = more.getHeight();

							popupWindow
									.setOnDismissListener(new poponDismissListener());
							popupWindow.showAtLocation(v, Gravity.BOTTOM, 0,
									Viewheight - 6);
							mygridview = (GridView) menuView
									.findViewById(R.id.mygridview);
							topgridviewcolor = (GridView) menuView
									.findViewById(R.id.topgridviewcolor);
							TopColor topColor = new TopColor(
									getApplicationContext());
							topgridviewcolor.setAdapter(topColor);
							// Makes the strip wide enough for all 24 colours at 110 dp per column.
							// At density 2 it is 24 × 110 × 2 = 5280 px wide with 200 px columns,
							// and NO_STRETCH keeps them at that width.
							int size = gridviewcolor.length;
							DisplayMetrics dm = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(dm);
							float density = dm.density;
							int GridViewWidth = (int) (size * 110 * density);
							int itemWidth = (int) (100 * density);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									GridViewWidth,
									LinearLayout.LayoutParams.MATCH_PARENT);
							topgridviewcolor.setLayoutParams(params);
							topgridviewcolor.setColumnWidth(itemWidth);
							topgridviewcolor.setHorizontalSpacing(10);
							topgridviewcolor.setStretchMode(GridView.NO_STRETCH);
							topgridviewcolor.setNumColumns(size);

							topgridviewcolor
									.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position, long id) {
											// Picking a colour tints the system bar and appbg,
											// saves the position as "chosebg" and clears
											// "bglayout", so onCreate later uses gridviewcolor
											// again.
											TabSample.tab.SetSystemBarTint(
													position, false);
											appbg.setBackgroundColor(Color
													.parseColor(gridviewcolor[position]));
											PreferencesUtils.putInt(
													MainActivity.this,
													"chosebg", position);
											PreferencesUtils.putBoolean(
													MainActivity.this,
													"bglayout", false);

										}
									});

							picturepath = bg.getString("bg", null);
							gridviewColor = new GridviewColor(getBaseContext(),
									picturepath);
							gridviewColor.setSelection(toppostion);
							mygridview.setAdapter(gridviewColor);

							// The same sizing for the 8 layout skins: 8 × 110 × 2 = 1760 px at
							// density 2. The selection starts at the saved "layoutview", default
							// 4.
							int columnCount = 8;
							DisplayMetrics dm2 = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(
									dm2);
							float density2 = dm2.density;
							int gridViewWidth2 = (int) (columnCount * (110)
									* density2);
							int itemWidth2 = (int) (100 * density2);
							LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
									gridViewWidth2, LinearLayout.LayoutParams.MATCH_PARENT);
							mygridview.setLayoutParams(params2);
							mygridview.setColumnWidth(itemWidth2);
							mygridview.setHorizontalSpacing(10);
							gridviewColor.setSelection(PreferencesUtils.getInt(
									MainActivity.this, "layoutview", 4));
							mygridview.setStretchMode(GridView.NO_STRETCH);
							mygridview.setNumColumns(columnCount);
							mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View converview, int position, long id) {
									// Saves the layout and sets "bglayout". With no saved picture,
									// 6 opens the picture picker and the other positions apply a
									// preset skin. With a saved picture, 7 picks a new one and 6
									// reapplies the saved file. Other tabs follow through
									// Loginornologin events: "updatabg" or "chosepicture".
									PreferencesUtils.putInt(MainActivity.this,
											"layoutview", position);
									PreferencesUtils.putBoolean(
											MainActivity.this, "bglayout", true);
									gridviewColor.setSelection(position);
									gridviewColor.notifyDataSetChanged();

									if (picturepath == null) {
										if (position == 6) {
											showPicturePicker(MainActivity.this,
													true);
										} else {
											TabSample.tab.SetSystemBarTint(
													position, true);
											setButtonColor();
											if (position == 4) {
												appbg.setBackgroundColor(Color
														.parseColor(layoutcolor[position]));
												Loginornologin ebusMsg = new Loginornologin();
												ebusMsg.setType("updatabg");
												ebusMsg.setPosition(4);
												EventBus.getDefault().post(
														ebusMsg);
												allclassifyev
														.setBackgroundColor(Color
																.parseColor("#F3F2F7"));
											} else {
												appbg.setBackgroundColor(Color
														.parseColor(layoutcolor[position]));
												allclassifyev
														.setBackgroundResource(imgbg[position]);
												Loginornologin ebusMsg = new Loginornologin();
												ebusMsg.setType("updatabg");
												ebusMsg.setPosition(position);
												EventBus.getDefault().post(
														ebusMsg);
											}
										}

										// "chosebg" is left unchanged while the picker is open;
										// SavePicInLocal applies the picture once the crop
										// arrives.
										if (position != 6) {
											PreferencesUtils.putInt(
													MainActivity.this, "chosebg",
													position);
										}

									} else {
										if (position == 7) {
											showPicturePicker(MainActivity.this,
													true);
											PreferencesUtils.putInt(
													MainActivity.this, "chosebg",
													position);

										} else {
											TabSample.tab.SetSystemBarTint(
													position, true);
											if (position == 6) {
												Editor edit = bg.edit();
												edit.putString("bg",
														picturepath);
												edit.commit();
												PreferencesUtils.putInt(
														MainActivity.this,
														"chosebg", position);
												allclassifyev
														.setBackgroundDrawable(Drawable
																.createFromPath(picturepath));
												Loginornologin ebusMsg = new Loginornologin();
												ebusMsg.setType("chosepicture");
												ebusMsg.setPosition(position);
												ebusMsg.setChosepicture(picturepath);
												EventBus.getDefault().post(
														ebusMsg);
											} else {
												if (position == 4) {
													appbg.setBackgroundColor(Color
															.parseColor(layoutcolor[position]));
													allclassifyev
															.setBackgroundColor(Color
																	.parseColor("#F3F2F7"));
													Loginornologin ebusMsg = new Loginornologin();
													ebusMsg.setType("updatabg");
													ebusMsg.setPosition(4);
													EventBus.getDefault().post(
															ebusMsg);
												} else {
													Loginornologin ebusMsg = new Loginornologin();
													ebusMsg.setType("updatabg");
													ebusMsg.setPosition(position);
													EventBus.getDefault().post(
															ebusMsg);
												}

												setButtonColor();
											}
											PreferencesUtils.putInt(
													MainActivity.this, "chosebg",
													position);
										}
									}
								}
							});
						}
					}
				});

	}

	public String getcityname() {
		return cityname;
	}

	public void setcityname(String cityname) {
	}

	public void SearchAddress() {

		// Non-empty text is recorded in history first: a new term is saved while there are fewer
		// than 100 rows, and a known term is updated with savaexistHistory. Text that
		// getCompleteUrl accepts is loaded as it is; other text is appended to the engine's search
		// prefix, so "news" becomes Searchurl() + "news". Empty text loads the engine's main page.
		String usertext = searchtext.getText().toString().trim();
		if (!(usertext.equals("") || usertext.equals(null))) {
			int count = historyHeple.countHistory();
			List<HistoryDatabase> historydata = historyHeple
					.selectHistory(usertext);
			if (count == 100) {
				Toast.makeText(getApplicationContext(), "历史数据过多！无法保存！请清理数据",
						Toast.LENGTH_SHORT).show();
			}
			if (historydata.size() == 0 && count < 100) {
				historyHeple.savaHistory(usertext);
			} else {
				historyHeple.savaexistHistory(usertext);
			}

			if (getCompleteUrl(usertext)) {
				Xwalkviewloadurl(usertext);
			} else {
				Xwalkviewloadurl(searchheple.Searchurl() + usertext);
			}

		} else {

			Xwalkviewloadurl(searchheple.mainurl());
		}
	}

	/* 动画显示文字，3秒后隐藏 */
	public void setTextview(String text) {
		// Shows the text in the animation label and hides it after 3 s. new Handler() binds to the
		// calling thread's Looper, so this must be called from the main thread.
		searchtext.setHint("");
		animation.setText("");
		animation.setVisibility(View.VISIBLE);
		animation.setText(text);
		push_right_in = AnimationUtils.loadAnimation(this, R.anim.textanim);
		animation.setAnimation(push_right_in);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				animation.setVisibility(View.GONE);
			}
		}, 3000); // 1000为1秒

	}

	public void settEditText(final String searchcontent) {
		// Clears the box now and refills it 3 s later. A worker thread sleeps, then posts
		// CHANGSEARCHTEXT with the text under "edittexttext", and handleMessage sets it on the
		// main thread.
		searchtext.setText("");

		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					Thread.sleep(3000);
					Message message = new Message();
					Bundle b = new Bundle();
					b.putString("edittexttext", searchcontent);
					message.setData(b);
					message.what = CHANGSEARCHTEXT;
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	String isshowanimation = "";

	public void setMygridview(String name, String sqlitetablename, String next,
			int thatcursor, String searchtitlename) {
		// Animation plays only when the header name differs from the last one shown.
		// isshowanimation remembers that name, so showing A, A, then B animates the first A and B
		// only.
		if (isshowanimation.equals(name)) {
			topshortcutsdata(name, sqlitetablename, next, false, thatcursor,
					searchtitlename);
		} else if (!isshowanimation.equals(name)) {
			topshortcutsdata(name, sqlitetablename, next, true, thatcursor,
					searchtitlename);
			isshowanimation = name;
		}
		topshortcutsisshowmore = 0;
	}

	/**
	 * Used while the search page shows its secondary grids; the polymerizationcancel click undoes
	 * it.
	 */
	public void hidebackgo() {
		Log.v("cityname", "进入展示取消按钮");
		showorhidepolymerization = false;
		polymerizationcancel.setVisibility(View.VISIBLE);
		webbackgohome.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	public void Xwalkviewloadurl(String url) {

		// Central entry for loading a page. When the tab bitmap list is empty, it seeds it with
		// five references to one window capture.
		if (TabSample.tab.getBitmap().size() <= 0) {
			Bitmap bitmap = myShot();
			TabSample.tab.addBitmap(bitmap);
			TabSample.tab.addBitmap(bitmap);
			TabSample.tab.addBitmap(bitmap);
			TabSample.tab.addBitmap(bitmap);
			TabSample.tab.addBitmap(bitmap);
		}
		// Follows the system auto-rotate setting: 1 allows sensor rotation and any other value,
		// including the default 0, forces portrait.
		int	rotation = Settings.System.getInt(getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0);
		if (rotation == 1) {
			setwindowsensor();
		} else {
			setwindowoportrait();
		}
		searchtext.setHint("");
		webhome.setVisibility(View.VISIBLE);
		more.setVisibility(View.VISIBLE);
		webcover.setVisibility(View.GONE);
		webback.setBackgroundResource(R.drawable.webback_pree);
		polymerizationcancel.setVisibility(View.GONE);
		webbackgohome.setVisibility(View.VISIBLE);
		backincommonuser.setVisibility(View.GONE);
		// The bar is switched to web controls before the load. Afterwards the pager and the
		// shortcut grid are hidden so the web container is the only content shown.
		mXwalkview.load(url, null);
		isshowwebview.setVisibility(View.VISIBLE);
		hideviewpgerandclassfiybutton();
		hidetopgridview();
	}

	public void doWord(String result, int position) {
		callBack.solve(result, position);
	}

	public void hideviewpgerandclassfiybutton() {
		allclassfiy.setVisibility(View.GONE);
		viewpager.setVisibility(View.GONE);
	}

	public void ShowWebview() {
		searchly.setVisibility(View.GONE);
		topshortcutsgridview.setVisibility(View.GONE);
		allclassifybutton.setVisibility(View.GONE);
		buttomrl.setVisibility(View.GONE);
	}

	public void ShowHome() {
		searchly.setVisibility(View.VISIBLE);
		topshortcutsgridview.setVisibility(View.VISIBLE);
		allclassifybutton.setVisibility(View.VISIBLE);
		buttomrl.setVisibility(View.VISIBLE);
	}

	public void hidebuttomandtop() {
		searchly.setVisibility(View.GONE);
		buttomrl.setVisibility(View.GONE);
	}

	public boolean isshowweb() {
		return mXwalkview.isShown();
	}

	public void showbuttomandtop() {
		searchly.setVisibility(View.VISIBLE);
		buttomrl.setVisibility(View.VISIBLE);
	}

	/**
	 * With a page loaded, webcover is the way back to it and webhome is hidden. Without one,
	 * webhome stays visible. The back button returns to its normal look.
	 */
	public void showviewpgerandclassfiybutton() {
		allclassfiy.setVisibility(View.VISIBLE);
		viewpager.setVisibility(View.VISIBLE);
		if (mXwalkview.getUrl() != null) {
			webcover.setVisibility(View.VISIBLE);
			more.setVisibility(View.VISIBLE);
			webhome.setVisibility(View.GONE);
		} else {
			more.setVisibility(View.VISIBLE);
			webcover.setVisibility(View.GONE);
			webhome.setVisibility(View.VISIBLE);
		}
		webback.setBackgroundResource(R.drawable.webback_normal);
	}

	/**
	 * Swaps the launcher controls (shortcut grid, search and scan buttons) for the reload control.
	 * onProgressChanged then switches between stop and reload.
	 */
	public void hidetopgridview() {
		topshortcutsgridview.setVisibility(View.GONE);
		refreshicon.setVisibility(View.VISIBLE);
		stopwebview.setVisibility(View.GONE);
		searchbt.setVisibility(View.GONE);
		saomiao.setVisibility(View.GONE);
	}

	public void showtopgridview() {
		topshortcutsgridview.setVisibility(View.VISIBLE);
		stopwebview.setVisibility(View.GONE);
		refreshicon.setVisibility(View.GONE);
		searchbt.setVisibility(View.VISIBLE);
		saomiao.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the classification list with its title and hides the category bar. webcover stays
	 * visible to return to a loaded page.
	 */
	private void showclassifyitem() {
		allclassifyev.setVisibility(View.VISIBLE);
		classifytitle.setVisibility(View.VISIBLE);
		more.setVisibility(View.GONE);
		webcover.setVisibility(View.VISIBLE);
		webhome.setVisibility(View.VISIBLE);
		webback.setBackgroundResource(R.drawable.webback_pree);
		allclassfiy.setVisibility(View.GONE);

	}

	private void hideclassifyitem() {
		allclassifyev.setVisibility(View.GONE);
		classifytitle.setVisibility(View.GONE);
	}

	public void ShowToast(String title, String url) {
		// Custom toast with a title line and an optional URL line, centred on screen.
		View layout = getLayoutInflater().inflate(R.layout.toast, null);
		TextView toasttitle = (TextView) layout.findViewById(R.id.toasttitle);
		TextView toasturl = (TextView) layout.findViewById(R.id.toasturl);
		toasttitle.setText(title);
		toasturl.setText(url);
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(20);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * 显示选择图片的对话框
	 */
	public void showPicturePicker(Context context, boolean isCrop) {
		// Anchors the picker in the centre of appbg; its buttons are handled by itemsOnClick.
		menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
		menuWindow.showAtLocation(MainActivity.this.findViewById(R.id.appbg),
				Gravity.CENTER, 0, 0);
	}

	/* 保存图片在内存卡上面 */
	public void SavePicInLocal(Bitmap bitmap) {
		try {
			// Runs only when external storage was mounted at onCreate, when sdStatus was read;
			// otherwise it only logs. The path is stored under "bg" and in picturepath before the
			// JPEG (quality 100) is written. The picture then becomes the background of the pager
			// and the classification list, and layout 6 is marked as selected.
			if (Environment.MEDIA_MOUNTED.equals(sdStatus)) {
				FileOutputStream outStream = null;
				File file = new File("/sdcard/myImage/");
				file.mkdirs();// 建立文件夹myimage
				String fileName = "/sdcard/myImage/";

				fileName += String.valueOf(System.currentTimeMillis());
				fileName = "/sdcard/myImage/" + "lhc.jpg";
				SharedPreferences.Editor edit = bg.edit();
				edit.putString("bg", fileName);
				edit.commit();
				picturepath = fileName;
				try {

					outStream = new FileOutputStream(fileName);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (outStream != null) {
						try {
							outStream.flush();
							outStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				appbg.setBackgroundColor(Color.parseColor("#4BA0C5"));
				viewpager.setBackgroundDrawable(new BitmapDrawable(fileName));
				allclassifyev
						.setBackgroundDrawable(new BitmapDrawable(fileName));
				gridviewColor = new GridviewColor(getBaseContext(), fileName);
				// The skin grid exists once its popup has been opened; a crop from the Webview
				// screen can come before that.
				if (mygridview != null) {
					mygridview.setAdapter(gridviewColor);
				}
				gridviewColor.setSelection(6);

				TabSample.tab.SetSystemBarTint(7, true);
			} else {
				Log.v("TestFile",
						"SD card is not avaiable/writeable right now.");
			}
		} finally {

		}
	}

	public void initallclassifydata(String classifyname) {
		// Swaps the pager for one category's classification list. backhomeorbackclassify is set
		// false so back returns here, and that category's header strip is loaded with animation.
		// The header view is removed before it is added again, so repeated calls never add it
		// twice. A new Classifydata adapter then replaces the old one.
		webhome.setVisibility(View.VISIBLE);
		webcover.setVisibility(View.VISIBLE);
		more.setVisibility(View.GONE);
		topshortcutsisshowmore = 0;
		backhomeorbackclassify = false;
		webback.setBackgroundResource(R.drawable.webback_pree);
		classifytitle.setText(classifyname);
		classifytitle.setVisibility(View.VISIBLE);
		allclassfiy.setVisibility(View.GONE);
		topshortcutsdata(classifyname, "分类头部", "0", true, 0, "");
		viewpager.setVisibility(View.GONE);
		allclassifyev.setVisibility(View.VISIBLE);
		allclassifyev.removeHeaderView(classifyview);
		allclassifyev.addHeaderView(classifyview);
		SqliteHeple classifyheple = new SqliteHeple(this);
		List<Classify> classifydata = classifyheple.getclassfyData(classifyname);
		Classifydata adapter = new Classifydata(this, allclassifyev, 1,
				classifydata, classifyname);
		allclassifyev.setGroupIndicator(null); // 去掉分组指示器
		allclassifyev.setAdapter(adapter);
		topshortcutsgridview.setVisibility(View.VISIBLE);
		backincommonuser.setVisibility(View.GONE);
		webbackgohome.setVisibility(View.VISIBLE);
	}

	public void setwindowoportrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void setwindowsensor() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are routed by request code: 1 city, 12 login, 21 scan, 3 camera, 2 gallery, 4
		// crop, 6 favourites, 7 history, 20 search engine change. Codes with no branch only reach
		// the superclass.
		Log.v("backinfo", "进入onActivityResult");
		if (requestCode == CITYLOCATION) {
			if (data != null) {
				// A missing extra falls back to the saved city, default "广州". The local page is
				// refreshed for the new city; on page 3 its label and hint change too.
				cityname = data.getExtras().getString("citylocationname");
				if (cityname == null) {
					cityname = getSharedPreferences("citylocationname", MODE_PRIVATE)
							.getString("citylocationname", "广州");
				}
				if (viewpager.getCurrentItem() == 3) {
					local.setText(cityname);
					searchtext.setHint(cityname);
				}
				locationActivity.updatalocationdata();
			}
		} else if (requestCode == LONGIN) {
			Log.v("backinfo", "进入登录返回");
			if (data != null) {
				// With data, the extras decide whether the home grid, and optionally the account
				// page, are refreshed. Without data, both are refreshed.
				if (data.getExtras().getBoolean("isneedupdata")) {
					updataincommonuse(data.getExtras().getBoolean(
							"isneedupdatacheckaccount"));
					Log.v("backinfo", "需要更新");
				} else {
					Log.v("backinfo", "不需要更新");
				}
			} else {
				updataincommonuse(true);
				Log.v("backinfo", "data为空");
			}
		} else if (requestCode == 21) {
			if (data != null) {
				Xwalkviewloadurl(data.getExtras().getString("result"));
			}
		} else if (requestCode == PHOTOGRAPH) {
			// Asks the crop activity to cut the camera file to a 1:1, 300×300 image. "return-data"
			// makes the result arrive as a bitmap in the "data" extra, which is handled as
			// PHOTOSERIF.
			File bb = new File(
					Environment.getExternalStorageDirectory().getAbsolutePath()
							+ File.separator + "lhc.jpg");
			Intent i = new Intent("com.android.camera.action.CROP");
			i.setType("image/*");
			i.setDataAndType(Uri.fromFile(bb), "image/jpeg");
			i.putExtra("crop", "true");
			i.putExtra("aspectX", 1);
			i.putExtra("aspectY", 1);
			i.putExtra("outputX", 300);
			i.putExtra("outputY", 300);
			i.putExtra("return-data", true);
			getParent().startActivityForResult(i, PHOTOSERIF);
		} else if (requestCode == CHOSEPOHTO) {
			if (data != null) {
				DisplayMetrics metrics = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);

				int widthPixels = metrics.widthPixels;
				int heightPixels = metrics.heightPixels;
				Log.v("cityname", "widthPixels:" + widthPixels);
				Log.v("cityname", "heightPixels:" + heightPixels);
				Uri originalUri = data.getData();
				// Keeps the gallery file's path in picturepath, then crops the same URI with the
				// same 300×300 settings.
				picturepath = GetPathFromUri4kitkat.getPath(
						getApplicationContext(), originalUri);
				Intent i = new Intent("com.android.camera.action.CROP");
				i.setType("image/*");
				i.setDataAndType(originalUri, "image/jpeg");
				i.putExtra("crop", "true");
				i.putExtra("aspectX", 1);
				i.putExtra("aspectY", 1);
				i.putExtra("outputX", 300);
				i.putExtra("outputY", 300);
				i.putExtra("return-data", true);
				getParent().startActivityForResult(i, PHOTOSERIF);
			} else {
				Log.v("cityname", "进入提取图片失败！");
			}
		} else if (requestCode == PHOTOSERIF) {
			if (data != null) {
				// The cropped bitmap from the "data" extra is saved and applied as the background.
				Bitmap bm = data.getParcelableExtra("data");
				SavePicInLocal(bm);
			}

		} else if (requestCode == COOLLECTORURL) {
			if (data != null) {
				String favouriteurl = data.getExtras().getString("favouriteurl");
				if (favouriteurl != null) {
					Xwalkviewloadurl(favouriteurl);
				}
			}
		} else if (requestCode == 7) {
			if (data != null) {
				String historiy = data.getExtras().getString("historiy");
				if (historiy != null) {
					Xwalkviewloadurl(historiy);
				}
			}

		} else if (requestCode == 20) {
			searchbt.setText(searchheple.getsearchdata());
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mXwalkview != null) {
			mXwalkview.resumeTimers();
			mXwalkview.onShow();
		}
		// Reports the pause to both statistics libraries.
		StatService.onPause(this);
		com.tencent.stat.StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the search button label, since the settings screens may have changed the
		// engine while this tab was hidden.
		searchbt.setText(searchheple.getsearchdata());
		if (mXwalkview != null) {
			mXwalkview.resumeTimers();
			mXwalkview.onShow();
		}
		StatService.onResume(this);
		com.tencent.stat.StatService.onResume(this);
	}

	/**
	 * Registered once, on the first start. The action string is the receiver's own class name.
	 */
	@Override
	protected void onStart() {
		if (mybroadcast == null) {
		mybroadcast = new MyBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("org.calradex.Navigation37abcCrossWalk.activity.MainActivity");
		registerReceiver(mybroadcast, filter);
		}
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Saved search text is cleared here, so it does not outlive the activity. The receiver
		// registered in onStart and the EventBus registration are released before super.onDestroy.
		popupwindow.dismiss();
		unregisterReceiver(mybroadcast);
		searchPreferences.edit().clear().commit();
		EventBus.getDefault().unregister(this);
		YtTemplate.release(this);
		super.onDestroy();
		if (mXwalkview != null) {
			mXwalkview.onDestroy();
		}
		HttpUtils.deleteImage(shareData.getImagePath());
	}

	void SetLight(Activity context, int light) {
		// Sets window brightness as light / 255, so 128 gives about 0.50. Only this window
		// changes, not the system setting.
		currentLight = light;
		WindowManager.LayoutParams localLayoutParams = context.getWindow()
				.getAttributes();
		localLayoutParams.screenBrightness = (light / 255.0F);
		context.getWindow().setAttributes(localLayoutParams);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press, not an auto-repeat, is always consumed. It goes back in web
		// history first, then returns to the pager or the classification list as webback does,
		// then closes InCommonUse's more window. Only on the bare pager does it ask before
		// exiting. Other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)){
			if (mXwalkview.isShown()
					&& mXwalkview.getNavigationHistory().canGoBack()) {
				mXwalkview.getNavigationHistory().navigate(
						XWalkNavigationHistory.Direction.BACKWARD, 1);
			} else if (mXwalkview.isShown()
					&& !mXwalkview.getNavigationHistory().canGoBack()
					&& backhomeorbackclassify == true) {
				showviewpgerandclassfiybutton();
				showtopgridview();
				searchtext.clearFocus();
				animation.setVisibility(View.GONE);

				if (viewpager.getCurrentItem() == 3 && viewpager.isShown()) {
					searchtext.setHint("设定" + cityname + ",在设置里切换地区");
				} else if (viewpager.getCurrentItem() != 3
						&& viewpager.isShown()) {
					searchtext.setHint("输入文字点击下面网站可直接搜索");
				}
				if (viewpager.getCurrentItem() == 2
						&& isshowincomonusebutton) {
					webbackgohome.setVisibility(View.GONE);
					backincommonuser.setVisibility(View.VISIBLE);
				}
				searchtext.setText(getsearchSharedPreferences());
				backhomeorbackclassify = true;
				webgo.setBackgroundResource(R.drawable.webgo_pree);
				webback.setBackgroundResource(R.drawable.webback_normal);
				isshowwebview.setVisibility(View.GONE);
				topshortcutsdata("分类推荐头部", "默认", "1", false, 0, "");
				if (!PreferencesUtils.getBoolean(getApplicationContext(),
						"interntstyle", true)) {
					HideViewOrShowView.hideview(topshortcutsgridview,
							allclassfiy);
					viewpager.setScroll(false);
				}
			} else if (mXwalkview.isShown()
					&& !mXwalkview.getNavigationHistory().canGoBack() && !backhomeorbackclassify) {
				showclassifyitem();
				animation.setVisibility(View.GONE);
				searchtext.setHint("输入文字点击下面网站可直接搜索");
				showtopgridview();
				webgo.setBackgroundResource(R.drawable.webgo_pree);
				isshowwebview.setVisibility(View.GONE);
			} else if (!mXwalkview.isShown() && allclassifyev.isShown()) {
				backhomeorbackclassify = true;
				showviewpgerandclassfiybutton();
				if (viewpager.getCurrentItem() == 3) {
					searchtext.setHint("设定" + cityname + ",在设置里切换地区");
				} else {
					searchtext.setHint("输入文字点击下面网站可直接搜索");
				}
				if (viewpager.getCurrentItem() == 2
						&& isshowincomonusebutton) {
					webbackgohome.setVisibility(View.GONE);
					backincommonuser.setVisibility(View.VISIBLE);
				}
				showtopgridview();
				hideclassifyitem();
				if (!PreferencesUtils.getBoolean(getApplicationContext(),
						"interntstyle", true)) {
					HideViewOrShowView.hideview(topshortcutsgridview,
							allclassfiy);
					viewpager.setCurrentItem(2);
				}
				webback.setBackgroundResource(R.drawable.webback_normal);
				if (isshowincomonusebutton
						&& viewpager.getCurrentItem() == 2) {
					allclassfiy.setVisibility(View.GONE);
				}

			} else if(inCommonUse.isshowMoreWindow()){
					inCommonUse.closeMoreWindow();
			} else if (viewpager.isShown() && !allclassifyev.isShown()
					&& !mXwalkview.isShown()) {
				// Confirming clears the web cache and finishes only this activity; cancelling
				// leaves everything as it was.
				AlertDialog isExit = new AlertDialog.Builder(this).create();
				isExit.setTitle("系统提示");
				isExit.setMessage("确定要退出吗?");
				isExit.setButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mXwalkview.clearCache(true);
						finish();
						System.gc();
					}
				});
				isExit.setButton2("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});
				isExit.show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 更新数据的次线程
	 */
	private void UpdatedataThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					Whethertoupdatethedata();
					dataVerioninfo = Integer.parseInt(datainfo.versionupdate);
					updatagovernmenta = Integer
							.parseInt(datainfo.updatagovernmenta);
					updatalocation = Integer.parseInt(datainfo.updatalocation);
					webupdataaddurl = Integer.parseInt(datainfo.updataaddurl);
					SqliteHeple heple = new SqliteHeple(MainActivity.this);
					int version = heple.getversion();
					int governmentaversion = heple.getgovernmenta();
					int getlocation = heple.getlocation();
					int gethistoryaddurl = heple.getaddweburl();
					Log.v("cityname", "webupdataaddurl:" + webupdataaddurl);
					Log.v("cityname", "gethistoryaddurl:" + gethistoryaddurl);
					if (dataVerioninfo != version) {
						updatadata();
						heple.updateversion(dataVerioninfo);
					}
					if (governmentaversion != updatagovernmenta) {
						updatadatagovernmenta();
						heple.updategovernmentaversion(updatagovernmenta);
					}
					if (updatalocation != getlocation) {
						updatadatalocation();
						heple.updatelocationversion(updatalocation);
					}
					if (webupdataaddurl != gethistoryaddurl) {
						updatadatahistory();
						heple.updateaddweburl(webupdataaddurl);
					}

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}).start();

	}

	/**
	 * 设置透明状态栏
	 * 
	 * @param on
	 */
	@SuppressLint({ "NewApi", "InlinedApi" })
	private void setTranslucentStatus(boolean on) {
		// Sets or clears FLAG_TRANSLUCENT_STATUS by bit mask and leaves the other window flags
		// unchanged.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/* 下载并更新标题数据 */
	public List<Updatasql> updatadata() {
		// Fetches the title table from the zhiyue address with xUtils; the callback parses the
		// JSON list with Gson and writes it through SqliteHeple.updatetitle. The return value is
		// whatever the field held when the call was made, since the callback runs later. Failures
		// are ignored.
		com.lidroid.xutils.HttpUtils utils = new com.lidroid.xutils.HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, zhiyue,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson gson = new Gson();
						updatesql = gson.fromJson(responseInfo.result,
								new TypeToken<List<Updatasql>>() {
								}.getType());
						SqliteHeple heple = new SqliteHeple(MainActivity.this);
						heple.updatetitle(updatesql);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
		return updatesql;
	}

	/* 下载并更新政府数据 */
	public List<Updatasql> updatadatagovernmenta() {
		// Same pattern for government links: GovernmentHelpe stores the parsed list, and the
		// returned value is the field's earlier content.
		com.lidroid.xutils.HttpUtils utils = new com.lidroid.xutils.HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, governmenta,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson gson = new Gson();
						updatagovernmen = gson.fromJson(responseInfo.result,
								new TypeToken<List<Updatasql>>() {
								}.getType());
						GovernmentHelpe governmentHelpe = new GovernmentHelpe(
								MainActivity.this);
						governmentHelpe.updagovernment(updatagovernmen);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
		return updatagovernmen;
	}

	/* 下载并更新地区数据 */
	public void updatadatalocation() {
		// Same pattern for area data, stored through DealwithArea.updaarea; nothing is returned.
		com.lidroid.xutils.HttpUtils utils = new com.lidroid.xutils.HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, areaadaptation,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson gson = new Gson();
						List<Updatasql> updataarea = gson.fromJson(
								responseInfo.result,
								new TypeToken<List<Updatasql>>() {
								}.getType());
						DealwithArea area = new DealwithArea(MainActivity.this);
						area.updaarea(updataarea);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/* 下载并更新历史数据 */
	public void updatadatahistory() {
		// Same pattern for the history add-URL data, stored through Historydata.updahistory.
		com.lidroid.xutils.HttpUtils utils = new com.lidroid.xutils.HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, history,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson gson = new Gson();
						List<Updatasql> updatahistory = gson.fromJson(
								responseInfo.result,
								new TypeToken<List<Updatasql>>() {
								}.getType());
						Historydata historydata = new Historydata(helper,
								MainActivity.this);
						historydata.updahistory(updatahistory);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * 解析XML获取各类数据的最新版本号
	 * 
	 * @throws Exception
	 */
	private void Whethertoupdatethedata() throws Exception {
		// Blocking call meant for a worker thread. It GETs the update XML with a 5 s connect
		// timeout and copies the text of the versionupdate, updatagovernmenta, updatalocation and
		// updataaddurl tags into datainfo. A reply other than 200 leaves datainfo unchanged.
		URL url = new URL(updatedasebate);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5000);
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream input = conn.getInputStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, "UTF-8");
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					if ("versionupdate".equals(parser.getName())) {
						datainfo.versionupdate = parser.nextText();
					}
					if ("updatagovernmenta".equals(parser.getName())) {
						datainfo.updatagovernmenta = parser.nextText();
					}
					if ("updatalocation".equals(parser.getName())) {
						datainfo.updatalocation = parser.nextText();
					}
					if ("updataaddurl".equals(parser.getName())) {
						datainfo.updataaddurl = parser.nextText();
					}
					break;
				}
				type = parser.next();
			}
			input.close();
		}
		conn.disconnect();
	}

	/**
	 * 检测版本更新
	 */
	private void detectionupdata() {
		// After 1 s, compares this package's versionCode with the server's versionName parsed as
		// an integer, and posts 200 when the server's is higher. For example, local 12 and "13"
		// show the update dialog, while a non-numeric name throws and is only logged.
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					try {
						getServerUpdateInfo();
						localVersioninfo = getLocalVersionCode();
						serverVerioninfo = Integer.parseInt(info.versionName);
						if (localVersioninfo < serverVerioninfo) {
							Message msg = new Message();
							msg.what = 200;
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * 
	 * @Description: 获取服务器版本号信息
	 */
	private void getServerUpdateInfo() throws Exception {
		// Fills info from the versionCode, versionName, message and url tags of the version XML,
		// using the same pull-parser loop as Whethertoupdatethedata.
		URL url = new URL(version);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5000);
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream input = conn.getInputStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, "UTF-8");
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					if ("versionCode".equals(parser.getName())) {
						info.versionCode = parser.nextText();
					} else if ("versionName".equals(parser.getName())) {
						info.versionName = parser.nextText();
					} else if ("message".equals(parser.getName())) {
						info.message = parser.nextText();
					} else if ("url".equals(parser.getName())) {
						info.url = parser.nextText();
					}
					break;
				}
				type = parser.next();
			}
			input.close();
		}

	}

	private void initTemplate() {
		// Rebuilt each time share is chosen in the sheet, so the template carries the current
		// shareData and listener.
		template = new YtTemplate(this, 1, usePointSys);
		template.setShareData(shareData);
		template.addListeners(listener);
	}

	float GetLightness(Activity context) {
		// Returns the window's brightness override, which is negative when none has been set.
		WindowManager.LayoutParams localLayoutParams = context.getWindow()
				.getAttributes();
		float light = localLayoutParams.screenBrightness;
		return light;
	}

	/**
	 * 
	 * @Description: 获取本地版本号信息
	 */
	private int getLocalVersionCode() throws NameNotFoundException {
		PackageManager pm = getPackageManager();
		PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
		int localVersion = packageInfo.versionCode;
		return localVersion;
	}

	private ProgressDialog dialog = null;
	private long fileLength = 0;
	private File file = null;

	/* 下载apk */
	public void startDownLoad() {
		// Downloads info.url to 37abc.apk in external storage, or in the app's data directory when
		// no card is mounted. A worker thread updates a horizontal progress dialog in bytes.
		// getContentLength returns -1 when the server sends no length.
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle("下载进度");
		dialog.show();
		new Thread() {
			public void run() {
				try {
					URL url = new URL(info.url);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(5000);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

						fileLength = conn.getContentLength();
						dialog.setMax((int) fileLength);
						InputStream input = conn.getInputStream();

						// 判断是否有内存卡
						if (Environment.MEDIA_MOUNTED.equals(Environment
								.getExternalStorageState())) {
							file = new File(Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/" + "37abc"+".apk");
						} else {
							file = new File("/data/data/" + getPackageName()
									+ "/" + "37abc"+".apk");
							
						}

						if (!file.exists()) {
							file.createNewFile();
						}

						FileOutputStream out = new FileOutputStream(file);
						byte[] buffer = new byte[1024];
						int len = 0;
						int progress = 0;
						while ((len = input.read(buffer)) != -1) {
							out.write(buffer, 0, len);
							progress += len;
							dialog.setProgress(progress);
						}
						out.close();
						input.close();
						dialog.dismiss();
						System.out.println(file.getAbsolutePath());
						Message msg = new Message();
						msg.what = 202;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					dialog.dismiss();
					Message msg = new Message();
					msg.what = -1;
					handler.sendMessage(msg);

				}
			};
		}.start();
	}

	/**
	 * 初始化分享内容
	 */
	public void initShareData() {
		// The share text is the four-character gettitle and the target is the URL last recorded in
		// reload, so both reflect the page at the moment this runs.
		shareData = new ShareData();
		shareData.setAppShare(false);
		shareData.setDescription("37abc上网更快更简单");
		shareData.setTitle("37abc分享");
		shareData.setText(gettitle);
		shareData.setImage(1,
				"http://m.navsite.example/mobile/public/images/logo.png");
		shareData.setPublishTime("2013-02-05");
		shareData.setTargetId(String.valueOf(100));
		shareData.setTargetUrl(reload);

	}

	public void showTemplate(int layoutId) {
		template.setTemplateType(layoutId);
		template.setHasAct(usePointSys);
		template.show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (mXwalkview != null) {
			mXwalkview.onNewIntent(intent);
		}
		super.onNewIntent(intent);
	}

	/* 已保存的搜索文本 */
	private String getsearchSharedPreferences() {
		// Returns an empty string when nothing has been saved; onDestroy clears the store.
		return searchPreferences.getString("searchtext", "");
	}

	public void savasearchtext(String searchtext) {
		Log.v("cityname", "要保存的搜索文本是" + searchtext);
		editor = searchPreferences.edit();
		editor.putString("searchtext", searchtext);
		editor.commit();
	}

	public void showbackincommonuse(String addclassifytitle) {
		isshowincomonusebutton = true;
		backincommonuser.setVisibility(View.VISIBLE);
		webbackgohome.setVisibility(View.GONE);
	}

	public boolean getCompleteUrl(String text) {
		// Accepts only full addresses: an http, https or ftp scheme, a dotted host or an IPv4
		// address, an optional port and an optional path. A bare host or plain words fail and are
		// searched instead. CASE_INSENSITIVE lets an upper-case scheme pass.
		Pattern p = Pattern
				.compile(
						"((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?",
						Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(text);
		return m.matches();
	}

	public void updatalogin() {

		// Reloads the home grid from the entries marked as added and refreshes the account page.
		datas = new Historydata(helper, MainActivity.this).query("已添加");
		inCommonUse.setGridview(datas);
		checkAccount.initdata();
	}

	public void webbackbg() {
		webback.setBackgroundResource(R.drawable.webback_pree);
	}

	public void changcheckbackbg(boolean bg) {
		checkbackbg = bg;
	}

	public void AddurltoServen(String urlname, String url, String dir_id) {
		// Sends the favourite as GET parameters with the user id from the login preferences. A
		// reply of "0" means failure; any other reply is the new id. On success the entry is put
		// first in the cached favourites list stored under the user id plus the favourites suffix,
		// and a new list is started when the cache is empty or cannot be parsed. The progress
		// dialog is shown in onStart and cancelled in both outcomes.
		adialog = new CustomProgressDialog(this, "提交中...",
				R.anim.userframe_meituan);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("user_id", loginstate.getString("user_id", ""));
		params.put("name", urlname);
		params.put("url", url);
		params.put("dir_id", dir_id);
		client.get("http://p.navsite.example/collect/add", params,
				new AsyncHttpResponseHandler() {

					public void onSuccess(int statusCode, String content) {

						adialog.cancel();
						if (!content.trim().equals("0")) {
							Toast.makeText(getApplicationContext(),
									"成功添加到账号，保存在默认中",
									200).show();
							Gson gson = new Gson();

							List<Classify> favouritedata = null;
							try {
								favouritedata = gson.fromJson(cache
										.getAsString(loginstate.getString(
												"user_id", "") + "收藏夹"),
										new TypeToken<List<Classify>>() {}
												.getType());
							} catch (Exception e) {
								favouritedata = null;
							}
							Classify classify = new Classify();
							classify.setName(urlname);
							classify.setUrl(url);
							classify.setId(Integer.parseInt(content.trim()));
							if (favouritedata == null) {
								favouritedata = new ArrayList<Classify>();
								favouritedata.add(classify);
							} else {
								favouritedata.add(0, classify);
							}
							cache.put(loginstate.getString("user_id", "")
									+ "收藏夹", gson.toJson(favouritedata));
						} else {
							Toast.makeText(getApplicationContext(), "添加失败，稍后再试！",
									200).show();
						}

						super.onSuccess(statusCode, content);
					};

					@Override
					public void onStart() {
						adialog.show();
						super.onStart();
					}

					@SuppressWarnings("deprecation")
					@Override
					public void onFailure(Throwable error) {
						adialog.cancel();
						super.onFailure(error);
					}

				});
	}

	public void updataincommonuse(boolean isupdatacheckaccount) {
		// The home grid always reloads; the account page reloads only when asked to.
		datas = new Historydata(helper, MainActivity.this).query("已添加");
		Log.v("backinfo", "isupdatacheckaccount:" + isupdatacheckaccount);
		if (isupdatacheckaccount) {
			Log.v("backinfo", "更新所有");
			inCommonUse.setGridview(datas);
			checkAccount.initdata();
		} else {
			Log.v("backinfo", "更新主页");
			inCommonUse.setGridview(datas);
		}
	}

	/**
	 * 设置屏幕亮度
	 * 
	 * @param brightness
	 *            0~255
	 */
	private void setScreenBritness(int brightness) {
		// Clamps to at least 1, sets the window brightness to brightness / 255 and writes the
		// system setting. For example, 0 becomes 1, about 0.004. Writing Settings.System needs the
		// write-settings permission.
		if (brightness <= 1) {
			brightness = 1;
		}
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = (float) brightness / 255;
		getWindow().setAttributes(lp);
		Settings.System.putInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, brightness);
	}

	int tab;

	@SuppressWarnings("unchecked")
	public void onEventMainThread(Tagwebview event) {
		if (event.getTag() == countwebtab && event.getUrl().equals("")) {
			viewpager.setCurrentItem(2);
		} else if (event.getTag() == countwebtab && !event.getUrl().equals("")) {
			Xwalkviewloadurl(event.getUrl());
		}
	}

	public void settab(int tab) {
		this.tab = tab;
	}

	@SuppressWarnings("unchecked")
	public void onEventMainThread(Boolean event) {
		Log.v("backinfo", "样式：" + event);
		if (event) {
			viewpager.setScroll(true);
			HideViewOrShowView.showview(allclassfiy, topshortcutsgridview);
		} else {
			viewpager.setScroll(false);
			viewpager.setCurrentItem(2, false);
			if (mXwalkview.isShown()) {
				searchtext.setHint("");
			}
			HideViewOrShowView.hideview(allclassfiy, topshortcutsgridview);
		}
		inCommonUse.showjingdongorclassify(event);
	}

	public void onEventMainThread(String event) {
		// Any String posted on EventBus becomes the search box text.
		Log.v("backinfo", "进入设置输入框文字" + event);
		searchtext.setText(event);
	}

	@SuppressWarnings("unchecked")
	public void onEventMainThread(Loginornologin event) {
		Log.v("backinfo", "event.ismMsg():" + event.ismMsg());
		if (event.ismMsg() && event.getType().equals("login")) {
			Log.v("backinfo", "进入登录更新数据");
			updataincommonuse(true);
		} else if (event.getType().equals("updatabg")) {
			if (event.getPosition() == 4) {
				viewpager.setBackgroundColor(Color.parseColor("#F3F2F7"));
				allclassifyev.setBackgroundColor(Color.parseColor("#F3F2F7"));
				appbg.setBackgroundColor(Color.parseColor(layoutcolor[event
						.getPosition()]));
			} else {
				appbg.setBackgroundColor(Color.parseColor(layoutcolor[event
						.getPosition()]));
				viewpager.setBackgroundResource(imgbg[event.getPosition()]);
				allclassifyev.setBackgroundResource(imgbg[event.getPosition()]);
			}
		} else if (event.getType().equals("chosepicture")) {
			
			appbg.setBackgroundColor(Color.parseColor(layoutcolor[event
					.getPosition()]));
			picturepath = event.getChosepicture();
			viewpager.setBackgroundDrawable(Drawable.createFromPath(event
					.getChosepicture()));
			allclassifyev.setBackgroundDrawable(Drawable.createFromPath(event
					.getChosepicture()));
		}
	}

	@SuppressWarnings("unchecked")
	public void onEventMainThread(IsLogin event) {
		Log.v("backinfo", "进入广播修改类型：" + event.getMaintype());
		// "loadurl" is accepted only when the id equals this tab's number. The three adds are
		// handled only by the tab on screen; the other types act on whichever instance receives them.
		if (event.getMaintype().equals("loadurl")
				&& countwebtab == event.getId()) {
			Xwalkviewloadurl(event.getUrl());
		} else if (event.getMaintype().equals("showInputMethodManager")) {

			searchtext.clearFocus();
			searchtext.setFocusable(true);
			searchtext.setFocusableInTouchMode(true);
			searchtext.requestFocus();
			KeyBoardUtils.openKeybord(searchtext, getApplicationContext());
		} else if (event.getMaintype().equals("adddatatosevren") && mainActivity == this) {
			inCommonUse.Addonedataintomain(loginstate.getString("user_id", ""),
					event.getTitle(), event.getUrl(),
					"/public/rem_img/earths.png");

		} else if (event.getMaintype().equals("addtolocation")) {
			List<AddUrlBean> datas = new Historydata(helper, this).query("已添加");
			inCommonUse.setGridview(datas);
			ShowToast("已成功添加到首页！", "");
		} else if (event.getMaintype().equals("addtolocationdata") && mainActivity == this) {
			// The sender's shortened title (its gettitle), not the full page title.
			historyHeple.Mainactivityadd(event.getTitle(), event.getUrl(), "earths", event.getId());
			historyHeple.addsixteen(event.getId(), event.getTitle());
			inCommonUse.getMainactivityaddurldata();
			ShowToast("已成功添加到首页！", "");
		} else if (event.getMaintype().equals("addfavoritetoserven") && mainActivity == this) {
			AddurltoServen(event.getTitle(), event.getUrl(), event.getDir_id());
		} else if (event.getMaintype().equals("backhome")) {
			viewpager.setCurrentItem(2);
		} else if (event.getMaintype().equals("cityname")) {
			cityname = getSharedPreferences("citylocationname", MODE_PRIVATE).getString(
					"citylocationname", "广州");

		} else if (event.getMaintype().equals("8")) {

		}
	}

	public Bitmap myShot() {

		// 获取windows中最顶层的view
		int width = getWindow().getDecorView().getRootView().getWidth();
		int height = getWindow().getDecorView().getRootView().getHeight();

		Bitmap.createBitmap(width, height / 4, Config.ARGB_8888);

		// 允许当前窗口保存缓存信息
		View view = getWindow().getDecorView().getRootView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap temBitmap = view.getDrawingCache();
		this.bitmap = temBitmap;

		return temBitmap;
	}
	
	public Bitmap getaddBitmap(){
		return bitmap;
	}
	Bitmap bitmap;

	@SuppressWarnings("unchecked")
	public void onEventMainThread(Tabnumber event) {
		if (event.getNumber() == 8) {
			counttab.setText(TabSample.tab.gettabHostcount() + "");
		} else if (event.getNumber() == 9) {
			initallclassifydata(event.getTypename());
		}
	}
	
	public void BackHome(){
		viewpager.setCurrentItem(2);
	}
	
	public void SettingViewpager(int position){
		viewpager.setCurrentItem(position);
	}
	
	public void WebBackhome(){
		// viewpagerposition is fixed at 2, so this also returns to the home page.
		viewpager.setCurrentItem(viewpagerposition);
	}
	/**
	 * Results from other screens. Type 0 restores the launcher with the text in the box. Type 1
	 * clears the box and loads the URL. Type 2 restores like 0 and also sets the forward button's
	 * look by whether a page exists. Type -1 loads without clearing the box. searchtv keeps the
	 * term for types 1 and -1.
	 */
	public void Search(String searchdata,String searchString, int searchtype){
		if(searchtype==0){
			searchtext.setText(searchdata);
			searchtext.setVisibility(View.VISIBLE);
			if (backhomeorbackclassify == true) {
				showviewpgerandclassfiybutton();
				showtopgridview();
				hideclassifyitem();
				webback.setBackgroundResource(R.drawable.webback_normal);
				isshowwebview.setVisibility(View.GONE);
				animation.setVisibility(View.GONE);
			} else if (backhomeorbackclassify == false) {
				showtopgridview();
				showclassifyitem();
				isshowwebview.setVisibility(View.GONE);
				animation.setVisibility(View.GONE);
				webback.setBackgroundResource(R.drawable.webback_pree);
			}
		}else if(searchtype==1){
			searchtext.setText("");
			searchtv = searchString;
			Xwalkviewloadurl(searchdata);
		}else if(searchtype==2){
			searchtext.setText(searchdata);
			if (backhomeorbackclassify == true) {
				showviewpgerandclassfiybutton();
				showtopgridview();
				hideclassifyitem();
				webback.setBackgroundResource(R.drawable.webback_normal);
				if (mXwalkview.getUrl() != null) {
					webgo.setBackgroundResource(R.drawable.webgo_pree);
				} else {
					webgo.setBackgroundResource(R.drawable.webgo_presss);
				}
				isshowwebview.setVisibility(View.GONE);
				animation.setVisibility(View.GONE);
			} else if (backhomeorbackclassify == false) {
				showtopgridview();
				showclassifyitem();

				if (mXwalkview.getUrl() != null) {
					webgo.setBackgroundResource(R.drawable.webgo_pree);
				} else {
					webgo.setBackgroundResource(R.drawable.webgo_presss);
				}

				isshowwebview.setVisibility(View.GONE);
				animation.setVisibility(View.GONE);
				webback.setBackgroundResource(R.drawable.webback_pree);
			}
		}else if(searchtype==-1){
			searchtv = searchString;
			Xwalkviewloadurl(searchdata);
		}
		
	}
	
	public class MyBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every tab registers this receiver; only the tab on screen offers the install.
			if (mainActivity != MainActivity.this) {
				return;
			}
			// The install button hands FileUtil.updateFile to the system installer only after
			// hasSameSignature passes; otherwise it does nothing.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MainActivity.this);
			builder.setTitle("安装");
			builder.setMessage("安装");

			builder.setPositiveButton("安装",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (!hasSameSignature(FileUtil.updateFile)) {
								return;
							}
							Uri uri = Uri.fromFile(FileUtil.updateFile);
							// 打开系统安装器
							Intent intent = new Intent(
									Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setDataAndType(uri,
									"application/vnd.android.package-archive");
							startActivity(intent);

						}
					});

			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();

		}
	}

	private boolean hasSameSignature(File apk) {
		// False for a null or missing file, an archive with no readable signatures, or when this
		// package cannot be looked up. Otherwise it is true only when the two signature arrays are
		// equal element by element in the same order.
		if (apk == null || !apk.exists()) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Attached to several popups, but it only dismisses the popupWindow field, the sheet from
	 * showDialog. Closing the skin popup or the drop-down menu therefore also closes that sheet if
	 * it is still open.
	 */
	private class poponDismissListener implements
			PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}
	}

	public class xWalkResourceClient extends XWalkResourceClient {

		public xWalkResourceClient(XWalkView view) {
			super(view);
		}

		@Override
		public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
			mXwalkview.clearCache(true);
			reload = url;
			searchtext.setHint("");
			searchtext.setText("");
			// tudou:// 与 intent:// 链接不加载
			if (url.indexOf("tudou://") == 0 || url.indexOf("intent://") == 0) {
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedSslError(XWalkView view,
				ValueCallback<Boolean> callback, SslError error) {
			Log.v("cityname", "error" + error);
			if (error == null) {
				super.onReceivedSslError(view, callback, error);
			}
		}

		@Override
		public void onReceivedLoadError(XWalkView view, int errorCode,
				String description, String failingUrl) {
			// DNS and "Internet" errors go to the default handler with friendlier text. Other
			// errors are not forwarded.
			if (description.indexOf("DNS") != -1) {
				super.onReceivedLoadError(view, errorCode,
						"亲，链接出错,确认连接是否正确", failingUrl);
			} else if (description.indexOf("Internet") != -1) {
				super.onReceivedLoadError(view, errorCode, "亲，当前没有网络！",
						failingUrl);
			}
		}

		@SuppressLint("NewApi")
		@Override
		public void onLoadStarted(XWalkView view, String url) {
			// Gives the forward button its active look when history can go forward, and its other
			// look when it cannot.
			if (mXwalkview.isShown()) {
				if (mXwalkview.getNavigationHistory().canGoForward()) {
					webgo.setBackgroundResource(R.drawable.webgo_pree);
				}
			}
			if (mXwalkview.isShown()
					&& !mXwalkview.getNavigationHistory().canGoForward()) {
				webgo.setBackgroundResource(R.drawable.webgo_presss);
			}
			super.onLoadStarted(view, url);
		}

		@SuppressLint("NewApi")
		@Override
		public void onLoadFinished(XWalkView view, String url) {
			// Keeps the finished page's title and, while the view is shown, displays it in the
			// animation label.
			webviewtitle = mXwalkview.getTitle();
			if (mXwalkview.isShown()) {
				animation.setVisibility(View.VISIBLE);
				animation.setText(mXwalkview.getTitle());
			}
			searchtext.clearFocus();
			super.onLoadFinished(view, url);
		}

		@Override
		public void onProgressChanged(XWalkView view, int progressInPercent) {
			// Progress of 98 or more hides the bar. Below 80 the stop control shows, and from 80
			// up the reload control shows, so 85 keeps the bar visible with reload. At 100 a
			// snapshot of the page replaces the current tab's bitmap. Orientation follows whether
			// the web view is shown.
			pb.setProgress(progressInPercent);
			if (progressInPercent >= 98) {
				pb.setVisibility(View.GONE);
			}
			if (!pb.isShown() && progressInPercent < 98) {
				pb.setVisibility(View.VISIBLE);
			}

			if (mXwalkview.isShown()) {
				MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			} else if (!mXwalkview.isShown()) {
				MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			if (progressInPercent >= 80 && mXwalkview.isShown()) {
				refreshicon.setVisibility(View.VISIBLE);
				stopwebview.setVisibility(View.GONE);
			} else if (progressInPercent < 80 && mXwalkview.isShown()) {
				stopwebview.setVisibility(View.VISIBLE);
				refreshicon.setVisibility(View.GONE);
			}

			if (progressInPercent == 100) {
				mXwalkview
				.captureBitmapAsync(new XWalkGetBitmapCallback() {

					@Override
					public void onFinishGetBitmap(Bitmap arg0, int arg1) {
						TabSample.tab.updatabitmap(
								TabSample.tab.getCurrenttab(),
								arg0);

					}
				});
			}
		}
	}

	public class xwalkUIClient extends XWalkUIClient {

		public xwalkUIClient(XWalkView view) {
			super(view);
		}

		@Override
		public void onIconAvailable(XWalkView view, String url, Message startDown) {
			super.onIconAvailable(view, url, startDown);
		}

		@SuppressLint("NewApi")
		@Override
		public void onReceivedTitle(XWalkView view, String title) {
			// Keeps the first four characters, so "Weather" becomes "Weat"; shorter titles stay
			// whole.
			if (title.length() >= 4) {
				gettitle = title.substring(0, 4);
			} else {
				gettitle = title;
			}
			super.onReceivedTitle(view, title);
		}

		@SuppressLint("NewApi")
		public void onPageLoadStopped(XWalkView view, String url,
				XWalkUIClient.LoadStatus status) {
			// Unless "scarring" is set, it posts SAVAHISTORY from a short-lived thread, so the
			// history work runs through the main thread's handler.
			if (!PreferencesUtils.getBoolean(getApplicationContext(),
					"scarring", false)) {
				dealwithincommomusefaourite();
			}
			super.onPageLoadStopped(view, url, status);
		}

		private void dealwithincommomusefaourite() {
			new Thread(new Runnable() {

				@Override
				public void run() {
					handler.sendEmptyMessage(SAVAHISTORY);

				}
			}).start();

		}

		@Override
		public void onFullscreenToggled(XWalkView view,
				boolean enterFullscreen) {
			// Entering fullscreen hides the bars and allows rotation, except for pages whose URL
			// contains one host string, which stay portrait. Leaving restores the bars and sensor
			// orientation.
			if (enterFullscreen) {
				if(mXwalkview.getUrl().indexOf("baomihua.com")!=-1){
					MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}else{
					MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}


				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				buttomrl.setVisibility(View.GONE);
				searchly.setVisibility(View.GONE);


			} else if (!enterFullscreen) {
				mXwalkview.leaveFullscreen();

				MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				buttomrl.setVisibility(View.VISIBLE);
				searchly.setVisibility(View.VISIBLE);
			}

			Log.v("cityname", "全屏监听：mXwalkview.hasEnteredFullscreen()" + mXwalkview.hasEnteredFullscreen());
			super.onFullscreenToggled(view, enterFullscreen);
			Log.v("cityname", "全屏监听：" + enterFullscreen);
		}
	}
}
