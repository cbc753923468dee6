/*
 * Robolectric tests that drive the app from the TabSample host into MainActivity,
 * SearchGetFocusActivity, HistoricrecordActivity and Webview. They compare what the user sees
 * (URL, progress bar, shortcut row, dialogs, clipboard) with what is stored in the local
 * databases, read through Historydata, and on the backend, read over HTTP. Each test starts from
 * AppTest.freshInstall() with Wi-Fi up, and home() then builds the host and caches the main
 * screen, its XWalkView and a Historydata in fields. Helpers such as visit(), started() and
 * follow() turn asynchronous loads and activity launches into blocking steps by polling through
 * AppTest.waitFor(). Results between screens are handed over explicitly with receiveResult.
 */
package org.calradex.Navigation37abcCrossWalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.activity.HistoricrecordActivity;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.activity.MipcaActivityCapture;
import org.calradex.Navigation37abcCrossWalk.activity.SearchGetFocusActivity;
import org.calradex.Navigation37abcCrossWalk.activity.TabSample;
import org.calradex.Navigation37abcCrossWalk.activity.TaskManager;
import org.calradex.Navigation37abcCrossWalk.activity.Webview;
import org.calradex.Navigation37abcCrossWalk.bean.AddUrlBean;
import org.calradex.Navigation37abcCrossWalk.bean.Topshortcuts;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.heple.PreferencesUtils;
import org.calradex.Navigation37abcCrossWalk.sqlite.HistoryHelpe;
import org.calradex.Navigation37abcCrossWalk.sqlite.WriteSdcare;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xwalk.core.XWalkView;

/** Search, shortcuts, browsing, visit recording, the page menu, QR results and the Webview screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
	/**
	 * The four fields are set by home(); a test that opens another tab has to refresh main and web
	 * itself.
	 */
	private TabSample tab;
	private MainActivity main;
	private XWalkView web;
	/**
	 * The reader every assertion on local data goes through.
	 */
	private Historydata db;

	@Before
	public void setUp() {
		// Must run before any activity is built, so that databases and static state left by the
		// previous test are gone.
		AppTest.freshInstall();
		AppTest.network(ConnectivityManager.TYPE_WIFI);
	}

	/** TabSample hosts MainActivity by LocalActivityManager; Robolectric's launch path trips on the SDK-sandbox check. */

	private void home() {
		// setup() runs the host through create, start and resume, and the embedded launch of
		// MainActivity sets MainActivity.mainActivity, which is read on the next line.
		tab = Robolectric.buildActivity(TabSample.class).setup().get();
		main = MainActivity.mainActivity;
		web = main.findViewById(R.id.xwalkviewwebview);
		db = new Historydata(null, main);
		// Robolectric's Activity.getParent() reads its shadow, which the embedded launch leaves unset
		shadowOf(main).setParent(tab);
	}

	private EditText box() {
		return main.findViewById(R.id.searchtext);
	}

	/** Types into the main search box and sends the keyboard's search action. */
	private void type(String text) {
		box().setText(text);
		// Calls the box's editor-action listener just as the keyboard's search key would.
		box().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** Runs the action and waits until the view shows url and the visit is recorded. */
	private void visit(Runnable action, String url) {
		// The count before the action is the baseline, and visit() passes only once the count is
		// strictly higher, so an earlier record cannot satisfy it.
		int before = db.getbrowsewebcount(url);
		if (before > 0) {
			// a repeat visit within the same second is not recorded again
			long second = System.currentTimeMillis() / 1000;
			// Waits until the epoch second changes; if it is 12.400 s now, the wait ends once the
			// clock reaches 13.000 s.
			AppTest.waitFor(() -> System.currentTimeMillis() / 1000 > second);
		}
		action.run();
		// Both parts are needed because the URL can match before the visit record is written.
		assertTrue(url, AppTest.waitFor(() -> url.equals(web.getUrl()) && db.getbrowsewebcount(url) > before));
	}

	private void waitUrl(String url) {
		// Used where no record is expected, so a finished load is judged by the progress bar being
		// hidden rather than by a count.
		assertTrue(url, AppTest.waitFor(() -> url.equals(web.getUrl())
				&& ((ProgressBar) main.findViewById(R.id.progressbar)).getVisibility() == View.GONE));
	}

	/** Taps an entry of the page menu (the top-right "more operating" popup). */
	private void menu(Activity activity, int openId, int entry) {
		// Opening the menu makes its popup the application's latest popup window, so the entry is
		// found in the menu that was just opened.
		activity.findViewById(openId).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry)
				.performClick();
	}

	/** The intent of the next started activity of the given class. */
	private static Intent started(Class<? extends Activity> type) {
		// A one-element array because the lambda can capture only effectively final locals.
		Intent[] found = new Intent[1];
		assertTrue(type.getName(), AppTest.waitFor(() -> {
			Intent i;
			// Drains the queue of started intents, so intents for other classes are consumed and
			// lost; the order of calls to started() therefore matters.
			while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		}));
		return found[0];
	}

	/** Starts the next started activity of the given class, the intent kept in started[0]. */
	private static <T extends Activity> T follow(Class<T> type, Intent[] started) {
		started[0] = started(type);
		// Robolectric records the start but creates no activity, so a new one is built from the
		// captured intent.
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	/** Taps a cell of the shortcut row. */
	private void tap(int position) {
		GridView grid = main.findViewById(R.id.topseachgridview);
		// getView builds the cell, and position is passed as both position and id, so the grid's
		// item-click listener runs as it would for a real tap.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	private void key() {
		// Only ACTION_DOWN is sent; the back-key steps in the tests pass on that event alone.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Focusing the main search box opens the search page (there must be saved words). */
	private SearchGetFocusActivity searchPage(Intent[] started) {
		box().requestFocus();
		// follow() waits for the launch triggered by the focus change and builds the page from
		// that intent.
		return follow(SearchGetFocusActivity.class, started);
	}

	private static String get(String path) {
		// The backend.address system property overrides the loopback default; the path carries the
		// query string.
		try (InputStream in = new URL("http://" + System.getProperty("backend.address", "127.0.0.1") + path)
				.openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String clipboard() {
		// getText() is null when nothing was copied, so toString() then throws and the test fails.
		return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
				.getText().toString();
	}

	private int homeTiles(String url) {
		int n = 0;
		// Counts the tiles under "已添加" with a matching URL, so a duplicate add shows up as 2.
		for (AddUrlBean b : db.query("已添加")) {
			if (url.equals(b.getUrl())) {
				n++;
			}
		}
		return n;
	}

	private List<String> row() {
		GridView grid = main.findViewById(R.id.topseachgridview);
		List<String> names = new ArrayList<String>();
		// At most eight names, the length of the collapsed row; a list with only two sites yields
		// two names.
		for (int i = 0; i < grid.getAdapter().getCount() && i < 8; i++) {
			names.add(((Topshortcuts) grid.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	@Test
	public void searchBox_emptyOpensEngineHome_urlOpensAsTyped_wordIsSearchedAndSaved() {
		home();
		// With an empty box, the search button opens the engine's home page.
		visit(() -> main.findViewById(R.id.searchbt).performClick(), "http://www.baidu.com/");
		visit(() -> type("http://example.com/a"), "http://example.com/a");
		// The spaces around the word are trimmed before it goes into the query.
		visit(() -> type(" 猫 "), "http://www.baidu.com/s?wd=猫");
		assertEquals(1, db.selectHistory("猫").size());
		// The word is saved once, and an empty word is never saved.
		assertEquals(0, db.selectHistory("").size());
	}

	@Test
	public void searchPage_listsWordsAndVisits_pickFillsBoxOrOpens_deleteOneAndAll_close() {
		home();
		visit(() -> type("猫"), "http://www.baidu.com/s?wd=猫");
		// One word saved by searching and one written directly, so the page lists 2.
		db.savaHistory("狗");
		Intent[] started = new Intent[1];
		SearchGetFocusActivity page = searchPage(started);
		ListView list = page.findViewById(R.id.aclassifyhistorydocumental);
		assertEquals(2, list.getAdapter().getCount());
		// a saved word goes back into the main box
		list.performItemClick(null, 0, 0);
		assertTrue(page.isFinishing());
		String word = shadowOf(page).getResultIntent().getStringExtra("searchbackdata");
		shadowOf(tab).receiveResult(started[0], Activity.RESULT_OK, shadowOf(page).getResultIntent());
		assertEquals(word, box().getText().toString());
		// the visits list: a pick opens the page
		SearchGetFocusActivity second = searchPage(started);
		((GridView) second.findViewById(R.id.searchtype)).performItemClick(null, 1, 0);
		// Entry 1 of the type grid switches the list to visits; there is only one, the search made
		// above.
		ListView visits = second.findViewById(R.id.aclassifyhistorydocumental);
		assertEquals(1, visits.getAdapter().getCount());
		visits.performItemClick(null, 0, 0);
		Intent picked = shadowOf(second).getResultIntent();
		assertEquals("http://www.baidu.com/s?wd=猫", picked.getStringExtra("searchbackdata"));
		// receiveResult on the host starts the load of the picked address.
		visit(() -> shadowOf(tab).receiveResult(started[0], Activity.RESULT_OK, picked), "http://www.baidu.com/s?wd=猫");
		// delete one, then all, then close
		page = searchPage(started);
		ListView words = page.findViewById(R.id.aclassifyhistorydocumental);
		// deleteonedate is clicked before a row's historydelete button; after that, one of the two
		// words is gone.
		page.findViewById(R.id.deleteonedate).performClick();
		words.getAdapter().getView(0, null, words).findViewById(R.id.historydelete).performClick();
		assertEquals(1, words.getAdapter().getCount());
		page.findViewById(R.id.deletealldate).performClick();
		assertEquals(0, words.getAdapter().getCount());
		assertEquals(0, db.countHistory());
		((GridView) page.findViewById(R.id.searchtype)).performItemClick(null, 2, 0);
		assertTrue(page.isFinishing());
		// Entry 2 closes the page with type 2 in its result instead of an address.
		assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("type", -1));
	}

	@Test
	public void searchPage_menuCopiesSavesAndAddsPageOnce_typingFollowsInMainBox_emptyBoxOpensEngineHome() {
		home();
		String url = "http://a.example.com/";
		visit(() -> type(url), url);
		Intent[] started = new Intent[1];
		SearchGetFocusActivity page = searchPage(started);
		menu(page, R.id.searchmore, R.id.copeurl);
		assertEquals(url, clipboard());
		menu(page, R.id.searchmore, R.id.addfavorite);
		assertEquals(1, db.selectfavouriteishave("a.example.com", url).size());
		menu(page, R.id.searchmore, R.id.addurl);
		// The second add of the same page leaves a single tile.
		menu(page, R.id.searchmore, R.id.addurl);
		assertEquals(1, homeTiles(url));
		menu(page, R.id.searchmore, R.id.historys);
		// The history entry launches HistoricrecordActivity.
		assertNotNull(started(HistoricrecordActivity.class));
		// typing on the page shows at once in the main box
		EditText text = page.findViewById(R.id.searchtextfocus);
		text.setText("鱼");
		// Every change to the page's box shows in the main box at once, with no search sent.
		assertEquals("鱼", box().getText().toString());
		// an empty box opens the engine's home page and saves no empty word
		text.setText("");
		page.findViewById(R.id.searchfocusbt).performClick();
		Intent result = shadowOf(page).getResultIntent();
		assertEquals("http://www.baidu.com/", result.getStringExtra("searchbackdata"));
		assertEquals(0, db.selectHistory("").size());
		visit(() -> shadowOf(tab).receiveResult(started[0], Activity.RESULT_OK, result), "http://www.baidu.com/");
	}

	@Test
	public void shortcutRow_opensSiteOrFillsTemplate_withEachPlaceholder_expandsAndCollapses() throws Exception {
		// The rows are written before home() builds the shortcut row, with values for name, site,
		// template and the category "常用推荐头部".
		SQLiteDatabase z = new WriteSdcare().openDatabase(RuntimeEnvironment.getApplication());
		// Three sites carry templates, and the three without one lengthen the row past eight
		// cells.
		String[][] extra = { { "转码站", "http://u.example/s?q=转码" }, { "GB站", "http://g.example/s?q=转GB2312" },
				{ "两次站", "http://t.example/s?q=转两次utf8" }, { "六", null }, { "七", null }, { "八", null } };
		for (String[] r : extra) {
			z.execSQL("insert into '默认' values (?,?,?,?)", new Object[] { r[0], "http://x.example/", r[1], "常用推荐头部" });
		}
		z.close();
		home();
		assertEquals("百度", row().get(0));
		visit(() -> tap(0), "http://www.baidu.com/");
		// Indexed by cell; null cells are not tapped. 猫 is three bytes in UTF-8, so cell 4 ends in
		// three %XX escapes; it is two bytes in GB2312, so cell 5 ends in two; cell 6 encodes the
		// percent signs of the UTF-8 form again as %25.
		String[] expected = { "http://www.baidu.com/s?wd=猫", null, null, null,
				"http://u.example/s?q=" + java.net.URLEncoder.encode("猫", "UTF-8"),
				"http://g.example/s?q=" + java.net.URLEncoder.encode("猫", "GB2312"),
				"http://t.example/s?q=" + java.net.URLEncoder.encode(java.net.URLEncoder.encode("猫", "UTF-8"), "UTF-8") };
		for (int i : new int[] { 0, 4, 5, 6 }) {
			// Each round goes home and refills the box, so every tapped cell starts from the same
			// state.
			main.findViewById(R.id.webhome).performClick();
			box().setText("猫");
			visit(() -> tap(i), expected[i]);
		}
		// Four searches of the same word still leave a single saved entry.
		assertEquals(1, db.selectHistory("猫").size());
		// the eighth cell expands the row to all ten sites, the last cell folds it again
		main.findViewById(R.id.webhome).performClick();
		GridView grid = main.findViewById(R.id.topseachgridview);
		assertEquals(8, grid.getAdapter().getCount());
		tap(7);
		// The row is 8 cells collapsed and 12 expanded, and in the expanded row the collapse cell
		// is at 11.
		assertEquals(12, grid.getAdapter().getCount());
		// the "hide" cell reused for 八 (no template) keeps neither its arrow nor its background
		View eight = grid.getAdapter().getView(9, grid.getAdapter().getView(11, null, grid), grid);
		assertEquals(View.GONE, eight.findViewById(R.id.morebg).getVisibility());
		assertNull(eight.findViewById(R.id.bg).getBackground());
		tap(11);
		assertEquals(8, grid.getAdapter().getCount());
		// the local page's sites fill in the city as a name, a pinyin code and a number code
		box().setText("");
		main.findViewById(R.id.local).performClick();
		assertEquals("本地新闻", row().get(0));
		visit(() -> tap(0), "http://news.baidu.com/ns?word=广州");
		String[] local = { null, "http://gz.58.com/", "http://www.weather.com.cn/weather/101280101.shtml" };
		for (int i = 1; i <= 2; i++) {
			main.findViewById(R.id.webhome).performClick();
			// Going home and to the common-use page before local again rebuilds the row with the
			// local sites.
			main.findViewById(R.id.beincommonuse).performClick();
			main.findViewById(R.id.local).performClick();
			// Copied into an effectively final local for the lambda.
			int cell = i;
			visit(() -> tap(cell), local[i]);
		}
	}

	@Test
	public void browser_loadsWithProgress_refreshBackForwardHome_backKeyToExitDialog_tabThumbnail() {
		home();
		ProgressBar pb = main.findViewById(R.id.progressbar);
		visit(() -> type("http://a.example.com/"), "http://a.example.com/");
		assertTrue(web.isShown());
		assertEquals(100, pb.getProgress());
		// A finished load leaves the progress bar at 100 and hidden.
		assertEquals(View.GONE, pb.getVisibility());
		assertEquals(5, TabSample.tab.getBitmap().size());
		visit(() -> type("http://b.example.com/"), "http://b.example.com/");
		// b was already visited, so visit() first waits for the next second; the refresh then
		// counts as a new record.
		visit(() -> main.findViewById(R.id.refreshicon).performClick(), "http://b.example.com/");
		visit(() -> main.findViewById(R.id.webback).performClick(), "http://a.example.com/");
		visit(() -> main.findViewById(R.id.webgo).performClick(), "http://b.example.com/");
		main.findViewById(R.id.webhome).performClick();
		// Home hides the browser and shows the pager, and webgo brings the page back.
		assertFalse(web.isShown());
		assertTrue(main.findViewById(R.id.viewpager).isShown());
		main.findViewById(R.id.webgo).performClick();
		assertTrue(web.isShown());
		// Back: the page history, then the home pager, then the exit dialog
		visit(this::key, "http://a.example.com/");
		key();
		assertFalse(web.isShown());
		key();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals("确定要退出吗?", shadowOf(exit).getMessage().toString());
		// the tab switcher opens the task screen
		main.findViewById(R.id.webcutover).performClick();
		assertNotNull(started(TaskManager.class));
		// stop while a page loads: it is not loaded again
		type("http://c.example.com/");
		// Stops the load of c right after it starts; the 500 ms wait then gives a late load the
		// time to be recorded, and a count of 0 shows none was.
		main.findViewById(R.id.stopwebview).performClick();
		long t = System.currentTimeMillis();
		AppTest.waitFor(() -> System.currentTimeMillis() - t > 500);
		assertEquals(0, db.getbrowsewebcount("http://c.example.com/"));
	}

	@Test
	public void visits_recordedInTwentyFourHourTime_mostVisitedFromTheFourthVisit_notInNoTraceMode() throws Exception {
		home();
		String url = "http://a.example.com/";
		// Each repeat visit waits for a new second, so the three visits give three records but no
		// most-visited row; the fourth adds one.
		for (int i = 0; i < 3; i++) {
			visit(() -> type(url), url);
		}
		assertEquals(0, db.selectMostvisited(url).size());
		visit(() -> type(url), url);
		assertEquals(1, db.selectMostvisited(url).size());
		String time = db.gethistoryfavourite().get(0).getTime();
		// Parsing with HH checks the stored clock: an afternoon time written in 12-hour form would
		// be 12 hours off and fail the 60 s check.
		long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		assertTrue(time, Math.abs(System.currentTimeMillis() - at) < 60000);
		// With "scarring" set, the load still finishes but no visit is recorded.
		PreferencesUtils.putBoolean(main, "scarring", true);
		type("http://b.example.com/");
		waitUrl("http://b.example.com/");
		assertEquals(0, db.getbrowsewebcount("http://b.example.com/"));
	}

	@Test
	public void fullHistory_dropsOldestAndKeepsIdsUnique_fullMostVisitedWarns() {
		home();
		String url = "http://a.example.com/";
		SQLiteDatabase h = new HistoryHelpe().openDatabase(main);
		for (int i = 1; i <= 500; i++) {
			// 500 rows with ids 1 to 500 and old times fill the history; rows 498 to 500 already
			// carry url.
			h.execSQL("insert into ursehistory(webtitle,weburl,webcount,id,time) values (?,?,1,?,?)",
					new Object[] { "t", i > 497 ? url : "http://old.example/" + i, i, "2020-01-01 00:00:0" + (i % 10) });
		}
		for (int i = 0; i < 100; i++) {
			// 100 rows fill the most-visited table.
			h.execSQL("insert into Mostvisited(webname,weburl,visitedcount) values (?,?,1)",
					new Object[] { "m", "http://m.example/" + i });
		}
		h.close();
		visit(() -> type(url), url);
		// The count stays at 500 because the oldest row makes way for the new one.
		assertEquals(500, db.countincomonuseFavourite());
		h = new HistoryHelpe().openDatabase(main);
		// 500 distinct ids show that the new row took no id already in use.
		Cursor c = h.rawQuery("select count(distinct id) from ursehistory", null);
		c.moveToFirst();
		assertEquals(500, c.getInt(0));
		c.close();
		h.close();
		assertTrue(ShadowToast.showedToast("最常访问数据过多！请清理一下！"));
		// url had three records, so this is its fourth visit, which would normally add a
		// most-visited row; the full table warns instead and adds none.
		assertEquals(0, db.selectMostvisited(url).size());
	}

	@Test
	public void pageMenu_loggedOut_favouriteSavedOnce_copyUrl_addToHomeWithLink_reAddBringsTileBack() {
		home();
		String url = "http://a.example.com/";
		visit(() -> type(url), url);
		menu(main, R.id.moreoperating, R.id.addfavorite);
		menu(main, R.id.moreoperating, R.id.addfavorite);
		// Two adds of the same page leave one favourite.
		assertEquals(1, db.countFavourite());
		assertEquals(1, db.selectfavouriteishave("a.example.com", url).size());
		menu(main, R.id.moreoperating, R.id.copeurl);
		assertEquals(url, clipboard());
		menu(main, R.id.moreoperating, R.id.addurl);
		assertEquals(1, homeTiles(url));
		// removed from the home grid (as the add screen removes it), then added again from the menu
		int id = db.selectid(url);
		// Deletes the tile by id and resets its state, as the add screen does, so the menu can add
		// it again.
		db.deletedata(id);
		db.changdatastate(id);
		assertEquals(0, homeTiles(url));
		menu(main, R.id.moreoperating, R.id.addurl);
		assertEquals(1, homeTiles(url));
	}

	@Test
	public void pageMenu_loggedIn_favouriteAndHomeTileGoToTheAccount() {
		// With state true and user_id 1, favourites and tiles are sent to the backend instead of
		// the local tables.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putBoolean("state", true)
				.putString("user_id", "1").putString("nickName", "张三").commit();
		home();
		String url = "http://a.example.com/";
		visit(() -> type(url), url);
		menu(main, R.id.moreoperating, R.id.addfavorite);
		// The favourite is checked on the backend over HTTP, polled until it appears.
		assertTrue(AppTest.waitFor(() -> get("/collect/getUserCollect?user_id=1").contains(url)));
		// on a second tab, one add gives one entry
		StartupTest.taskManager(tab).findViewById(R.id.addwebtab).performClick();
		// The new tab has its own MainActivity, so main and web are read again.
		main = MainActivity.mainActivity;
		web = main.findViewById(R.id.xwalkviewwebview);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame lays the new tab out
		String second = "http://b.example.com/";
		visit(() -> type(second), second);
		menu(main, R.id.moreoperating, R.id.addurl);
		assertTrue(AppTest.waitFor(() -> get("/mobile/apiUrl/userData?user_id=1").contains(second)));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// One occurrence of the address in the middle of the reply splits it into two parts; a
		// second occurrence followed by more text would give three.
		assertEquals(2, get("/mobile/apiUrl/userData?user_id=1").split(second).length);
		// an add the server answers with 0 (an account it does not know) closes the progress dialog
		RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("user_id", "99").commit();
		// With user 99 unknown to the backend, the add must open a new dialog and then close it.
		int shown = ShadowDialog.getShownDialogs().size();
		menu(main, R.id.moreoperating, R.id.addurl);
		assertTrue(AppTest.waitFor(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing()));
	}

	@Test
	public void qrScan_resultOpensInTheBrowser() {
		home();
		// The scan button starts MipcaActivityCapture, and its result carries the address under
		// "result".
		main.findViewById(R.id.saomiao).performClick();
		Intent scan = started(MipcaActivityCapture.class);
		String url = "http://qr.example/x";
		visit(() -> shadowOf(tab).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", url)), url);
	}

	@Test
	public void aggregatedSearch_titlesAndSecondLevelFillTheShortcutRow() {
		home();
		main.findViewById(R.id.seach).performClick();
		android.support.v4.app.Fragment page = main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":4");
		GridView titles = page.getView().findViewById(R.id.common_use_gridview);
		// The titles arrive asynchronously, so the grid has no adapter until they load.
		assertTrue(AppTest.waitFor(() -> titles.getAdapter() != null));
		titles.performItemClick(null, 4, 0);
		assertEquals(java.util.Arrays.asList("淘宝", "京东"), row());
		titles.performItemClick(null, 3, 0);
		assertEquals(java.util.Arrays.asList("腾讯视频", "爱奇艺"), row());
		// Once a title is chosen, the cancel control becomes visible.
		assertEquals(View.VISIBLE, main.findViewById(R.id.polymerizationcancel).getVisibility());
		GridView second = page.getView().findViewById(R.id.searchtwogridview);
		second.performItemClick(null, 1, 0);
		assertEquals(java.util.Arrays.asList("优酷", "哔哩哔哩"), row());
		box().setText("猫");
		// Cell 1 of the second-level row fills its template with the word in the box.
		visit(() -> tap(1), "http://search.bilibili.com/all?keyword=猫");
	}

	@Test
	public void webviewScreen_qrResultLoadsAndIsRecorded_menuSavesOnceAndAddsItsTile_searchAndHistoryPicksLoadInIt() {
		// The camera and crop steps at the end save their picture to external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		home();
		ActivityController<Webview> c = Robolectric.buildActivity(Webview.class, new Intent(main, Webview.class)).setup();
		Webview w = c.get();
		XWalkView view = w.findViewById(R.id.xwalkviewwebview);
		// A fresh Webview opens the engine's home page.
		assertTrue(AppTest.waitFor(() -> "http://www.baidu.com/".equals(view.getUrl())));
		w.findViewById(R.id.saomiao).performClick();
		Intent scan = started(MipcaActivityCapture.class);
		String url = "http://w.example/";
		shadowOf(w).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", url));
		// Exactly one record shows the scanned page was loaded and recorded once.
		assertTrue(AppTest.waitFor(() -> url.equals(view.getUrl()) && db.getbrowsewebcount(url) == 1));
		w.findViewById(R.id.webhome).performClick();
		assertTrue(AppTest.waitFor(() -> "http://www.baidu.com/".equals(view.getUrl())));
		w.findViewById(R.id.webback).performClick();
		assertTrue(AppTest.waitFor(() -> url.equals(view.getUrl())));
		menu(w, R.id.moreoperating, R.id.addfavorite);
		menu(w, R.id.moreoperating, R.id.addfavorite);
		// As on the main screen, two adds leave one favourite.
		assertEquals(1, db.countFavourite());
		menu(w, R.id.moreoperating, R.id.copeurl);
		assertEquals(url, clipboard());
		menu(w, R.id.moreoperating, R.id.addurl);
		assertEquals("w.ex", db.querytitle("", url).get(0).getNames()); // Webview's title, as the tile names go
		db.savaHistory("猫");
		// The saved word lets the search page open, and the most-visited row is the first entry of
		// the 常用 list.
		db.savaMostvisited("灯塔", "http://lighthouse.example/");
		Intent[] started = new Intent[1];
		// a pick on the search page's history screen
		w.findViewById(R.id.searchtext).requestFocus();
		SearchGetFocusActivity page = follow(SearchGetFocusActivity.class, started);
		menu(page, R.id.searchmore, R.id.tophistorytv);
		Intent pick = mostVisitedPick(started);
		// The pick goes to the search page rather than to Webview; the load that follows in
		// Webview shows the page passes it on.
		shadowOf(page).receiveResult(started[0], Activity.RESULT_OK, pick);
		assertTrue(AppTest.waitFor(() -> "http://lighthouse.example/".equals(view.getUrl())));
		// a typed search
		w.findViewById(R.id.searchtext).requestFocus();
		page = follow(SearchGetFocusActivity.class, started);
		((EditText) page.findViewById(R.id.searchtextfocus)).setText("灯塔 夜景");
		page.findViewById(R.id.searchfocusbt).performClick();
		shadowOf(w).receiveResult(started[0], Activity.RESULT_OK, shadowOf(page).getResultIntent());
		// The space between the two words stays in the expected address.
		assertTrue(AppTest.waitFor(() -> "http://www.baidu.com/s?wd=灯塔 夜景".equals(view.getUrl())));
		// a pick on the history screen of Webview's own menu
		menu(w, R.id.moreoperating, R.id.tophistorytv);
		pick = mostVisitedPick(started);
		// Here the history screen was started by Webview itself, so its result goes straight to w.
		shadowOf(w).receiveResult(started[0], Activity.RESULT_OK, pick);
		assertTrue(AppTest.waitFor(() -> "http://lighthouse.example/".equals(view.getUrl())));
		// stop while a page loads: it is not loaded again (the last page's record, which reads the current URL, lands first)
		long settled = System.currentTimeMillis();
		AppTest.waitFor(() -> System.currentTimeMillis() - settled > 500);
		w.findViewById(R.id.saomiao).performClick();
		shadowOf(w).receiveResult(started(MipcaActivityCapture.class), Activity.RESULT_OK, new Intent().putExtra("result", "http://stop.example/"));
		w.findViewById(R.id.stopwebview).performClick();
		long t = System.currentTimeMillis();
		AppTest.waitFor(() -> System.currentTimeMillis() - t > 500);
		assertEquals(0, db.getbrowsewebcount("http://stop.example/"));
		// 换肤 -> own picture -> camera: cancelled, no crop; taken, its crop becomes the background
		for (int result : new int[] { Activity.RESULT_CANCELED, Activity.RESULT_OK }) {
			w.findViewById(R.id.webmore).performClick();
			((AdapterView<?>) StartupTest.popup().findViewById(R.id.more_main_mygridview)).performItemClick(null, 3, 0);
			((AdapterView<?>) StartupTest.popup().findViewById(R.id.mygridview)).performItemClick(null, 6, 0);
			StartupTest.popup().findViewById(R.id.btn_take_photo).performClick();
			// The camera returns no data; only the OK pass is expected to start a crop.
			shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), result, null);
		}
		// If the cancelled pass had started a crop, the second pass would have consumed it as the
		// camera intent.
		assertEquals("com.android.camera.action.CROP", shadowOf(w).peekNextStartedActivity().getAction());
		shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		// Nothing further is started once the crop result arrives.
		assertNull(shadowOf(w).getNextStartedActivity());
		assertEquals("/sdcard/myImage/lhc.jpg", w.getSharedPreferences("bg", 0).getString("bg", null));
		// a closed screen no longer gets events
		c.pause().stop().destroy();
		// Destroying the screen unregisters it from the default event bus.
		assertFalse(EventBus.getDefault().isRegistered(w));
	}

	/** Taps the first entry of the 常用 tab on the next history screen; returns its result. */
	private static Intent mostVisitedPick(Intent[] started) {
		// The history screen started by the step before is built from its intent, which is kept in
		// started[0] for the result.
		HistoricrecordActivity h = follow(HistoricrecordActivity.class, started);
		ListView list = h.findViewById(R.id.incommonusefavourite);
		// The 常用 list is filled asynchronously, so the wait covers both the adapter and its first
		// row.
		assertTrue(AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		list.performItemClick(null, 0, 0);
		// The pick finishes the screen, and its result intent carries the chosen page.
		assertTrue(AppTest.waitFor(h::isFinishing));
		return shadowOf(h).getResultIntent();
	}
}
