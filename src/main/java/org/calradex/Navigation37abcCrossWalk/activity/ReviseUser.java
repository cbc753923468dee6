/*
 * Lets the signed-in user change one profile field at a time. The launching intent's
 * "reviseusertype" extra (0 to 8) selects the matching entries of four parallel arrays, which
 * supply the screen labels and the server field key. The "name" extra is shown as the current
 * value. On submit, onClick hides the keyboard and Settinguserinfo posts user_id plus the new
 * value. When the reply counts as success, updataacach patches the same field in the cached
 * profile list and RESULT_OK is set for the caller, but the activity stays open until Back is
 * pressed.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.LinkedList;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Usercenter;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;

public class ReviseUser extends Activity implements View.OnClickListener {
	TextView reviseuserback;
	TextView formerlyrevisetype;
	TextView formerlyrevisetypename;
	TextView afterwardsrevisetype;
	TextView texttpye;
	EditText afterwardsreviseusertext;
	Button reviseruserrefer;
	/**
	 * Index shared by typetitle, formerlytype, afterwardstype, typename and the branch chain in
	 * updataacach, so any value outside 0 to 8 throws an ArrayIndexOutOfBoundsException in
	 * onCreate.
	 */
	int reviseusertype;// 争对修改的类型
	String name;
	CustomProgressDialog dialog;
	Intent intent;
	private SharedPreferences loginstate;
	String[] typetitle = { "修改昵称", "修改个人介绍", "修改电话", "修改地址", "修改邮箱",
			"修改qq", "修改qq群", "修改微信", "修改微信群" };// 修改类型
	String[] formerlytype = { "原昵称:", "个人介绍:", "电话:", "地址:", "邮箱:", "qq:",
			"qq群:", "微信:", "微信群:" };// 原类型
	String[] afterwardstype = { "修改昵称:", "修改个人介绍:", "修改电话:", "修改地址:",
			"修改邮箱:", "修改qq:", "修改qq群:", "修改微信:", "修改微信群:" };// 修改后类型
	/**
	 * Request parameter keys; position i must stay aligned with position i of the three label
	 * arrays and with the setter chosen for i in updataacach, e.g. 2 pairs "电话:" with "mobile" and
	 * setMobile.
	 */
	String[] typename = { "other_name", "description", "mobile", "address",
			"email", "QQ", "QQ_gather", "weixin", "weixin_gather" };
	ACache cache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reviseuser);
		findviewById();
		dialog = new CustomProgressDialog(this, "",
				R.anim.userframe_meituan);
		// The "login" preferences supply user_id, which is used both as a request parameter and as
		// the prefix of the cache key.
		loginstate = getSharedPreferences("login", MODE_PRIVATE);// 存放已经登录的用户的信息
		intent = getIntent();
		cache = ACache.get(getApplicationContext());
		// getExtras() must be non-null; Bundle.getInt returns 0 for a missing key, which falls
		// back to editing the nickname.
		reviseusertype = intent.getExtras().getInt("reviseusertype");
		name = intent.getExtras().getString("name");
		settext(typetitle[reviseusertype], formerlytype[reviseusertype], name,
				afterwardstype[reviseusertype]);
		reviseruserrefer.setOnClickListener(this);
		reviseuserback.setOnClickListener(this);
	}

	private void findviewById() {
		reviseuserback = (TextView) findViewById(R.id.reviseuserback);
		texttpye = (TextView) findViewById(R.id.texttpye);
		formerlyrevisetype = (TextView) findViewById(R.id.formerlyrevisetype);
		formerlyrevisetypename = (TextView) findViewById(R.id.formerlyrevisetypename);
		afterwardsrevisetype = (TextView) findViewById(R.id.afterwardsrevisetype);
		afterwardsreviseusertext = (EditText) findViewById(R.id.afterwardsreviseusertext);
		reviseruserrefer = (Button) findViewById(R.id.reviseruserrefer);
	}

	public void Settinguserinfo(String typename, final String typevoluse) {

		Log.v("backinfo", "typename:" + typename);
		Log.v("backinfo", "typevoluse:" + typevoluse);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// With no stored user_id an empty string is sent.
		params.put("user_id", loginstate.getString("user_id", ""));
		params.put(typename, typevoluse);
		client.post("http://navigation.example/api/editUserInfo", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						// The dialog shown here is closed in onFinish, which runs after both
						// success and failure.
						dialog.show();
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						Log.v("backinfo", "content:" + content.trim());
						Log.v("backinfo", "content长度:" + content.trim().length());
						// A two-character reply is judged only by its second character, so both
						// "x1" and "11" count as success; replies of any other length are trimmed
						// and must equal "1" exactly.
						if (content.length() == 2) {
							if (content.subSequence(1, content.length())
									.equals("1")) {
								Toast.makeText(getApplicationContext(), "修改成功",
										30).show();
								// 更新本地缓存
								updataacach(typevoluse);
								Intent intent = new Intent();
								// setResult only records the result; the caller receives RESULT_OK
								// when this activity later finishes.
								setResult(RESULT_OK, intent);
							} else {
								Toast.makeText(getApplicationContext(), "修改失败",
										30).show();
							}

						} else {
							if (content.trim().equals("1")) {
								updataacach(typevoluse);
								Intent intent = new Intent();
								setResult(RESULT_OK, intent);
								Toast.makeText(getApplicationContext(), "修改成功",
										30).show();
							} else {
								Toast.makeText(getApplicationContext(), "修改失败",
										30).show();
							}
						}
						super.onSuccess(content);

					}

					@Override
					public void onFinish() {
						dialog.dismiss();
						super.onFinish();
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reviseuserback:
			finish();
			break;
		case R.id.reviseruserrefer:
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);

			// The typed value is trimmed before sending, and an empty field is posted as an empty
			// string.
			Settinguserinfo(typename[reviseusertype],
					afterwardsreviseusertext.getText().toString().trim());
			break;

		default:
			break;
		}

	}

	private void settext(String typetitle, String formerlytype,
			String formerlyname, String afterwardstype) {
		texttpye.setText(typetitle);
		formerlyrevisetype.setText(formerlytype);
		formerlyrevisetypename.setText(formerlyname);
		afterwardsrevisetype.setText(afterwardstype);
	}

	/**
	 * Reads, modifies and rewrites the cached profile JSON; the cached list must exist and contain
	 * at least one element, because users.get(0) is always dereferenced.
	 */
	public void updataacach(String typevoluse) {
		Type listType = new TypeToken<LinkedList<Usercenter>>() {
		}.getType();
		Gson gson = new Gson();
		// The cache key is user_id followed by the fixed suffix, and the same key is written back
		// below so other screens reading it see the change.
		LinkedList<Usercenter> users = gson.fromJson(cache.getAsString(loginstate
				.getString("user_id", "") + "个人中心"), listType);
		// Branch order mirrors typename, e.g. type 5 ("QQ") calls setQQ; a type outside 0 to 8
		// changes nothing but still rewrites the cache.
		if (reviseusertype == 0)
			users.get(0).setOther_name(typevoluse);
		else if (reviseusertype == 1)
			users.get(0).setDescription(typevoluse);
		else if (reviseusertype == 2)
			users.get(0).setMobile(typevoluse);
		else if (reviseusertype == 3)
			users.get(0).setAddress(typevoluse);
		else if (reviseusertype == 4)
			users.get(0).setEmail(typevoluse);
		else if (reviseusertype == 5)
			users.get(0).setQQ(typevoluse);
		else if (reviseusertype == 6)
			users.get(0).setQQ_gather(typevoluse);
		else if (reviseusertype == 7)
			users.get(0).setWeixin(typevoluse);
		else if(reviseusertype == 8)
			users.get(0).setWeixin_gather(typevoluse);
		cache.put(loginstate.getString("user_id", "") + "个人中心",
				gson.toJson(users));
	}
}
