/*
 * Exercises the favourites, history and folder screens under Robolectric against a test backend,
 * on a fresh install with Wi-Fi. A test usually logs in through the real Login screen, starts the
 * tab host to get the embedded MainActivity, then clicks through and builds the screen under test
 * from the next started intent of the expected class in the shadow application's queue. Local data
 * is seeded and checked through Historydata; account data is checked by HTTP reads of the backend,
 * whose host comes from the backend.address property. Outcomes are read from result intents,
 * toasts, dialogs, adapters and the server.
 */
package org.calradex.Navigation37abcCrossWalk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.calradex.Navigation37abcCrossWalk.activity.AddFolder;
import org.calradex.Navigation37abcCrossWalk.activity.HistoricrecordActivity;
import org.calradex.Navigation37abcCrossWalk.activity.ListviewFavourite;
import org.calradex.Navigation37abcCrossWalk.activity.Login;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.activity.ManageFolder;
import org.calradex.Navigation37abcCrossWalk.activity.SearchGetFocusActivity;
import org.calradex.Navigation37abcCrossWalk.activity.TabSample;
import org.calradex.Navigation37abcCrossWalk.bean.Folder;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	/**
	 * Created after the fresh install, so it works on the newly created local database files.
	 */
	Historydata db;

	@Before
	public void setUp() {
		AppTest.freshInstall();
		AppTest.network(ConnectivityManager.TYPE_WIFI);
		db = new Historydata(null, RuntimeEnvironment.getApplication());
	}

	/**
	 * Fills the real Login form and submits; the wait on isFinishing means the login reply came
	 * back and Login closed itself, so later screens start logged in.
	 */
	private static void login(String name) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.loginname)).setText(name);
		((EditText) login.findViewById(R.id.loginpassword)).setText("123456");
		login.findViewById(R.id.loginsubmit).performClick();
		assertTrue(AppTest.waitFor(login::isFinishing));
	}

	/** TabSample embeds MainActivity by LocalActivityManager; Robolectric's launch path trips on the SDK-sandbox check. */

	private static MainActivity home() {
		TabSample tab = Robolectric.buildActivity(TabSample.class).setup().get();
		// Robolectric's LocalActivityManager launch leaves the embedded page without its parent; Android sets it
		shadowOf(MainActivity.mainActivity).setParent(tab);
		// The tab host's setup is what fills the static MainActivity.mainActivity returned here.
		return MainActivity.mainActivity;
	}

	/** Follows the next started activity of the given class. */
	private static <T extends Activity> T follow(Class<T> type, Intent[] started) {
		// Drains the started-activity queue until an intent for the class turns up, discarding the
		// others; the match is kept in started[0] so a caller can later hand a result back to its
		// opener.
		assertTrue(AppTest.waitFor(() -> {
			Intent i;
			while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
				if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
					started[0] = i;
					return true;
				}
			return false;
		}));
		// The found intent is passed on so the built activity sees the extras the app sent.
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	/** Search page (opened from the home search box) and the history screen opened from its menu entry. */
	private static SearchGetFocusActivity search(MainActivity main, Intent[] started) {
		// Saves a search word first so the search page has a history entry when it opens.
		new Historydata(null, main).savaHistory("猫");
		// Focusing the home search box is what starts the search page.
		main.findViewById(R.id.searchtext).requestFocus();
		return follow(SearchGetFocusActivity.class, started);
	}

	private static HistoricrecordActivity history(Activity opener, int more, int menuEntry, Intent[] started) {
		// The button opens a popup menu, taken as the latest popup window, and the menu entry is
		// clicked inside it.
		opener.findViewById(more).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(menuEntry).performClick();
		return follow(HistoricrecordActivity.class, started);
	}

	/** Lets the list lay out its rows (frames need the clock to move). */
	private static void rows(ListView list, int n) {
		// Counts attached child views, not adapter items, so it waits for layout; each try moves
		// the main looper 20 ms.
		assertTrue(AppTest.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return list.getChildCount() == n;
		}));
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static String folderName(GridView grid, int position) {
		return ((Folder) grid.getAdapter().getItem(position)).getDir_name();
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String get(String path) throws Exception {
		// try-with-resources closes the stream; without the backend.address property the local
		// machine is used.
		try (InputStream in = new URL("http://" + System.getProperty("backend.address", "127.0.0.1") + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void historyScreenFromPageMenu_mostVisitedDeleteThenTapOpensTheRemainingEntry() {
		// Two most-visited entries are saved before the home page opens so the history screen
		// lists them.
		db.savaMostvisited("新浪", "http://www.sina.com.cn");
		db.savaMostvisited("网易", "http://www.163.com");
		MainActivity main = home();
		// 历史记录 opens the 历史 tab, 最常访问 the 常用 tab
		assertEquals(0, ((ViewPager) history(main, R.id.moreoperating, R.id.historys, new Intent[1]).findViewById(R.id.viewPager)).getCurrentItem());
		HistoricrecordActivity h = history(main, R.id.moreoperating, R.id.tophistorytv, new Intent[1]);
		assertEquals(1, ((ViewPager) h.findViewById(R.id.viewPager)).getCurrentItem());
		ListView list = h.findViewById(R.id.incommonusefavourite);
		assertTrue(AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		// The screen's deletesingle switches the rows into delete mode; the row's own deletesingle
		// button then removes that entry.
		h.findViewById(R.id.deletesingle).performClick();
		row(list, 0).findViewById(R.id.deletesingle).performClick();
		assertEquals(1, db.selectallMostvisited().size());
		// Tapping the remaining row finishes the screen with its URL in the historiy extra.
		list.performItemClick(null, 0, 0);
		assertTrue(AppTest.waitFor(h::isFinishing));
		assertEquals(db.selectallMostvisited().get(0).getUrl(), shadowOf(h).getResultIntent().getStringExtra("historiy"));
	}

	@Test
	public void historyScreenFromHomePage_localFavouritesDeleteThenTapOpensTheRemainingEntry() {
		db.insertlistviewfavourite("人民网", "http://www.people.com.cn");
		db.insertlistviewfavourite("CSDN", "http://www.csdn.net");
		MainActivity main = home();
		// Logged out, onecustom_lin opens the history screen; logged in it opens ManageFolder, as
		// folders() uses.
		main.findViewById(R.id.onecustom_lin).performClick();
		HistoricrecordActivity h = follow(HistoricrecordActivity.class, new Intent[1]);
		ListView list = h.findViewById(R.id.favouritelv);
		assertTrue(AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		h.findViewById(R.id.deletesingle).performClick();
		// Local favourite rows delete through favouritedeletesingle, a different id from the
		// most-visited rows.
		row(list, 0).findViewById(R.id.favouritedeletesingle).performClick();
		assertEquals(1, db.selectlistviewfavourite().size());
		String left = db.selectlistviewfavourite().get(0).getUrl();
		list.performItemClick(null, 0, 0);
		assertTrue(AppTest.waitFor(h::isFinishing));
		assertEquals(left, shadowOf(h).getResultIntent().getStringExtra("historiy"));
	}

	@Test
	public void historyScreenLoggedIn_accountFavouritesDeleteOneThenTapClosesTheSearchPage() throws Exception {
		login("zhangsan");
		// Holds the intent that started the history screen, needed below to deliver its result
		// back to the search page.
		Intent[] toHistory = new Intent[1];
		SearchGetFocusActivity search = search(home(), new Intent[1]);
		// Inserted after login, so a screen reading the local table would show three rows instead
		// of two.
		db.insertlistviewfavourite("本机", "http://local.example");
		HistoricrecordActivity h = history(search, R.id.searchmore, R.id.favorite, toHistory);
		ListView list = h.findViewById(R.id.favouritelv);
		// the account's two favourites, not the local one
		assertTrue(AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		h.findViewById(R.id.deletesingle).performClick();
		row(list, 0).findViewById(R.id.favouritedeletesingle).performClick();
		assertTrue(AppTest.waitFor(() -> list.getAdapter().getCount() == 1));
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		// The server copy is read so the delete is known to have been sent, not only removed from
		// the list.
		assertFalse(get("/collect/getUserCollect?user_id=1").contains("人民网"));
		list.performItemClick(null, 0, 0);
		assertTrue(AppTest.waitFor(h::isFinishing));
		Intent result = shadowOf(h).getResultIntent();
		assertEquals("http://www.csdn.net", result.getStringExtra("historiy"));
		// the search page that opened the screen goes away with the result
		shadowOf(search).receiveResult(toHistory[0], Activity.RESULT_OK, result);
		assertTrue(search.isFinishing());
	}

	@Test
	public void historyScreenLoggedIn_secondDeleteTappedBeforeTheFirstReplyRemovesItsOwnRow() throws Exception {
		login("zhangsan");
		HistoricrecordActivity h = history(search(home(), new Intent[1]), R.id.searchmore, R.id.favorite, new Intent[1]);
		ListView list = h.findViewById(R.id.favouritelv);
		assertTrue(AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		h.findViewById(R.id.deletesingle).performClick();
		row(list, 0).findViewById(R.id.favouritedeletesingle).performClick(); // 人民网
		// Polls the server up to 100 times, 20 ms apart, until the first delete has landed there.
		for (int i = 0; i < 100 && get("/collect/getUserCollect?user_id=1").contains("人民网"); i++) {
			Thread.sleep(20);
		}
		Thread.sleep(200); // its reply waits on the main thread
		// Tapped while the first reply is still queued; the CSDN row must be the one removed,
		// leaving the list empty.
		row(list, 1).findViewById(R.id.favouritedeletesingle).performClick(); // CSDN
		assertTrue(AppTest.waitFor(() -> list.getAdapter().getCount() == 0));
		// The backend answers "0" for an account with no favourites.
		assertEquals("0", get("/collect/getUserCollect?user_id=1"));
	}

	@Test
	public void historyScreenLoggedIn_clearEmptiesTheAccountFavourites() throws Exception {
		login("zhangsan");
		HistoricrecordActivity h = history(search(home(), new Intent[1]), R.id.searchmore, R.id.favorite, new Intent[1]);
		ListView list = h.findViewById(R.id.favouritelv);
		assertTrue(AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		h.findViewById(R.id.cleassall).performClick();
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppTest.waitFor(() -> "删除所有数据成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("0", get("/collect/getUserCollect?user_id=1"));
	}

	/**
	 * Logs in, opens ManageFolder from the home page and waits for the account's three folders,
	 * 本地, 默认 and 工作, before returning.
	 */
	private static ManageFolder folders() {
		login("zhangsan");
		home().findViewById(R.id.onecustom_lin).performClick();
		ManageFolder m = follow(ManageFolder.class, new Intent[1]);
		GridView grid = m.findViewById(R.id.grid);
		assertTrue(AppTest.waitFor(() -> grid.getAdapter().getCount() == 3));
		return m;
	}

	@Test
	public void manageFolder_newRenameAndDeleteFolder() throws Exception {
		ManageFolder m = folders();
		GridView grid = m.findViewById(R.id.grid);
		assertEquals("本地", folderName(grid, 0));
		assertEquals("默认", folderName(grid, 1));
		assertEquals("工作", folderName(grid, 2));
		// newfolder opens a dialog; ticking newfoldernamecb picks the new-folder action, and the
		// name is sent on the positive button.
		m.findViewById(R.id.newfolder).performClick();
		Dialog d = dialog();
		((CheckBox) d.findViewById(R.id.newfoldernamecb)).setChecked(true);
		((EditText) d.findViewById(R.id.customnewfolder)).setText("学习");
		d.findViewById(R.id.custompositiveButton).performClick();
		assertTrue(AppTest.waitFor(() -> grid.getAdapter().getCount() == 4));
		assertTrue(get("/collect/getUserDir?user_id=1").contains("学习"));
		// rename: an empty name is refused, a new one reaches the server, the grid and the cache
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 3, 3);
		d = dialog();
		((CheckBox) d.findViewById(R.id.editfoldernamecbweb)).setChecked(true);
		((EditText) d.findViewById(R.id.editenumber)).setText(" ");
		d.findViewById(R.id.editpositiveButton).performClick();
		assertEquals("文件夹命名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.editenumber)).setText("资料");
		d.findViewById(R.id.editpositiveButton).performClick();
		assertTrue(AppTest.waitFor(() -> "资料".equals(folderName(grid, 3))));
		assertTrue(get("/collect/getUserDir?user_id=1").contains("资料"));
		// The folder list is cached under the user id plus "folder", here "1folder", and the cache
		// must hold the new name too.
		assertTrue(ACache.get(m).getAsString("1folder").contains("资料"));
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 3, 3);
		d = dialog();
		((CheckBox) d.findViewById(R.id.delfoldercbweb)).setChecked(true);
		d.findViewById(R.id.editpositiveButton).performClick();
		assertTrue(AppTest.waitFor(() -> grid.getAdapter().getCount() == 3));
		assertFalse(get("/collect/getUserDir?user_id=1").contains("资料"));
		// a folder made elsewhere shows on the next visit, though the list is cached
		get("/collect/addDir?user_id=1&dir_name=" + java.net.URLEncoder.encode("学习", "UTF-8"));
		GridView again = Robolectric.buildActivity(ManageFolder.class).setup().get().findViewById(R.id.grid);
		assertTrue(AppTest.waitFor(() -> again.getAdapter().getCount() == 4));
		// renaming a folder deleted on another device ends the wait with a message
		get("/collect/deleteDir?dir_id=" + ((Folder) again.getAdapter().getItem(3)).getDir_id());
		again.getOnItemLongClickListener().onItemLongClick(again, null, 3, 3);
		d = dialog();
		((CheckBox) d.findViewById(R.id.editfoldernamecbweb)).setChecked(true);
		((EditText) d.findViewById(R.id.editenumber)).setText("资料");
		d.findViewById(R.id.editpositiveButton).performClick();
		assertTrue(AppTest.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast())));
		// The failure must also dismiss the wait dialog, the latest one shown.
		assertFalse(dialog().isShowing());
	}

	@Test
	public void manageFolder_openAddEditAndDeleteLinkInDefaultFolder() throws Exception {
		ManageFolder m = folders();
		GridView grid = m.findViewById(R.id.grid);
		ListView list = m.findViewById(R.id.managelistview);
		// Position 1 is 默认; opening it lists its one link.
		grid.performItemClick(null, 1, 1);
		assertTrue(AppTest.waitFor(() -> list.getAdapter().getCount() == 1));
		// new link into 默认 (saved by the home page)
		m.findViewById(R.id.newfolder).performClick();
		Dialog d = dialog();
		((CheckBox) d.findViewById(R.id.addfoldercb)).setChecked(true);
		((EditText) d.findViewById(R.id.customfoldername)).setText("京东");
		((EditText) d.findViewById(R.id.customfolderurl)).setText("http://www.jd.com");
		d.findViewById(R.id.custompositiveButton).performClick();
		// The 默认 folder is dir_id 0 on the server, which is polled until the new link is stored
		// there.
		assertTrue(AppTest.waitFor(() -> {
			try {
				return get("/collect/getUserDirData?user_id=1&dir_id=0").contains("京东");
			} catch (Exception e) {
				return false;
			}
		}));
		// The folder is opened again so its links reload from the server.
		grid.performItemClick(null, 1, 1);
		assertTrue(AppTest.waitFor(() -> list.getAdapter().getCount() == 2));
		// edit the link
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		d = dialog();
		((CheckBox) d.findViewById(R.id.editfoldernamecbweb)).setChecked(true);
		((EditText) d.findViewById(R.id.editenumber)).setText("京东商城");
		d.findViewById(R.id.editpositiveButton).performClick();
		assertTrue(AppTest.waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(get("/collect/getUserDirData?user_id=1&dir_id=0").contains("京东商城"));
		// editing a link deleted on another device ends the wait with a message
		get("/collect/delDirUrl?id=81");
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		d = dialog();
		((CheckBox) d.findViewById(R.id.editfoldernamecbweb)).setChecked(true);
		d.findViewById(R.id.editpositiveButton).performClick();
		assertTrue(AppTest.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(dialog().isShowing());
		// delete it
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		d = dialog();
		((CheckBox) d.findViewById(R.id.delfoldercbweb)).setChecked(true);
		d.findViewById(R.id.editpositiveButton).performClick();
		assertTrue(AppTest.waitFor(() -> list.getAdapter().getCount() == 1));
		assertFalse(get("/collect/getUserDirData?user_id=1&dir_id=0").contains("京东"));
		// open the remaining link: the page loads it and the manager closes
		list.performItemClick(null, 0, 0);
		assertTrue(m.isFinishing());
	}

	/**
	 * Clicks the attached row at the position, so in edit mode the list's item click toggles that
	 * row's tick.
	 */
	private static void tick(ManageFolder m, ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private static void moveTo(ManageFolder m, int folder) {
		// foldermove opens a popup grid of target folders; position 0 there is 本地, the local
		// favourites.
		m.findViewById(R.id.foldermove).performClick();
		GridView pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.movegridviewfolder);
		pop.performItemClick(null, folder, folder);
	}

	@Test
	public void manageFolder_moveTickedLinksToLocalAndToAnotherFolder() throws Exception {
		get("/collect/add?user_id=1&dir_id=0&name=" + java.net.URLEncoder.encode("京东", "UTF-8") + "&url=http://www.jd.com");
		ManageFolder m = folders();
		GridView grid = m.findViewById(R.id.grid);
		ListView list = m.findViewById(R.id.managelistview);
		grid.performItemClick(null, 1, 1);
		assertTrue(AppTest.waitFor(() -> list.getAdapter().getCount() == 2));
		// editfolder switches the list into tick mode; rows must be laid out before they can be
		// ticked.
		m.findViewById(R.id.editfolder).performClick();
		rows(list, 2);
		// the second (ticked) row goes to 本地, not the first
		tick(m, list, 1);
		moveTo(m, 0);
		assertEquals(1, db.selectlistviewfavourite().size());
		assertEquals("人民网", db.selectlistviewfavourite().get(0).getName());
		tick(m, list, 1);
		tick(m, list, 0);
		moveTo(m, 2);
		assertTrue(AppTest.waitFor(() -> list.getAdapter().getCount() == 1));
		// a second move does not bring back the first move's rows
		m.findViewById(R.id.editfolder).performClick();
		rows(list, 1);
		tick(m, list, 0);
		moveTo(m, 2);
		assertTrue(AppTest.waitFor(() -> list.getAdapter().getCount() == 0));
		// The server answers "success" for a folder with no links left.
		assertEquals("success", get("/collect/getUserDirData?user_id=1&dir_id=0"));
		// a move that can't reach the server ends with a notice
		get("/collect/add?user_id=1&dir_id=0&name=QQ&url=http://www.qq.com");
		grid.performItemClick(null, 1, 1);
		assertTrue(AppTest.waitFor(() -> list.getAdapter().getCount() == 1));
		m.findViewById(R.id.editfolder).performClick();
		rows(list, 1);
		tick(m, list, 0);
		// The backend is taken down just before the move, so its request fails.
		AppTest.backendDown();
		moveTo(m, 2);
		assertTrue(AppTest.waitFor(() -> "移动失败！稍后再试".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(dialog().isShowing());
	}

	@Test
	public void addFolder_savesThePageIntoTheDefaultFolderAndShowsNewFolders() throws Exception {
		login("zhangsan");
		// with two tabs open, one save adds one link
		StartupTest.taskManager((TabSample) home().getParent()).findViewById(R.id.addwebtab).performClick();
		// The page to save arrives as the urlname and url extras; the same intent is reused for
		// the second visit.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFolder.class)
				.putExtra("urlname", "京东").putExtra("url", "http://www.jd.com");
		AddFolder add = Robolectric.buildActivity(AddFolder.class, intent).setup().get();
		GridView grid = add.findViewById(R.id.gridfolder);
		assertTrue(AppTest.waitFor(() -> grid.getAdapter().getCount() == 3));
		// Position 1 is 默认, the folder the save targets.
		grid.performItemClick(null, 1, 1);
		add.findViewById(R.id.savefolder).performClick();
		assertTrue(AppTest.waitFor(() -> {
			try {
				return get("/collect/getUserDirData?user_id=1&dir_id=0").contains("京东");
			} catch (Exception e) {
				return false;
			}
		}));
		// Idles the main looper so any second save queued on it runs before the count.
		shadowOf(Looper.getMainLooper()).idle();
		// Two parts from split means 京东 appears exactly once, given that the reply goes on after
		// the name.
		assertEquals(2, get("/collect/getUserDirData?user_id=1&dir_id=0").split("京东").length);
		// a folder made elsewhere shows on the next visit, though the list is cached
		get("/collect/addDir?user_id=1&dir_name=" + java.net.URLEncoder.encode("学习", "UTF-8"));
		AddFolder again = Robolectric.buildActivity(AddFolder.class, intent).setup().get();
		GridView grid2 = again.findViewById(R.id.gridfolder);
		assertTrue(AppTest.waitFor(() -> grid2.getAdapter().getCount() == 4));
	}

	@Test
	public void addFolder_withoutServerFoldersStillOffersLocalAndDefault() {
		// This account has no folders on the server, so the grid offers only the two built-in
		// entries.
		login("lisi");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFolder.class)
				.putExtra("urlname", "京东").putExtra("url", "http://www.jd.com");
		AddFolder add = Robolectric.buildActivity(AddFolder.class, intent).setup().get();
		GridView grid = add.findViewById(R.id.gridfolder);
		assertNotNull(grid.getAdapter());
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void listviewFavourite_listsAndOpensLocalFavourite() {
		db.insertlistviewfavourite("人民网", "http://www.people.com.cn");
		ListviewFavourite screen = Robolectric.buildActivity(ListviewFavourite.class,
				new Intent(RuntimeEnvironment.getApplication(), ListviewFavourite.class)).setup().get();
		ListView list = screen.findViewById(R.id.listviewfavourite);
		assertEquals(1, list.getAdapter().getCount());
		// a long press asks to delete, and the screen stays for the answer
		View row = list.getChildAt(0);
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, row.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, row.getWidth() / 2f, row.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The long press must not also count as a tap that picks the entry and finishes the
		// screen.
		assertFalse(screen.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The delete question is dismissed unanswered, so the entry stays for the tap below.
		ShadowDialog.getLatestDialog().dismiss();
		list.performItemClick(null, 0, 0);
		assertTrue(screen.isFinishing());
		// The picked URL comes back in the favouriteurl extra.
		assertEquals("http://www.people.com.cn", shadowOf(screen).getResultIntent().getStringExtra("favouriteurl"));
	}
}
