/*
 * A screen for picking, adding and removing navigation sites. A left grid lists category heads
 * from the local database. Choosing entry 0 shows a form for a custom site, entry 1 shows the list
 * of added sites, and any other entry fills the right list with that head's sites. Guest changes
 * go straight into the local database, and leaving the screen sends the refreshed "已添加" list to
 * the application's handler as message 1. For a logged-in user, the added sites live as JSON in an
 * ACache entry keyed by user id plus "json". On exit that entry is compared with the snapshot
 * taken in onCreate and uploaded if it changed. Adapters report taps back through the inner
 * handler, and chosen URLs leave both as an activity result under "url" and as an EventBus post.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.adapter.AddAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.AddleftAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.ClassifyItemAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.LeftDeleteAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.ListviewGridviewAdapter;
import org.calradex.Navigation37abcCrossWalk.application.Applicationhandler;
import org.calradex.Navigation37abcCrossWalk.bean.AddClassify;
import org.calradex.Navigation37abcCrossWalk.bean.AddUrlBean;
import org.calradex.Navigation37abcCrossWalk.bean.Logcat;
import org.calradex.Navigation37abcCrossWalk.bean.Tabnumber;
import org.calradex.Navigation37abcCrossWalk.bean.Tagwebview;
import org.calradex.Navigation37abcCrossWalk.bean.Typeclassify;
import org.calradex.Navigation37abcCrossWalk.bean.Useralldata;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;

/**
 * The class is its own click listener, so onClick tells back_iv, the commit icon and the reset
 * icon apart by comparing view references.
 */
@SuppressLint("ResourceAsColor")
public class AddActivity extends Activity implements View.OnClickListener {

	/**
	 * The grid click handler sets this to the chosen index, and both exit paths reset it to 0. It
	 * is static, so it outlives this activity instance.
	 */
	public static int mPosition;
	private ListView right_list, leftdelete, classityitem;
	private GridView left_list, activity_add_grid;
	private AddUrlBean addUrlBean;
	/**
	 * The application-wide handler. It receives message 1 with the list of added sites so the main
	 * screen can redraw.
	 */
	private Handler mHandler = null;// 主界面的handler
	private Applicationhandler myAppication;
	public Context context = this;
	AddleftAdapter mXlist_adapter;
	AddAdapter adapter;
	StringBuilder adduserurl;
	ClassifyItemAdapter classifyadapter;
	private SharedPreferences loginstate;
	private List<AddUrlBean> lists;
	private ArrayList<String> mLeftList = new ArrayList<String>();
	private ArrayList<String> mRightList = new ArrayList<String>();
	private Button addurl_button, back_iv;
	private EditText common_websete_text_6, common_websete_text_2;
	private ImageView first_common_website_commit, first_common_website_reset;
	List<AddUrlBean> list2;
	private DataBaseOpenHelper helper;
	Historydata mysqlitedao;
	private List<AddUrlBean> head;
	List<AddClassify> classifydata;
	List<Typeclassify> classify;
	public String[] typename;
	CustomProgressDialog dialog;
	boolean isshowdelete = true;
	LeftDeleteAdapter baseAdapter;
	private LinearLayout custom;
	int CHANGGRIDVIEWDATA;
	StringBuilder sb;
	MainActivity activity;
	Tagwebview tagwebview;
	ListviewGridviewAdapter listviewGridviewAdapter;
	String str;
	/**
	 * An index into imgbg, read from the "changbg" preferences with 2 as the default. The value 6
	 * together with a stored picture path selects a custom background image instead.
	 */
	int layout = 0;
	private ACache mCache;
	String getbeginjson;
	/**
	 * DATA_URL is requested by updatacount through readParse, and ADD_URL receives the full cached
	 * JSON in getadduserdata.
	 */
	private final String DATA_URL = "http://m.navsite.example/mobile/api/findCate";
	private final String ADD_URL = "http://m.navsite.example/mobile/apiUrl/mvUrl";
	/**
	 * Indexed by layout. With the default layout of 2 the background is appthree.
	 */
	private int[] imgbg = { R.drawable.appone, R.drawable.apptwo,
			R.drawable.appthree, R.drawable.appfour, R.drawable.appbg,
			R.drawable.appfive, R.drawable.apptwo, R.drawable.appseven };
	String getgetoverjson;
	SharedPreferences sp;
	String resultbg;
	String picturepath;
	String stringdate;
	LinearLayout addactivity;
	LinkedList<Useralldata> userinfo;
	public AddActivity() {
		// One Tagwebview is reused by handler messages 3 and 5, which fill in its tag and URL
		// before each EventBus post.
		tagwebview = new Tagwebview();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add);
		myAppication = (Applicationhandler) getApplicationContext();
		mHandler = myAppication.getHandler();
		addactivity = (LinearLayout) findViewById(R.id.addactivity);
         // The "login" preferences hold the boolean "state" (logged in) and the "user_id" string
         // that every server call and cache key uses.
         loginstate=getSharedPreferences("login", Context.MODE_PRIVATE);
         sp=getSharedPreferences("bg", Context.MODE_PRIVATE);
  	     resultbg=sp.getString("bg", null);
         SharedPreferences prefs=getSharedPreferences("changbg", Context.MODE_PRIVATE);
         layout=prefs.getInt("position", 2);
         picturepath=resultbg;
         mCache = ACache.get(this);
        dialog=new CustomProgressDialog(this, "",
				R.anim.userframe_meituan);
        // Formats today as year, month and day joined by Chinese characters. readParse stores the
        // result with updatadate.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日");     
        Date curDate =  new Date(System.currentTimeMillis());//获取当前时间     
        str = formatter.format(curDate); 
        // A snapshot of the user's cached JSON taken at open. For user id "42" the key is
        // "42json", and with no stored id it is just "json". The exit paths compare against it to
        // decide whether to upload.
        getbeginjson=mCache.getAsString(loginstate.getString("user_id", "")+"json");
        // A custom picture is used only when one was saved and layout is 6. Otherwise the bundled
        // drawable at imgbg[layout] is used.
        if (resultbg!=null&&layout==6) {
			Drawable drawable=Drawable.createFromPath(resultbg);
			addactivity.setBackgroundDrawable(drawable);
		}else {
		addactivity.setBackgroundResource(imgbg[layout]);
		}
		// init must run before initXlistAdapter and the listener setup below, because both use the
		// list views it looks up.
		init();
		// 获取数据库中的数据
		mysqlitedao = new Historydata(helper, getBaseContext());
		// The heads drive the left grid. The click handler treats indices 0 and 1 as special, and
		// index 2 is read below, so at least three heads are needed.
		head = mysqlitedao.queryhead();
		initXlistAdapter();
		addurl_button = (Button) findViewById(R.id.addurl_button);
		right_list.setVisibility(View.VISIBLE);
		activity_add_grid = (GridView) findViewById(R.id.activity_add_grid);
		list2 = mysqlitedao.query4("");
		// A tap in the added-sites list returns that row's URL to the caller and closes the
		// screen.
		leftdelete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.putExtra("url", baseAdapter.backurl(position));
				setResult(RESULT_OK, intent);
				finish();

			}
		});
		// 分类别
		classityitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Category taps do not return a result. They post a Tabnumber with number 9 and
				// the category name for EventBus subscribers, then close.
				Tabnumber tabnumber = new Tabnumber();
				tabnumber.setNumber(9);
				tabnumber.setTypename(classifyadapter.gettypename(position));
				EventBus.getDefault().post(tabnumber);
				finish();

			}
		});
		custom = (LinearLayout) findViewById(R.id.custom);
		back_iv = (Button) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		first_common_website_commit = (ImageView) findViewById(R.id.first_common_website_commit);
		first_common_website_commit.setOnClickListener(this);
		first_common_website_reset = (ImageView) findViewById(R.id.first_common_website_reset);
		first_common_website_reset.setOnClickListener(this);
		common_websete_text_6 = (EditText) findViewById(R.id.common_websete_text_6);
		common_websete_text_2 = (EditText) findViewById(R.id.common_websete_text_2);
		// The right list starts on head 2, matching the highlighted grid item set in
		// initXlistAdapter.
		stringdate=mysqlitedao.selectdate(head.get(2).getHead());
		// Every AddAdapter receives the head name, this activity's handler, the stored date for
		// that head and the login state. It reports taps as handler messages.
		adapter = new AddAdapter(context, head.get(2).getHead(), handler,stringdate,loginstate.getBoolean("state", false));
		right_list.setAdapter(adapter);
		// The custom-site form stays hidden until grid entry 0 is chosen.
		custom.setVisibility(View.GONE);
	}

	
	private void init() {
		classityitem = (ListView) findViewById(R.id.classityitem);
		leftdelete = (ListView) findViewById(R.id.leftdelete);
		left_list = (GridView) findViewById(R.id.job_fair_content_list);
		right_list = (ListView) findViewById(R.id.job_fair_title_list);
	}

	private void initXlistAdapter() {
		mXlist_adapter = new AddleftAdapter(getApplicationContext(), head);
		// A transparent selector lets AddleftAdapter draw the highlight itself through
		// setSelectItem.
		left_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
		left_list.setAdapter(mXlist_adapter);
		// 设置默认点击项
		mXlist_adapter.setSelectItem(2);
		left_list.setOnItemClickListener(new onXlistclic());
	}

	/**
	 * Each grid tap switches which of the four panels is visible: the custom form, the added-sites
	 * list, the category list or the head's site list.
	 */
	class onXlistclic implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mXlist_adapter.setSelectItem(position);
			mPosition = position;
			if (position == 0) {
				classityitem.setVisibility(View.GONE);
				custom.setVisibility(View.VISIBLE);
				right_list.setVisibility(View.GONE);
				leftdelete.setVisibility(View.GONE);
			} else if (position == 1) {
				// getadddata rebuilds the added-sites adapter and shows only that list, so this
				// branch hides the category list itself.
				getadddata();

				classityitem.setVisibility(View.GONE);
			} else {
				leftdelete.setVisibility(View.GONE);
				// For any head from index 2 onward, the right list is rebuilt from scratch with a
				// fresh AddAdapter carrying that head's stored date.
				stringdate=mysqlitedao.selectdate(head.get(position).getHead());
				adapter = new AddAdapter(context, head.get(position).getHead(),
						handler,stringdate, loginstate.getBoolean("state", false));
				right_list.setAdapter(adapter);
				custom.setVisibility(View.GONE);
				right_list.setVisibility(View.VISIBLE);

			}
			// This redraws the grid so the new selection highlight shows.
			mXlist_adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == back_iv) {
			// A logged-in user may need an upload before leaving. A guest's data is already local,
			// so only the main screen is told to refresh.
			if (loginstate.getBoolean("state", false)) {
				getgetoverjson=mCache.getAsString(loginstate.getString("user_id", "")+"json");

				 // With no cache entry there is nothing to upload, and the screen simply closes.
				 if (getgetoverjson!=null) {
					 // The screen closes only if the cache still equals the snapshot. Otherwise
					 // getadduserdata uploads it and calls finish itself, but only on a "1" reply,
					 // so after a failed upload the user stays here.
					 if (!getgetoverjson.equals(getbeginjson)) {
						 Log.v("backinfo", "用户添加链接提交数据前后不相等");
						 getadduserdata();
					}else {
						finish();
						Log.v("backinfo", "用户添加链接提交数据前后相等");
					}
				}else {
					finish();
				}

			} else {
				mPosition=0;
				// 通知主界面刷新
				list2 = mysqlitedao.query("已添加");
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = list2;
				mHandler.sendMessage(msg);
				finish();
			}

		} else if (v == first_common_website_commit) {
			String names = common_websete_text_6.getText().toString();
			String url = common_websete_text_2.getText().toString();
			// If either field is empty the tap is ignored with no message.
			if (common_websete_text_6.getText().toString().isEmpty()
					|| common_websete_text_2.getText().toString().isEmpty()) {
				return;
			} else {
				Long count = mysqlitedao.countdefinddata();
				if (loginstate.getBoolean("state", false)) {
					// Logged-in additions go to the server with a fixed image path, and the
					// 99-entry local limit below is not checked for them.
					Addonedataintomain(loginstate.getString("user_id", ""),names,url,"/public/rem_img/earths.png");
				} else {
				
					// Guests may hold up to 99 custom rows. With a count of 98 the site is added,
					// and with 99 it is refused with a toast.
					if (count < 99) {
						mysqlitedao.add(names, "http://www." + url,
								"earths");
						// The new row's id is read back at once so addsixteen can record it with
						// the site name.
						Integer id = mysqlitedao.querylast();
						mysqlitedao.addsixteen(id, names);
						list2 = mysqlitedao.query4("");
						Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_LONG).show();
						common_websete_text_6.setText("");
						common_websete_text_2.setText("");
					} else {
						Toast.makeText(getApplicationContext(), "自定义数据过多！请清理", Toast.LENGTH_LONG)
								.show();
					}

				}
				// A "write" statistics event is recorded for every non-empty submission, whether
				// or not it was stored.
				StatService.onEvent(AddActivity.this, "write", "pass", 1);

			}
		} else if (v == first_common_website_reset) {
			common_websete_text_6.setText("");
			common_websete_text_2.setText("");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 回退 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unlike the back button, the hardware key resets mPosition for both logged-in users
			// and guests.
			mPosition=0;
			if (loginstate.getBoolean("state", false)) {
				getgetoverjson=mCache.getAsString(loginstate.getString("user_id", "")+"json");
				if (getgetoverjson!=null) {
					 if (!getgetoverjson.equals(getbeginjson)) {
						 Log.v("backinfo", "用户添加链接提交数据前后不相等");
						 getadduserdata();
						 // Returning true consumes the key, so the activity stays open while
						 // getadduserdata runs and closes only on a successful reply.
						 return true;
					}else {
						finish();
						Log.v("backinfo", "用户添加链接提交数据前后相等");
					}
				}else {
					finish();
				}

			} else {
				// 通知主界面刷新
				list2 = mysqlitedao.query("已添加");
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = list2;
				mHandler.sendMessage(msg);
				finish();
			}
		}
		// In the branches that already called finish, the default back handling runs as well.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The screen's adapters talk to it through this handler. Message 1 carries a head name,
	 * message 2 a name for the delete grid, and message 3 a URL to open. Messages 5 and 6 carry a
	 * "position" int in their Bundle.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 点击添加数据
			if (msg.what == 1) {
				// This reloads the right list for the head named in obj after a site was added.
				list2 = mysqlitedao.query(msg.obj.toString());
				adapter = new AddAdapter(context, msg.obj.toString(), handler,
						stringdate, loginstate.getBoolean("state", false));
				right_list.setAdapter(adapter);
			}
			// 点击删除数据。变成浅色
			if (msg.what == 2) {
				list2 = mysqlitedao.query4(msg.obj.toString());
				// This rebuilds the grid adapter for obj, and setshowdelete(1) switches it into
				// delete mode.
				listviewGridviewAdapter = new ListviewGridviewAdapter(context,
						msg.obj.toString(), handler, loginstate.getBoolean(
								"state", false));
				activity_add_grid.setAdapter(listviewGridviewAdapter);
				listviewGridviewAdapter.setshowdelete(1);
			}
			// 已添加界面
			if (msg.what == 3) {
				Intent intent = new Intent();
				// The URL is tagged with the current tab so EventBus subscribers know where to
				// open it, and it is also returned as the activity result.
				tagwebview.setTag(TabSample.tab.getCurrenttab());
				tagwebview.setUrl(msg.obj.toString());
				EventBus.getDefault().post(tagwebview);
				
				intent.putExtra("url", msg.obj.toString());
				setResult(RESULT_OK, intent);
				finish();
			} else if (msg.what == 5) {
				
				tagwebview.setTag(TabSample.tab.getCurrenttab());
				// Same as message 3, but the URL is looked up in the added-sites adapter by the
				// position in the Bundle.
				tagwebview.setUrl(baseAdapter.backurl(msg.getData().getInt("position")));
				EventBus.getDefault().post(tagwebview);
				Intent intent = new Intent();
				intent.putExtra("url",
						baseAdapter.backurl(msg.getData().getInt("position")));
				setResult(RESULT_OK, intent);
				finish();
			} else if (msg.what == 6) {
				// Logged-in deletions go through the server. Guests change the local database and
				// then reload the list with getadddata.
				if (loginstate.getBoolean("state", false)) {
					deleteonedata(baseAdapter.geturl(msg.getData().getInt(
							"position")), baseAdapter.getname(msg.getData()
							.getInt("position")), loginstate.getString(
							"user_id", ""), msg.getData().getInt("position"));
				} else {
					// Rows whose head is "1" are deleted outright. Any other row is kept, and
					// StickData sets its flag to "0".
					if (baseAdapter.gethead(msg.getData().getInt("position"))
							.equals("1")) {
						mysqlitedao.deletegrid(baseAdapter.getdataid(msg
								.getData().getInt("position")));
						getadddata();
					} else {
						mysqlitedao.StickData("0", baseAdapter.getdataid(msg
								.getData().getInt("position")));
						getadddata();

					}
				}
			}
		}

	};

	/**
	 * Requests the category named by name from DATA_URL. readParse does the network work on its
	 * own thread, so this returns at once and only logs failures.
	 */
	public void updatacount(String name) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("cate_name", name);
			readParse(DATA_URL, params, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void updateserver(String id) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", id);
			read(ADD_URL, params, "UTF-8");

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * 拼接带参数的请求地址
	 */
	public void read(String path, Map<String, String> params, String encoding)
			throws Exception {
		adduserurl = new StringBuilder(path);
		if (null != params && !params.isEmpty()) {
			adduserurl.append("?");
			for (Map.Entry<String, String> entry : params.entrySet()) {
				adduserurl.append(URLEncoder.encode(entry.getKey(), encoding))
						.append("=");
				adduserurl.append(URLEncoder.encode(entry.getValue(), encoding));
				adduserurl.append("&");

			}
			adduserurl.deleteCharAt(adduserurl.length() - 1);

		}

	}

	public void readParse(String path, Map<String, String> params,
			String encoding) throws Exception {
		// Builds path?k=v&k=v from URL-encoded pairs and drops the trailing "&". For example, the
		// name "a b" gives ?cate_name=a+b.
		sb = new StringBuilder(path);
		if (null != params && !params.isEmpty()) {
			sb.append("?");
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(URLEncoder.encode(entry.getKey(), encoding))
						.append("=");
				sb.append(URLEncoder.encode(entry.getValue(), encoding));
				sb.append("&");

			}
			sb.deleteCharAt(sb.length() - 1);
			Log.v("backinfo", "sb:" + sb);
		}
		// The request is started from a new thread, and the parsed result is written to the
		// database in the callback.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpUtils utils = new HttpUtils();
				utils.send(HttpRequest.HttpMethod.GET, sb.toString(),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								Log.v("backinfo", responseInfo.result);
								// The body is parsed as a JSON list of Typeclassify. It updates
								// the stored date and the category rows in the local database.
								if (responseInfo.result != null) {
									Gson gson = new Gson();
									Type listType = new TypeToken<List<Typeclassify>>() {
									}.getType();
									List<Typeclassify> classify = gson.fromJson(responseInfo.result,
											listType);
									for (int i = 0; i < classify.size(); i++) {
										mysqlitedao.updatadate(classify.get(0).getName(),str);
										mysqlitedao.updatadata(classify);
									}
								}

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								Log.v(Logcat.LOG, msg);
							}
						});
			}
		}).start();
	}
   
	/**
	 * Uploads the whole cached JSON for the user as the "data" parameter to ADD_URL. A trimmed
	 * reply of "1" counts as success.
	 */
	private void getadduserdata() {
		    AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("user_id", loginstate.getString("user_id", ""));
			params.put("data",mCache.getAsString(loginstate.getString("user_id", "")+"json"));
			client.get(ADD_URL, params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					dialog.show();
					super.onStart();
				}

				@Override
				@Deprecated
				public void onFailure(Throwable error) {
					dialog.cancel();
					Toast.makeText(getApplicationContext(), "提交失败！", 200)
							.show();
					super.onFailure(error);
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					Log.v("backinfo", "提交数据"+content);
					if (content.trim().equals("1")) {
						// On success the main screen gets the local added-sites list as message 1,
						// just as on a guest's exit, and then the screen closes.
						list2 = mysqlitedao.query("已添加");
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = list2;
						mHandler.sendMessage(msg);
						finish();
					} else {
						dialog.cancel();
						Toast.makeText(getApplicationContext(), "提交失败！", 200)
								.show();
					}
					super.onSuccess(statusCode, content);
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}
			});
	}
	/*
	 * 删除已添加选项里面的其中某一个网站数据
	 */
	public void deleteonedata(String url, String name, String user_id,
			int position) {

		// The added-sites list is shown before the request starts, so it stays visible while the
		// dialog runs.
		leftdelete.setVisibility(View.VISIBLE);
		Log.v("backinfo", "url:" + url);
		Log.v("backinfo", "position:" + position);
		Log.v("backinfo", "name:" + name);
		Log.v("backinfo", "user_id:" + user_id);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("url", url);
		params.put("user_id", user_id);
		client.get("http://m.navsite.example/mobile/apiUrl/delUserData",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						dialog.show();
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// A trimmed reply of "1" means the server removed the site. The adapter
						// drops that position, and the list is rebuilt from a fresh
						// LeftDeleteAdapter.
						if (content.trim().equals("1")) {
							dialog.cancel();
							Toast.makeText(AddActivity.this, "删除成功！",
									30).show();
							baseAdapter.savadeletedata(position);
							baseAdapter = new LeftDeleteAdapter(context, "已添加",
									handler, loginstate.getBoolean("state",
											false));
							leftdelete.setAdapter(baseAdapter);
							dialog.cancel();
							right_list.setVisibility(View.GONE);
							custom.setVisibility(View.GONE);
						} else {
							dialog.cancel();
							Toast.makeText(AddActivity.this, "提交失败！", 30).show();
						}
						super.onSuccess(statusCode, content);
					}

					@Override
					@Deprecated
					public void onFailure(Throwable error) {
						dialog.cancel();
						Toast.makeText(AddActivity.this, "提交失败！", 30).show();
						super.onFailure(error);
					}
				});
	}

	/**
	 * Shows only the added-sites list with a new LeftDeleteAdapter. Its delete and open taps come
	 * back as handler messages 5 and 6.
	 */
	public void getadddata() {
		baseAdapter = new LeftDeleteAdapter(context, "已添加", handler,
				loginstate.getBoolean("state", false));
		leftdelete.setAdapter(baseAdapter);
		leftdelete.setVisibility(View.VISIBLE);
		right_list.setVisibility(View.GONE);
		custom.setVisibility(View.GONE);
	}
     
	/*
     * 添加单条数据到我添加的界面 
     */
	public void Addonedataintomain(String user_id,String urlname,String weburl,String imgname) {
		AsyncHttpClient client = new AsyncHttpClient();
		Log.v("backinfo", "user_id:" + user_id);
		RequestParams params = new RequestParams();
		// Every custom site is filed under the fixed category "设为首页", along with the user id,
		// name, URL and image path.
		params.put("cate_name", "设为首页");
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
						Log.v("backinfo", "content:"+content);
						// Any reply other than "0" is treated as the new site's id and stored in
						// the cached entry.
						if (!content.trim().equals("0")) {
							Type listType = new TypeToken<LinkedList<Useralldata>>(){}.getType();
							Gson gson=new Gson();
							userinfo=gson.fromJson(
									 mCache.getAsString(loginstate.getString("user_id", "")+"json"), listType);
							// With no cached JSON yet, the list starts empty so the first addition
							// can still be stored.
							if (userinfo == null) userinfo = new LinkedList<Useralldata>();
							dialog.cancel();
							Useralldata adddata=new Useralldata();
							adddata.setName(urlname);
							adddata.setImg(imgname);
							adddata.setUrl(weburl);
							adddata.setId(content);
							adddata.setUser_id(user_id);
							userinfo.add(adddata);
							Toast.makeText(getApplicationContext(), "添加成功！",300).show();
							// Writing the cache changes it from the onCreate snapshot, so leaving
							// the screen afterwards triggers getadduserdata.
							mCache.put(loginstate.getString("user_id", "")+"json", gson.toJson(userinfo));
						} else {
							dialog.cancel();
							Toast.makeText(getApplicationContext(), "提交失败！", 300).show();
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

}
