/*
 * Robolectric tests of the start-up path and the tab host. They cover Welcome's routing by
 * network, the server refresh of engines and home links, data-pack download through
 * DownloadService, adding, switching and closing tabs in TaskManager, the five home pages, results
 * passed from the tab host to a tab, the app-update dialog and SQL patches. Server answers come
 * from values and files placed with backend.BackendServer.set and putFile before the screen that
 * fetches them starts. The static helpers are shared. next waits for a started intent, taskManager
 * opens the task screen from the current tab, cards finds its card row, dialog and installDialogs
 * scan shown dialogs, and hasTable looks a table up in a database file.
 */
package org.calradex.Navigation37abcCrossWalk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.activity.MipcaActivityCapture;
import org.calradex.Navigation37abcCrossWalk.activity.TabSample;
import org.calradex.Navigation37abcCrossWalk.activity.TaskManager;
import org.calradex.Navigation37abcCrossWalk.activity.Welcome;
import org.calradex.Navigation37abcCrossWalk.activity.WelcomeViewPager;
import org.calradex.Navigation37abcCrossWalk.bean.Topshortcuts;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.heple.SearchHeple;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;
import org.calradex.Navigation37abcCrossWalk.heple.zhiyueHelpe;
import org.calradex.Navigation37abcCrossWalk.serivce.DownloadService;
import org.calradex.Navigation37abcCrossWalk.serivce.UpdateService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xwalk.core.XWalkView;

/** Start-up, guide, tab host, home pages and updates. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	/**
	 * Relative path of the app's database folder. Tests open these files directly to see what the
	 * app wrote.
	 */
	static final String DB = "data/data/org.calradex.Navigation37abcCrossWalk/";
	Context app;

	@Before
	public void setUp() {
		AppTest.freshInstall();
		AppTest.network(ConnectivityManager.TYPE_WIFI);
		app = RuntimeEnvironment.getApplication();
	}

	/** Job 1: no network -> toast and guide; the guide's button -> tab host; later starts on mobile data and Wi-Fi -> tab host. */
	@Test
	public void startGoesToGuideFirstThenToTabHost() {
		// -1 is passed as the connection type for the no-network case.
		AppTest.network(-1);
		Welcome w = Robolectric.buildActivity(Welcome.class).setup().get();
		assertEquals("亲！当前没有网络连接", ShadowToast.getTextOfLatestToast());
		assertEquals(WelcomeViewPager.class.getName(), next(w).getComponent().getClassName());
		WelcomeViewPager guide = Robolectric.buildActivity(WelcomeViewPager.class).setup().get();
		((ViewPager) guide.findViewById(R.id.welcomeviewpager)).setCurrentItem(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		byText(guide.getWindow().getDecorView(), "立即体验").performClick();
		assertEquals(TabSample.class.getName(), next(guide).getComponent().getClassName());
		// After the guide, both mobile data and Wi-Fi lead straight to the tab host.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			AppTest.network(type);
			Welcome again = Robolectric.buildActivity(Welcome.class).setup().get();
			assertEquals(TabSample.class.getName(), next(again).getComponent().getClassName());
		}
	}

	/** Job 2: the start refreshes search engines and home links from the server into search.db; the home page shows them. */
	@Test
	public void startRefreshesSearchEnginesAndHomeLinks() {
		SearchHeple search = new SearchHeple(app);
		// Before the refresh the installed engine URL ends in a slash. The server's version has
		// none, and its first home link uses "shiping.png", so either change shows the refresh was
		// written.
		assertEquals("http://www.baidu.com/", search.mainurl());
		Robolectric.buildActivity(Welcome.class).setup();
		// The refresh is not finished when setup returns, hence the wait.
		assertTrue(AppTest.waitFor(() -> "http://www.baidu.com".equals(search.mainurl())
				&& "shiping.png".equals(search.getincommtitle().get(0).getImg())));
		Robolectric.buildActivity(TabSample.class).setup();
		// The home page's search button shows the name of the engine that was refreshed.
		assertEquals("百度", ((TextView) MainActivity.mainActivity.findViewById(R.id.searchbt)).getText().toString());
	}

	/** Job 3: a newer data pack is downloaded after Welcome has gone, copied into place and its version stored. */
	@Test
	public void newerDataPackIsDownloadedAndInstalled() throws Exception {
		// The first start finds nothing newer on the server. It is destroyed so the later download
		// runs after Welcome has gone.
		ActivityController<Welcome> earlier = Robolectric.buildActivity(Welcome.class).setup(); // nothing to fetch yet
		next(earlier.get());
		earlier.pause().stop().destroy();
		// the pack: the installed data with one more table, so pages still open read it as before
		File pack = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pack.db");
		// The pack is a copy of the installed zhiyue.db; REPLACE_EXISTING lets the copy overwrite
		// an earlier pack file.
		Files.copy(new File(DB + "zhiyue.db").toPath(), pack.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(pack.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// An extra table marks the pack, so after install the test can tell it from the old file.
		db.execSQL("CREATE TABLE newpack (x INTEGER)");
		db.close();
		backend.BackendServer.putFile("/android/zhiyue.db", Files.readAllBytes(pack.toPath()));
		// Version 2 on the server is newer than the installed one, so this start queues a
		// download.
		backend.BackendServer.set("updatazhiyue", "2");
		ActivityController<Welcome> c = Robolectric.buildActivity(Welcome.class).setup();
		next(c.get());
		c.pause().stop().destroy();
		// The queued service intent names the file to fetch under the "address" extra.
		Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("zhiyue.db", it.getStringExtra("address"));
		// the home page reads the version tables when the first kilobyte of the pack has been copied
		PrintStream out = System.out;
		// DownloadService prints its running byte count through println(int). At 1024 this
		// override reads the version tables while the copy is still going, which is how the home
		// page's read during install is reproduced.
		System.setOut(new PrintStream(out) {
			@Override
			public void println(int copied) {
				if (copied == 1024) {
					new SqliteHeple(app).getversion();
				}
				super.println(copied);
			}
		});
		// Runs the queued download now; startCommand's 0 and 1 are flags and start id.
		Robolectric.buildService(DownloadService.class, it).create().startCommand(0, 1);
		zhiyueHelpe helpe = new zhiyueHelpe(app);
		try {
			assertTrue(AppTest.waitFor(() -> helpe.getdatalocationzhiyuedb() == 2));
		} finally {
			// System.out is put back even when the wait fails, so later tests print normally.
			System.setOut(out);
		}
		// The marker table is in the installed file, the working copy under data/ is gone, and no
		// receiver for ACTION_DOWNLOAD_SUCCESS stays registered.
		assertTrue(hasTable(DB + "zhiyue.db", "newpack"));
		assertFalse(new File(DB + "data/zhiyue.db").exists());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Welcome.ACTION_DOWNLOAD_SUCCESS)).isEmpty());
	}

	/** Welcome: a failed update check starts the next screen once. */
	@Test
	public void failedUpdateCheckStartsNextScreenOnce() {
		new SqliteHeple(app).selectupdateurl("zhiyue");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB + "zhiyue.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Port 1 on loopback refuses the connection, so the update check fails.
		db.execSQL("update datebaseurl set dburl=? where dbname=?", new Object[] { "http://127.0.0.1:1/x.xml", "Updatedatabase" });
		db.close();
		Welcome w = Robolectric.buildActivity(Welcome.class).setup().get();
		// One start comes; after the looper idles no second start may follow.
		assertNotNull(next(w));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(w).getNextStartedActivity());
	}

	/** Job 4: TaskManager shows a card per tab; add up to five, switch by a card, close by button and swipe; home stays. */
	@Test
	public void tabHostAddsSwitchesAndClosesTabs() {
		TabSample tab = Robolectric.buildActivity(TabSample.class).setup().get();
		MainActivity home = MainActivity.mainActivity;
		// Index n holds the tab added in round n. Index 0 stays empty because the home page is
		// kept in home.
		MainActivity[] tabs = new MainActivity[5];
		for (int n = 1; n <= 5; n++) {
			TaskManager tm = taskManager(tab);
			// One card per open tab, so round n sees n cards.
			assertEquals(n, cards(tm).getChildCount());
			long t = System.currentTimeMillis();
			AppTest.waitFor(() -> System.currentTimeMillis() - t > 500); // the add button ignores double taps
			tm.findViewById(R.id.addwebtab).performClick();
			// The fifth add is past the limit: a toast, and the count stays at 5.
			if (n < 5) {
				tabs[n] = MainActivity.mainActivity;
				assertEquals(n + 1, tab.gettabHostcount());
				// Tab indexes count from 0 for the home page, so the tab added in round n is
				// current at index n.
				assertEquals(n, tab.getCurrenttab());
			}
		}
		assertEquals("无法添加更多的标签", ShadowToast.getTextOfLatestToast());
		assertEquals(5, tab.gettabHostcount());
		// Card 0 switches back to the home page.
		cards(taskManager(tab)).getChildAt(0).performClick();
		assertEquals(0, tab.getCurrenttab());
		ActivityController<TaskManager> closed = Robolectric.buildActivity(TaskManager.class).setup();
		closed.pause().stop().destroy();
		// A TaskManager built and then destroyed must have left the EventBus.
		assertFalse(de.greenrobot.event.EventBus.getDefault().isRegistered(closed.get())); // a closed task screen gets no more tab events
		// "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
		// pages. This picks page 2 of tabs[1], taken before that tab is closed.
		Object closedHome = tabs[1].getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");
		// Card 1 holds tabs[1]; its delete button closes that tab, so the count drops to 4.
		cards(taskManager(tab)).getChildAt(1).findViewById(R.id.deletetab).performClick();
		assertEquals(4, tab.gettabHostcount());
		assertFalse(de.greenrobot.event.EventBus.getDefault().isRegistered(closedHome)); // a closed tab's 常用 page takes no more events
		View card = cards(taskManager(tab)).getChildAt(1);
		// A touch down at x 0 and up at x 1000 on the same row is a sideways swipe, which closes
		// the card now at index 1, tabs[2].
		card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1000, 10, 0));
		assertEquals(3, tab.gettabHostcount());
		// The home card's delete does nothing, so the count stays 3.
		cards(taskManager(tab)).getChildAt(0).findViewById(R.id.deletetab).performClick();
		assertEquals(3, tab.gettabHostcount());
		// Only the two closed tabs are destroyed; the home page and the two later tabs live on.
		assertTrue(tabs[1].isDestroyed() && tabs[2].isDestroyed());
		assertFalse(home.isDestroyed() || tabs[3].isDestroyed() || tabs[4].isDestroyed());
	}

	/** Job 5: five home pages by tab buttons and swipes, 常用 first, each with its own shortcut row. */
	@Test
	public void homePagesSwitchByButtonsAndSwipes() {
		Robolectric.buildActivity(TabSample.class).setup();
		MainActivity m = MainActivity.mainActivity;
		ViewPager pager = m.findViewById(R.id.viewpager);
		GridView row = m.findViewById(R.id.topseachgridview);
		// The pager opens on page 2.
		assertEquals(2, pager.getCurrentItem());
		// Buttons in page order, so click i must leave the pager on page i.
		int[] buttons = { R.id.checkaccountbt, R.id.classify, R.id.beincommonuse, R.id.local, R.id.seach };
		java.util.List<String> rows = new java.util.ArrayList<>();
		for (int i = 0; i < 5; i++) {
			m.findViewById(buttons[i]).performClick();
			// Idling lets the page change and the shortcut-row refill finish before they are read.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(i, pager.getCurrentItem());
			rows.add(names(row));
		}
		// All five rows differ, so each page fills its own shortcut row.
		assertEquals(5, new java.util.HashSet<>(rows).size());
		// From page 4, a left step must land on page 3 and bring back the row recorded there.
		pager.arrowScroll(View.FOCUS_LEFT); // a swipe back from 聚搜
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(3, pager.getCurrentItem());
		assertEquals(rows.get(3), names(row));
	}

	/** TabSample hands the tab on screen resume, the results it started (QR scan, skin picture) and the install offer, also after tabs are deleted. */
	@Test
	public void tabHostPassesResumeAndResultsToHomePage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This test keeps the controller c so the tab host can be paused and resumed.
		ActivityController<TabSample> c = Robolectric.buildActivity(TabSample.class).setup();
		MainActivity m = MainActivity.mainActivity;
		shadowOf(m).setParent(c.get()); // Robolectric's getParent() does not see the tab host's LocalActivityManager
		// a second tab, then back to the first by its card
		taskManager(c.get()).findViewById(R.id.addwebtab).performClick();
		MainActivity a = MainActivity.mainActivity;
		assertNotSame(m, a);
		cards(taskManager(c.get())).getChildAt(0).performClick();
		assertSame(m, MainActivity.mainActivity);
		// The engine is changed in storage. Pause and resume of the tab host must pass the resume
		// to the current tab, m, which then shows the new name.
		new SearchHeple(app).UpdateSearchstate("搜狗");
		c.pause().resume();
		assertEquals("搜狗", ((TextView) m.findViewById(R.id.searchbt)).getText().toString());
		// The scan is started through the tab host, so its result comes back to c, and c must pass
		// the "result" URL on to m's web view.
		m.findViewById(R.id.saomiao).performClick();
		Intent scan = next(c.get());
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		shadowOf(c.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "http://www.163.com/"));
		// Routing of the result goes on after receiveResult returns, so the load is waited for.
		assertTrue(AppTest.waitFor(() -> "http://www.163.com/".equals(((XWalkView) m.findViewById(R.id.xwalkviewwebview)).getUrl())));
		// 换肤 -> own picture -> gallery -> crop
		long t = System.currentTimeMillis();
		AppTest.waitFor(() -> System.currentTimeMillis() - t > 500); // the more button ignores double taps
		m.findViewById(R.id.webmore).performClick();
		((AdapterView<?>) popup().findViewById(R.id.more_main_mygridview)).performItemClick(null, 2, 0);
		GridView backgrounds = popup().findViewById(R.id.mygridview);
		backgrounds.performItemClick(null, 6, 0);
		// A cancelled camera result must not go on to start a crop.
		popup().findViewById(R.id.btn_take_photo).performClick(); // the camera, cancelled: no crop
		shadowOf(c.get()).receiveResult(next(c.get()), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(c.get()).getNextStartedActivity());
		backgrounds.performItemClick(null, 6, 0);
		popup().findViewById(R.id.btn_pick_photo).performClick();
		// Gallery then crop, each answered with RESULT_OK; the saved picture adds an eighth cell.
		shadowOf(c.get()).receiveResult(next(c.get()), Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///tmp/pic.jpg")));
		shadowOf(c.get()).receiveResult(next(c.get()), Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		assertEquals(8, backgrounds.getAdapter().getCount());
		// a finished app download: one install offer
		app.sendBroadcast(new Intent(MainActivity.class.getName()));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, installDialogs());
		// [home, A, B]; A is shown and deleted: B takes its place and gets the search page's result
		AppTest.waitFor(() -> System.currentTimeMillis() - t > 1000); // the add button ignores double taps
		taskManager(c.get()).findViewById(R.id.addwebtab).performClick();
		MainActivity b = MainActivity.mainActivity;
		// Card 1 is tab a. Deleting it while it is shown must make b, the next tab, the current
		// one.
		cards(taskManager(c.get())).getChildAt(1).performClick();
		assertSame(a, MainActivity.mainActivity);
		cards(taskManager(c.get())).getChildAt(1).findViewById(R.id.deletetab).performClick();
		assertSame(b, c.get().getLocalActivityManager().getCurrentActivity());
		// b needs the same parent link m got earlier so its results reach it.
		shadowOf(b).setParent(c.get());
		// A saved history entry and focus on the search box are what make the tab start its search
		// page, whose intent next picks up.
		new Historydata(null, b).savaHistory("狗");
		b.findViewById(R.id.searchtext).requestFocus();
		String url = "http://probe.example/after-delete";
		// The search page's result carries searchbackdata, empty searchtext and type 1. It must
		// load into b, the tab that took a's place.
		shadowOf(c.get()).receiveResult(next(c.get()), Activity.RESULT_OK,
				new Intent().putExtra("searchbackdata", url).putExtra("searchtext", "").putExtra("type", 1));
		assertTrue(AppTest.waitFor(() -> url.equals(((XWalkView) b.findViewById(R.id.xwalkviewwebview)).getUrl())));
		// [home, B]; from home a new tab is added and deleted before its slide ends
		org.robolectric.util.ReflectionHelpers.setStaticField(org.calradex.Navigation37abcCrossWalk.heple.Utils.class, "lastClickTime", 0L); // past the add button's double-tap guard
		cards(taskManager(c.get())).getChildAt(0).performClick();
		// The new tab is card 2. Deleting it at once exercises removal before its slide ends.
		taskManager(c.get()).findViewById(R.id.addwebtab).performClick();
		cards(taskManager(c.get())).getChildAt(2).findViewById(R.id.deletetab).performClick();
		ViewPager pager = c.get().findViewById(R.id.tabviewpager);
		assertEquals(2, c.get().gettabHostcount());
		// Two tabs remain, the pager shows index 1, and b is current in the manager and in the
		// static reference.
		assertEquals(1, pager.getCurrentItem());
		assertSame(b, c.get().getLocalActivityManager().getCurrentActivity());
		assertSame(b, MainActivity.mainActivity);
		long t2 = System.currentTimeMillis();
		// 1500 ms gives the deleted tab's delayed fill time to arrive while the test is still
		// running.
		AppTest.waitFor(() -> System.currentTimeMillis() - t2 > 1500); // the deleted tab's delayed 分类 fill comes and is dropped
	}

	/** TabSample: a layout colour chosen after a top colour of 8 or more starts without a crash. */
	@Test
	public void layoutColourAfterHighTopColourStarts() {
		// Top colour 10, layout colour 6 and the bglayout flag set before start. Passing only
		// needs setup to finish without throwing.
		org.calradex.Navigation37abcCrossWalk.heple.PreferencesUtils.putInt(app, "chosebg", 10);
		org.calradex.Navigation37abcCrossWalk.heple.PreferencesUtils.putInt(app, "layoutview", 6);
		org.calradex.Navigation37abcCrossWalk.heple.PreferencesUtils.putBoolean(app, "bglayout", true);
		assertNotNull(Robolectric.buildActivity(TabSample.class).setup().get());
	}

	/** Job 6: a newer app version offers the update; UpdateService downloads it; one install dialog, which checks the signature. */
	@Test
	public void appUpdateOffersDownloadAndInstall() {
		// A server version of 2 is newer than the app, so the home page offers the update.
		backend.BackendServer.set("versionName", "2");
		ActivityController<TabSample> c = Robolectric.buildActivity(TabSample.class).setup();
		assertTrue(AppTest.waitFor(() -> dialog("发现新版本，是否更新？") != null));
		dialog("发现新版本，是否更新？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), it.getComponent().getClassName());
		// The tab host goes through stop and restart before the service runs. Even so, the install
		// dialog must still be shown only once.
		c.pause().stop().restart().resume(); // the home page starts again before the download ends
		// Runs the queued UpdateService directly.
		Robolectric.buildService(UpdateService.class, it).create().startCommand(0, 1);
		assertTrue(AppTest.waitFor(() -> dialog("安装") != null));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, installDialogs());
		dialog("安装").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The download is not signed like the app, so confirming starts no installer.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // not an APK signed like the app
	}

	/** Job 7: newer data versions make the app fetch the SQL patch lists and apply them to the four databases. */
	@Test
	public void dataPatchesAreApplied() {
		// Each row gives the server version key, the patch file and the database it patches.
		String[][] patches = { { "versionupdate", "updatestatements.txt", "zhiyue.db" },
				{ "updatagovernmenta", "updatagovernmenta.txt", "governmentdata.db" },
				{ "updatalocation", "updatalocation.txt", "areaadaptation.db" },
				{ "updataaddurl", "updatahistory.txt", "history.db" } };
		for (String[] p : patches) {
			backend.BackendServer.set(p[0], "2");
			// Every patch is a JSON list with one statement that creates table patched, so its
			// presence shows the patch ran.
			backend.BackendServer.putFile("/android/" + p[1], "[{\"updatestatements\":\"CREATE TABLE patched (x INTEGER)\"}]".getBytes());
		}
		Robolectric.buildActivity(TabSample.class).setup();
		SqliteHeple heple = new SqliteHeple(app);
		// Patches run in the background, so the test waits until all four databases have the
		// table.
		assertTrue(AppTest.waitFor(() -> hasTable(DB + "zhiyue.db", "patched") && hasTable(DB + "governmentdata.db", "patched")
				&& hasTable(DB + "areaadaptation.db", "patched") && hasTable(DB + "history.db", "patched")));
		// Each stored data version is raised to the server's 2.
		assertEquals(2, heple.getversion());
		assertEquals(2, heple.getgovernmenta());
		assertEquals(2, heple.getlocation());
		assertEquals(2, heple.getaddweburl());
	}

	/**
	 * The one-slot array lets the lambda keep the polled intent. The assert fails the test if
	 * nothing is started within the wait.
	 */
	static Intent next(Activity a) {
		Intent[] next = new Intent[1];
		assertTrue(AppTest.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
		return next[0];
	}

	/**
	 * Counts every shown AlertDialog whose message is "安装". getShownDialogs also keeps dialogs
	 * already closed, so this counts offers made, not those still open.
	 */
	static int installDialogs() {
		int shown = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && "安装".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				shown++;
			}
		}
		return shown;
	}

	static View popup() {
		// The content of the application's most recent popup window.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/**
	 * Joins the items of the row into one comma-ended string. Topshortcuts give their name; other
	 * items go through append(Object), so a null reads "null".
	 */
	static String names(GridView row) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < row.getAdapter().getCount(); i++) {
			Object o = row.getAdapter().getItem(i);
			b.append(o instanceof Topshortcuts ? ((Topshortcuts) o).getName() : o).append(',');
		}
		return b.toString();
	}

	static TaskManager taskManager(TabSample tab) {
		// Clicks webcutover on whichever home page is current and checks that it started
		// TaskManager.
		MainActivity.mainActivity.findViewById(R.id.webcutover).performClick();
		Intent it = next(tab);
		assertEquals(TaskManager.class.getName(), it.getComponent().getClassName());
		// Builds TaskManager from that intent so it receives the extras the tab host passed.
		return Robolectric.buildActivity(TaskManager.class, it).setup().get();
	}

	/**
	 * Descends through first children from recents_view until it reaches a LinearLayout, the row
	 * whose children are the cards. A child that is neither throws ClassCastException.
	 */
	static ViewGroup cards(TaskManager tm) {
		View v = tm.findViewById(R.id.recents_view);
		while (!(v instanceof android.widget.LinearLayout)) {
			v = ((ViewGroup) v).getChildAt(0);
		}
		return (ViewGroup) v;
	}

	/**
	 * Depth-first search for the first TextView, buttons included, whose text equals the given
	 * string exactly; returns null if there is none.
	 */
	static View byText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = byText(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * Unlike installDialogs, this needs the dialog to be showing still, and it returns the first
	 * match.
	 */
	static AlertDialog dialog(String message) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	static boolean hasTable(String file, String table) {
		// A missing file counts as no table rather than an error, so waits on a file that does not
		// exist yet keep polling.
		if (!new File(file).exists()) {
			return false;
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READONLY);
		// sqlite_master lists tables, indexes and views by name; moveToFirst is true when any row
		// matches.
		Cursor c = db.rawQuery("select name from sqlite_master where name=?", new String[] { table });
		boolean found = c.moveToFirst();
		c.close();
		db.close();
		return found;
	}
}
