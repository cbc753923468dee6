/*
 * Login screen that checks the fields, posts the name and an MD5 hex digest of the password, and
 * on a status of 1 saves the profile to the "login" preferences. It then remembers the account,
 * posts a Loginornologin event and closes. Back and register buttons only close the screen or open
 * Register.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.utils.MD5;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Loginornologin;
import org.calradex.Navigation37abcCrossWalk.bean.User;
import org.calradex.Navigation37abcCrossWalk.bean.Utils;
import org.json.JSONObject;

public class Login extends Activity {
	EditText loginname;
	EditText loginpassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		loginname = (EditText) findViewById(R.id.loginname);
		loginpassword = (EditText) findViewById(R.id.loginpassword);
		findViewById(R.id.loginback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.loginregister).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Login.this, Register.class));
			}
		});
		findViewById(R.id.loginsubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		// The name is trimmed but the password is not, so its spaces are part of what gets hashed.
		final String name = loginname.getText().toString().trim();
		final String password = loginpassword.getText().toString();
		if (name.length() == 0 || password.length() == 0) {
			Toast.makeText(getApplicationContext(), "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The same digest is sent to the server and stored as "pws".
		final String pws = MD5.hexdigest(password);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("username", name);
		params.put("password", pws);
		client.post("http://navsite.example/api/login", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				JSONObject user;
				try {
					user = new JSONObject(content.trim());
				} catch (Exception e) {
					// A body that is not JSON becomes an empty object, whose status reads as 0, so
					// it is reported as wrong credentials.
					user = new JSONObject();
				}
				if (user.optInt("status") != 1) {
					Toast.makeText(getApplicationContext(), "用户名或密码错误", Toast.LENGTH_SHORT).show();
					return;
				}
				SharedPreferences.Editor edit = getSharedPreferences("login", MODE_PRIVATE).edit();
				edit.putBoolean("state", true);
				edit.putString("user_id", user.optString("user_id"));
				// Falls back to the typed name when the reply has no user_email.
				edit.putString("user_email", user.optString("user_email", name));
				edit.putString("nickName", user.optString("nickName"));
				edit.putString("user_ico", user.optString("user_ico"));
				edit.putString("pws", pws);
				// commit writes synchronously, so the profile is saved before the event below is
				// posted.
				edit.commit();
				// 记住账号，同名的旧记录换成新的
				ArrayList<User> users = Utils.getUserList(getApplicationContext());
				// Walks backwards so removing an entry doesn't skip the next one. Every entry with
				// this name goes, and the new one is appended at the end.
				for (int i = users.size() - 1; i >= 0; i--) {
					if (name.equals(users.get(i).getId())) {
						users.remove(i);
					}
				}
				users.add(new User(name, password));
				try {
					// A failed save is only logged; the login still completes.
					Utils.saveUserList(getApplicationContext(), users);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Loginornologin event = new Loginornologin();
				event.setType("login");
				event.setmMsg(true);
				EventBus.getDefault().post(event);
				Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onFailure(Throwable error) {
				// Any failure, not only a network one, shows this message.
				Toast.makeText(getApplicationContext(), "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
