/*
 * A browser page that hosts a Crosswalk XWalkView inside the tab host reached through
 * TabSample.tab, and wires its search box, toolbar buttons and popup menus to it. Each page that
 * stops loading is passed on a background thread to the main-thread handler, which records it in
 * the local history and most-visited tables. Menus add the current page to favourites or custom
 * links, copy its URL, share it, change the skin, or switch night mode. Skin choices and the
 * picked background picture are stored in preferences and reapplied in onCreate. EventBus is
 * registered in onCreate and unregistered in onDestroy, so the onEventMainThread methods only fire
 * while the page exists.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.HttpUtils;
import cn.bidaround.ytcore.util.YtToast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.adapter.GridTextAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.GridviewColor;
import org.calradex.Navigation37abcCrossWalk.adapter.TopColor;
import org.calradex.Navigation37abcCrossWalk.application.Applicationhandler;
import org.calradex.Navigation37abcCrossWalk.bean.AddUrlBean;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.bean.HistoryDatabase;
import org.calradex.Navigation37abcCrossWalk.bean.IsLogin;
import org.calradex.Navigation37abcCrossWalk.bean.Loginornologin;
import org.calradex.Navigation37abcCrossWalk.bean.Tabnumber;
import org.calradex.Navigation37abcCrossWalk.bean.Tagwebview;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.GetPathFromUri4kitkat;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.heple.PreferencesUtils;
import org.calradex.Navigation37abcCrossWalk.heple.SearchHeple;
import org.calradex.Navigation37abcCrossWalk.view.RoundImageView;
import org.calradex.Navigation37abcCrossWalk.view.SystemBarTintManager;
import org.calradex.Navigation37abcCrossWalk.widget.Gridview;
import org.calradex.Navigation37abcCrossWalk.widget.SelectPicPopupWindow;
import org.xwalk.core.XWalkGetBitmapCallback;
import org.xwalk.core.XWalkNavigationHistory.Direction;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * Serves as the click listener for every toolbar view registered in onCreate, and onClick
 * dispatches on the view id.
 */
public class Webview extends Activity implements OnClickListener {
	XWalkView walkView;
	RelativeLayout buttom;
	private String cityname;
	LinearLayout searchly;
	ImageButton webback, webhome, webgo,more;
	RelativeLayout webcutover;
	/**
	 * Set to this in onCreate, so it points at the most recently created page and is overwritten
	 * by each new instance.
	 */
	public static Webview webview;
	SelectPicPopupWindow menuWindow;
	TextView animation,saomiao,topfavorite,historys,addurl,copeurl,addfavorite,tophistorytv,counttab;
	SearchHeple searchheple;
	Intent intent;
	Button stopwebview,refreshicon;
	String webviewtitle,picturepath;
	RelativeLayout webappbg;
	private SharedPreferences loginstate;
	DataBaseOpenHelper helper;
	LinearLayout moreoperating;
	SharedPreferences sp,bg;
	Historydata historyHeple;
	GridTextAdapter gridTextAdapter;
    Gridview activity_main_mygridview;
    ProgressBar pb;
	EditText searchtext;
	PreferencesUtils preferencesUtils;
	SharedPreferences historysp;
	private GridView topgridviewcolor,mygridview;
	Applicationhandler applicationhandler;
	/**
	 * Skin colours indexed by skin-grid position 0 to 7, matching the eight columns built in
	 * showDialog; index 4 is the default layout.
	 */
	private String[] layoutcolor = { "#B4CACA", "#0A87D1", "#296910","#9CA3A7", "#4BA0C5", "#F8B403", "#4BA0C5", "#4BA0C5" };
	/**
	 * Accent colours indexed by the top colour strip position saved as "chosebg"; the strip gets
	 * one column per entry, 24 in all.
	 */
	private String[] gridviewcolor = {"#8987AE","#2F9A32","#A37F5D","#646464","#009999","#95A3B1","#E00094","#27303B","#BDA66C","#FFB3DA","#4A86CF","#395D37","#ED5736","#18A3DE","#76664D","#A98175","#7C1A94","#424B50","#415065","#326D73","#92B42C","#59DA99","#C9B628","#70B8B5"};
	SharedPreferences.Editor editor;
	/**
	 * Both flags are assigned only here; usePointSys goes to the YtTemplate constructor and
	 * setHasAct, and a false isShowSharePop would close the template in onPreShare.
	 */
	private boolean usePointSys = true,isShowSharePop = true;
	private YtTemplate template;
	private ShareData shareData;
	String url;
	PopupWindow popupWindow;
	/**
	 * Request codes for startActivityForResult. SAVAHISTORY (7) is also the Handler message code.
	 * The history screens are started with request code 7 as well, and their pick is loaded here.
	 */
	int CITYLOCATION = 1,
			PHOTOGRAPH = 3,
			CHOSEPOHTO = 2,
			PHOTOSERIF = 4,
			SAVAHISTORY = 7;
	/**
	 * Request code for the search screen; onActivityResult reads its "type" and "searchbackdata"
	 * extras.
	 */
	private int SEARCHDATA = 11;
	xwalkUIClient chromeClient;
	SystemBarTintManager tintManager;
	GridviewColor gridviewColor;
	SharedPreferences searchPreferences;
	/**
	 * Replaced in onCreate by the saved "layoutview" position, which indexes layoutcolor.
	 */
	int layoutposition = 4; 
	/**
	 * Labels for the more-menu grid; the item handler in showDialog acts on position alone, never
	 * on these strings.
	 */
	private String[] address = { "分享", "设置", "退出","换肤", "夜间模式", "广告拦截" };
	/**
	 * Overwritten with every URL that passes through shouldOverrideUrlLoading, and used as the
	 * share target URL in initShareData.
	 */
	private String reload = "http://m.portal.example/mobile/";
	Tagwebview tagwebview = new Tagwebview();

	/**
	 * Order matters: the layout must be set and findbyid run before any view is touched, and
	 * preferences are read before the background colour is chosen from them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewurl);
		historyHeple = new Historydata(helper, this);
		applicationhandler = (Applicationhandler) getApplication();
		webview = this;
		findbyid();
		webback.setBackgroundResource(R.drawable.webback_pree);
		loginstate = getSharedPreferences("login", MODE_PRIVATE);
		historysp = getSharedPreferences("historiyitem", MODE_PRIVATE);
		searchPreferences = getSharedPreferences("searchpreferences", MODE_PRIVATE);
		sp = getSharedPreferences("citylocationname", MODE_PRIVATE);
		bg = getSharedPreferences("bg", MODE_PRIVATE);
		cityname = sp.getString("citylocationname", "广州");
		chromeClient = new xwalkUIClient(walkView){};
		// toppostion indexes gridviewcolor and isshowlayout records whether the last pick came
		// from the skin grid (true) or the top colour strip (false).
		toppostion = PreferencesUtils.getInt(this, "chosebg", 4);
		isshowlayout = PreferencesUtils.getBoolean(this, "bglayout", false);
		layoutposition = PreferencesUtils.getInt(this, "layoutview", 4);
		picturepath = bg.getString("bg", null);
		// Picks the start-up background colour. With a saved picture and skin 6 or 7, the grid
		// flag alone decides. Otherwise a grid pick uses layoutcolor, and a strip pick uses
		// gridviewcolor, except that layout 4 always uses layoutcolor. On first run (no picture,
		// layout 4, flag false) this gives layoutcolor[4], "#4BA0C5".
		if((picturepath != null && layoutposition == 6) || layoutposition == 7 && picturepath != null){
			if(isshowlayout){
				webappbg.setBackgroundColor(Color.parseColor(layoutcolor[layoutposition]));
			}else{
				webappbg.setBackgroundColor(Color.parseColor(gridviewcolor[toppostion]));
			}
		}else{
			if(isshowlayout){
				webappbg.setBackgroundColor(Color.parseColor(layoutcolor[layoutposition]));
			}else{
				if(layoutposition == 4){
					webappbg.setBackgroundColor(Color.parseColor(layoutcolor[layoutposition]));
				}else{
					webappbg.setBackgroundColor(Color.parseColor(gridviewcolor[toppostion]));
				}
				
			}
		}
		// tab starts as the tab-host count at creation; onEventMainThread(Tagwebview) loads only
		// events whose tag equals it.
		tab = TabSample.tab.gettabHostcount();
		counttab.setText(TabSample.tab.gettabHostcount()+"");
		searchheple = new SearchHeple(this);
		// The maximum is 100 because onProgressChanged passes a percentage straight to
		// setProgress.
		pb.setMax(100);
		// Registration lets EventBus deliver Tagwebview and Tabnumber posts to the
		// onEventMainThread methods below.
		EventBus.getDefault().register(this);
		walkView.setUIClient(chromeClient);
		walkView.setResourceClient(new xWalkResourceClient(walkView));
		moreoperating.setOnClickListener(this);
		webcutover.setOnClickListener(this);
		more.setOnClickListener(this);
		webgo.setOnClickListener(this);
		webback.setOnClickListener(this);
		webhome.setOnClickListener(this);
		saomiao.setOnClickListener(this);
		refreshicon.setOnClickListener(this);
		stopwebview.setOnClickListener(this);
		walkView.clearCache(true);
		loadurl(searchheple.mainurl());
		// With saved history, gaining focus hands the handler to the application, drops focus and
		// opens the search screen for a result. Dropping focus first fires this listener again
		// with hasFocus false, which does nothing while history exists.
		searchtext.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				int count = historyHeple.countHistory();
				animation.setVisibility(View.GONE);
				if (count > 0 && hasFocus) {
					applicationhandler.setHandler(handler);
					searchtext.clearFocus();
					Intent intent = new Intent(Webview.this,SearchGetFocusActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivityForResult(intent, SEARCHDATA);
				}else if(count == 0){
					TabSample.tab.chosetab(0);
					IsLogin isLogin = new IsLogin();
					isLogin.setMaintype("showInputMethodManager");
					EventBus.getDefault().post(isLogin);
				}
			}
		});
	}

	/**
	 * Must run after setContentView, because every lookup searches the inflated webviewurl layout.
	 */
	private void findbyid() {
		webhome = (ImageButton) findViewById(R.id.webhome);
		searchly = (LinearLayout) findViewById(R.id.seachtext);
		buttom = (RelativeLayout) findViewById(R.id.buttom);
		webback = (ImageButton) findViewById(R.id.webback);
		more = (ImageButton) findViewById(R.id.webmore);
		webhome = (ImageButton) findViewById(R.id.webhome);
		webcutover = (RelativeLayout) findViewById(R.id.webcutover);
		moreoperating = (LinearLayout)findViewById(R.id.moreoperating);
		stopwebview = (Button) findViewById(R.id.stopwebview);
		pb = (ProgressBar) findViewById(R.id.progressbar);
		searchtext = (EditText) findViewById(R.id.searchtext);
		walkView = (XWalkView) findViewById(R.id.xwalkviewwebview);
		refreshicon = (Button) findViewById(R.id.refreshicon);
		webgo = (ImageButton) findViewById(R.id.webgo);
		animation = (TextView)findViewById(R.id.animation);
		webappbg = (RelativeLayout)findViewById(R.id.webappbg);
		saomiao = (TextView)findViewById(R.id.saomiao);
		counttab = (TextView)findViewById(R.id.counttab);
	}

	/**
	 * The empty content string makes the view fetch the URL itself rather than render inline
	 * content.
	 */
	public void loadurl(String weburl) {
		walkView.load(weburl, "");
	}

	/**
	 * Drives full screen, keeps a short page title, and starts history saving when a page stops
	 * loading.
	 */
	public class xwalkUIClient extends XWalkUIClient{

		public xwalkUIClient(XWalkView view) {
			super(view);
		}
		@Override
		public void onIconAvailable(XWalkView view, String url,
				Message startDownload) {
			super.onIconAvailable(view, url, startDownload);
		}
		@Override
		public void onFullscreenToggled(XWalkView view, boolean enterFullscreen) {
			// Entering full screen locks portrait for URLs that contain the one host string
			// checked here, and follows the sensor for all others. It also hides the toolbar and
			// search bar and tells the tab host. Leaving full screen undoes each of these steps.
			if (enterFullscreen) {
				if(walkView.getUrl().indexOf("baomihua.com") != -1){
					setwindowoportrait();
				}else{
					setwindowsensor();
				}
				TabSample.tab.SetFullscreen();
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				buttom.setVisibility(View.GONE);
				searchly.setVisibility(View.GONE);
			} else {
				setwindowsensor();
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				TabSample.tab.LevenFullscreen();
				buttom.setVisibility(View.VISIBLE);
				searchly.setVisibility(View.VISIBLE);
			}
			super.onFullscreenToggled(view, enterFullscreen);
		}

		/**
		 * Only the first four characters are kept, so "Hello World" becomes "Hell". gettitle feeds
		 * the share text, the favourite and custom-link titles, and the history save checks.
		 */
		@Override
		public void onReceivedTitle(XWalkView view, String title) {
			if (title.length() >= 4) {
				gettitle = title.substring(0, 4);
			} else {
				gettitle = title;
			}
			super.onReceivedTitle(view, title);
		}
		
		/**
		 * The "scarring" preference, when true, skips recording the page in history.
		 */
		@Override
		public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
			if(!PreferencesUtils.getBoolean(Webview.this, "scarring", false)){
				dealwithincommomusefaourite();
			}
			super.onPageLoadStopped(view, url, status);
		}
		
		/**
		 * The thread only posts SAVAHISTORY. All database work and walkView reads then happen in
		 * handleMessage on the handler's thread.
		 */
		private void dealwithincommomusefaourite() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					handler.sendEmptyMessage(SAVAHISTORY);
				}
			}).start();
		}
	}

	/**
	 * Created during activity construction on the main thread, so it is bound to the main looper
	 * and its messages can touch views.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SAVAHISTORY) {
				// Each count is taken before anything is written, so the 100 and 500 limits below
				// compare against the state before this page is saved.
				int countMostvisited = historyHeple.countMostvisited();
				int countincomonusefavourite = historyHeple.countincomonuseFavourite();
				int browsewebcount = historyHeple.getbrowsewebcount(walkView.getUrl());
				List<Classify> mostvisitdata = historyHeple.selectMostvisited(walkView.getUrl());
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String date = sDateFormat.format(new Date());
				// Only URLs whose browse count is above 2 reach most-visited. A URL already there
				// is updated in place, and a new one is added only while fewer than 100 rows
				// exist.
				if (browsewebcount > 2) {
					if (countMostvisited >= 100) {
						Toast.makeText(Webview.this, "最常访问数据过多！请清理一下！",Toast.LENGTH_SHORT).show();
					}
					if (countMostvisited < 100) {
						if (mostvisitdata.size() == 0 && countMostvisited <= 100) {
							historyHeple.savaMostvisited(walkView.getTitle(),walkView.getUrl());
						} else {
							historyHeple.savaexistMostvisited(walkView.getUrl());
						}
					}
				}
				if(countincomonusefavourite >= 500){
					Toast.makeText(Webview.this,"历史记录过多！请清理一下！", Toast.LENGTH_SHORT).show();
				}
				
				// At exactly 500 history rows, delettopdata runs before the insert and the new id
				// is the last history id plus one. Below that, the id comes from queryhistory.
				if(countincomonusefavourite == 500){
					historyHeple.delettopdata();
					if (gettitle != null) {
						historyHeple.getincommonusefavourite(walkView.getUrl());
						Integer webid = historyHeple.queryhistory();
						if (webid == null) {
							webid = 1;
						} else {
							webid = webid + 1;
						}
						historyHeple.savaincommonuseFavourite(walkView.getTitle(),walkView.getUrl(), webid,date);
					}
				}else{
					// Ids from 1 to 4 returned by queryhistory are raised to 8, and larger ones
					// are incremented. So the first row gets 1, the next 8, then 9, and a last id
					// of 10 gives 11.
					if (gettitle != null) {
						historyHeple.getincommonusefavourite(walkView.getUrl());
						Integer webid = historyHeple.queryhistory();
						if (webid == null) {
							webid = 1;
						} else if(webid < 5){
							webid = 8;
						}else{
							webid = webid + 1;
						}
						historyHeple.savaincommonuseFavourite(walkView.getTitle(),walkView.getUrl(), webid,date);
					}
				}
				
			} else if (msg.what == 13) {
				// the search page hands on a pick of its history screen as message 13 or 17
				loadurl(msg.getData().getString("historybackurl"));
			} else if (msg.what == 17) {
				loadurl(msg.getData().getString("favouriteurl"));
			}
		};
	};

	/**
	 * Unregister before super so no event reaches a page that is being torn down.
	 */
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Keeps only the latest text under "searchtext"; commit writes it synchronously before
	 * returning.
	 */
	public void savasearchtext(String searchtext) {
		Log.v("cityname", "要保存的搜索文本是"+searchtext);
		 editor = searchPreferences.edit();
		 editor.putString("searchtext", searchtext);
		 editor.commit();
	}

	
	public void SearchAddress() {
		String usertext = searchtext.getText().toString().trim();
		if (!usertext.equals("") && !usertext.equals(null)) {
			int count = historyHeple.countHistory();
			List<HistoryDatabase> historydata = historyHeple.selectHistory(usertext);
			// At exactly 100 entries the toast shows, and the else branch below still updates an
			// existing entry.
			if (count == 100) {
				Toast.makeText(Webview.this, "历史数据过多！无法保存！请清理数据", Toast.LENGTH_SHORT).show();
			}
			if (historydata.size() == 0 && count < 100) {
				historyHeple.savaHistory(usertext);
			} else {
				historyHeple.savaexistHistory(usertext);
			}
			if (getCompleteUrl(usertext)) {
				loadurl(usertext);
			} else {
				loadurl(searchheple.Searchurl() + usertext);
			}

		} else {
			loadurl(searchheple.mainurl());
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreoperating:
			showwebdealwith(v);
			break;
		// Opens the scanner with request code 21; onActivityResult loads its "result" extra as a
		// URL.
		case R.id.saomiao:
			Intent intent1 = new Intent();
			intent1.setClass(Webview.this, MipcaActivityCapture.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent1, 21);
			break;
		case R.id.refreshicon:
			walkView.reload(XWalkView.RELOAD_NORMAL);
			break;
		case R.id.stopwebview:
			walkView.stopLoading();
			break;
		// Back and forward move one step and are ignored when the history has no entry in that
		// direction.
		case R.id.webback:
			if (walkView.getNavigationHistory().canGoBack()) {
				walkView.getNavigationHistory().navigate(Direction.BACKWARD, 1);
			}
			break;

		case R.id.webgo:
			if (walkView.getNavigationHistory().canGoForward()) {
				walkView.getNavigationHistory().navigate(Direction.FORWARD, 1);
			}
			break;

		case R.id.webhome:
			loadurl(searchheple.mainurl());
			break;
		case R.id.webmore:
			// 展示更多
			showDialog(v);
			break;

		// The capture completes asynchronously, so TaskManager starts at once. The bitmap is filed
		// under whichever tab is current when the callback runs.
		case R.id.webcutover:
			walkView.captureBitmapAsync(new XWalkGetBitmapCallback() {
				@Override
				public void onFinishGetBitmap(Bitmap bitmap,int response) {
					TabSample.tab.updatabitmap(TabSample.tab.getCurrenttab(), bitmap);
				};
			});
			Intent intent2 = new Intent(this,TaskManager.class);
			startActivity(intent2);
			break;
		}
	}

	/**
	 * Opens the page-actions popup under the anchor. A BitmapDrawable background is set so the
	 * focusable popup closes on an outside touch.
	 */
	private void showwebdealwith(View v) {
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup menuView = (ViewGroup)inflater.inflate(R.layout.toptype,null,true);
		popupWindow = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		popupWindow.setContentView(menuView);
		popupWindow.showAsDropDown(v);
		popupWindow.setOnDismissListener(new poponDismissListener());
		copeurl = (TextView)menuView.findViewById(R.id.copeurl);
		addurl = (TextView)menuView.findViewById(R.id.addurl);
		topfavorite = (TextView)menuView.findViewById(R.id.favorite);
		historys = (TextView)menuView.findViewById(R.id.historys);
		addfavorite = (TextView)menuView.findViewById(R.id.addfavorite);
		tophistorytv = (TextView)menuView.findViewById(R.id.tophistorytv);
		// Without a URL, three items are greyed but stay clickable; their handlers check for null
		// themselves.
		if(walkView.getUrl() == null){
			copeurl.setTextColor(Color.parseColor("#B9B9B9"));
			addurl.setTextColor(Color.parseColor("#B9B9B9"));
			addfavorite.setTextColor(Color.parseColor("#B9B9B9"));
		}
		// The three history entries differ only in the "historiyitem" value (0, 1 or 2), which is
		// committed synchronously before this click returns. Each is started with request code 7,
		// so its pick comes back through onActivityResult.
		historys.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Webview.this,HistoricrecordActivity.class);
				startActivityForResult(intent, 7);
				Editor edit = historysp.edit();
				edit.putInt("historiyitem", 0);
				edit.commit();
				popupWindow.dismiss();
			}
		});
		tophistorytv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Webview.this,HistoricrecordActivity.class);
				startActivityForResult(intent, 7);
				Editor edit = historysp.edit();
				edit.putInt("historiyitem", 1);
				edit.commit();
				popupWindow.dismiss();
			}
		});
		
		// When logged in, opens the folder manager instead, with no result expected.
		topfavorite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(loginstate.getBoolean("state", false)){
					Intent intent = new Intent(Webview.this,ManageFolder.class);
					startActivity(intent);
					popupWindow.dismiss();
				}else{
					Intent intent = new Intent(Webview.this,HistoricrecordActivity.class);
					startActivityForResult(intent, 7);
					Editor edit = historysp.edit();
					edit.putInt("historiyitem", 2);
					edit.commit();
					popupWindow.dismiss();
				}
			}
		});
		// Logged out, a favourite is rejected if (title, URL) already exists, or when
		// countFavourite is above 100. At 100 rows the insert still runs, so up to 101 can exist.
		addfavorite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(walkView.getTitle() == null || walkView.getUrl() == null){
					ShowToast("当前没有链接！稍等片刻","");
				}else{
					// When logged in, AddFolder receives the four-character gettitle, not the full
					// page title.
					if(loginstate.getBoolean("state", false)){
						Intent intent = new Intent(Webview.this,AddFolder.class);
						intent.putExtra("urlname", gettitle);
						intent.putExtra("url", walkView.getUrl());
						startActivity(intent);
					}else{
						List<Classify> ishava = historyHeple.selectfavouriteishave(walkView.getTitle(), walkView.getUrl());
						if(ishava.size() > 0){
							ShowToast("该数据已经拥有", "");
						}else
						if(historyHeple.countFavourite() > 100){
							Toast.makeText(Webview.this, "收藏夹数据过多！无法保存，请清理一下！", Toast.LENGTH_LONG).show();
						}else{
							historyHeple.insertlistviewfavourite(walkView.getTitle(), walkView.getUrl());
							ShowToast("成功的添加到收藏夹里","");
						}
					}
				}
				popupWindow.dismiss();
			}
		});
		// Uses the framework clipboard's plain-text setter and shows the copied URL in the custom
		// toast.
		copeurl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(walkView.getUrl() == null){
					ShowToast("链接为空！","");
				}else{
					ClipboardManager copy = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
					copy.setText(walkView.getUrl());
					ShowToast("复制成功！", walkView.getUrl());
				}
				popupWindow.dismiss();
			}
		});
		
		// When logged in, posts an "adddatatosevren" event with the user id, the full title, the
		// URL and a fixed image path. When logged out, the (gettitle, URL) pair is looked up. A
		// match is re-flagged, then re-added via addsixteen if its addflag is 0, and
		// "addtolocation" is posted. Otherwise, with fewer than 100 custom links,
		// "addtolocationdata" is posted with the next id.
		addurl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v("cityname", "链接："+walkView.getUrl());
				if(gettitle == null || walkView.getUrl() == null){
					ShowToast("当前无链接！请稍等！","");
				}else{
					if(loginstate.getBoolean("state", false)){
						IsLogin isLogin = new IsLogin();
						isLogin.setUser_id(loginstate.getString("user_id", ""));
						isLogin.setTitle(walkView.getTitle());
						isLogin.setUrl(walkView.getUrl());
						isLogin.setImgname("/public/rem_img/earths.png");
						isLogin.setMaintype("adddatatosevren");
						EventBus.getDefault().post(isLogin);
					}else{
						Integer idnumber = historyHeple.querylast();
						Integer iddata = null;
						// The next id follows the last stored one: a last id of 12 gives 13, and
						// an empty table gives 1.
						if (idnumber == null) {
							iddata = 1;
						}else{
							iddata = idnumber+1;
						}
						List<AddUrlBean> list = historyHeple.querytitle(gettitle,walkView.getUrl());
						int countcustomsize = historyHeple.countcustomsize();
						Log.v("cityname", "长度："+list.size());
						if(list.size() > 0){
							historyHeple.updatastatus(list.get(0).getUrl(), list.get(0).getNames());
							if (list.get(0).getAddflag() == 0) {
								historyHeple.addsixteen(historyHeple.selectid(list.get(0).getUrl()), list.get(0).getNames());
							}
							IsLogin isLogin = new IsLogin();
							isLogin.setMaintype("addtolocation");
							EventBus.getDefault().post(isLogin);
						}else if(countcustomsize < 100){
							IsLogin isLogin = new IsLogin();
							isLogin.setMaintype("addtolocationdata");
							isLogin.setId(iddata);
							isLogin.setTitle(gettitle);
							isLogin.setUrl(walkView.getUrl());
							EventBus.getDefault().post(isLogin);
						}else{
							ShowToast("自定义数据过多！请在添加里面删除自定义数据","");
						}
					}
				}
				popupWindow.dismiss();
			}
		});
		
	}
	
	/**
	 * Shows the toast layout centred, with a title line and an optional URL line.
	 */
	private void ShowToast(String title,String url) {
		View layout = getLayoutInflater().inflate(R.layout.toast,null);
		TextView toasttitle = (TextView)layout.findViewById(R.id.toasttitle);
		TextView toasturl = (TextView)layout.findViewById(R.id.toasturl);
		toasttitle.setText(title);
		toasturl.setText(url);
		Toast toast = new Toast(this);
		toast.setDuration(20);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		toast.show();		
	}

	/**
	 * Shows the more menu as a full-screen popup anchored to the bottom. When logged in, the
	 * avatar is loaded with the default icon used while loading and on failure. The same
	 * popupWindow field is reused, so it always holds the most recently opened menu.
	 */
	public void showDialog(View v) {
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup menuView = (ViewGroup)inflater.inflate(R.layout.moregridview,null, true);
		popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		popupWindow.setAnimationStyle(R.style.AnimBottom2);
		popupWindow.setContentView(menuView);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		more.getHeight();
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
		popupWindow.setOnDismissListener(new poponDismissListener());
		Button closepupopwindow = (Button)menuView.findViewById(R.id.closepupopwindow);
		RoundImageView userlogin = (RoundImageView)menuView.findViewById(R.id.userlogin);
		RelativeLayout downgridview = (RelativeLayout)menuView.findViewById(R.id.downgridview);
			if(loginstate.getBoolean("state", false)){
				BitmapUtils bitmapUtils = new BitmapUtils(this);
				BitmapDisplayConfig config=new BitmapDisplayConfig();
				config.setLoadingDrawable(getResources().getDrawable(R.drawable.user_icon_default_main));
				config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.user_icon_default_main));
				bitmapUtils.display(userlogin, loginstate.getString("user_ico", "")+"", config);
			}
		downgridview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		userlogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(loginstate.getBoolean("state", false)){
					Intent intent  = new Intent(Webview.this,UserCenter.class);
					startActivity(intent);
				}else{
					Intent intent1  = new Intent(Webview.this,Login.class);
					startActivity(intent1);
				}
				popupWindow.dismiss();
			}
		});
		Button button = (Button) menuView.findViewById(R.id.addtab);
		Button saomiao = (Button)menuView.findViewById(R.id.saomiao);
		// The scanner button in this menu is hidden and its handler does nothing.
		saomiao.setVisibility(View.INVISIBLE);
		saomiao.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		closepupopwindow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		activity_main_mygridview = (Gridview) menuView.findViewById(R.id.more_main_mygridview);
		gridTextAdapter = new GridTextAdapter(this, address,sp.getString("citylocationname", "广州"),loginstate.getBoolean("state", false));
		activity_main_mygridview.setAdapter(gridTextAdapter);
		activity_main_mygridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View converview,
					int position, long id) {
				// Position 5 flips the "mode" preference and sets brightness through the tab host:
				// 50 when the mode is now on, 255 when off.
				if (position == 5) {
					PreferencesUtils.putBoolean(Webview.this, "mode", !PreferencesUtils.getBoolean(Webview.this, "mode"));
					if(PreferencesUtils.getBoolean(Webview.this, "mode")){
						TabSample.tab.setScreenBritness(50);
					}else{
						TabSample.tab.setScreenBritness(255);
					}
				} else if (position == 4) {
					Intent intent = new Intent(Webview.this,CityPositioning.class);
					startActivityForResult(intent, CITYLOCATION);
					popupWindow.dismiss();
				} else if (position == 6) {
					walkView.load("http://www.ad-safe.com/", "");
					popupWindow.dismiss();
				} else if(position == 2){
					popupWindow.dismiss();
					 System.exit(0);
				}else if(position == 1){
					Intent intent = new Intent(Webview.this,WebSetting.class);
					startActivity(intent);
					popupWindow.dismiss();
				}else if(position == 0){
					initShareData();
					initTemplate();
					showTemplate(0);
					popupWindow.dismiss();
				}else if(position == 3){
					popupWindow.dismiss();
					LayoutInflater mLayoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
					// This local popupWindow shadows the field, so poponDismissListener below
					// dismisses the more-menu popup held by the field, not this one.
					ViewGroup menuView = (ViewGroup) mLayoutInflater.inflate(R.layout.gridviewcaidan, null, true);
					final PopupWindow popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.setWidth(LayoutParams.MATCH_PARENT);
					popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
					popupWindow.setFocusable(true);
					popupWindow.setOutsideTouchable(true);
					popupWindow.update();
					popupWindow.setContentView(menuView);
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					int morehigth = more.getHeight();
					popupWindow.setOnDismissListener(new poponDismissListener());
					// Lifts the offset by the more button's height minus 6 pixels above the bottom
					// edge.
					popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, morehigth-6);

					mygridview = (GridView) menuView.findViewById(R.id.mygridview);
					topgridviewcolor = (GridView) menuView.findViewById(R.id.topgridviewcolor);
					TopColor topColor = new TopColor(Webview.this);
					topgridviewcolor.setAdapter(topColor);
					int size = gridviewcolor.length;
					DisplayMetrics dm = new DisplayMetrics();  
					getWindowManager().getDefaultDisplay().getMetrics(dm);  
					float density = dm.density;   // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
					// Width is 110 dp per colour times the density; for 24 colours at density 2.0
					// that is 5280 px, with 200 px columns in a single row.
					int GridViewWidth = (int)((110 * size) * density);
					int itemWidth = (int)(100 * density);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GridViewWidth,LinearLayout.LayoutParams.MATCH_PARENT);
					topgridviewcolor.setLayoutParams(params); 
					topgridviewcolor.setColumnWidth(itemWidth);
					topgridviewcolor.setHorizontalSpacing(10);
					topgridviewcolor.setStretchMode(GridView.NO_STRETCH);
					topgridviewcolor.setNumColumns(size);  
					// A strip pick tints the system bar, recolours the background and stores
					// "chosebg" with "bglayout" false, so onCreate will choose from gridviewcolor.
					topgridviewcolor.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
							TabSample.tab.SetSystemBarTint(position, false);
							webappbg.setBackgroundColor(Color.parseColor(gridviewcolor[position]));
							PreferencesUtils.putInt(Webview.this, "chosebg", position);
							PreferencesUtils.putBoolean(Webview.this, "bglayout", false);
						}
					});
					picturepath = bg.getString("bg", null);
					gridviewColor = new GridviewColor(Webview.this,picturepath);
					// This selection is replaced further down by the saved "layoutview" position.
					gridviewColor.setSelection(toppostion);
					mygridview.setAdapter(gridviewColor);
					int sizes = 8;
					DisplayMetrics dms = new DisplayMetrics();  
					getWindowManager().getDefaultDisplay().getMetrics(dms);  
					float densitys = dms.density;   // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
					// 880 dp is eight columns of 110 dp, one for each entry in layoutcolor.
					int GridViewWidths = (int) (880 * densitys);
					int itemWidths = (int) (100 * densitys);
					LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(GridViewWidths,LinearLayout.LayoutParams.MATCH_PARENT);
					mygridview.setLayoutParams(paramss); 
					mygridview.setColumnWidth(itemWidths);
					mygridview.setHorizontalSpacing(10);
					gridviewColor.setSelection(PreferencesUtils.getInt(Webview.this, "layoutview", 4));
					mygridview.setStretchMode(GridView.NO_STRETCH);
					mygridview.setNumColumns(sizes);  
					// A grid pick stores "layoutview" with "bglayout" true. Without a saved
					// picture, position 6 opens the picture picker and keeps the old "chosebg".
					// With a picture, 7 opens the picker and 6 reapplies the saved picture through
					// a "chosepicture" event. Any other position recolours and posts "updatabg".
					// For example, tapping 2 with no picture gives "#296910" and stores "chosebg"
					// as 2.
					mygridview.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,View converview, int position, long id) {
							PreferencesUtils.putInt(Webview.this, "layoutview", position);
							PreferencesUtils.putBoolean(Webview.this, "bglayout", true);
							gridviewColor.setSelection(position);
							gridviewColor.notifyDataSetChanged();
							if(picturepath == null){
								if(position == 6){
									showPicturePicker(Webview.this,true);
								}else{
									TabSample.tab.SetSystemBarTint(position,true);
									if (position == 4) {
										webappbg.setBackgroundColor(Color.parseColor(layoutcolor[position]));
										Loginornologin event = new Loginornologin();
										event.setType("updatabg");
										event.setPosition(4);
										EventBus.getDefault().post(event);
									}else{
										webappbg.setBackgroundColor(Color.parseColor(layoutcolor[position]));
										Loginornologin event = new Loginornologin();
										event.setType("updatabg");
										event.setPosition(position);
										EventBus.getDefault().post(event);
									}
								}
								if(position != 6){
									PreferencesUtils.putInt(Webview.this, "chosebg", position);
								}
								
							}else{
								if(position == 7){
									showPicturePicker(Webview.this,true);
									PreferencesUtils.putInt(Webview.this, "chosebg", position);
								}else{
									TabSample.tab.SetSystemBarTint(position,true);
									if(position == 6){
										Editor edit = bg.edit();
										edit.putString("bg", picturepath);
										edit.commit();
										PreferencesUtils.putInt(Webview.this, "chosebg", position);
										webappbg.setBackgroundColor(Color.parseColor(layoutcolor[position]));
										Loginornologin event = new Loginornologin();
										event.setType("chosepicture");
										event.setPosition(position);
										event.setChosepicture(picturepath);
										EventBus.getDefault().post(event);
									}else if (position == 4) {
										webappbg.setBackgroundColor(Color.parseColor(layoutcolor[position]));
										Loginornologin event = new Loginornologin();
										event.setType("updatabg");
										event.setPosition(4);
										EventBus.getDefault().post(event);
									}else{
										webappbg.setBackgroundColor(Color.parseColor(layoutcolor[position]));
										Loginornologin event = new Loginornologin();
										event.setType("updatabg");
										event.setPosition(position);
										EventBus.getDefault().post(event);
									}
									PreferencesUtils.putInt(Webview.this, "chosebg", position);
								}
							}
						}
					});
				}
			}
		});
	}
	/**
	 * Index into gridviewcolor, loaded from "chosebg" in onCreate.
	 */
	int toppostion = 0;
	/**
	 * Values below 1 are raised to 1. The window gets brightness/255, so 50 gives about 0.196, and
	 * the same value is also written to the system brightness setting.
	 */
	private void setScreenBritness(int brightness) {
		if (brightness <= 1) {
			brightness = 1;
		}
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = brightness / 255.0f;
		getWindow().setAttributes(lp);
		Settings.System.putInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS, brightness);
	}
	/**
	 * Loaded from "bglayout"; true means the last skin choice came from the skin grid.
	 */
	boolean isshowlayout = false;
	
	/**
	 * Tracks navigation for the progress bar, the toolbar buttons and the share URL, and rewrites
	 * two network error messages.
	 */
	public class xWalkResourceClient extends XWalkResourceClient {
		
		public xWalkResourceClient(XWalkView arg0) {
			super(arg0);
		}
		@Override
		public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
			pb.setVisibility(View.VISIBLE);
			reload = url;
			searchtext.setHint("");
			walkView.clearCache(true);
			searchtext.setText("");
			if (walkView.getNavigationHistory().canGoForward()) {
				webgo.setBackgroundResource(R.drawable.webgo_pree);
			} else {
				webgo.setBackgroundResource(R.drawable.webgo_presss);
			}
			if (url.indexOf("tudou://") == 0 || url.indexOf("intent://") == 0) {
				return true;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}

		@Override
		public void onReceivedSslError(XWalkView view,
				ValueCallback<Boolean> callback, SslError error) {
			super.onReceivedSslError(view, callback, error);
		}

		/**
		 * Only DNS and "Internet" errors reach the default handler, with a replaced message; for
		 * any other error super is not called.
		 */
		@Override
		public void onReceivedLoadError(XWalkView view, int errorCode,
				String description, String failingUrl) {
			if (description.indexOf("DNS") != -1) {
				super.onReceivedLoadError(view, errorCode, "亲，链接出错或者没有网络,确认连接是否正确",failingUrl);
			} else if (description.indexOf("Internet") != -1) {
				super.onReceivedLoadError(view, errorCode, "亲，当前没有网络！",failingUrl);
			}

		}

		/**
		 * At 98 percent or more the bar hides. Below 80 the stop button shows, and from 80 up the
		 * refresh button does. So 50 shows the bar and stop, 85 the bar and refresh, and 99
		 * refresh alone. Orientation follows the sensor while the view is shown, and is locked to
		 * portrait otherwise.
		 */
		@Override
		public void onProgressChanged(XWalkView view, int progressInPercent) {
			pb.setProgress(progressInPercent);
			if(progressInPercent >= 98){
				pb.setVisibility(View.GONE);
			}
			if (!pb.isShown() && progressInPercent < 98) {
				pb.setVisibility(View.VISIBLE);
			}
			if(walkView.isShown()){
				setwindowsensor();
			}else if(!walkView.isShown()){
				setwindowoportrait();
			}
			if(progressInPercent >= 80 && walkView.isShown()){
				refreshicon.setVisibility(View.VISIBLE);
				stopwebview.setVisibility(View.GONE);
			}else if(progressInPercent < 80 && walkView.isShown()){
				stopwebview.setVisibility(View.VISIBLE);
				refreshicon.setVisibility(View.GONE);
			}
		};
		/**
		 * Sets the forward button's drawable from whether forward history exists, but only while
		 * the view is shown.
		 */
		@Override
		public void onLoadStarted(XWalkView view, String url) {
			if (walkView.isShown() && walkView.getNavigationHistory().canGoForward()) {
				webgo.setBackgroundResource(R.drawable.webgo_pree);
			}
			if (walkView.isShown() && !walkView.getNavigationHistory().canGoForward()) {
				webgo.setBackgroundResource(R.drawable.webgo_presss);
			}
			super.onLoadStarted(view, url);
		};

		/**
		 * Shows the full title in the animation label and drops focus from the search box once the
		 * page has finished loading.
		 */
		@Override
		public void onLoadFinished(XWalkView view, String url) {
			webviewtitle = walkView.getTitle();
			if(walkView.isShown()){
				animation.setVisibility(View.VISIBLE);
				animation.setText(walkView.getTitle());
			}
			searchtext.clearFocus();
			super.onLoadFinished(view, url);
		};
	}

	public void setwindowoportrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	public void Showview() {
		buttom.setVisibility(View.VISIBLE);
		searchly.setVisibility(View.VISIBLE);
	}

	public boolean IsFullscreen() {
		return walkView.hasEnteredFullscreen();
	}

	public void Hideview() {
		buttom.setVisibility(View.GONE);
		searchly.setVisibility(View.GONE);
	}

	public void setwindowsensor() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
	public boolean getCompleteUrl(String text){
		Pattern p= Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?",Pattern.CASE_INSENSITIVE);
		Matcher matcher=p.matcher(text);
		boolean result = matcher.matches();
		return result;
	}
	
	/**
	 * Share callbacks show short toasts. On cancel, the image at the share data's image path is
	 * deleted.
	 */
	YtShareListener listener = new YtShareListener() {

		@Override
		public void onSuccess(YtPlatform platform, String result) {
			YtToast.showS(Webview.this, "分享成功");
			Log.w("YouTui", platform.getName());
		}

		@Override
		public void onPreShare(YtPlatform platform) {
			if (!isShowSharePop) {
				YtTemplate.dismiss();
			}
			YtToast.showS(Webview.this, "稍后");
			Log.w("YouTui", platform.getName());
		}

		@Override
		public void onError(YtPlatform platform, String error) {
			YtToast.showS(Webview.this, "分享失败");
			Log.w("YouTui", platform.getName());
			Log.w("YouTui", error);
		}

		@Override
		public void onCancel(YtPlatform platform) {
			YtToast.showS(Webview.this, "关闭");
			Log.w("YouTui", platform.getName());
			HttpUtils.deleteImage(shareData.getImagePath());
		}
	};

	/**
	 * template must already be built by initTemplate, or this call has nothing to show.
	 */
	public void showTemplate(int type) {
		template.setTemplateType(type);
		template.setHasAct(usePointSys);
		template.show();
	}

	/**
	 * Replaced in onCreate by the tab-host count and in ThatWebview by the current tab.
	 */
	int tab = 2;

	/**
	 * Dismisses whatever popup the field holds when any menu closes; dismissing a window that is
	 * not showing returns without effect.
	 */
	private class poponDismissListener implements OnDismissListener {
		@Override
		public void onDismiss() {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the city screen returns no name, the saved name is used and a "cityname" event is
		// posted; when it returns a name, only the field changes.
		if (requestCode == CITYLOCATION) {
			if (data != null) {
				 cityname = data.getExtras().getString("citylocationname");
				if(cityname == null){
					cityname = getSharedPreferences("citylocationname", MODE_PRIVATE).getString("citylocationname", "广州");
					IsLogin isLogin = new IsLogin();
					isLogin.setMaintype("cityname");
					EventBus.getDefault().post(isLogin);
				}
			}
		} else if(requestCode == 21){
			if(data != null){
				Bundle bundle = data.getExtras();
	        	walkView.load(bundle.getString("result"), "");
			}
		} else if(requestCode == SAVAHISTORY){
			if(data != null){
				loadurl(data.getExtras().getString("historiy"));
			}
		} else if(requestCode == SEARCHDATA){
			// Types 0 and 2 hand back text for the box, 1 and -1 a URL to load, as on the home page.
			if(data != null){
				int type = data.getExtras().getInt("type");
				if(type == 0 || type == 2){
					searchtext.setText(data.getExtras().getString("searchbackdata"));
				}else{
					loadurl(data.getExtras().getString("searchbackdata"));
				}
			}
		} else if(requestCode == PHOTOGRAPH && resultCode == RESULT_OK){
			File bb = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lhc.jpg");
			Intent i = new Intent("com.android.camera.action.CROP");
			i.setType("image/*");
			i.setDataAndType(Uri.fromFile(bb), "image/jpeg");
			i.putExtra("crop", "true");
			i.putExtra("aspectX", 1);
			i.putExtra("aspectY", 1);
			i.putExtra("outputX", 300);
			i.putExtra("outputY", 300);
			i.putExtra("return-data", true);
			startActivityForResult(i, PHOTOSERIF);		
		} else if(requestCode == CHOSEPOHTO){
			// The gallery path is kept in picturepath before cropping; the display size is only
			// logged.
			if (data != null) {
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int widthPixels = metrics.widthPixels;
				int heightPixels = metrics.heightPixels;  
				Log.v("cityname","widthPixels:"+widthPixels);
				Log.v("cityname","heightPixels:"+heightPixels);
				Uri originalUri = data.getData();
				picturepath =  GetPathFromUri4kitkat.getPath(this.getApplicationContext(), originalUri);
				Intent i = new Intent("com.android.camera.action.CROP");
				i.setType("image/*");
				i.setDataAndType(originalUri, "image/jpeg");
				i.putExtra("crop", "true");
				i.putExtra("aspectX", 1);
				i.putExtra("aspectY", 1);
				i.putExtra("outputX", 300);
				i.putExtra("outputY", 300);
				i.putExtra("return-data", true);
				startActivityForResult(i, PHOTOSERIF);
			}else{
				Log.v("cityname", "进入提取图片失败！");
			}
		} else if(requestCode == PHOTOSERIF){
			// The crop comes back inline; the home page saves it as the background picture, as
			// TabSample does for the home page's own crop.
			if (data != null) {
				MainActivity.mainActivity.SavePicInLocal((Bitmap) data.getParcelableExtra("data"));
				// Keeps the current path as the fallback when "bg" has no stored value.
				picturepath = bg.getString("bg", picturepath);
			}
		}
		// super is called after every branch, whatever the request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Acts as the share text and add-link title until the first page title arrives.
	 */
	String gettitle = "Portal上网更快更简单";

	/**
	 * The share text is the four-character gettitle and the target is the last URL seen by
	 * shouldOverrideUrlLoading; the remaining fields are fixed.
	 */
	public void initShareData() {
		shareData = new ShareData();
		 shareData.setAppShare(false);// 是否是应用分享
		shareData.setDescription("Portal上网更快更简单");
		shareData.setTitle("Portal分享");
		shareData.setText(gettitle);//网页标题
		 shareData.setImage(1,"http://m.portal.example/mobile/public/images/logo.png");// 设置网络图片
		shareData.setPublishTime("2013-02-05");
		shareData.setTargetId(String.valueOf(100));// 分享打开目标的id
		shareData.setTargetUrl(reload);// 分享打开的链接
	}
	/**
	 * Builds a new template on each share with the current shareData and the shared listener.
	 */
	private void initTemplate() {
		template = new YtTemplate(Webview.this, 1, usePointSys);
		template.setShareData(shareData);
		template.addListeners(listener);
	}
	/**
	 * Shows the photo source popup centred on the appbg view, with itemsOnClick handling its
	 * buttons.
	 */
	public void showPicturePicker(Context context, boolean isCrop) {
		menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
		menuWindow.showAtLocation(this.findViewById(R.id.appbg), Gravity.CENTER, 0, 0);  
	}
	
	 /*照相按钮点击事件*/
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo://拍照
			File fos = null;
			try {
				fos = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lhc.jpg");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Uri u = Uri.fromFile(fos);
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			i.putExtra("orientation", 0);
			i.putExtra(MediaStore.EXTRA_OUTPUT, u);
			startActivityForResult(i, PHOTOGRAPH);// 采用ForResult打开
			break;
			case R.id.btn_pick_photo:
				Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
				openAlbumIntent.setType("image/*");
				startActivityForResult(openAlbumIntent, CHOSEPOHTO);//采用forResult打开
				break;
			default:
				break;
			}
		}
	};
	
	public String geturl(){
		Log.v("backinfo", "获取链接");
		return walkView.getUrl();
	}
	/**
	 * EventBus calls this on the main thread; the URL loads only when the event's tag equals this
	 * page's tab value.
	 */
	public void onEventMainThread(Tagwebview event){
		if(event.getTag() == tab){
			loadurl(event.getUrl());
		}
	}
	/**
	 * Resets tab to the current tab before comparing, which also changes which later Tagwebview
	 * events this page accepts.
	 */
	public void ThatWebview(int position,String url) {
		tab = TabSample.tab.getCurrenttab();
		Log.v("backinfo", "通知加载网页"+position);
		Log.v("backinfo", "通知加载网页tab:"+tab);
		if (position == tab) {
			loadurl(url);
		}
	}
	/**
	 * Only number 8 refreshes the tab count label and clears the cache.
	 */
	public void onEventMainThread(Tabnumber event) {
		if (event.getNumber() == 8) {
			counttab.setText(TabSample.tab.gettabHostcount()+"");
			walkView.clearCache(true);
		}
	}

	/**
	 * Writes tag, which is separate from the tab value used to filter events.
	 */
	public void settab(int location) {
		tag = location;
	}
	int tag;

	/**
	 * Never calls super, so back does not finish the activity: it steps back in the page history,
	 * or switches to tab 0 when there is none.
	 */
	@Override
	public void onBackPressed() {
		if (walkView.getNavigationHistory().canGoForward()) {
			webgo.setBackgroundResource(R.drawable.webgo_pree);
		}
		if (walkView.getNavigationHistory().canGoBack()) {
			walkView.getNavigationHistory().navigate(Direction.BACKWARD, 1);
		}
		else{
			TabSample.tab.chosetab(0);
		}
	}
	
	/**
	 * Sets or clears only the translucent-status bit and leaves the other window flags as they
	 * are.
	 */
	private void setTranslucentStatus(boolean on) {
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
	public void cleancache(){
		walkView.clearCache(true);
	}
	/**
	 * Same effect as Showview, setting the bars in the opposite order.
	 */
	public void ShowtopSearchandbuttom(){
		searchly.setVisibility(View.VISIBLE);
		buttom.setVisibility(View.VISIBLE);
	}
	public void HidetopSearchandbuttom(){
		searchly.setVisibility(View.GONE);
		buttom.setVisibility(View.GONE);
	}
}
