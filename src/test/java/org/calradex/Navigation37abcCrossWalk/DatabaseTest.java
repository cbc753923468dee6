package org.calradex.Navigation37abcCrossWalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.calradex.Navigation37abcCrossWalk.bean.Classifypyte;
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

/** Each database is created from the shipped data on a fresh install and serves its helpers. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	private static final String DIR = "data/data/org.calradex.Navigation37abcCrossWalk/";
	private Context context;

	@Before
	public void setUp() {
		AppTest.freshInstall();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void zhiyueCommonCategoriesFollowTheChoice() {
		SqliteHeple heple = new SqliteHeple(context);
		assertFalse(names(heple).contains("旅游"));
		heple.Updateaddclassifystate("旅游", 1);
		heple.Updateaddclassifystate("新闻", 0);
		assertTrue(names(heple).contains("旅游"));
		assertFalse(names(heple).contains("新闻"));
		assertEquals(1, new zhiyueHelpe(context).getdatabaseversion());
	}

	private static String names(SqliteHeple heple) {
		StringBuilder b = new StringBuilder();
		for (Classifypyte c : heple.Selectincommonuseclassify()) {
			b.append(c.getTypename()).append(',');
		}
		return b.toString();
	}

	@Test
	public void historyCountsVisitsAndSearchWords() {
		Historydata history = new Historydata(null, context);
		assertEquals(0, history.countMostvisited());
		history.savaMostvisited("百度", "http://www.baidu.com/");
		history.savaexistMostvisited("http://www.baidu.com/");
		assertEquals(1, history.countMostvisited());
		history.savaHistory("天气");
		history.savaexistHistory("天气");
		assertEquals(2, intOf("history.db", "select click_count from history_word where words='天气'"));
		assertEquals(2, intOf("history.db", "select visitedcount from Mostvisited"));
	}

	@Test
	public void searchEngineChoiceMovesTheSelection() {
		SearchHeple search = new SearchHeple(context);
		assertEquals("百度", search.getsearchdata());
		search.UpdateSearchstate("必应");
		assertEquals("必应", search.getsearchdata());
		assertEquals("http://cn.bing.com/search?q=", search.Searchurl());
		assertEquals(1, intOf("search.db", "select count(*) from '搜索框' where searchstate=1"));
	}

	@Test
	public void areaPlaceholdersAreFilledFromTheAreaAndGovernmentTables() {
		UtilityURL utility = new UtilityURL(context);
		assertEquals("http://bj.58.com/sou/?key=房子",
				utility.Dealwithaddress("http://拼音地区.58.com/sou/?key=值", "北京", "58同城", "房子"));
		assertEquals("http://www.gz.gov.cn/", utility.Dealwithgovernmenta("政府网站", "http://www.地区.gov.cn/", "广州"));
	}

	private int intOf(String file, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DIR + file, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		db.close();
		return n;
	}
}
