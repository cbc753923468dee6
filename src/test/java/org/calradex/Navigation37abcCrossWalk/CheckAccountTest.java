/*
 * Drives the 查看 page end to end under Robolectric against a test backend. Each test starts from a
 * fresh install on Wi-Fi, builds the tab host, clicks the page's tab button and takes the fragment
 * the view pager holds at item 0. The tests then act on the followed, hot, searched and help lists
 * through freshly bound adapter rows, and drive touch drags on the pull-to-refresh frame. Results
 * are checked through toasts, visibilities, the ACache and LruJsonCache stores and direct HTTP
 * reads of the backend. Login state is the "login" shared-preferences file, written before open()
 * so the page starts logged in; without it the page runs logged out.
 */
package org.calradex.Navigation37abcCrossWalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.activity.TabSample;
import org.calradex.Navigation37abcCrossWalk.frament.CheckAccount;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.LruJsonCache;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xwalk.core.XWalkView;


/** The 查看 page: followed, hot and searched accounts, their shared links, follow and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class CheckAccountTest {
	/**
	 * Taken from the static MainActivity.mainActivity once the tab host is set up, so it is valid
	 * only after open().
	 */
	private MainActivity main;
	/**
	 * The 查看 fragment's root view; every list and button lookup goes through it, so open() must
	 * reassign it whenever the host is rebuilt.
	 */
	private View page;
	/**
	 * Kept so a test can drive the host's lifecycle, as opensSharedLinks does with pause() before
	 * reopening.
	 */
	private org.robolectric.android.controller.ActivityController<TabSample> host;

	/**
	 * Runs before each test so no cache, database or login carries over, and Wi-Fi is set before
	 * open() starts any loading.
	 */
	@Before
	public void setUp() {
		AppTest.freshInstall();
		AppTest.network(ConnectivityManager.TYPE_WIFI);
	}

	/** TabSample embeds MainActivity by LocalActivityManager; Robolectric's launch path trips on the SDK-sandbox check. */

	/** Starts the app's tab host and opens its 查看 page by the tab button. */
	private void open() {
		host = Robolectric.buildActivity(TabSample.class).setup();
		main = MainActivity.mainActivity;
		main.findViewById(R.id.checkaccountbt).performClick();
		// The fragment is found by the tag FragmentPagerAdapter gives it, "android:switcher:" +
		// pager id + ":" + item id, so item 0 is this page.
		page = ((CheckAccount) main.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.viewpager + ":0")).getView();
	}

	/** Logs in as zhangsan the way Login stores it. */
	private static void loginZhangsan() {
		// commit() writes synchronously, so the keys are stored before open() builds the page and
		// reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
				.putBoolean("state", true).putString("user_id", "1").putString("user_email", "zhangsan")
				.putString("nickName", "张三").putString("pws", "e10adc3949ba59abbe56e057f20f883e").commit();
	}

	private ListView list(int id) {
		return page.findViewById(id);
	}

	/**
	 * Gives -1 while no adapter is set, so a wait on a row count cannot pass before the list has
	 * been filled.
	 */
	private static int count(ListView l) {
		return l.getAdapter() == null ? -1 : l.getAdapter().getCount();
	}

	/** The row as the list shows it. */
	private static View row(ListView l, int position) {
		// A null convertView makes the adapter inflate a new row each call; the helpers below
		// therefore act on a row that is not attached to the list.
		return l.getAdapter().getView(position, null, l);
	}

	private static String name(ListView l, int position) {
		return ((TextView) row(l, position).findViewById(R.id.check_item_text)).getText().toString();
	}

	private static void click(ListView l, int position, int id) {
		row(l, position).findViewById(id).performClick();
	}

	/** A finger drag on the pull-to-refresh frame: positive dy pulls down (refresh), negative pulls up (more). */
	private void pull(int dy) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the frame settles after a pull
		View frame = page.findViewById(R.id.checkloadmore);
		ScrollView content = page.findViewById(R.id.scrollviewcheck);
		content.scrollTo(0, dy < 0 ? content.getChildAt(0).getHeight() : 0); // pulls start from the end they pull
		long t = SystemClock.uptimeMillis();
		// Down, move and up at fixed x 100 with y starting at 300; pull(-400) moves from y 300 to
		// y -100, an upward drag of 400 pixels.
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
	}

	/** AppTest.waitFor, given up to 30 s on a busy machine. */
	private static boolean until(java.util.function.BooleanSupplier condition) {
		// The short-circuit chain retries the condition for up to three AppTest.waitFor periods
		// and gives false only when all three time out.
		return AppTest.waitFor(condition) || AppTest.waitFor(condition) || AppTest.waitFor(condition);
	}

	private static String get(String path) throws Exception {
		// Reads the backend directly, past the app, to confirm what the server stored; an error
		// status makes getInputStream throw and fails the test.
		HttpURLConnection c = (HttpURLConnection) new URL("http://m.navsite.example" + path).openConnection();
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	private static String toast() {
		// String.valueOf turns a missing toast into the text "null", so the equals checks never
		// throw.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	private ListView hot() {
		return list(R.id.popularrecommendation);
	}

	private static String state(ListView l, int position) {
		return ((TextView) row(l, position).findViewById(R.id.enthusiasmstate)).getText().toString();
	}

	private void search(String text) {
		// The search box is opened first, and the text is set before the search click so the
		// request carries it.
		page.findViewById(R.id.gochecksearch).performClick();
		((TextView) page.findViewById(R.id.checkaccountet)).setText(text);
		page.findViewById(R.id.checkaccountbt).performClick();
	}

	/** Opens the protected row, types, closes it; after another row is bound, opening it again empties its own box. */
	private static void reopenedBoxStartsEmpty(ListView l, int protectedRow, int otherRow) {
		View row = row(l, protectedRow);
		TextView password = row.findViewById(R.id.checkaccountets);
		row.findViewById(R.id.showpassword).performClick();
		password.setText("123456");
		row.findViewById(R.id.showpassword).performClick();
		// Binding another row through the same adapter between closing and reopening exposes any
		// per-adapter state the first row left behind.
		row(l, otherRow);
		row.findViewById(R.id.showpassword).performClick();
		assertEquals("", password.getText().toString());
	}

	/** Job 1: the followed accounts from findattUser (a restart shows the cache, then the new reply); the help text. */
	@Test
	public void followedAccountsAndHelp() throws Exception {
		// Logged in before open(), so the page starts by asking the server for user 1's followed
		// accounts.
		loginZhangsan();
		open();
		ListView followed = list(R.id.userfollow);
		// The backend lists two followed accounts for user 1, in this order.
		assertTrue(until(() -> count(followed) == 2));
		assertEquals("lisi", name(followed, 0));
		assertEquals("wangwu", name(followed, 1));
		reopenedBoxStartsEmpty(followed, 1, 0);

		get("/mobile/api/attentionuser?user_id=1&u_id=4");
		main.updatalogin(); // as after a log-in: the page starts again from its cache
		// The account just added heads the list once the reload's reply arrives.
		assertTrue(until(() -> count(followed) == 3));
		assertEquals("zhaoliu", name(followed, 0));
		// a corrupt cached list is dropped and the reply shown instead
		ACache.get(main).put("1", "坏");
		ACache.get(main).put("1热门", "坏");
		main.updatalogin();
		assertTrue(until(() -> count(followed) == 3 && String.valueOf(ACache.get(main).getAsString("1热门")).startsWith("{")));

		// The help view lists four rows, the first being the sharing hint.
		page.findViewById(R.id.checkhelp).performClick();
		ListView help = list(R.id.nologin);
		assertTrue(until(() -> count(help) == 4));
		assertEquals("查看别人分享的网址", ((TextView) row(help, 0).findViewById(R.id.nologin_item)).getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.helpview).getVisibility());
	}

	/** Job 2: hot accounts with "load more" and refresh; account search. */
	@Test
	public void hotAndSearchedAccounts() {
		open();
		// switchbutton toggles between the followed list and the hot list; a second click switches
		// back.
		page.findViewById(R.id.switchbutton).performClick();
		ListView hot = hot();
		// The first page of hot accounts has five rows.
		assertTrue(until(() -> count(hot) == 5));
		assertEquals(View.VISIBLE, hot.getVisibility());
		// A pull up from the bottom asks for the next page: one more row arrives, and the next
		// pull finds nothing and toasts 没有更多数据.
		pull(-400);
		assertTrue(until(() -> count(hot) == 6));
		assertEquals("zhouba", name(hot, 5));
		pull(-400);
		assertEquals("没有更多数据", toast());
		// A pull down from the top refreshes and drops back to the first page of five.
		pull(400);
		assertTrue(until(() -> count(hot) == 5));

		// The search for "zh" matches three accounts, with zhangsan first.
		search("zh");
		ListView found = list(R.id.searchcheck);
		assertTrue(until(() -> count(found) == 3));
		assertEquals(View.VISIBLE, found.getVisibility());
		assertEquals("zhangsan", name(found, 0));
	}

	/** Job 3: one-level links, categories, and a password-protected account; a tapped link opens in the browser. */
	@Test
	public void opensSharedLinks() {
		open();
		page.findViewById(R.id.switchbutton).performClick();
		ListView hot = hot();
		assertTrue(until(() -> count(hot) == 5));
		// The browser view belongs to MainActivity, not to the 查看 page, so a tapped link is
		// checked through its URL.
		XWalkView browser = main.findViewById(R.id.xwalkviewwebview);

		// An account with one level of links shows them in the flat grid checkonestyle; the first
		// grid item is that account's first link.
		click(hot, 1, R.id.showpassword); // zhangsan: one level
		GridView grid = page.findViewById(R.id.checkonestyle);
		assertTrue(until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4));
		assertEquals(View.VISIBLE, grid.getVisibility());
		grid.performItemClick(null, 0, 0);
		assertEquals("http://www.sina.com.cn", browser.getUrl());

		// backprevious returns to the account lists before another account is opened.
		page.findViewById(R.id.backprevious).performClick();
		// An account with categories shows them in the expandable list checktwostyle, two groups
		// here.
		click(hot, 0, R.id.showpassword); // lisi: categories
		ExpandableListView cates = page.findViewById(R.id.checktwostyle);
		assertTrue(until(() -> cates.getExpandableListAdapter() != null));
		assertEquals(2, cates.getExpandableListAdapter().getGroupCount());
		View group = cates.getExpandableListAdapter().getGroupView(0, false, null, cates);
		assertEquals("新闻", ((TextView) group.findViewById(R.id.channel_group_name)).getText().toString());
		// Clicking the group name expands it; its single child row is a grid of that group's
		// links.
		group.findViewById(R.id.channel_group_name).performClick();
		assertTrue(until(() -> cates.isGroupExpanded(0)));
		GridView links = cates.getExpandableListAdapter().getChildView(0, 0, true, null, cates)
				.findViewById(R.id.channel_item_child_gridView);
		assertEquals(2, links.getAdapter().getCount());
		// Position 1 picks the group's second link.
		links.performItemClick(null, 1, 1);
		AppTest.waitFor(() -> "http://news.qq.com".equals(browser.getUrl()));
		assertEquals("http://news.qq.com", browser.getUrl());

		page.findViewById(R.id.backprevious).performClick();
		// The protected row is bound once and reused for every step, so the typed password and the
		// submit click reach the same views.
		View wangwu = row(hot, 2);
		wangwu.findViewById(R.id.showpassword).performClick();
		((TextView) wangwu.findViewById(R.id.checkaccountets)).setText("123456");
		wangwu.findViewById(R.id.checkaccountbt).performClick();
		// A wrong password is refused with the 密码不正确 toast and the links stay hidden.
		assertTrue(until(() -> "密码不正确".equals(toast())));
		((TextView) wangwu.findViewById(R.id.checkaccountets)).setText("888888");
		wangwu.findViewById(R.id.checkaccountbt).performClick();
		// The right password shows the account's two links in the same flat grid, titled with the
		// account's name.
		assertTrue(until(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 2));
		assertEquals("wangwu", ((TextView) page.findViewById(R.id.typename)).getText().toString());

		// zhangsan again, from the cache: the page built anew after a pause shows his links, not wangwu's
		page.findViewById(R.id.backprevious).performClick();
		click(hot, 1, R.id.showpassword);
		assertTrue(until(() -> grid.getAdapter().getCount() == 4));
		// pause() then open() rebuilds the tab host and reassigns page, so the grid is read from
		// the new view and must show the four cached links.
		host.pause();
		open();
		assertEquals(4, ((GridView) page.findViewById(R.id.checkonestyle)).getAdapter().getCount());
	}

	/** Job 4, logged in: follow from the hot list, unfollow from the followed and the search lists. */
	@Test
	public void followAndUnfollowLoggedIn() throws Exception {
		loginZhangsan();
		open();
		ListView followed = list(R.id.userfollow);
		ListView hot = hot();
		// Logged in, both lists load at once: two followed accounts and five hot ones.
		assertTrue(until(() -> count(followed) == 2 && count(hot) == 5));
		page.findViewById(R.id.switchbutton).performClick();
		assertEquals("zhaoliu", name(hot, 2));
		// "+ 关注" marks an account not yet followed; tapping isenthusiasm follows it, adds it to
		// the followed list and turns the state to 已关注.
		assertEquals("+ 关注", state(hot, 2));
		click(hot, 2, R.id.isenthusiasm);
		assertTrue(until(() -> count(followed) == 3 && "已关注".equals(state(hot, 2))));
		// The server's follow list is read directly to prove the follow was sent, not only shown.
		assertTrue(get("/mobile/api/findattUser?user_id=1").contains("zhaoliu"));

		page.findViewById(R.id.switchbutton).performClick();
		assertEquals("zhaoliu", name(followed, 0));
		// Unfollowing from the followed list must also reset the hot row's state, so both lists
		// agree on who is followed.
		click(followed, 0, R.id.isenthusiasm);
		assertTrue(until(() -> count(followed) == 2 && "+ 关注".equals(state(hot, 2))));
		assertFalse(get("/mobile/api/findattUser?user_id=1").contains("zhaoliu"));

		search("lisi");
		ListView found = list(R.id.searchcheck);
		assertTrue(until(() -> count(found) == 1));
		// "取 消" on a search row marks an account already followed; tapping it unfollows.
		assertEquals("取 消", state(found, 0));
		click(found, 0, R.id.isenthusiasm);
		assertTrue(until(() -> count(followed) == 1 && "+ 关注".equals(state(found, 0))));
		assertFalse(get("/mobile/api/findattUser?user_id=1").contains("lisi"));
	}

	/** Job 4 logged out (and job 1's local list): follows kept in nologinenthusias; the first one from the search list. */
	@Test
	public void followsKeptInLocalFileLoggedOut() {
		open();
		ListView followed = list(R.id.userfollow);
		// Logged out with no local follows, the page toasts 用户没有数据 on opening.
		assertEquals("用户没有数据", toast());
		search("zh");
		ListView found = list(R.id.searchcheck);
		assertTrue(until(() -> count(found) == 3));
		click(found, 0, R.id.isenthusiasm); // zhangsan
		AppTest.waitFor(() -> count(followed) == 1);
		assertEquals("zhangsan", name(followed, 0));
		assertEquals("取 消", state(found, 0));

		// backcheckhomepage leaves the search results for the page's home view.
		page.findViewById(R.id.backcheckhomepage).performClick();
		page.findViewById(R.id.switchbutton).performClick();
		ListView hot = hot();
		assertTrue(until(() -> count(hot) == 5));
		// The hot row for the account followed from the search already shows 已关注, read from the
		// local follows.
		assertEquals("已关注", state(hot, 1));
		click(hot, 0, R.id.isenthusiasm); // lisi
		AppTest.waitFor(() -> count(followed) == 2);
		// The newest follow goes to the top of the followed list.
		assertEquals("lisi", name(followed, 0));

		page.findViewById(R.id.switchbutton).performClick();
		click(followed, 0, R.id.isenthusiasm);
		AppTest.waitFor(() -> "+ 关注".equals(state(hot, 0)));
		assertEquals("+ 关注", state(hot, 0));
		// Logged-out follows live in the nologinenthusias text file; after the unfollow it keeps
		// the first follow and drops the second.
		String kept = LruJsonCache.readTextFile("nologinenthusias");
		assertTrue(kept.contains("zhangsan"));
		assertFalse(kept.contains("lisi"));
	}

	/** The lock icon is not left on a recycled row; reopening a row empties its own password box; an empty search reply closes the progress dialog. */
	@Test
	public void recycledRowsAndEmptySearch() {
		open();
		page.findViewById(R.id.switchbutton).performClick();
		ListView hot = hot();
		assertTrue(until(() -> count(hot) == 5));
		View recycled = row(hot, 2); // wangwu, protected
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.lookpss).getVisibility());
		// Rebinding a non-protected account into the view made for a protected one must hide the
		// lock icon again, not only ever set it visible.
		hot.getAdapter().getView(0, recycled, hot); // lisi, not protected
		assertEquals(View.GONE, recycled.findViewById(R.id.lookpss).getVisibility());
		reopenedBoxStartsEmpty(hot, 2, 4);
		search("a"); // zhangsan, wangwu, zhaoliu, zhouba
		ListView found = list(R.id.searchcheck);
		assertTrue(until(() -> count(found) == 4));
		reopenedBoxStartsEmpty(found, 1, 3);

		// An empty keyword gets the 搜索的关键词没有数据 toast, and the progress dialog the search opened
		// must be dismissed.
		search("");
		assertTrue(until(() -> "搜索的关键词没有数据".equals(toast())));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

}
