/*
 * Saves a page, whose title and address arrive as the "urlname" and "url" intent extras, either to
 * the local favourites database or to a server folder. The folder strip is a one-row GridView. It
 * is seeded with two built-in entries, then filled from a per-user ACache JSON entry and refreshed
 * from the getUserDir service, or fetched from the service alone when nothing is cached. Tapping a
 * folder sets clicktypename and dir_id, and the save button reads both: the "本地" folder writes
 * locally, and any other folder posts an IsLogin event on EventBus for a subscriber to send to the
 * server.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.adapter.ManageFolderGridAdapter;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.bean.Folder;
import org.calradex.Navigation37abcCrossWalk.bean.IsLogin;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;

public class AddFolder extends Activity {

	Intent intent;
	String urlname, url;
	EditText foldername, folderurl;
	TextView savefolder;
	/**
	 * This is the selected folder name. It starts as the built-in local folder, so saving without
	 * tapping a folder stores the page locally.
	 */
	String clicktypename = "本地";
	GridView gridfolder;

	List<Folder> gridlist = new ArrayList<Folder>();
	DataBaseOpenHelper helper;
	ManageFolderGridAdapter adapter;
	Gson gson = new Gson();

	String dir_id;
	ACache cache;

	Historydata historyHeple = new Historydata(helper, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfolder);
		loginstate = getSharedPreferences("login", MODE_PRIVATE);
		cache = ACache.get(this);

		// Built-in folders are seeded before the adapter and before any cached or fetched folders,
		// so they come first in the strip.
		selecttype();
		findViewbyId();
		intent = getIntent();
		// getExtras() is used without a check, so the activity expects to be started with both
		// extras.
		urlname = intent.getExtras().getString("urlname");
		url = intent.getExtras().getString("url");
		foldername.setText(urlname);
		folderurl.setText(url);
		gridfolder.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ManageFolderGridAdapter(getApplicationContext(), gridlist, clicktypename);
		gridfolder.setAdapter(adapter);
		// Sizes the grid for the two built-ins now; it is resized again when folders arrive.
		updatagrid(gridlist);
		getfolder();
		savefolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both fields are trimmed, so input made only of whitespace counts as empty.
				if (!(foldername.getText().toString().trim() .isEmpty())
						&& !(folderurl.getText().toString().trim() .isEmpty())) {

					// The save target is chosen by folder name, not by dir_id.
					if (clicktypename.equals("本地")) {
						List<Classify> ishava = historyHeple.selectfavouriteishave(foldername.getText().toString().trim(), folderurl
								.getText().toString().trim());
						// Any existing favourite with this title and address blocks a duplicate.
						if (ishava.size() > 0) {
							Toast.makeText(AddFolder.this, "该数据已经拥有", 300).show();
						} else {
							// The check is strict: with 100 favourites one more is still saved,
							// reaching 101, and from 101 on saving is refused.
							if (historyHeple.countFavourite() > 100) {
								Toast.makeText(AddFolder.this, "收藏夹数据过多！无法保存，请清理一下！", 300).show();
							} else {
								Toast.makeText(AddFolder.this, "成功的添加到收藏夹里", 300).show();
								historyHeple.insertlistviewfavourite(foldername.getText().toString().trim(), folderurl.getText().toString().trim());
							}

						}
					} else {
						// The server save is handed off as an event carrying title, address,
						// chosen dir_id and action tag, and this activity does not wait for a
						// result.
						IsLogin isLogin = new IsLogin();
						isLogin.setTitle(foldername.getText().toString().trim());
						isLogin.setUrl(folderurl.getText().toString().trim());
						isLogin.setDir_id(dir_id);
						isLogin.setMaintype("addfavoritetoserven");
						EventBus.getDefault().post(isLogin);
					}
				} else {
					Toast.makeText(AddFolder.this, "网名或链接不能为空！", 300).show();
				}

			}
		});
		gridfolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The saved name and id are read later by the save button, and the adapter
				// highlights the folder by name.
				clicktypename = gridlist.get(position).getDir_name();
				dir_id = gridlist.get(position).getDir_id();
				adapter.select(gridlist.get(position).getDir_name());
			}
		});

	}

	private void getfolder() {
		// The cache key is the stored user id followed by "folder"; GetDir and GetDirname use the
		// same key.
		if (!(cache.getAsString(loginstate.getString("user_id", "") + "folder") == null)) {
			Log.v("backinfo", "读取缓存");
			Log.v("backinfo", cache.getAsString(loginstate.getString("user_id", "") + "folder"));
			Type listType = new TypeToken<LinkedList<Folder>>() {
			}.getType();
			Gson gson = new Gson();
			try {
				// Cached folders are appended after the two built-ins already in gridlist.
				LinkedList<Folder> users = gson.fromJson(cache.getAsString(loginstate.getString("user_id", "") + "folder"), listType);
				for (int i = 0; i < users.size(); i++) {
					gridlist.add(users.get(i));
				}
				Log.v("backinfo", "长度：" + gridlist.size());
				adapter = new ManageFolderGridAdapter(getApplicationContext(), gridlist, clicktypename);
				gridfolder.setAdapter(adapter);
				updatagrid(gridlist);
			} catch (Exception e) {
				// A cache entry that cannot be parsed is dropped, and GetDir below still runs and
				// can write it again from the server.
				cache.remove(loginstate.getString("user_id", "") + "folder");
			}
			// The server is asked even on a cache hit, so the strip updates if the folders have
			// changed.
			GetDir();
		} else {
			Log.v("backinfo", "读取服务端");
			GetDirname();
		}

	}

	private void findViewbyId() {
		savefolder = (TextView) findViewById(R.id.savefolder);
		gridfolder = (GridView) findViewById(R.id.gridfolder);
		foldername = (EditText) findViewById(R.id.foldername);
		folderurl = (EditText) findViewById(R.id.folderurl);
	}

	private SharedPreferences loginstate;

	/**
	 * Each entry is inserted at index 0, so the order reverses: "本地" (dir_id "-1") ends up first and
	 * "默认" (dir_id "0") second.
	 */
	private void selecttype() {
		for (int i = 0; i < typename.length; i++) {
			Folder object = new Folder();
			object.setDir_name(typename[i]);
			if (i == 0) {
				object.setDir_id("0");
			} else {
				object.setDir_id("-1");
			}
			gridlist.add(0, object);
		}
	}

	/**
	 * selecttype gives index 0 dir_id "0" and index 1 dir_id "-1", so reordering this array
	 * changes which name carries which id.
	 */
	String[] typename = { "默认", "本地" };

	/**
	 * Refreshes the folders from the server after a cache hit. A reply of "0" leaves the list as
	 * it is. The list is rebuilt only when the reply text differs from the cached text. In that
	 * case the cache is overwritten first, the list is cleared and reseeded with the built-ins,
	 * and the server folders are appended. If parsing fails, the entry just written is removed, so
	 * the next visit fetches again.
	 */
	private void GetDir() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("user_id", loginstate.getString("user_id", ""));

		client.get("http://collect.example/collect/getUserDir", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				if (content.equals("0")) {
					Log.v("backinfo", "没有得到文件夹名字：");

				} else {
					Type listType = new TypeToken<LinkedList<Folder>>() {
					}.getType();
					try {
						if (!content.equals(cache.getAsString(loginstate.getString("user_id", "") + "folder"))) {
							cache.put(loginstate.getString("user_id", "") + "folder", content);
							gridlist.clear();
							// Clearing also removed the built-ins, so they are added back before
							// the server folders.
							selecttype();
							LinkedList<Folder> users = gson.fromJson(content.trim(), listType);
							for (int i = 0; i < users.size(); i++) {
								gridlist.add(users.get(i));
							}
							adapter = new ManageFolderGridAdapter(getApplicationContext(), gridlist, clicktypename);
							gridfolder.setAdapter(adapter);
							updatagrid(gridlist);
						}

					} catch (Exception e) {
						cache.remove(loginstate.getString("user_id", "") + "folder");
					}

					Log.v("backinfo", "得到文件夹名字：" + content);
				}
				super.onSuccess(statusCode, content);
			}

		});

	}

	/**
	 * Runs when nothing is cached. Server folders are appended to the built-ins, and the reply is
	 * cached only after it parses, so a reply that fails to parse is not stored.
	 */
	private void GetDirname() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("user_id", loginstate.getString("user_id", ""));

		client.get("http://collect.example/collect/getUserDir", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {

				Log.v("backinfo", "所有文件夹名字：");
				if (content.equals("0")) {
					Log.v("backinfo", "没有得到文件夹名字：");

				} else {
					Type listType = new TypeToken<LinkedList<Folder>>() {
					}.getType();
					try {
						LinkedList<Folder> users = gson.fromJson(content.trim(), listType);
						for (int i = 0; i < users.size(); i++) {
							gridlist.add(users.get(i));
						}
						cache.put(loginstate.getString("user_id", "") + "folder", content);
						adapter = new ManageFolderGridAdapter(getApplicationContext(), gridlist, clicktypename);
						gridfolder.setAdapter(adapter);
						updatagrid(gridlist);
					} catch (Exception e) {
						cache.remove(loginstate.getString("user_id", "") + "folder");
					}

					Log.v("backinfo", "得到文件夹名字：" + content);
				}
				super.onSuccess(statusCode, content);
			}

		});

	}

	/**
	 * Lays the folders out as one horizontal row: the column count equals the item count, and the
	 * width is 110 dp per item converted to pixels. For example, 4 folders at density 2.0 give a
	 * width of 4 × 110 × 2 = 880 px, with columns 200 px wide.
	 */
	private void updatagrid(List<Folder> gridlist) {// 获取数据内容长度
		int size = gridlist.size();
		// 获取分辨率对象
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取分辨率
		float density = dm.density;
		
		// 每个Item宽度100加上间距10,再按分辨率换算
		int GridViewWidth = (int) (size * (100 + 10) * density);
		// itemWidth是Item的宽度,按照分辨率适配
		int itemWidth = (int) (100 * density);
		// 自己处理GridView的适配,主要是修改宽度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GridViewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		// These LinearLayout params assume the grid's parent is a LinearLayout.
		gridfolder.setLayoutParams(params);
		// 设置一下Item的宽度,根据分辨率来
		gridfolder.setColumnWidth(itemWidth);
		// 设置一下Item空隙
		gridfolder.setHorizontalSpacing(20);
		// 不拉伸列宽
		gridfolder.setStretchMode(GridView.NO_STRETCH);
		// 设一下列数
		gridfolder.setNumColumns(size);
	}

}
