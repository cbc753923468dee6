/*
 * Robolectric tests that drive the settings screens, the More menu and the skin popup, then check
 * what they change in the history store, the cache, the home page and the window. Every test
 * starts from the state set in setUp and then reads back what a click left behind: started
 * intents, the latest popup window, preferences and web view URLs. The helpers carry the shared
 * steps. home builds the tab host and links the current home page to it, moreItem opens the More
 * popup and taps a cell, search loads a query, and statusBarColour reads the tint. The tests rely
 * on the static MainActivity.mainActivity pointing at the home page most recently shown.
 */
package org.calradex.Navigation37abcCrossWalk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.calradex.Navigation37abcCrossWalk.activity.Aboutour;
import org.calradex.Navigation37abcCrossWalk.activity.CleanData;
import org.calradex.Navigation37abcCrossWalk.activity.GetUrlActivity;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.activity.SearthType;
import org.calradex.Navigation37abcCrossWalk.activity.TabSample;
import org.calradex.Navigation37abcCrossWalk.activity.WebSetting;
import org.calradex.Navigation37abcCrossWalk.adapter.GridTextAdapter;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.heple.PreferencesUtils;
import org.calradex.Navigation37abcCrossWalk.wxapi.WXEntryActivity;
import org.calradex.Navigation37abcCrossWalk.yxapi.YXEntryActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.xwalk.core.XWalkView;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Application context that Historydata, ACache and the preference reads use; it is fetched
	 * again before every test.
	 */
	private Context app;

	@Before
	public void setUp() {
		// Runs before each test, so no test sees data or a network state left by an earlier one;
		// Wi-Fi lets start-up code take its online path.
		AppTest.freshInstall();
		AppTest.network(ConnectivityManager.TYPE_WIFI);
		app = RuntimeEnvironment.getApplication();
	}

	/** Job 1 (entries): each settings row opens its screen. */
	@Test
	public void settingsRowsOpenTheirScreens() {
		WebSetting setting = Robolectric.buildActivity(WebSetting.class).setup().get();
		// Parallel arrays: the row at index i must start the activity at the same index in
		// screens.
		int[] rows = { R.id.cleantype, R.id.makecomplaints, R.id.setoboutour, R.id.websettingsearchtype };
		Class<?>[] screens = { CleanData.class, GetUrlActivity.class, Aboutour.class, SearthType.class };
		for (int i = 0; i < rows.length; i++) {
			setting.findViewById(rows[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass of the loop
			// checks only the intent started by its own click.
			assertEquals(screens[i].getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Job 3: the ticked kinds are cleared, the unticked kept. */
	@Test
	public void cleanDataClearsTickedKinds() {
		// Same history store the settings screens read; the null first argument is passed as the
		// rest of the suite does.
		Historydata history = new Historydata(null, app);
		// Seeds one entry of each kind, so the test can tell a kind that was cleared from one that
		// was kept.
		history.savaincommonuseFavourite("a", "http://a.example/", 1, "2026-01-01 00:00:00");
		history.savaMostvisited("a", "http://a.example/");
		ACache.get(app).put("home", "cached");
		CleanData clean = Robolectric.buildActivity(CleanData.class).setup().get();
		((CheckBox) clean.findViewById(R.id.cleanhistory)).setChecked(true);
		((CheckBox) clean.findViewById(R.id.cleanwebview)).setChecked(true);
		((CheckBox) clean.findViewById(R.id.cleanmain)).setChecked(true);
		// Only cleanhistory, cleanwebview and cleanmain are ticked. The favourites and the cached
		// home entry must be gone, while the most-visited row must stay.
		clean.findViewById(R.id.confirmclean).performClick();
		assertEquals(0, history.countincomonuseFavourite());
		// The one most-visited row survives, which shows that clearing follows the ticks and does
		// not wipe everything.
		assertEquals(1, history.countMostvisited());
		assertNull(ACache.get(app).getAsString("home"));
	}

	/** Job 4: each button opens its row of table interaction in the screen's web view. */
	@Test
	public void interactionButtonsOpenTheirRows() {
		GetUrlActivity links = Robolectric.buildActivity(GetUrlActivity.class).setup().get();
		// Every button loads into this one view, so after each click its URL reflects only the
		// latest button.
		XWalkView web = links.findViewById(R.id.qqback);
		int[] buttons = { R.id.weixin, R.id.feedback, R.id.xinglang, R.id.tieba };
		// Aligned by index with buttons.
		String[] urls = { "http://weixin.qq.com/", "http://navsite.example/", "http://weibo.com/", "http://tieba.baidu.com/" };
		for (int i = 0; i < buttons.length; i++) {
			links.findViewById(buttons[i]).performClick();
			assertEquals(urls[i], web.getUrl());
		}
		// isShown checks the whole parent chain, so the pingtai view and all its ancestors must be
		// visible.
		assertTrue(links.findViewById(R.id.pingtai).isShown());
	}

	/** Job 5: About shows the bundled state/state.html. */
	@Test
	public void aboutShowsBundledPage() throws Exception {
		Aboutour about = Robolectric.buildActivity(Aboutour.class).setup().get();
		// The page is an asset URL, not a network one.
		assertEquals("file:///android_asset/state/state.html", ((XWalkView) about.findViewById(R.id.aboutourwebview)).getUrl());
		// open throws if the asset is not packaged, and the thrown exception fails the test
		// through the throws clause.
		about.getAssets().open("state/state.html").close();
	}

	/** Job 8: the share callbacks open on the stand-in SDK. */
	@Test
	public void shareCallbacksOpen() {
		// These pass when setup runs through onResume without throwing.
		assertNotNull(Robolectric.buildActivity(WXEntryActivity.class).setup().get());
		assertNotNull(Robolectric.buildActivity(YXEntryActivity.class).setup().get());
	}

	/** Job 1 from the More menu: no trace keeps visits out of the history; simple style reaches the home page. */
	@Test
	public void settingsFromMoreMenu() {
		// The tab host has to exist and be linked before the More button on its home page can be
		// used.
		home();
		MainActivity main = MainActivity.mainActivity;
		// Cell 1 of the More grid starts WebSetting. The activity is then built from that intent,
		// so it sees the same extras.
		moreItem(main, 1);
		WebSetting setting = Robolectric.buildActivity(WebSetting.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The first click turns the no-trace switch on. The click at the later step turns it off
		// again, so "a" is searched with no trace and "b" without it.
		setting.findViewById(R.id.myswitchview).performClick();
		// Switching the style must change the label on the settings screen and hide allclassfiy on
		// the home page at once.
		setting.findViewById(R.id.interntstyle).performClick();
		assertEquals("简单版", ((TextView) setting.findViewById(R.id.stylename)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.allclassfiy).getVisibility());
		Historydata history = new Historydata(null, app);
		search(main, "a");
		setting.findViewById(R.id.myswitchview).performClick();
		search(main, "b");
		// History is written after the search, so the test waits for the first row. Exactly one
		// row, holding the "b" search, shows that "a" was left out.
		assertTrue(AppTest.waitFor(() -> history.countincomonuseFavourite() > 0));
		assertEquals(1, history.countincomonuseFavourite());
		assertEquals("http://www.baidu.com/s?wd=b", history.gethistoryfavourite().get(0).getUrl());
	}

	/** Job 2: the chosen engine serves the home page's search box. */
	@Test
	public void chosenEngineServesSearchBox() {
		// The controller is kept so the tab host can be paused and resumed after the engine
		// changes.
		ActivityController<TabSample> tab = home();
		SearthType type = Robolectric.buildActivity(SearthType.class).setup().get();
		ListView list = type.findViewById(R.id.searthtypelist);
		// Row 2 of the engine list is chosen. The screen must finish itself after a pick.
		list.performItemClick(null, 2, 0);
		assertTrue(type.isFinishing());
		// Pause and resume make the home page read the stored engine again. Both its button label
		// and the URL of the next search must follow it.
		tab.pause().resume();
		MainActivity main = MainActivity.mainActivity;
		assertEquals("必应", ((Button) main.findViewById(R.id.searchbt)).getText().toString());
		search(main, "abc");
		assertEquals("http://cn.bing.com/search?q=abc", ((XWalkView) main.findViewById(R.id.xwalkviewwebview)).getUrl());
	}

	/** Job 6: top colour, background and an own picture from the gallery; status bar and the restart follow. */
	@Test
	public void skinsApplyAndSurviveRestart() {
		// The own-picture path saves a file, which needs mounted external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TabSample tab = home().get();
		MainActivity main = MainActivity.mainActivity;
		// More cell 2 opens the skin popup. The More menu's grid is kept so the test can check
		// later that its adapter was left in place.
		GridView moreGrid = moreItem(main, 2).findViewById(R.id.more_main_mygridview);
		View skins = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		GridView colours = skins.findViewById(R.id.topgridviewcolor);
		GridView backgrounds = skins.findViewById(R.id.mygridview);
		// Counts before any picture is added: 24 top colours and 7 backgrounds.
		assertEquals(24, colours.getAdapter().getCount());
		assertEquals(7, backgrounds.getAdapter().getCount());
		// Top colour 3 tints the status bar.
		colours.performItemClick(null, 3, 0);
		assertEquals(0xFF646464, statusBarColour(tab));
		// Background 1 replaces that tint with its own colour. It also sets that colour on appbg
		// and the apptwo drawable on the view pager.
		backgrounds.performItemClick(null, 1, 0);
		assertEquals(0xFF0A87D1, statusBarColour(tab));
		assertEquals(0xFF0A87D1, ((ColorDrawable) main.findViewById(R.id.appbg).getBackground()).getColor());
		assertEquals(R.drawable.apptwo, shadowOf(main.findViewById(R.id.viewpager).getBackground()).getCreatedFromResId());
		// own picture: gallery -> crop -> saved
		backgrounds.performItemClick(null, 6, 0);
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		picker.findViewById(R.id.btn_pick_photo).performClick();
		// Two steps in order: the gallery result's data URI leads to a crop intent, and the crop
		// result's "data" bitmap is the one saved.
		Intent pick = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(tab).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///tmp/pic.jpg")));
		Intent crop = shadowOf(tab).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(tab).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		// The path of the saved picture is stored under key "bg" in the "bg" preferences file.
		assertEquals("/sdcard/myImage/lhc.jpg", app.getSharedPreferences("bg", Context.MODE_PRIVATE).getString("bg", null));
		// The saved picture adds one cell, so 7 becomes 8.
		assertEquals(8, backgrounds.getAdapter().getCount());
		assertTrue(moreGrid.getAdapter() instanceof GridTextAdapter);
		// in the same popup the picture's cell applies it, and the next cell picks another
		PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// With a picture saved, cell 6 applies it and stores 6 under chosebg. The 4 passed to
		// getInt is used only when the key is absent.
		backgrounds.performItemClick(null, 6, 0);
		assertEquals(6, PreferencesUtils.getInt(app, "chosebg", 4));
		// Cell 7 now opens the picker again, so a new popup becomes the latest.
		backgrounds.performItemClick(null, 7, 0);
		assertNotSame(latest, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		// restart with background 1
		backgrounds.performItemClick(null, 1, 0);
		TabSample again = home().get();
		assertEquals(0xFF0A87D1, statusBarColour(again));
		assertEquals(0xFF0A87D1, ((ColorDrawable) MainActivity.mainActivity.findViewById(R.id.appbg).getBackground()).getColor());
	}

	/** Job 7: night mode dims the screen and stays after a restart. */
	@Test
	public void nightModeDimsAndStays() {
		TabSample tab = home().get();
		// More cell 5 turns on night mode.
		moreItem(MainActivity.mainActivity, 5);
		// Night brightness is 50 of 255, about 0.196. The 0.001 tolerance absorbs float rounding,
		// and the second check repeats it on a rebuilt tab host.
		assertEquals(50 / 255f, tab.getWindow().getAttributes().screenBrightness, 0.001);
		assertEquals(50 / 255f, home().get().getWindow().getAttributes().screenBrightness, 0.001);
	}

	/**
	 * setup runs create, start and resume, so the returned controller can be paused and resumed by
	 * callers.
	 */
	private static ActivityController<TabSample> home() {
		ActivityController<TabSample> tab = Robolectric.buildActivity(TabSample.class).setup();
		// Robolectric's getParent() reads the shadow, which the tab host's LocalActivityManager leaves unset
		shadowOf(MainActivity.mainActivity).setParent(tab.get());
		// Returns the controller rather than the activity so callers can drive its lifecycle.
		return tab;
	}

	/** Opens the More menu and taps one of its cells; returns the menu. */
	private View moreItem(MainActivity main, int position) {
		// Waiting over 600 ms from now keeps this tap from being taken as a double tap of an
		// earlier one, since the More button ignores taps that come too soon.
		long start = System.currentTimeMillis();
		AppTest.waitFor(() -> System.currentTimeMillis() - start > 600);
		main.findViewById(R.id.webmore).performClick();
		// The popup the More click opened is the application's latest popup.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((AdapterView<?>) menu.findViewById(R.id.more_main_mygridview)).performItemClick(null, position, 0);
		return menu;
	}

	/**
	 * Types text into the home page's search box and presses the search button.
	 */
	private static void search(MainActivity main, String text) {
		((EditText) main.findViewById(R.id.searchtext)).setText(text);
		main.findViewById(R.id.searchbt).performClick();
		XWalkView web = main.findViewById(R.id.xwalkviewwebview);
		// Waits until the page has a title and its URL ends with the query; a search for "b" ends
		// in "wd=b". The assert fails the test if the load never comes.
		assertTrue(AppTest.waitFor(() -> web.getTitle() != null && web.getUrl().endsWith(text)));
	}

	/**
	 * Reads the colour of the status-bar tint from the tab host's window.
	 */
	private static int statusBarColour(TabSample tab) {
		ViewGroup decor = (ViewGroup) tab.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++) {
			View v = decor.getChildAt(i);
			// Only a child whose class is exactly View counts. Layouts and other View subclasses
			// in the decor are skipped, and the first plain View is taken to be the tint.
			if (v.getClass() == View.class) {
				return ((ColorDrawable) v.getBackground()).getColor();
			}
		}
		// No plain View child means no tint was added, and the test fails here.
		throw new AssertionError("no status bar tint");
	}
}
