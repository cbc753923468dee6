/*
 * Checks the app's SQLite databases on a fresh install through the helper classes the app uses.
 * Each test calls the helpers, then verifies by opening the database file directly with exec and
 * intOf, or by reading a helper's private cursor field to confirm that both the cursor and its
 * database were closed after a query. Several tests drop a table or delete its rows first, so that
 * lookups on missing rows or tables must give null, an empty list or 0. One test races a reader
 * thread against deleting and rewriting zhiyue.db.
 */
package org.calradex.Navigation37abcCrossWalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import org.calradex.Navigation37abcCrossWalk.bean.Classifypyte;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.HistorySQLiteHeple;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.heple.SearchHeple;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;
import org.calradex.Navigation37abcCrossWalk.heple.UtilityURL;
import org.calradex.Navigation37abcCrossWalk.heple.zhiyueHelpe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Each database is created from the shipped data on a fresh install and serves its helpers. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	/**
	 * Directory of the app's database files, used to open them directly; it must match the
	 * application's package name.
	 */
	private static final String DIR = "data/data/org.calradex.Navigation37abcCrossWalk/";
	private Context context;

	@Before
	public void setUp() {
		// A fresh install before each test recreates the databases, so no earlier test's edits or
		// dropped tables remain.
		AppTest.freshInstall();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void zhiyueCommonCategoriesFollowTheChoice() {
		SqliteHeple heple = new SqliteHeple(context);
		assertFalse(names(heple).contains("旅游"));
		// Updateaddclassifystate with 1 adds a category to the common list and with 0 removes it,
		// as Selectincommonuseclassify then shows.
		heple.Updateaddclassifystate("旅游", 1);
		heple.Updateaddclassifystate("新闻", 0);
		assertTrue(names(heple).contains("旅游"));
		assertFalse(names(heple).contains("新闻"));
		// The newly created zhiyue.db reports version 1.
		assertEquals(1, new zhiyueHelpe(context).getdatabaseversion());
	}

	@Test
	public void zhiyueLookupsOfMissingRowsAnswerEmptyAndBottomIsLast() {
		SqliteHeple heple = new SqliteHeple(context);
		// Asked twice to show that a lookup of a missing name leaves the helper usable, giving
		// null both times.
		assertNull(heple.getincommdata("无"));
		assertNull(heple.getincommdata("无"));
		assertEquals("http://dh.123.sogou.com/", heple.getincommdata("搜狗导航"));
		// After getincommdata the helper's last cursor and its database must both be closed.
		closed(heple);
		assertNull(heple.selectupdateurl("无"));
		// With the datebaseurl table dropped, selectupdateurl still answers null.
		exec("zhiyue.db", "drop table datebaseurl");
		assertNull(heple.selectupdateurl("无"));
		assertTrue(heple.seachisnext("无").isEmpty());
		assertTrue(heple.searchonenextonedata("无").isEmpty());
		// The list size is compared with the distinct seachtitle count, so duplicate titles in
		// '聚搜' collapse to one entry.
		assertEquals(intOf("zhiyue.db", "select count(distinct seachtitle) from '聚搜'"), heple.getpolymerizationseachData().size());
		// PlacebuttomData moves the title to the bottom, expected at index 7, the last place in
		// gettitleData.
		heple.PlacebuttomData(0, "新闻资讯");
		assertEquals("新闻资讯", heple.gettitleData().get(7).getTitle());
		exec("zhiyue.db", "delete from '聚搜'");
		assertTrue(heple.seachtitle().isEmpty());
	}

	/** Welcome deletes zhiyue.db and writes its version at once while a page reads it: it comes back whole. */
	@Test
	public void zhiyueDeletedWhilePageReadsComesBackWithItsTables() throws Exception {
		// A second thread keeps reading through new helpers while the main thread deletes the file
		// and rewrites its version 300 times; every version read must still give 1.
		Thread page = new Thread(() -> {
			while (!Thread.interrupted()) {
				try {
					new SqliteHeple(context).getversion();
				} catch (RuntimeException e) {
					// a read that meets the file deleted fails, as on the home page
				}
			}
		});
		page.start();
		try {
			for (int i = 0; i < 300; i++) {
				new java.io.File(DIR + "zhiyue.db").delete();
				new zhiyueHelpe(context).updatabata(1);
				assertEquals(1, new zhiyueHelpe(context).getdatabaseversion());
			}
		} finally {
			// interrupt ends the reader loop at its next check, and join waits until the thread is
			// gone before the next test's fresh install.
			page.interrupt();
			page.join();
		}
	}

	/**
	 * Joins the common category names with commas so contains can test membership.
	 */
	private static String names(SqliteHeple heple) {
		StringBuilder b = new StringBuilder();
		for (Classifypyte c : heple.Selectincommonuseclassify()) {
			b.append(c.getTypename()).append(',');
		}
		return b.toString();
	}

	@Test
	public void historyCountsVisitsAndSearchWords() {
		// Historydata is given null as its first argument; these tests need only the context.
		Historydata history = new Historydata(null, context);
		assertEquals(0, history.countMostvisited());
		history.savaMostvisited("百度", "http://www.baidu.com/");
		// Saving an existing URL again raises its count instead of adding a row, so one row ends
		// with visitedcount 2; search words behave the same.
		history.savaexistMostvisited("http://www.baidu.com/");
		assertEquals(1, history.countMostvisited());
		history.savaHistory("天气");
		history.savaexistHistory("天气");
		assertEquals(2, intOf("history.db", "select click_count from history_word where words='天气'"));
		assertEquals(2, intOf("history.db", "select visitedcount from Mostvisited"));
	}

	@Test
	public void historyLookupsOfMissingRowsAnswerNothing() {
		Historydata history = new Historydata(null, context);
		// With no history, both 0 and 5 give empty lists.
		assertTrue(history.gethistoryfavouriteBeforeafew(0).isEmpty());
		assertTrue(history.gethistoryfavouriteBeforeafew(5).isEmpty());
		assertTrue(new HistorySQLiteHeple(context).gethistoryfavouriteBeforeafew(0).isEmpty());
		history.add("天气", "http://www.weather.com.cn/", "earths");
		// selectid gives 1 for the first inserted URL and 0 when the URL is absent.
		assertEquals(1, history.selectid("http://www.weather.com.cn/"));
		assertEquals(0, history.selectid("http://无/"));
		assertNull(history.selectupdateurl("无"));
		exec("history.db", "drop table datebaseurl");
		assertNull(history.selectupdateurl("无"));
		// DataBaseOpenHelper is only checked to open a writable database, then closed at once.
		DataBaseOpenHelper helper = new DataBaseOpenHelper(context);
		assertTrue(helper.getWritableDatabase().isOpen());
		helper.close();
	}

	@Test
	public void searchEngineChoiceMovesTheSelection() {
		SearchHeple search = new SearchHeple(context);
		assertEquals("百度", search.getsearchdata());
		// closed(search) after each query shows that every SearchHeple lookup closes its cursor
		// and its database.
		closed(search);
		// Choosing 必应 moves the single searchstate=1 flag to it, and the search and main URLs
		// follow the choice.
		search.UpdateSearchstate("必应");
		assertEquals("必应", search.getsearchdata());
		assertEquals("http://cn.bing.com/search?q=", search.Searchurl());
		closed(search);
		assertEquals("http://cn.bing.com/", search.mainurl());
		closed(search);
		assertEquals(1, search.getincomversion());
		closed(search);
		assertEquals(1, search.getsearchversion());
		closed(search);
		assertEquals(1, intOf("search.db", "select count(*) from '搜索框' where searchstate=1"));
		// No engine chosen and no rows give nothing and 0.
		search.UpdateSearchstate("无");
		assertNull(search.getsearchdata());
		assertNull(search.mainurl());
		assertNull(search.Searchurl());
		exec("search.db", "delete from '首页链接'");
		exec("search.db", "delete from '搜索框'");
		assertEquals(0, search.getincomversion());
		assertEquals(0, search.getsearchversion());
	}

	@Test
	public void areaPlaceholdersAreFilledFromTheAreaAndGovernmentTables() {
		UtilityURL utility = new UtilityURL(context);
		// Dealwithaddress replaces 拼音地区 with the area's code, and 值 with the raw keyword or 转码
		// with its UTF-8 percent-encoding.
		assertEquals("http://bj.58.com/sou/?key=房子",
				utility.Dealwithaddress("http://拼音地区.58.com/sou/?key=值", "北京", "58同城", "房子"));
		assertEquals("http://bj.58.com/sou/?key=%E6%88%BF%E5%AD%90",
				utility.Dealwithaddress("http://拼音地区.58.com/sou/?key=转码", "北京", "58同城", "房子"));
		// Dealwithgovernmenta fills 地区 in the address with the city's code.
		assertEquals("http://www.gz.gov.cn/", utility.Dealwithgovernmenta("政府网站", "http://www.地区.gov.cn/", "广州"));
	}

	/** The helper's last cursor and its database were closed. */
	private static void closed(Object helper) {
		// Reads the private field by reflection, so the helper must keep its last cursor in a
		// field named cursor.
		SQLiteCursor c = ReflectionHelpers.getField(helper, "cursor");
		assertTrue(c.isClosed());
		assertFalse(c.getDatabase().isOpen());
	}

	private static void exec(String file, String sql) {
		// Opens the file outside the helpers so tests can damage tables; it is closed at once so
		// the helper opens it afresh.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DIR + file, null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(sql);
		db.close();
	}

	private int intOf(String file, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DIR + file, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(sql, null);
		// Assumes at least one row; the answer is the first column of the first row.
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		db.close();
		return n;
	}
}
