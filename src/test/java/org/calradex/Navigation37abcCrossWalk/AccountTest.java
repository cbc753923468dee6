/*
 * Robolectric tests that drive the account screens through clicks and typed text, starting from a
 * fresh install on Wi-Fi. They check results through views, toasts, dialogs, the "login"
 * preferences and ACache. Each next screen is built by follow() from the next started intent,
 * which is also kept in the static started field so results can be fed back with receiveResult.
 * Asynchronous work is awaited with AppTest.waitFor, and after AppTest.backendDown the rest of a
 * test sees requests fail.
 */
package org.calradex.Navigation37abcCrossWalk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.photoselector.model.PhotoModel;


import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.calradex.Navigation37abcCrossWalk.activity.EditUserInfo;
import org.calradex.Navigation37abcCrossWalk.activity.EditorUserDate;
import org.calradex.Navigation37abcCrossWalk.activity.Login;
import org.calradex.Navigation37abcCrossWalk.activity.LookUserInfo;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.activity.NewShare;
import org.calradex.Navigation37abcCrossWalk.activity.Register;
import org.calradex.Navigation37abcCrossWalk.activity.Report;
import org.calradex.Navigation37abcCrossWalk.activity.ReviseUser;
import org.calradex.Navigation37abcCrossWalk.activity.SettingUserShareType;
import org.calradex.Navigation37abcCrossWalk.activity.TabSample;
import org.calradex.Navigation37abcCrossWalk.activity.UserCenter;
import org.calradex.Navigation37abcCrossWalk.activity.UserInfoActivity;
import org.calradex.Navigation37abcCrossWalk.adapter.UserInfoAdapter;
import org.calradex.Navigation37abcCrossWalk.bean.Code;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Register, log in, user centre, my links, another user's profile and report (issue 14). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Before
	public void setUp() {
		// Resets to AppTest's fresh-install state and a Wi-Fi connection before every test.
		AppTest.freshInstall();
		AppTest.network(ConnectivityManager.TYPE_WIFI);
	}

	@Test
	public void registerChecksTheFieldsThenOpensLogin() {
		MainActivity main = home();
		main.findViewById(R.id.registerbtn).performClick();
		// Register must be the activity that the home button started.
		Register reg = follow(Register.class);
		TextView nameError = reg.findViewById(R.id.accountnumbertext);
		TextView confirmError = reg.findViewById(R.id.confirmpasswordtext);
		TextView codeError = reg.findViewById(R.id.iv_showCodetext);
		// Submitting with every field empty shows the missing-name error first.
		reg.findViewById(R.id.registered).performClick();
		assertEquals("请你输入账号！", nameError.getText().toString());
		// a '+' and a '%' in the name are sent as typed
		type(reg, R.id.accountnumber, "tom+cat%");
		type(reg, R.id.password, "abcdef");
		type(reg, R.id.confirmpassword, "abcdeg");
		// Uses the real code from the Code singleton, so only the password mismatch can fail this
		// submit.
		type(reg, R.id.et_phoneCodes, Code.getInstance().getCode());
		reg.findViewById(R.id.registered).performClick();
		assertEquals("密码与确认密码不一致！", confirmError.getText().toString());
		type(reg, R.id.confirmpassword, "abcdef");
		// A code other than the singleton's, with matching passwords, so only the code check
		// fails.
		type(reg, R.id.et_phoneCodes, "1111");
		reg.findViewById(R.id.registered).performClick();
		assertEquals("验证码错误！", codeError.getText().toString());
		type(reg, R.id.et_phoneCodes, Code.getInstance().getCode());
		reg.findViewById(R.id.registered).performClick();
		// A one-slot array is used because the lambda can only capture effectively final locals
		// but must hand back the intent it polled.
		Intent[] next = new Intent[1];
		assertTrue(AppTest.waitFor(() -> (next[0] = shadowOf(reg).getNextStartedActivity()) != null));
		assertEquals(Login.class.getName(), next[0].getComponent().getClassName());
		// Robolectric does not start the next activity by itself, so the test builds Login from
		// the captured intent.
		Login login = Robolectric.buildActivity(Login.class, next[0]).setup().get();
		logIn(login, "tom+cat%", "abcdef");
		assertTrue(AppTest.waitFor(login::isFinishing));
		// The stored name must equal the typed one exactly.
		assertEquals("tom+cat%", prefs().getString("user_email", ""));

		// the same name again: the user exists, the dialog closes, Register stays
		Register again = Robolectric.buildActivity(Register.class).setup().get();
		// A fresh Register with the same name, matching passwords and the correct code.
		type(again, R.id.accountnumber, "tom+cat%");
		type(again, R.id.password, "abcdef");
		type(again, R.id.confirmpassword, "abcdef");
		type(again, R.id.et_phoneCodes, Code.getInstance().getCode());
		again.findViewById(R.id.registered).performClick();
		// waitFor keeps polling until the toast text matches, because the registration reply
		// arrives asynchronously.
		assertTrue(AppTest.waitFor(() -> "用户已经存在！".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(again.isFinishing());

		// the server out of reach: the dialog closes with a notice
		AppTest.backendDown();
		again.findViewById(R.id.registered).performClick();
		assertTrue(AppTest.waitFor(() -> "注册失败，请检查网络".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void logInShowsTheAccountWhereTheAppShowsIt() {
		MainActivity main = home();
		TextView button = main.findViewById(R.id.loginbtn);
		assertEquals("登录", button.getText().toString());
		button.performClick();
		Login login = follow(Login.class);
		// A wrong password gives an error toast and leaves Login open.
		logIn(login, "zhangsan", "654321");
		assertTrue(AppTest.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(login.isFinishing());
		logIn(login, "zhangsan", "123456");
		// The correct password closes Login, and the home page then updates itself.
		assertTrue(AppTest.waitFor(login::isFinishing));
		// the home grid: the account's 4 sites and the add tile
		AdapterView<?> grid = main.findViewById(R.id.loginusergridview);
		assertTrue(AppTest.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5));
		assertEquals(View.VISIBLE, grid.getVisibility());
		// Position 0 of the adapter holds the account's first site.
		assertEquals("http://www.sina.com.cn", ((UserInfoAdapter) grid.getAdapter()).getuserinfourl(0));
		assertEquals("个人中心", button.getText().toString());
		main.findViewById(R.id.webmore).performClick();
		// The menu is the latest popup window shown anywhere in the application, read through the
		// application's shadow.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("张三", ((TextView) menu.findViewById(R.id.userloginname)).getText().toString());
	}

	@Test
	public void userCentreEditsTheProfile() {
		MainActivity main = home();
		// Logs in and opens the user centre with the same button.
		UserCenter uc = userCentre(main);
		TextView name = uc.findViewById(R.id.username);
		// The profile loads asynchronously, so the name is awaited.
		assertTrue(AppTest.waitFor(() -> "张三".equals(name.getText().toString())));
		assertEquals("zhangsan", ((TextView) uc.findViewById(R.id.userloginname)).getText().toString());

		uc.findViewById(R.id.reviseusername).performClick();
		ReviseUser revise = follow(ReviseUser.class);
		// Kept now because the next follow() overwrites started, and receiveResult needs the
		// intent that launched ReviseUser.
		Intent reviseIntent = started;
		type(revise, R.id.afterwardsreviseusertext, "张三丰");
		revise.findViewById(R.id.reviseruserrefer).performClick();
		assertTrue(AppTest.waitFor(() -> shadowOf(revise).getResultCode() == Activity.RESULT_OK));
		// Results are not delivered automatically, so ReviseUser's result intent is handed to the
		// user centre by hand.
		shadowOf(uc).receiveResult(reviseIntent, Activity.RESULT_OK, shadowOf(revise).getResultIntent());
		assertEquals("张三丰", name.getText().toString());

		uc.findViewById(R.id.editoruserinfo).performClick();
		EditUserInfo edit = follow(EditUserInfo.class);
		// Saved for the same reason as reviseIntent.
		Intent editIntent = started;
		assertEquals("张三丰", ((TextView) edit.findViewById(R.id.editoruserinfousername)).getText().toString());
		type(edit, R.id.editoruserinfousermobile, "13800000000");
		edit.findViewById(R.id.editoruserinfook).performClick();
		assertTrue(AppTest.waitFor(() -> shadowOf(edit).getResultCode() == Activity.RESULT_OK));
		shadowOf(uc).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		assertEquals("13800000000", ((TextView) uc.findViewById(R.id.mobile)).getText().toString());

		// the server keeps both: a fresh profile shows them
		ACache.get(uc).remove("1个人中心");
		UserCenter fresh = Robolectric.buildActivity(UserCenter.class).setup().get();
		TextView freshMobile = fresh.findViewById(R.id.mobile);
		// The new user centre must show the changed mobile number and name once it has loaded.
		assertTrue(AppTest.waitFor(() -> "13800000000".equals(freshMobile.getText().toString())));
		assertEquals("张三丰", ((TextView) fresh.findViewById(R.id.username)).getText().toString());

		// the profile could not be read: editing and sharing wait for it
		ACache.get(uc).remove("1个人中心");
		AppTest.backendDown();
		UserCenter unread = Robolectric.buildActivity(UserCenter.class).setup().get();
		// The loading dialog is read from a private field by reflection. The wait then checks that
		// it is the latest dialog and that it has closed.
		Dialog loading = ReflectionHelpers.getField(unread, "dialog");
		assertTrue(AppTest.waitFor(() -> ShadowDialog.getLatestDialog() == loading && !loading.isShowing()));
		unread.findViewById(R.id.editoruserinfo).performClick();
		unread.findViewById(R.id.shareuserurl).performClick();
		// Neither click started an activity while the profile was unread.
		assertNull(shadowOf(unread).getNextStartedActivity());
	}

	@Test
	public void userCentreSettingsAvatarShareAndLogOff() throws Exception {
		MainActivity main = home();
		UserCenter uc = userCentre(main);
		Intent centreIntent = started;
		assertTrue(AppTest.waitFor(() -> "张三".equals(((TextView) uc.findViewById(R.id.username)).getText().toString())));

		uc.findViewById(R.id.xgpassword).performClick();
		UserInfoActivity password = follow(UserInfoActivity.class);
		type(password, R.id.originalpassword, "123456");
		type(password, R.id.onepassword, "654321");
		type(password, R.id.twopassword, "654321");
		password.findViewById(R.id.revisepassword).performClick();
		// A successful password change is shown only as a toast.
		assertTrue(AppTest.waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast())));

		uc.findViewById(R.id.usersharetype).performClick();
		SettingUserShareType share = follow(SettingUserShareType.class);
		share.findViewById(R.id.section).performClick();
		type(share, R.id.settinguserpassword, "888888");
		share.findViewById(R.id.settingusertypetijiao).performClick();
		// The share type and its password are submitted with the cached profile still present.
		assertTrue(AppTest.waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast())));
		// without the cached profile too
		ACache.get(uc).remove("1个人中心");
		// Opens the share-type page again, this time with the cached profile removed.
		uc.findViewById(R.id.usersharetype).performClick();
		SettingUserShareType bare = follow(SettingUserShareType.class);
		bare.findViewById(R.id.open).performClick();
		// The count taken before the click makes the wait look for a new toast, not the identical
		// text left over from the previous step.
		int toasts = ShadowToast.shownToastCount();
		bare.findViewById(R.id.settingusertypetijiao).performClick();
		assertTrue(AppTest.waitFor(() -> ShadowToast.shownToastCount() > toasts));
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

		// avatar: with no storage card nothing is saved or sent
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		String ico = prefs().getString("user_ico", "");
		uc.findViewById(R.id.userimg).performClick();
		shadowOf(uc).receiveResult(shadowOf(uc).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
		shadowOf(uc).receiveResult(shadowOf(uc).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		assertEquals(ico, prefs().getString("user_ico", ""));
		// gallery -> crop -> upload
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		uc.findViewById(R.id.userimg).performClick();
		Intent pick = shadowOf(uc).getNextStartedActivity();
		// With storage mounted, the first step is a gallery pick.
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(uc).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
		// The picked image leads straight to a crop request, whose result carries the bitmap under
		// "data".
		Intent crop = shadowOf(uc).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(uc).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		// After the upload, the saved icon address must start with this account's upload path.
		assertTrue(AppTest.waitFor(() -> prefs().getString("user_ico", "").startsWith("http://navsite.example/upload/ico/s/u1_")));

		uc.findViewById(R.id.shareuserurl).performClick();
		// shareData and its targetUrl are private fields, read by reflection after the share
		// click.
		Object sheet = ReflectionHelpers.getField(uc, "shareData");
		assertEquals("http://m.navsite.example/mobile/?u=1", ReflectionHelpers.getField(sheet, "targetUrl"));

		// log off: logged out everywhere once back
		uc.findViewById(R.id.logoff).performClick();
		uc.findViewById(R.id.usercenterback).performClick();
		// The back button closes the user centre at once.
		assertTrue(uc.isFinishing());
		// The user centre returns RESULT_CANCELED with no data, yet the home page must still pick
		// up the log-off through the saved state flag.
		shadowOf(main).receiveResult(centreIntent, Activity.RESULT_CANCELED, null);
		assertFalse(prefs().getBoolean("state", true));
		// The home page switches back to the logged-out label and hides the grid.
		assertTrue(AppTest.waitFor(() -> "登录".equals(((TextView) main.findViewById(R.id.loginbtn)).getText().toString())));
		assertEquals(View.GONE, main.findViewById(R.id.loginusergridview).getVisibility());
	}

	@Test
	public void myLinksReorderEditAndNewShare() throws Exception {
		MainActivity main = home();
		UserCenter uc = userCentre(main);
		uc.findViewById(R.id.editorpager).performClick();
		// The link editor is opened from the user centre.
		EditorUserDate links = follow(EditorUserDate.class);
		AdapterView<?> grid = links.findViewById(R.id.editor_fragment_grid_a);
		// Four links before any change.
		assertEquals(4, grid.getAdapter().getCount());

		// drag 新浪 onto 网易, then 完成
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		drag(grid, grid.getChildAt(0), MotionEvent.ACTION_DOWN);
		drag(grid, grid.getChildAt(1), MotionEvent.ACTION_MOVE);
		drag(grid, grid.getChildAt(1), MotionEvent.ACTION_UP);
		// back asks whether to keep the order, and the screen stays for the answer
		links.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		links.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(links.isFinishing());
		// The question is closed without an answer, and the order is then saved with the submit
		// button.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		links.findViewById(R.id.editordata).performClick();
		assertTrue(AppTest.waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast())));
		// In the cached link JSON, the second link's name must now come before the first's.
		assertTrue(ACache.get(links).getAsString("1json").indexOf("网易") < ACache.get(links).getAsString("1json").indexOf("新浪"));

		// edit one link: the cached links carry the new name
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Dialog editor = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) editor.findViewById(R.id.editorname)).setText("网易新闻");
		// Submits the renamed link from inside the dialog.
		editor.findViewById(R.id.ortherbtnemil).performClick();
		assertTrue(AppTest.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(ACache.get(links).getAsString("1json").contains("网易新闻"));

		links.findViewById(R.id.editorshare).performClick();
		// The share click prepares share data, read back by reflection.
		assertNotNull(ReflectionHelpers.getField(links, "shareData"));

		// NewShare: an entry with a picture from the picker, then two without
		links.findViewById(R.id.newshareeditor).performClick();
		NewShare share = follow(NewShare.class);
		// A real 4×4 PNG in the cache directory, so the picker result points to a readable file.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		addEntry(share, "知乎", picture);
		addEntry(share, "豆瓣", null);
		addEntry(share, "百度", null);
		ListView list = share.findViewById(R.id.newsharelist);
		// Three entries were added: one with a picture and two without.
		assertEquals(3, list.getAdapter().getCount());
		// getView is called directly to read the third row without laying out the list.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("百度", ((TextView) row.findViewById(R.id.newsharetitle)).getText().toString());
	}

	private static void addEntry(NewShare share, String title, File picture) {
		// Opens the entry dialog and fills in the title and a URL built from that title.
		share.findViewById(R.id.neweditorshare).performClick();
		Dialog entry = ShadowDialog.getLatestDialog();
		((EditText) entry.findViewById(R.id.sharetitle)).setText(title);
		((EditText) entry.findViewById(R.id.shareurl)).setText("http://www.example.com/" + title);
		if (picture != null) {
			entry.findViewById(R.id.choseimg).performClick();
			// The photo picker is not run; its result, a list of PhotoModel under "photos", is
			// handed back directly.
			Intent picker = shadowOf(share).getNextStartedActivity();
			assertEquals("com.photoselector.ui.PhotoSelectorActivity", picker.getComponent().getClassName());
			ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
			photos.add(new PhotoModel(picture.getPath()));
			shadowOf(share).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
		}
		entry.findViewById(R.id.positiveButton).performClick();
		// Confirming must close the dialog whether or not a picture was added.
		assertFalse(entry.isShowing());
	}

	@Test
	public void anotherUsersProfileFollowCopyShareAndReport() {
		MainActivity main = home();
		// Logs in as a different test account from the other tests.
		logInFrom(main, "lisi"); // an account that follows nobody
		ListView hot = main.findViewById(R.id.popularrecommendation);
		// lisi's own list, of the five other shared accounts; the list from before the login has six
		assertTrue(AppTest.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 5));
		// row 2 is zhaoliu, not followed yet
		hot.getAdapter().getView(2, null, hot).findViewById(R.id.showpassword).performClick();
		// The click stores the chosen account's id "4" in the "view" preferences. This wait is not
		// asserted, so only the later profile checks catch a failure here.
		AppTest.waitFor(() -> "4".equals(main.getSharedPreferences("view", 0).getString("user_id", "")));
		main.findViewById(R.id.backchecksearch).performClick();
		LookUserInfo look = follow(LookUserInfo.class);
		TextView name = look.findViewById(R.id.userpersonalname);
		// The profile loads asynchronously, so the name is awaited before the description is
		// checked.
		assertTrue(AppTest.waitFor(() -> "zhaoliu".equals(name.getText().toString())));
		assertEquals("学习网站", ((TextView) look.findViewById(R.id.userpersonaldescription)).getText().toString());

		TextView follow = look.findViewById(R.id.lookuserinfoattention);
		// The follow button's label changes once the follow request succeeds.
		follow.performClick();
		assertTrue(AppTest.waitFor(() -> "已关注".equals(follow.getText().toString())));
		// String.valueOf turns a missing cache entry into "null", so the check keeps waiting
		// instead of throwing.
		assertTrue(AppTest.waitFor(() -> String.valueOf(ACache.get(look).getAsString("2")).contains("zhaoliu")));

		look.findViewById(R.id.copepersonaluserurl).performClick();
		ClipboardManager clip = (ClipboardManager) look.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied profile address ends in the same id, 4.
		assertEquals("http://m.navsite.example/mobile/?u=4", clip.getText().toString());
		look.findViewById(R.id.sharepersonaluser).performClick();
		assertNotNull(ReflectionHelpers.getField(look, "shareData"));

		look.findViewById(R.id.reportpersonaluser).performClick();
		Report report = follow(Report.class);
		ListView reasons = report.findViewById(R.id.reportlistview);
		// getView builds reason row 1 and clicks it directly, selecting a reason before sending.
		reasons.getAdapter().getView(1, null, reasons).performClick();
		report.findViewById(R.id.sendreport).performClick();
		assertTrue(AppTest.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
		// After a successful send, the progress dialog is closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// the server out of reach: the dialog closes with a notice
		AppTest.backendDown();
		report.findViewById(R.id.sendreport).performClick();
		// The failure path must also close the dialog.
		assertTrue(AppTest.waitFor(() -> "举报失败".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void reportWithNoReasonLeavesNoDialog() {
		// Started directly with only the target id, so no reason is chosen before sending.
		Report report = Robolectric.buildActivity(Report.class, new Intent().putExtra("u_id", "4")).setup().get();
		report.findViewById(R.id.sendreport).performClick();
		Dialog latest = ShadowDialog.getLatestDialog();
		// Either no dialog was created or it is already closed.
		assertTrue(latest == null || !latest.isShowing());
	}

	// ---- helpers ----

	private static MainActivity home() {
		// TabSample is built fully, and the embedded page is then taken from MainActivity's static
		// field.
		Robolectric.buildActivity(TabSample.class).setup();
		return MainActivity.mainActivity;
	}

	private static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("login", 0);
	}

	/** Logs in as zhangsan by the 查看 page's button. */
	private static void logInFrom(MainActivity main, String name) {
		// Before login, this button opens Login.
		main.findViewById(R.id.loginbtn).performClick();
		Login login = follow(Login.class);
		// The password is fixed; only the name differs between callers.
		logIn(login, name, "123456");
		assertTrue(AppTest.waitFor(login::isFinishing));
		// Waits for the logged-in label without failing if it never appears.
		AppTest.waitFor(() -> "个人中心".equals(((TextView) main.findViewById(R.id.loginbtn)).getText().toString()));
	}

	/** Logs in, then opens the user centre by the same button. */
	private static UserCenter userCentre(MainActivity main) {
		logInFrom(main, "zhangsan");
		AdapterView<?> grid = main.findViewById(R.id.loginusergridview);
		// Waits, again without asserting, for the home grid to fill before the same button opens
		// the user centre.
		AppTest.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		main.findViewById(R.id.loginbtn).performClick();
		return follow(UserCenter.class);
	}

	private static void logIn(Login login, String name, String password) {
		type(login, R.id.loginname, name);
		type(login, R.id.loginpassword, password);
		login.findViewById(R.id.loginsubmit).performClick();
	}

	/** The intent follow() last started. */
	private static Intent started;

	private static <T extends Activity> T follow(Class<T> type) {
		// getNextStartedActivity removes the intent from the application's queue, so each call
		// sees a new one; the intent is also kept in started.
		Intent next = started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		// setup takes the activity through its creation and resume steps before it is returned.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/**
	 * Sets the text directly, with no key events or focus changes.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void drag(AdapterView<?> grid, View at, int action) {
		// The coordinates are the cell's centre in the grid's own space, since a child's left and
		// top are relative to its parent.
		MotionEvent e = MotionEvent.obtain(0, 0, action, at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
		grid.onTouchEvent(e);
		// Returns the event to the pool once the grid has handled it.
		e.recycle();
	}

	/** TabSample embeds MainActivity by LocalActivityManager; Robolectric's launch path trips on the SDK-sandbox check. */
}
