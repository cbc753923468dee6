/*
 * Lets a logged-in user change their password. The user types the old password and the new one
 * twice. If the two new entries match, the screen sends a PUT with the stored user id and MD5 hex
 * digests of the old and new passwords. When the JSON reply reports status 1, it updates the
 * locally saved account list and the stored password digest. A progress dialog covers the time
 * from request start until success or failure.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.utils.MD5;

import java.util.ArrayList;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.ReviseUser;
import org.calradex.Navigation37abcCrossWalk.bean.User;
import org.calradex.Navigation37abcCrossWalk.bean.Utils;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;

public class UserInfoActivity extends Activity{
	TextView username;
	TextView useremail;
	Button revisepassword,backrevisepassword;
	private SharedPreferences islogin; 		//是否登录
	private EditText onepassword;//新密码
	private EditText twopassword;//确认密码
	private String REVISEPASSWORD = "http://navsite.example/api/editpassword";
	private SharedPreferences loginstate;
	boolean showpas = true;				//密码是否显示
	CustomProgressDialog dialog;		//进度条
	private EditText originalpassword,usernameet,useremailet;//原始密码
	TextView erremessage;//错误提示
	LinearLayout userinfoly;		//用户信息布局
	LinearLayout passwordly;		//修改密码布局
	TextView showpassword;			//点击显示密码
	String REVISEINFO = "http://navsite.example/api/editUserInfo";
	Button reviseinfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfoactivity);
		// The "login" preferences give the user_id sent to the server and the user_email used to
		// find the saved account entry.
		loginstate= getSharedPreferences("login", MODE_PRIVATE);
		// One dialog is created here and reused on every submit: it is shown in onStart and
		// cancelled in each reply path.
		dialog=new CustomProgressDialog(UserInfoActivity.this, "",R.anim.userframe_meituan);
		revisepassword=(Button)findViewById(R.id.revisepassword);
		backrevisepassword=(Button)findViewById(R.id.backrevisepassword);
		onepassword=(EditText)findViewById(R.id.onepassword);
		twopassword=(EditText)findViewById(R.id.twopassword);
		originalpassword=(EditText)findViewById(R.id.originalpassword);
		erremessage=(TextView)findViewById(R.id.erremessage);
		passwordly=(LinearLayout)findViewById(R.id.passwordly);
		backrevisepassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		revisepassword.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Both boxes are trimmed for this check only, while the values hashed and saved
				// below use the untrimmed text of the first box.
				if(onepassword.getText().toString().trim().equals(twopassword.getText().toString().trim())){
					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					params.put("user_id", loginstate.getString("user_id", ""));
					// The server only ever receives hex digests of the typed text, both for the
					// old password and for the new one.
					params.put("opw", MD5.hexdigest(originalpassword.getText().toString()));
					params.put("npw", MD5.hexdigest(onepassword.getText().toString()));
					client.put(REVISEPASSWORD, params, new AsyncHttpResponseHandler() {
							@Override
							public void onStart() {
								dialog.show();
							}
							@Override
							public void onSuccess(int statusCode, String content) {
								// The trimmed body is parsed into ReviseUser, and only a status of
								// 1 counts as a successful change.
								Log.v("backinfo","修改密码："+content.trim());
								Gson gson = new Gson();
								ReviseUser user = gson
										.fromJson(content.trim(), ReviseUser.class);
								if (user.getStatus() == 1) {
									// replace the saved account entry with the new password
									ArrayList<User> userdata = Utils.getUserList(getApplicationContext());
									// Entries whose id equals the stored user_email are swapped
									// for a new User built from that email and the new password
									// text.
									for (int i = 0; i < userdata.size(); i++) {
										if (userdata.get(i).getId().equals(loginstate.getString("user_email", ""))) {
											userdata.remove(i);
											// A failure while building or saving the list is only
											// logged, so the preference update and toast below
											// still run.
											try {
												User user2 = new User(loginstate.getString("user_email", ""), onepassword.getText().toString());
												userdata.add(user2);
												Utils.saveUserList(getApplicationContext(), userdata);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
									SharedPreferences.Editor edit = loginstate.edit();
									// "pws" takes the same digest form as the "npw" parameter, so
									// it stays in step with what the server accepted.
									edit.putString("pws", MD5.hexdigest(onepassword.getText().toString()));
									edit.commit();
									Toast.makeText(getApplicationContext(), "修改密码成功", Toast.LENGTH_LONG).show();
									dialog.cancel();
								} else {
									dialog.cancel();
									Toast.makeText(getApplicationContext(), "修改密码失败！确认原密码后，请重新提交！",
											Toast.LENGTH_LONG).show();
								}
							}
							@Override
							public void onFailure(Throwable error) {
								dialog.cancel();
								Toast.makeText(getApplicationContext(), "修改密码失败！确认原密码后，请重新提交！",
										Toast.LENGTH_LONG).show();
							}
					});
				}else{
					// On mismatch nothing is sent, and the error view stays visible even after a
					// later successful submit.
					erremessage.setVisibility(View.VISIBLE);
				}
			}
		});
	}

}
