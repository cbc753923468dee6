/*
 * Handles sign-up. The screen shows a drawn verification image and four inputs (account, password,
 * confirmation, code), each paired with a hint TextView that text watchers and focus listeners
 * show or hide as the user types or moves between fields. Pressing the register button runs
 * register(String...), which checks the fields in a fixed order and stops at the first failure,
 * showing that field's hint. Only when every check passes does the no-argument register() post the
 * account name and an MD5 hex digest of the password. While the request runs a progress dialog is
 * shown; a reply status of 1 opens Login and closes this screen.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.utils.MD5;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Code;
import org.calradex.Navigation37abcCrossWalk.bean.RegisterBackinfo;
import org.calradex.Navigation37abcCrossWalk.heple.InChinese;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;
import org.calradex.Navigation37abcCrossWalk.widget.ClearEdit;

public class Register extends Activity implements View.OnClickListener {

	ClearEdit confirmpassword;
	EditText accountnumber;
	ClearEdit password;
	Button registered;
	/**
	 * Text of the code image currently on screen. It is set in onCreate and again on every tap of
	 * the image, and the typed code is compared with it, ignoring case, before any request is
	 * sent.
	 */
	private String realCode;
	Button registerback;
	String passwordst;
	String confirmpasswordst;
	TextView iv_showCodetexttv;
	TextView confirmpasswordtexttv;
	TextView passwordtexttv;
	TextView accountnumbertexttv;
	EditText et_phoneCodes;
	private ImageView iv_showCode;
	CustomProgressDialog dialog;
	/**
	 * Overwritten with the parsed server reply on each successful request.
	 */
	RegisterBackinfo backinfo = new RegisterBackinfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pans the window rather than resizing it, so the keyboard shifts the layout to keep the
		// focused field visible instead of squeezing it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.registeractivity);
		// Views must be bound before anything below touches them, or setting the listeners would
		// throw on null fields.
		findviewbyid();
		dialog = new CustomProgressDialog(this, "", R.anim.userframe_meituan);
		// The image and realCode are set together, so the typed code is always checked against the
		// image the user can see.
		iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
		realCode = Code.getInstance().getCode();
		iv_showCode.setOnClickListener(this);
		registered.setOnClickListener(this);
		registerback.setOnClickListener(this);
		accountnumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Hides the hint once the length is back in 4..20. For example, 21 characters
				// shows the range message, and deleting one to reach 20 hides it. Lengths under 4
				// are not flagged here; a short name is reported by the password field's focus
				// listener or on submit.
				if (accountnumber.getText().length() >= 4
						&& accountnumber.getText().length() <= 20) {
					accountnumbertexttv.setVisibility(View.GONE);
				}

				if (accountnumber.getText().length() > 20) {
					accountnumbertexttv.setText("账号在4到20个字符之间");
					accountnumbertexttv.setVisibility(View.VISIBLE);
				}
			}
		});

		password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same pattern for the password with the range 6..16. More than 16 characters
				// shows the message at once, while fewer than 6 is reported later by the confirm
				// field's focus listener or on submit.
				if (password.length() > 16) {
					passwordtexttv.setVisibility(View.VISIBLE);
					passwordtexttv.setText("密码在6到16个字符串之间");
				}
				if (password.length() <= 16 && password.length() >= 6) {
					passwordtexttv.setVisibility(View.GONE);
				}

			}
		});
		confirmpassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Any edit clears an earlier mismatch message; the comparison is redone when focus
				// reaches the code field.
				confirmpasswordtexttv.setVisibility(View.GONE);
			}
		});

		et_phoneCodes.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing in the code field clears any earlier code message until the next submit.
				iv_showCodetexttv.setVisibility(View.GONE);
			}
		});

		et_phoneCodes
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Takes both passwords fresh at each focus change, so the comparison below
						// sees the latest text.
						passwordst = password.getText().toString();
						confirmpasswordst = confirmpassword.getText()
								.toString();

						if (et_phoneCodes.isFocusable()) {

							// The mismatch message is shown when both fields are filled and
							// differ, or when the password is filled and the confirmation is
							// empty. Equal values, including both empty, hide it.
							if (!passwordst.equals(confirmpasswordst)
									&& password.length() > 0
									&& confirmpassword.length() > 0) {

								confirmpasswordtexttv
										.setVisibility(View.VISIBLE);
								confirmpasswordtexttv.setText("密码与确认密码不一致！");

							}
							if (confirmpassword.length() == 0
									&& password.length() > 0) {
								confirmpasswordtexttv
										.setVisibility(View.VISIBLE);
								confirmpasswordtexttv.setText("密码与确认密码不一致！");
							}

							if (confirmpasswordst.equals(passwordst)) {
								confirmpasswordtexttv.setVisibility(View.GONE);
							}

						}

					}
				});

		password.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Log.v("cityname",
						"accountnumber.getText().length():"
								+ accountnumber.getText().length());
				// && binds tighter than ||, so this reads as (focusable and length < 4) or (length
				// > 20 and focusable). For example, a 3-character account shows the range message.
				if (password.isFocusable()&& accountnumber.getText().length() < 4
						|| accountnumber.getText().length() > 20 && password.isFocusable()) {
					Log.v("cityname",
							"进入这里：" + accountnumber.getText().length());
					accountnumbertexttv.setText("账号在4到20个字符之间");
					accountnumbertexttv.setVisibility(View.VISIBLE);
				}
			}

		});

		confirmpassword
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {

						if (confirmpassword.isFocusable()) {
							// Flags a password of 1 to 5 or more than 16 characters. An empty
							// password is left to the next check, which shows its own message.
							if (password.getText().length() < 6
									&& password.getText().length() > 0
									|| password.getText().length() > 16) {
								passwordtexttv.setText("密码在6到16个字符串之间");
								passwordtexttv.setVisibility(View.VISIBLE);
							}

						}
						if (confirmpassword.isFocusable()) {
							if (password.getText().length() == 0) {
								passwordtexttv.setText("亲！请输入密码");
								passwordtexttv.setVisibility(View.VISIBLE);
							}
						}

						if (!confirmpassword.isFocusable()
								&& confirmpassword.length() >= 6) {
							confirmpasswordtexttv.setVisibility(View.GONE);
						}
					}
				});
		accountnumber
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {

						if (!accountnumber.isFocusable()
								&& accountnumber.length() >= 4 || !accountnumber.isFocusable()
								&& accountnumber.length() <= 20) {
							accountnumbertexttv.setVisibility(View.GONE);
						}

					}
				});
	}

	private void findviewbyid() {
		registerback = (Button) findViewById(R.id.registerback);
		iv_showCodetexttv = (TextView) findViewById(R.id.iv_showCodetext);
		confirmpasswordtexttv = (TextView) findViewById(R.id.confirmpasswordtext);
		passwordtexttv = (TextView) findViewById(R.id.passwordtext);
		accountnumbertexttv = (TextView) findViewById(R.id.accountnumbertext);
		iv_showCode = (ImageView) findViewById(R.id.iv_showCode);
		registered = (Button) findViewById(R.id.registered);
		password = (ClearEdit) findViewById(R.id.password);
		accountnumber = (EditText) findViewById(R.id.accountnumber);
		et_phoneCodes = (EditText) findViewById(R.id.et_phoneCodes);
		confirmpassword = (ClearEdit) findViewById(R.id.confirmpassword);
	}

	/**
	 * One listener serves three views, chosen by id. Tapping the image draws a new code and
	 * refreshes realCode, the register button starts validation, and the back button closes the
	 * activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_showCode:
			iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
			realCode = Code.getInstance().getCode();
			break;
		case R.id.registered:
			register(accountnumber.getText().toString(), password.getText()
					.toString(), confirmpassword.getText().toString(),
					et_phoneCodes.getText().toString());
			break;
		case R.id.registerback:
			finish();
			break;
		}
	}

	/**
	 * Checks run in this order and only the first failure shows a message: account empty, account
	 * length outside 4..20, password empty, shorter than 6, longer than 16, confirmation empty,
	 * code empty, passwords differ, wrong code, then the Chinese check. For example, account
	 * "ab12" with password "12345" stops at the too-short message even if the code is also wrong.
	 */
	public void register(String accountnumbertext, String passwordtext,
			String confirmpasswordtext, String et_phoneCodestext) {

		Log.v("backinfo", "accountnumbertext:" + accountnumbertext);

		Log.v("backinfo", "是否是中文：" + InChinese.isChinese(accountnumbertext));

		if (accountnumbertext.equals(null) || accountnumbertext.equals("")) {
			accountnumbertexttv.setText("请你输入账号！");
			accountnumbertexttv.setVisibility(View.VISIBLE);

		} else if (accountnumbertext.length() < 4
				|| accountnumbertext.length() > 20) {
			accountnumbertexttv.setText("账号在4到20个字符之间");
			accountnumbertexttv.setVisibility(View.VISIBLE);
		} else {

			if (passwordtext.equals(null) || passwordtext.equals("")) {
				passwordtexttv.setText("亲！请输入密码");
				passwordtexttv.setVisibility(View.VISIBLE);
			} else {
				if (passwordtext.length() < 6) {
					passwordtexttv.setText("密码过短，请重新输入！");
					passwordtexttv.setVisibility(View.VISIBLE);
				}

				else if (passwordtext.length() > 16) {

					passwordtexttv.setVisibility(View.VISIBLE);
					passwordtexttv.setText("密码过长，请重新输入！");

				} else {

					if (confirmpasswordtext.equals(null)
							|| confirmpasswordtext.equals("")) {
						confirmpasswordtexttv.setVisibility(View.VISIBLE);
						confirmpasswordtexttv.setText("请你输入确认密码！");
					} else {
						if (et_phoneCodestext.equals(null)
								|| et_phoneCodestext.equals("")) {
							iv_showCodetexttv.setText("请你输入验证码！");
							iv_showCodetexttv.setVisibility(View.VISIBLE);
						} else {
							// The passwords are compared before the code, so a mismatch hides a
							// wrong code until it is corrected.
							if (!passwordtext.equals(confirmpasswordtext)) {
								confirmpasswordtexttv
										.setVisibility(View.VISIBLE);
								confirmpasswordtexttv.setText("密码与确认密码不一致！");

							} else if (!et_phoneCodestext
									.equalsIgnoreCase(realCode)) {
								iv_showCodetexttv.setVisibility(View.VISIBLE);
								iv_showCodetexttv.setText("验证码错误！");
							} else if (InChinese.isChinese(accountnumber
									.getText().toString().trim())) {
								// This check uses the live field text, trimmed, rather than the
								// parameter, and runs only after every other check has passed.
								accountnumbertexttv.setVisibility(View.VISIBLE);
								accountnumbertexttv.setText("不能全中文");
							} else {
								register();
							}

						}

					}
				}
			}

		}
	}

	/**
	 * Reads the fields again instead of taking parameters, so it sends whatever the inputs hold at
	 * call time. The password is sent only as its MD5 hex digest.
	 */
	private void register() {
		String usernamestr = accountnumber.getText().toString();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("username", usernamestr);
		params.put("password", MD5.hexdigest(password.getText().toString()));
		client.post("http://portal.example/api/resgiter", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						// The dialog is shown when the request starts, and both the success and
						// failure callbacks cancel it.
						dialog.show();
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.v("cityname", content.trim());
						Gson gson = new Gson();
						// The trimmed body is parsed as JSON. Status 1 means registered and status
						// 2 means the user already exists; any other status only closes the
						// dialog, with no message.
						backinfo = gson.fromJson(content.trim(),
								RegisterBackinfo.class);
						if (backinfo.getStatus() == 1) {
							Intent intent = new Intent(Register.this,
									Login.class);
							startActivity(intent);
							// Finishing here removes the filled-in form, so going back from Login
							// does not return to it.
							finish();
							Toast.makeText(getApplicationContext(), "注册成功！",
									Toast.LENGTH_LONG).show();
						} else if (backinfo.getStatus() == 2) {
							Toast.makeText(getApplicationContext(), "用户已经存在！",
									Toast.LENGTH_LONG).show();
						}
						dialog.cancel();
						super.onSuccess(statusCode, content);
					}

					@Override
					public void onFailure(Throwable error) {
						// Transport errors reach this callback, and it shows the
						// check-your-network message.
						dialog.cancel();
						Toast.makeText(getApplicationContext(), "注册失败，请检查网络",
								Toast.LENGTH_LONG).show();
					}
				});
	}
}
