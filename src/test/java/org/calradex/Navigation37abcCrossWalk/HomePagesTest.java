/*
 * Robolectric tests that drive the home screen's pager pages, the add-sites screen, the
 * classification and local pages and the city picker, then check the results: the URL loaded into
 * the XWalkView, started intents, toasts and adapter counts. Every test first calls home(), which
 * builds TabSample and hands back the MainActivity it hosts, then reaches a page through the
 * fragment tag that the pager adapter assigns. Helpers send clicks, long presses and a synthetic
 * pull gesture. Tests that need server data either change or read it through get(), and they poll
 * asynchronous loads with AppTest.waitFor. Login state lives only in the "login" shared
 * preferences, which logIn() writes.
 */
package org.calradex.Navigation37abcCrossWalk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.activity.AddActivity;
import org.calradex.Navigation37abcCrossWalk.activity.Addincommonuseclassify;
import org.calradex.Navigation37abcCrossWalk.activity.CityPositioning;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.activity.TabSample;
import org.calradex.Navigation37abcCrossWalk.adapter.UserInfoAdapter;
import org.calradex.Navigation37abcCrossWalk.bean.AddUrlBean;
import org.calradex.Navigation37abcCrossWalk.sqlite.WriteSdcare;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xwalk.core.XWalkView;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomePagesTest {
	/**
	 * Runs before every test. AppTest.freshInstall comes first, then AppTest.network with
	 * TYPE_WIFI, so each test starts from whatever state those helpers leave.
	 */
	@Before
	public void setUp() {
		AppTest.freshInstall();
		AppTest.network(ConnectivityManager.TYPE_WIFI);
	}

	/** TabSample embeds MainActivity by LocalActivityManager; Robolectric's launch path trips on the SDK-sandbox check. */

	private static TabSample tab;

	/**
	 * setup() takes TabSample through create, start and resume. The test then reads the embedded
	 * activity from the static MainActivity.mainActivity. Every other helper that takes a
	 * MainActivity needs the instance returned here.
	 */
	private static MainActivity home() {
		// tab is kept because the city picker is started for a result through the tab host, and
		// cityPickerAppliesTheChoice reads that intent from tab's shadow.
		tab = Robolectric.buildActivity(TabSample.class).setup().get();
		// Android's attach gives the embedded activity its parent; Robolectric's getParent() needs it set.
		shadowOf(MainActivity.mainActivity).setParent(tab);
		return MainActivity.mainActivity;
	}

	/**
	 * FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so page
	 * 2 ends in ":2". The fragment must already be created; the tests use pages 1, 2 and 3.
	 */
	private static View page(MainActivity m, int n) {
		Fragment f = m.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + n);
		return f.getView();
	}

	/**
	 * Idling the main looper first runs any pending main-thread work from the preceding click, so
	 * the URL is read only after that work has finished.
	 */
	private static String url(MainActivity m) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((XWalkView) m.findViewById(R.id.xwalkviewwebview)).getUrl();
	}

	/**
	 * commit() writes synchronously, so the next activity to read the "login" preferences sees
	 * state true and user_id 1. Calling this before home() gives the logged-in grid; calling it
	 * after gives the local grid with a logged-in add-sites screen.
	 */
	private static void logIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putBoolean("state", true)
				.putString("user_id", "1").putString("user_email", "zhangsan").putString("nickName", "张三")
				.putString("pws", "123456").commit();
	}

	/**
	 * The item view comes from the adapter's getView with no convertView. The position doubles as
	 * the id, which matters only to listeners that read the id.
	 */
	private static void click(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * The listener is called directly with a null view, and then the positive button of the most
	 * recent AlertDialog is pressed. This only works if the listener shows its confirm dialog
	 * synchronously; otherwise the latest dialog would be some other dialog or none.
	 */
	private static void longClick(AdapterView<?> list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Job 1: date, weekday, weather of the chosen city, the two recommended entries, the weather screen's answers. */
	@Test
	public void commonPageShowsDateWeatherAndRecommendedEntries() {
		// Page 2 holds the date, weather, recommended entries and site grids that the next tests
		// use.
		MainActivity m = home();
		View v = page(m, 2);
		// The expected text is today's date with a two-digit month and day followed by 月 and 日,
		// computed when the assertion runs.
		assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()), ((TextView) v.findViewById(R.id.today)).getText().toString());
		assertTrue(((TextView) v.findViewById(R.id.todayweek)).getText().toString().startsWith("星期"));
		// The weather text is set asynchronously, so the temperature is polled. The weather
		// assertion on the next line relies on the same load having finished.
		assertTrue(AppTest.waitFor(() -> "19℃~27℃".equals(((TextView) v.findViewById(R.id.temperatures)).getText().toString())));
		assertEquals("多云", ((TextView) v.findViewById(R.id.temperatureweather)).getText().toString());
		assertEquals("视频", ((TextView) v.findViewById(R.id.shiping_tv)).getText().toString());
		// Each recommended entry loads its address into the XWalkView. url() then checks only the
		// prefix, so any query or path that follows is allowed.
		v.findViewById(R.id.recommendurl).performClick();
		assertTrue(url(m).startsWith("http://v.qq.com"));
		v.findViewById(R.id.personalcenter).performClick();
		assertTrue(url(m).startsWith("http://www.sogou.com"));

		// Two passes, one per answer button on the weather screen. Each pass clicks favouritely
		// again, because a started intent is used up once it is read.
		for (int answer : new int[] { R.id.weatherforecast, R.id.weathercalendar }) {
			v.findViewById(R.id.favouritely).performClick();
			// getNextStartedActivity takes the intent off the shadow's queue, so each pass sees
			// only the intent from its own click.
			Intent started = shadowOf(m).getNextStartedActivity();
			assertEquals(org.calradex.Navigation37abcCrossWalk.weather.weather.MainActivity.class.getName(),
					started.getComponent().getClassName());
			// The weather activity is built from the started intent, so it gets the same extras
			// the home page sent.
			Activity weather = Robolectric.buildActivity(org.calradex.Navigation37abcCrossWalk.weather.weather.MainActivity.class,
					started).setup().get();
			assertEquals("多云", ((TextView) weather.findViewById(R.id.weathertext)).getText().toString());
			weather.findViewById(answer).performClick();
			// receiveResult hands the result intent that the answer click set on the weather
			// activity to MainActivity's onActivityResult. The URL check that follows depends on
			// this delivery.
			shadowOf(m).receiveResult(started, Activity.RESULT_OK, shadowOf(weather).getResultIntent());
			assertTrue(url(m).startsWith(answer == R.id.weatherforecast ? "http://cdn.moji.com/" : "http://m.baidu.com/s?word="));
		}
	}

	/** Job 2: a category cell opens its list; the last cell chooses the common categories and the grid follows. */
	@Test
	public void categoryGridOpensListsAndFollowsTheChoice() {
		MainActivity m = home();
		View v = page(m, 2);
		// Clicking jingdongly shows the category grid, which has five cells before any choice.
		v.findViewById(R.id.jingdongly).performClick();
		GridView grid = v.findViewById(R.id.showmoreclassify);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(5, grid.getAdapter().getCount());
		// Cell 0 opens its category list: the category name appears in the header and the
		// allclassifyev list becomes visible.
		click(grid, 0);
		assertEquals("新闻", ((TextView) m.findViewById(R.id.classifyname)).getText().toString());
		assertEquals(View.VISIBLE, m.findViewById(R.id.allclassifyev).getVisibility());

		// Cell 4, the last of the five, starts Addincommonuseclassify, and the test builds that
		// screen from the intent.
		click(grid, 4);
		Intent started = shadowOf(m).getNextStartedActivity();
		Activity choose = Robolectric.buildActivity(Addincommonuseclassify.class, started).setup().get();
		ListView list = choose.findViewById(R.id.addincommonuselistview);
		// Row 4 is switched on and the screen is closed. After idling, the grid has 6 cells and
		// the new category sits at 4, so the choosing cell has moved to 5.
		list.getAdapter().getView(4, null, list).findViewById(R.id.addclassifyrl).performClick(); // 旅游 on
		choose.findViewById(R.id.addclassifyback).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, grid.getAdapter().getCount());
		click(grid, 4);
		assertEquals("旅游", ((TextView) m.findViewById(R.id.classifyname)).getText().toString());
	}

	/** Job 3: logged out, the locally added sites: open one, "+" opens the add-sites screen, a long press deletes. */
	@Test
	public void siteGridLoggedOut() {
		MainActivity m = home();
		View v = page(m, 2);
		GridView grid = v.findViewById(R.id.custom_fragment_grid_a);
		// n counts the sites plus the trailing "+" cell, so n > 1 means at least one local site
		// exists.
		int n = grid.getAdapter().getCount();
		assertTrue(n > 1);
		// Grid items are AddUrlBean, and opening cell 0 must load exactly that bean's URL.
		String first = ((AddUrlBean) grid.getAdapter().getItem(0)).getUrl();
		click(grid, 0);
		assertEquals(first, url(m));
		click(grid, n - 1);
		assertEquals(AddActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		// After confirming deletion and idling, the count drops by one and item 0 holds a
		// different URL. This shows that the pressed item was removed rather than some other one.
		longClick(grid, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(n - 1, grid.getAdapter().getCount());
		assertNotEquals(first, ((AddUrlBean) grid.getAdapter().getItem(0)).getUrl());
	}

	/** Job 4: logged in, the user's sites from userData: open, "+", long-press delete on the server, pull to refresh. */
	@Test
	public void siteGridLoggedIn() {
		// The login preferences are written before home(), so the page loads the user's sites
		// instead of the local list.
		logIn();
		MainActivity m = home();
		View v = page(m, 2);
		GridView grid = v.findViewById(R.id.loginusergridview);
		// The grid is filled asynchronously. Five cells means four user sites plus the "+" cell,
		// which is why cell 4 starts AddActivity.
		assertTrue(AppTest.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5));
		assertEquals(View.VISIBLE, grid.getVisibility());
		click(grid, 0);
		assertEquals("http://www.sina.com.cn", url(m));
		click(grid, 4);
		assertEquals(AddActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		// The long-press delete is sent to the server. The grid drops to 4 cells, and the old
		// second site moves to position 0.
		longClick(grid, 0);
		assertTrue(AppTest.waitFor(() -> grid.getAdapter().getCount() == 4));
		assertEquals("网易", ((UserInfoAdapter) grid.getAdapter()).getuserinfoname(0));

		get("http://m.navsite.example/mobile/apiUrl/add?user_id=1&name=QQ&url=http://www.qq.com");
		// The site added through get() was added outside the app, so only a pulled refresh shows
		// it. The count goes from 4 to 5, and the new site lands at 3, after the three remaining
		// sites and before "+".
		pull(v.findViewById(R.id.refresh_view));
		assertTrue(AppTest.waitFor(() -> grid.getAdapter().getCount() == 5));
		assertEquals("网易", ((UserInfoAdapter) grid.getAdapter()).getuserinfoname(0));
		assertEquals("QQ", ((UserInfoAdapter) grid.getAdapter()).getuserinfoname(3));

		// a refresh whose request fails ends as failed, and the next pull is taken again
		Fragment f = m.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");
		// Page 2's fragment has its USERDATA field replaced by reflection with an address the test
		// expects to fail, so the next refresh request fails.
		ReflectionHelpers.setField(f, "USERDATA", "http://m.navsite.example/mobile/apiUrl/none");
		// This advances the main looper clock by one second, running main-thread work scheduled in
		// that window before the next pull.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		pull(v.findViewById(R.id.refresh_view));
		// The test takes the refresh layout's second child as the status TextView, and the failed
		// refresh must end on the failure text.
		TextView head = (TextView) ((android.view.ViewGroup) v.findViewById(R.id.refresh_view)).getChildAt(1);
		assertTrue(AppTest.waitFor(() -> "刷新失败".equals(head.getText().toString())));
		// a delete that can't reach the server ends with a notice
		AppTest.backendDown();
		longClick(grid, 0);
		assertTrue(AppTest.waitFor(() -> "删除失败！刷新试试".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Builds a downward drag that shares one downTime t: down at y 10, a move to y 800 after 10
	 * ms, and up there after 20 ms, all at x 100. The tests treat this 790-pixel drag as a full
	 * pull. Sending it through dispatchTouchEvent lets the layout's own interception handle it.
	 */
	private static void pull(View layout) {
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 800, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 800, 0));
	}

	/**
	 * Plain HTTP GET through HttpURLConnection that reads the whole body as UTF-8. Tests use it
	 * both to change server data behind the app's back and to read what the app saved. It has
	 * package access, so other tests in the package can call it.
	 */
	static String get(String address) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), "UTF-8");
			}
		} catch (IOException e) {
			// Any IOException is rethrown unchecked, so a failed request fails the calling test
			// instead of returning an empty body.
			throw new RuntimeException(e);
		}
	}

	/** Job 5, logged out: browse the heads, toggle sites, add a custom site, open from "已添加"; leaving refreshes the home grid. */
	@Test
	public void addSitesScreenAddsLocally() {
		MainActivity m = home();
		GridView home = page(m, 2).findViewById(R.id.custom_fragment_grid_a);
		// The local grid's last cell starts AddActivity, and the test builds the screen from that
		// intent so it can reuse the intent below.
		click(home, home.getAdapter().getCount() - 1);
		Intent started = shadowOf(m).getNextStartedActivity();
		AddActivity add = Robolectric.buildActivity(AddActivity.class, started).setup().get();
		// heads is the category grid; sites lists the sites of whichever head was clicked last.
		GridView heads = add.findViewById(R.id.job_fair_content_list);
		ListView sites = add.findViewById(R.id.job_fair_title_list);
		// Head 3 lists three sites. The rt toggles switch row 1 on and row 0 off, and idling lets
		// the toggles' main-thread work run.
		click(heads, 3); // 新闻
		assertEquals(3, sites.getAdapter().getCount());
		sites.getAdapter().getView(1, null, sites).findViewById(R.id.rt).performClick(); // 网易新闻 on
		sites.getAdapter().getView(0, null, sites).findViewById(R.id.rt).performClick(); // 新浪新闻 off
		shadowOf(Looper.getMainLooper()).idle();

		click(heads, 0);
		((EditText) add.findViewById(R.id.common_websete_text_6)).setText("测试");
		((EditText) add.findViewById(R.id.common_websete_text_2)).setText("test.com");
		add.findViewById(R.id.first_common_website_commit).performClick();

		// Head 1 shows the already-added list: 3 original sites, minus one switched off, plus one
		// switched on, plus the custom one gives 5 entries.
		click(heads, 1);
		ListView added = add.findViewById(R.id.leftdelete);
		assertEquals(View.VISIBLE, added.getVisibility());
		assertEquals(5, added.getAdapter().getCount());
		// Going back makes the home grid reload to 6 cells, the 5 sites plus "+", so only
		// positions 0 to 4 are collected.
		add.findViewById(R.id.back_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, home.getAdapter().getCount());
		List<String> urls = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			urls.add(((AddUrlBean) home.getAdapter().getItem(i)).getUrl());
		}
		assertTrue(urls.contains("http://www.test.com"));
		assertTrue(urls.contains("http://news.163.com/"));
		assertFalse(urls.contains("http://news.sina.com.cn/"));

		// A second AddActivity built from the same intent shows the saved list. Clicking an entry
		// finishes the screen with that entry's address in the "url" extra.
		AddActivity again = Robolectric.buildActivity(AddActivity.class, started).setup().get();
		click((GridView) again.findViewById(R.id.job_fair_content_list), 1);
		ListView list = again.findViewById(R.id.leftdelete);
		click(list, 0);
		assertTrue(again.isFinishing());
		assertTrue(urls.contains(shadowOf(again).getResultIntent().getStringExtra("url")));
	}

	/** Job 5, logged in after the home page loaded, so no list is cached: the custom add goes to the server, leaving syncs with mvUrl. */
	@Test
	public void addSitesScreenLoggedInAddsOnTheServer() {
		MainActivity m = home();
		GridView local = page(m, 2).findViewById(R.id.custom_fragment_grid_a);
		GridView home = page(m, 2).findViewById(R.id.loginusergridview);
		// Logging in after home() leaves the local grid on screen. AddActivity still reads the
		// login state when it is created, so its custom add goes to the server.
		logIn();
		click(local, local.getAdapter().getCount() - 1);
		Intent started = shadowOf(m).getNextStartedActivity();
		assertEquals(AddActivity.class.getName(), started.getComponent().getClassName());
		AddActivity add = Robolectric.buildActivity(AddActivity.class, started).setup().get();
		click((GridView) add.findViewById(R.id.job_fair_content_list), 0);
		((EditText) add.findViewById(R.id.common_websete_text_6)).setText("测试");
		((EditText) add.findViewById(R.id.common_websete_text_2)).setText("http://www.test.com");
		add.findViewById(R.id.first_common_website_commit).performClick();
		// The user's server data is polled through get() until the new name appears, and only then
		// is the success toast awaited.
		assertTrue(AppTest.waitFor(() -> get("http://m.navsite.example/mobile/apiUrl/userData?user_id=1").contains("测试")));
		assertTrue(AppTest.waitFor(() -> "添加成功！".equals(ShadowToast.getTextOfLatestToast())));

		add.findViewById(R.id.back_iv).performClick();
		assertTrue(AppTest.waitFor(add::isFinishing));
		// After the screen closes, the logged-in grid shows 2 cells: the newly added site at 0 and
		// "+".
		assertTrue(AppTest.waitFor(() -> home.getAdapter() != null && home.getAdapter().getCount() == 2));
		assertEquals("测试", ((UserInfoAdapter) home.getAdapter()).getuserinfoname(0));
	}

	/** Logged in as the account with five links, opens the add-sites screen from the home grid's last cell. */
	private static AddActivity addSitesLoggedIn() {
		// Logs in before home(), so the user grid loads its 5 cells (four sites and "+"). Cell 4
		// then opens AddActivity. The home activity itself is not returned.
		logIn();
		MainActivity m = home();
		GridView home = page(m, 2).findViewById(R.id.loginusergridview);
		assertTrue(AppTest.waitFor(() -> home.getAdapter() != null && home.getAdapter().getCount() == 5));
		click(home, 4);
		AddActivity add = Robolectric.buildActivity(AddActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
		return add;
	}

	/** Job 5, logged in with the list cached: a refused delete ends the wait; the back key waits for the mvUrl sync. */
	@Test
	public void addSitesScreenLoggedInDeleteAndBackKey() {
		AddActivity add = addSitesLoggedIn();
		GridView heads = add.findViewById(R.id.job_fair_content_list);
		click(heads, 1);
		ListView added = add.findViewById(R.id.leftdelete);
		// 淘宝 was deleted on another device
		get("http://m.navsite.example/mobile/apiUrl/delUserData?user_id=1&name=%E6%B7%98%E5%AE%9D&url=http://www.taobao.com");
		// Row 3 is the entry just removed on the server, so the delete is refused: the failure
		// toast must appear and the dialog must be dismissed.
		added.getAdapter().getView(3, null, added).findViewById(R.id.deleteuseradd).performClick();
		assertTrue(AppTest.waitFor(() -> "提交失败！".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		click(heads, 0);
		((EditText) add.findViewById(R.id.common_websete_text_6)).setText("测试");
		((EditText) add.findViewById(R.id.common_websete_text_2)).setText("http://www.test.com");
		add.findViewById(R.id.first_common_website_commit).performClick();
		assertTrue(AppTest.waitFor(() -> "添加成功！".equals(ShadowToast.getTextOfLatestToast())));
		// the server out of reach: the sync ends with a notice and the screen stays
		ShadowToast.reset();
		AppTest.backendDown();
		// Only ACTION_DOWN is sent here, yet the sync starts, so the screen acts on the back key's
		// down event. With the server unreachable the screen stays open.
		add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(AppTest.waitFor(() -> "提交失败！".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing()));
		assertFalse(add.isFinishing());
		// Once BackendServer.start has been called, a full down-and-up back press leads to a
		// finish only after the sync completes, so the screen is checked both before and after the
		// wait.
		backend.BackendServer.start();
		ShadowToast.reset();
		add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// the screen stays until the server has taken the list
		assertFalse(add.isFinishing());
		assertTrue(AppTest.waitFor(add::isFinishing));
		assertTrue(get("http://m.navsite.example/mobile/apiUrl/userData?user_id=1").contains("测试"));
	}

	/** Job 5, logged in: 淘宝 turned on and off again under 购物 leaves the account's 淘宝 of 自定义 in place. */
	@Test
	public void addSitesScreenLoggedInTurnsOffOnlyThatCategorysSite() {
		AddActivity add = addSitesLoggedIn();
		// Head 4 is chosen, and its row 0 site is switched on and then off again before leaving.
		click((GridView) add.findViewById(R.id.job_fair_content_list), 4); // 购物
		ListView sites = add.findViewById(R.id.job_fair_title_list);
		sites.getAdapter().getView(0, null, sites).findViewById(R.id.rt).performClick(); // 淘宝 on
		sites.getAdapter().getView(0, null, sites).findViewById(R.id.rt).performClick(); // and off
		add.findViewById(R.id.back_iv).performClick();
		assertTrue(AppTest.waitFor(add::isFinishing));
		// The saved data still holds the site's name but not the category's, so switching it off
		// removed only the entry added under that category and left the account's custom entry of
		// the same name.
		String saved = get("http://m.navsite.example/mobile/apiUrl/userData?user_id=1");
		assertTrue(saved.contains("淘宝"));
		assertFalse(saved.contains("购物"));
	}

	/**
	 * Page 1's list gets its adapter asynchronously, so the helper waits for it before returning.
	 */
	private static ExpandableListView classification(MainActivity m) {
		ExpandableListView list = page(m, 1).findViewById(R.id.expandableListView);
		assertTrue(AppTest.waitFor(() -> list.getExpandableListAdapter() != null));
		return list;
	}

	private static ExpandableListView common(ExpandableListView list) {
		// HeaderViewListAdapter returns the header's own view object, so every call sees the
		// current state of the same inner ExpandableListView of common groups.
		return (ExpandableListView) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
	}

	/** The grid a group shows when it is open, bound as the list binds it: group row, then its child. */
	private static View open(ExpandableListView list, int group) {
		// The group row is bound as expanded before its child, in the order the list uses. The
		// child returned holds the group's grid.
		ExpandableListAdapter a = list.getExpandableListAdapter();
		a.getGroupView(group, true, null, list);
		return a.getChildView(group, 0, true, null, list);
	}

	/** Job 6: the 常用 groups open links and restore; all categories: a link, add a group to 常用, a category's list, restore default. */
	@Test
	public void classificationPage() {
		MainActivity m = home();
		ExpandableListView list = classification(m);
		ExpandableListView head = common(list);
		// The common header starts with 6 groups.
		assertEquals(6, head.getExpandableListAdapter().getGroupCount());
		View news = open(head, 0);
		View sports = open(head, 1);
		click((GridView) news.findViewById(R.id.restorelocationgridview), 0);
		assertTrue(url(m).startsWith("http://www.ifeng.com"));
		click((GridView) sports.findViewById(R.id.restorelocationgridview), 0);
		String sport = url(m);
		// 新闻's grid bound again after 体育's row (the list scrolled back up) still holds 新闻's sites
		click((GridView) head.getExpandableListAdapter().getChildView(0, 0, true, null, head)
				.findViewById(R.id.restorelocationgridview), 0);
		assertTrue(url(m).startsWith("http://www.ifeng.com"));
		// The sports click must have loaded a different page, which shows that the two grids were
		// bound to different lists.
		assertFalse(sport.startsWith("http://www.ifeng.com"));

		// The restorelocation buttons remove both groups from the common header, so after idling
		// the count drops from 6 to 4.
		news.findViewById(R.id.restorelocation).performClick();
		sports.findViewById(R.id.restorelocation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, common(list).getExpandableListAdapter().getGroupCount());

		// Group 0 of the full list binds to an inner ExpandableListView, whose two groups are the
		// categories just returned from the common header.
		ExpandableListView inner = (ExpandableListView) open(list, 0); // 新闻资讯 now holds 新闻 and 体育
		assertEquals(2, inner.getExpandableListAdapter().getGroupCount());
		View newsGrid = open(inner, 0);
		open(inner, 1);
		// Clicking the news grid after group 1 has been bound must still load a news site, and so
		// must rebinding group 0 after group 1's grid was clicked.
		click((GridView) newsGrid.findViewById(R.id.twoexpandablegridview_item), 0);
		assertTrue(url(m).startsWith("http://www.ifeng.com"));
		click((GridView) open(inner, 1).findViewById(R.id.twoexpandablegridview_item), 0);
		click((GridView) inner.getExpandableListAdapter().getChildView(0, 0, true, null, inner)
				.findViewById(R.id.twoexpandablegridview_item), 0);
		assertTrue(url(m).startsWith("http://www.ifeng.com"));
		// Clicking the inner group's row opens that category's list on the home page, shown in the
		// classifyname header.
		inner.getExpandableListAdapter().getGroupView(0, false, null, inner).findViewById(R.id.twoexpandablelistviewrl_item)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新闻", ((TextView) m.findViewById(R.id.classifyname)).getText().toString());
		// addstack puts the category back into the common header, taking the count from 4 to 5.
		newsGrid.findViewById(R.id.addstack).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, common(list).getExpandableListAdapter().getGroupCount());

		((HeaderViewListAdapter) list.getAdapter()).getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.recoverdefault).performClick();
		// recoverdefault sits on the outer list's last row. The count is checked without idling,
		// so the restore to 6 groups applies synchronously.
		assertEquals(6, common(list).getExpandableListAdapter().getGroupCount());
	}

	/**
	 * Returns the first inner category's name, or "" when the group's inner list is empty. The
	 * move tests use "" to locate the group with no categories.
	 */
	private static String firstGroup(ExpandableListView list, int group) {
		ExpandableListView inner = (ExpandableListView) open(list, group);
		ExpandableListAdapter a = inner.getExpandableListAdapter();
		return a.getGroupCount() == 0 ? "" : ((TextView) a.getGroupView(0, false, null, inner)
				.findViewById(R.id.twoexpandablelistview_item)).getText().toString();
	}

	/**
	 * The shadow records which resource the icon's background drawable was created from, so the
	 * test can check that an icon moves together with its title.
	 */
	private static int icon(ExpandableListView list, int group) {
		return shadowOf(list.getExpandableListAdapter().getGroupView(group, false, null, list).findViewById(R.id.imv)
				.getBackground()).getCreatedFromResId();
	}

	/**
	 * Clicking lyclick on a group row opens a popup, and the test then clicks the given item
	 * inside the latest popup window's content.
	 */
	private static void menu(ExpandableListView list, int group, int item) {
		list.getExpandableListAdapter().getGroupView(group, false, null, list).findViewById(R.id.lyclick).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	/** Job 6: pin, move up and move down keep each title with its own list. */
	@Test
	public void classificationPinAndMoveKeepEachGroupsList() {
		MainActivity m = home();
		ExpandableListView list = classification(m);
		// The icon at 3 is recorded before moveup. Afterwards position 2 must hold that icon and
		// the list starting with 旅游, and position 3 must hold the empty group that was at 2.
		int icon = icon(list, 3);
		menu(list, 3, R.id.moveup); // 旅游出行 above 购物理财
		assertEquals("旅游", firstGroup(list, 2));
		assertEquals("", firstGroup(list, 3));
		assertEquals(icon, icon(list, 2));
		menu(list, 2, R.id.movedown);
		assertEquals("", firstGroup(list, 2));
		assertEquals("旅游", firstGroup(list, 3));
		// After Stick, position 0 holds group 6's list and position 1 reads empty, so the rest of
		// the groups shifted down by one.
		menu(list, 6, R.id.Stick); // 社区游戏 to the top
		assertEquals("游戏", firstGroup(list, 0));
		assertEquals("", firstGroup(list, 1));
	}

	/**
	 * Clicking the group name (left) or the orientation image (right) chooses which list the child
	 * shows. Each call rebinds the child with no convertView, so the returned grid reflects that
	 * click.
	 */
	private static GridView local(MainActivity m, int group, boolean left) {
		ExpandableListView list = page(m, 3).findViewById(R.id.expandableListView);
		ExpandableListAdapter a = list.getExpandableListAdapter();
		a.getGroupView(group, false, null, list).findViewById(left ? R.id.channel_group_name : R.id.channel_imageview_orientation)
				.performClick();
		return a.getChildView(group, 0, true, null, list).findViewById(R.id.channel_item_child_gridView);
	}

	/** Job 7: the local sites of the chosen city, the 市政府机构 links, the government and area lookups. */
	@Test
	public void localPage() {
		MainActivity m = home();
		GridView sites = local(m, 0, true);
		// The left side of group 0 lists the chosen city's two local sites.
		assertEquals(2, sites.getAdapter().getCount()); // 广州日报, 广州本地宝
		click(sites, 0);
		assertEquals("http://www.dayoo.com/", url(m));
		click(local(m, 0, false), 0); // 市政府机构 / 政府网站
		assertEquals("http://www.gz.gov.cn/", url(m));
		GridView service = local(m, 1, true); // 便民服务
		click(service, 0);
		assertEquals("http://rsj.gz.gov.cn/", url(m));
		// This rebinds group 1's child and clicks its second cell, which must load the weather
		// page for the chosen city.
		click(local(m, 1, true), 1);
		assertEquals("http://www.weather.com.cn/weather/101280101.shtml", url(m));
	}

	/** Job 8: hot city and province → city; the choice is saved and applied to the open home page. */
	@Test
	public void cityPickerAppliesTheChoice() {
		MainActivity m = home();
		// webmore opens a popup menu whose cell 4 starts CityPositioning for a result. The request
		// goes through the tab host, so its intent is read from tab's shadow.
		m.findViewById(R.id.webmore).performClick();
		GridView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.more_main_mygridview);
		click(menu, 4);
		Intent started = shadowOf(tab).getNextStartedActivityForResult().intent;
		CityPositioning picker = Robolectric.buildActivity(CityPositioning.class, started).setup().get();
		ExpandableListView list = picker.findViewById(R.id.citypositioning_expandablelistview);
		// The outer list's header row 1 holds the hot-city grid; picking cell 0 finishes the
		// picker with the city in the "citylocationname" extra.
		click((GridView) ((HeaderViewListAdapter) list.getAdapter()).getView(1, null, list).findViewById(R.id.CityandRegion), 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(picker.isFinishing());
		assertEquals("北京", shadowOf(picker).getResultIntent().getStringExtra("citylocationname"));
		// The result goes to tab, the activity that started the picker, not to MainActivity.
		shadowOf(tab).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		// Clicking the local label applies the saved city: the label, the local page's lists and
		// the weather screen's city all change to the new choice.
		m.findViewById(R.id.local).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京", ((TextView) m.findViewById(R.id.local)).getText().toString());
		GridView sites = local(m, 0, true);
		click(sites, 0);
		assertEquals("http://www.qianlong.com/", url(m));
		click(local(m, 0, false), 0);
		assertEquals("http://www.beijing.gov.cn/", url(m));
		page(m, 2).findViewById(R.id.favouritely).performClick();
		Activity weather = Robolectric.buildActivity(org.calradex.Navigation37abcCrossWalk.weather.weather.MainActivity.class,
				shadowOf(m).getNextStartedActivity()).setup().get();
		assertEquals("北京", ((TextView) weather.findViewById(R.id.weathercity)).getText().toString());

		// A second picker built from the same intent: a province row's citypositioningfour is
		// clicked, then cell 0 of its city grid. The choice is checked straight from the
		// "citylocationname" preferences, with no result delivered.
		CityPositioning again = Robolectric.buildActivity(CityPositioning.class, started).setup().get();
		ExpandableListView provinces = again.findViewById(R.id.citypositioning_expandablelistview);
		ExpandableListAdapter a = provinces.getExpandableListAdapter();
		a.getGroupView(1, false, null, provinces).findViewById(R.id.citypositioningfour).performClick(); // 湖北
		click((GridView) a.getChildView(1, 0, true, null, provinces).findViewById(R.id.cityexpandablelistviewgv), 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("武汉", RuntimeEnvironment.getApplication().getSharedPreferences("citylocationname", 0)
				.getString("citylocationname", null));
	}

	/** A province past a multiple of four still gets its header. */
	@Test
	public void cityPickerKeepsTheLastProvinces() {
		// A province and city row is inserted into the app database opened by WriteSdcare. The
		// handle is closed before the picker opens the database itself.
		SQLiteDatabase db = new WriteSdcare().openDatabase(RuntimeEnvironment.getApplication());
		db.execSQL("INSERT INTO citys VALUES (?, ?)", new Object[] { "湖南", "长沙" });
		db.close();
		CityPositioning picker = Robolectric.buildActivity(CityPositioning.class).setup().get();
		ExpandableListView provinces = picker.findViewById(R.id.citypositioning_expandablelistview);
		ExpandableListAdapter a = provinces.getExpandableListAdapter();
		// With the extra row there must be 3 groups, and the inserted province's name must be on
		// the last group's header, at index 2.
		assertEquals(3, a.getGroupCount());
		assertEquals("湖南", ((TextView) a.getGroupView(2, false, null, provinces).findViewById(R.id.citypositioning))
				.getText().toString());
	}
}
