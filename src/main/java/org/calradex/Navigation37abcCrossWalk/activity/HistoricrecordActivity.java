/*
 * Hosts three swipeable pages (browsing history, most-used entries and favourites) under one
 * header whose tab labels, sliding cursor bar, clear-all button and single-delete toggle all act
 * on the page that is current. onCreate builds the views first, then the cursor and pager, then
 * restores the last page from preferences. Clear-all on the favourites page asks a remote service
 * to clear the user's data when the "login" preferences say the user is logged in, and otherwise
 * clears local storage through Historydata. The handler lets a page hand a chosen string back to
 * the caller and close the activity.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.adapter.MainFragmentPagerAdapter;
import org.calradex.Navigation37abcCrossWalk.frament.Favouritefragment;
import org.calradex.Navigation37abcCrossWalk.frament.Historycrecorfragment;
import org.calradex.Navigation37abcCrossWalk.frament.InCommonUseFavourite;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;

public class HistoricrecordActivity extends FragmentActivity {
	/**
	 * The order of this list fixes the page indices: 0 is history, 1 is most-used and 2 is
	 * favourites. The setCurrentItem calls and the clear-all branching depend on that order.
	 */
	private ArrayList<Fragment> fragmentList;
	private ViewPager mPager; // 页卡内容
	MainFragmentPagerAdapter adapter;
	private TextView historybn, incommonusehistorybn;
	private TextView favoritedate, deletesingle, hisorityback;
	private TextView cleassall, barText;
	/**
	 * Set in onPageSelected and read in onPageScrolled to decide where the cursor bar starts from.
	 */
	private int currIndex; // 当前页卡编号
	Historycrecorfragment historyfragment = null;
	InCommonUseFavourite incommonusefavourite;
	Favouritefragment favouritefragment;
	/**
	 * True while the pages are in normal mode; the single-delete button flips it each time it is
	 * pressed.
	 */
	boolean isshowdelete = true;
	Historydata heple;
	DataBaseOpenHelper openHelper;
	CustomProgressDialog dialog;
	ACache cache;
	String url;
	int layout;
	private SharedPreferences loginstate;

	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only message code 1 is handled, and its obj must be a String. That string is
			// returned to the caller under the "historiy" extra before the activity closes.
			if (msg.what == 1) {
				setResult(RESULT_OK, new android.content.Intent().putExtra("historiy", (String) msg.obj));
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_center);
		// The view lookups must run first, because InitTextBar uses barText and InitViewPager uses
		// mPager.
		InitTextView();
		InitTextBar();
		// The cache is kept so that a successful server clear can drop the user's cached
		// favourites.
		cache = ACache.get(getApplicationContext());
		InitViewPager();
		loginstate = this.getSharedPreferences("login", MODE_PRIVATE);
		// The progress dialog is shown while the remote clear-all request runs and is cancelled
		// when it ends.
		dialog = new CustomProgressDialog(HistoricrecordActivity.this, "删除中...",
				R.anim.userframe_meituan);

		SharedPreferences historiyitem = this.getSharedPreferences(
				"historiyitem", MODE_PRIVATE);
		// A missing key gives 3, which falls through to the else branch and opens page 1. For
		// example, a stored 2 opens favourites and a stored 0 opens history.
		layout = historiyitem.getInt("historiyitem", 3);
		if (layout == 0)
			mPager.setCurrentItem(0);
		else if (layout == 2)
			mPager.setCurrentItem(2);
		else
			mPager.setCurrentItem(1);

		// With only three pages, a limit of 3 keeps every page's fragment in place. The
		// single-delete toggle below updates all three together.
		mPager.setOffscreenPageLimit(3);
		heple = new Historydata(openHelper, getApplicationContext());

		// Diagnostic only: it logs whether the local table has a "url" column.
		Log.v("backinfo", "是否有该列：" + heple.checkColumnExist1("url"));
		cleassall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AlertDialog isExit = new AlertDialog.Builder(
						HistoricrecordActivity.this).create();
				isExit.setTitle("删除");
				isExit.setMessage("亲！你确定要全部删除吗？");
				isExit.setButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Which data is cleared depends on the page that is showing when the
						// dialog is confirmed.
						if (mPager.getCurrentItem() == 0) {
							heple.deletall();
							historyfragment.initdata(0);
						} else if (mPager.getCurrentItem() == 1) {
							heple.deleteMostvisited();
							incommonusefavourite.initdata(0);
						} else {
							// The "state" flag in the "login" preferences chooses between a
							// server-side clear for a logged-in user and a local one.
							if (loginstate.getBoolean("state", false)) {
								deleteloginalldata();
								// The fragment is cleared straight away, without waiting for the
								// request's result.
								favouritefragment.cleanalldata();

							} else {
								heple.deleteall();
								favouritefragment.initdata(0, 0);
							}
						}
					}
				});

				isExit.setButton2("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				isExit.show();
			}

		});

		hisorityback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		deletesingle.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				// All three pages switch together, between delete mode (1) and normal mode (0), so
				// they stay in step when the user swipes. The button label swaps between "取消" and
				// "清除单条" to match.
				if (isshowdelete) {
					historyfragment.initdata(1);
					incommonusefavourite.initdata(1);
					favouritefragment.initdata(1, 0);
					isshowdelete = false;
					deletesingle.setText("取消");
				} else {
					historyfragment.initdata(0);
					incommonusefavourite.initdata(0);
					favouritefragment.initdata(0, 0);
					isshowdelete = true;
					deletesingle.setText("清除单条");

				}

			}
		});


	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {

		// The adapter starts empty and receives its fragments through setDatas only after it is
		// attached to the pager.
		adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(),
				null, 0);

		fragmentList = new ArrayList<Fragment>();
		// Assigning inside add keeps a field reference to each fragment, so the click handlers can
		// call into it directly.
		fragmentList.add(historyfragment = new Historycrecorfragment());
		fragmentList.add(incommonusefavourite = new InCommonUseFavourite());
		fragmentList.add(favouritefragment = new Favouritefragment());

		mPager.setAdapter(adapter);
		adapter.setDatas(fragmentList);
		adapter.notifyDataSetChanged();
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 初始化头标
	 */
	private void InitTextView() {

		favoritedate = (TextView) findViewById(R.id.favoritedate);
		deletesingle = (TextView) findViewById(R.id.deletesingle);
		hisorityback = (TextView) findViewById(R.id.hisorityback);
		cleassall = (TextView) findViewById(R.id.cleassall);
		mPager = (ViewPager) findViewById(R.id.viewPager);
		historybn = (TextView) findViewById(R.id.historybn);
		incommonusehistorybn = (TextView) findViewById(R.id.incommonusehistorybn);

		// Each label's index matches its page's position in fragmentList.
		historybn.setOnClickListener(new txListener(0));
		incommonusehistorybn.setOnClickListener(new txListener(1));
		favoritedate.setOnClickListener(new txListener(2));

	}

	/**
	 * 初始化动画 宽度。
	 */
	public void InitTextBar() {

		barText = (TextView) super.findViewById(R.id.cursor);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// There is one cursor segment per tab, so the bar is a third of the screen. For example, a
		// screen 1080 px wide gives a bar 360 px wide.
		int tabLineLength = metrics.widthPixels / 3;
		ViewGroup.LayoutParams lp = barText.getLayoutParams();
		lp.width = tabLineLength;
		barText.setLayoutParams(lp);
	}

	/**
	 * 头标点击监听
	 */
	public class txListener implements View.OnClickListener {
		private int index = 0;

		public txListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View arg0) {
			// Selecting the page this way also fires the page-change listener, so the cursor bar
			// follows the tap.
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * 为选项卡绑定监听器
	 */

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			int index = arg0;
			float offsize = arg1;
			// The cast requires the cursor's parent to be a LinearLayout.
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) barText
					.getLayoutParams();
			// When the user drags forward from the current page, the bar moves right by the scroll
			// fraction. For example, currIndex 0, offset 0.5 and a width of 360 give a margin of
			// 180.
			if (currIndex == index) {
				ll.leftMargin = (int) (currIndex * barText.getWidth() + barText
						.getWidth() * offsize);
			} else if (currIndex > index) {
				// When the user drags back from page 1 to page 0 with offset 0.7, the margin is
				// 360 − 360 × 0.3 = 252.
				ll.leftMargin = (int) (currIndex * barText.getWidth() - barText
						.getWidth() * (1 - offsize));

			}
			barText.setLayoutParams(ll);
		}

		public void onPageSelected(int position) {
			// Recording the selection here lets later scroll callbacks measure from the newly
			// selected page.
			currIndex = position;
			int nextindex = currIndex + 1;
		}

	}

	public void deleteloginalldata() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The user id comes from the "login" preferences, or is empty if none is stored.
		params.put("user_id", loginstate.getString("user_id", ""));
		client.get("http://p.navigation.example/collect/cleanUserCollect", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// The server signals success with a trimmed body of exactly "1". Only then
						// is the cache entry named from the user id plus "收藏夹" removed.
						if (content.trim().equals("1")) {
							Toast.makeText(getApplicationContext(), "删除所有数据成功",
									20).show();
							cache.remove(loginstate.getString("user_id", "")+ "收藏夹");
						} else
							Toast.makeText(getApplicationContext(), "删除所有数据不成功",
									20).show();
						// The dialog is shown in onStart and cancelled on both the success path
						// and the failure path.
						dialog.cancel();
						super.onSuccess(statusCode, content);
					}

					@Override
					public void onStart() {
						dialog.show();
						super.onStart();
					}

					@Deprecated
					@Override
					public void onFailure(Throwable error) {
						Toast.makeText(getApplicationContext(), "删除所有数据不成功", 20)
								.show();
						dialog.cancel();

						super.onFailure(error);

					}

				});

	}

}
