/*
 * Shows the signed-in user's profile. On a cache hit it fills the text views from a JSON list
 * stored under the user id. On a miss it fetches that list, then caches it, and each row tap opens
 * an edit screen whose result reloads the profile. The avatar change chains three activity
 * results: a gallery pick (code 2) leads to a square crop (code 3), and the cropped bitmap is
 * written to external storage and posted to the server. The server's icon address is then saved in
 * the "login" preferences and redisplayed. Logging off clears the stored login state and raises
 * flags that a Loginornologin event carries over EventBus when the screen is left. The share row
 * builds ShareData from the loaded profile and opens a share template.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.application.Applicationhandler;
import org.calradex.Navigation37abcCrossWalk.bean.Loginornologin;
import org.calradex.Navigation37abcCrossWalk.bean.UserImage;
import org.calradex.Navigation37abcCrossWalk.bean.Usercenter;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;

public class UserCenter extends Activity implements View.OnClickListener {
	private YtTemplate template;
	/**
	 * When false, onPreShare dismisses the share template as soon as a platform is chosen.
	 */
	private boolean isShowSharePop = true;

	ShareData shareData;
	TextView shareuserurl, userloginname;
	LinearLayout usersharetype, xgpassword;
	/**
	 * Read only by getuserurl, which turns it into a query URL in userurl.
	 */
	private String USERDATA = "http://m.navsite.example/mobile/apiUrl/userData";
	private String IMGUPLOAD = "http://navsite.example/user/apiuserico";
	StringBuilder userurl;

	LinearLayout reviseusername;
	TextView userlogo;
	TextView username, useremail, description, mobile, address;
	Button login, editoruserinfo, logoff;
	Intent intent;
	TextView qq, qqgather, weixin, weixingather, usercenterback;
	private SharedPreferences loginstate;
	public BitmapUtils bitmapUtils;
	LinearLayout usercenteraddress, usercentermail, usercentermobile,
			usercenterweixingather, usercenterweixinname, usercenterqqgather,
			usercenterqq, usercenterdescription;
	/**
	 * Filled by getusercenterdata from cache or network; the share tap checks it for null or empty
	 * before reading element 0.
	 */
	LinkedList<Usercenter> users;
	CustomProgressDialog dialog;
	private Applicationhandler myAppication;
	BitmapDisplayConfig config;
	ACache cache;
	LinearLayout editorpager;
	/**
	 * Passed both to the YtTemplate constructor and to setHasAct, so the two settings always
	 * agree.
	 */
	private boolean usePointSys = true;

	private Bitmap head;// 头像Bitmap
	private static final int PICTURE_REQUEST_CODE = 2;

	/**
	 * Stays null until setPicToView has a mounted external storage to write to; onActivityResult
	 * only uploads when it is set.
	 */
	String imgPath = null;
	/**
	 * Target edge in pixels that genBitmap divides the image size by to pick a sample size.
	 */
	private int mWH = 100;// 显示图像的最大尺寸
	/**
	 * Set true by logoff or copied from the editor result, and sent with the Loginornologin event
	 * when leaving this screen.
	 */
	boolean isneedupdata = false;
	boolean isneedupdatacheckaccount = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		findbyid();

		// Both the QQAuth and Tencent instances use the same app id. mQQAuth is static, so the
		// logoff handler checks whichever instance was created last.
		mAppid = APP_ID;
		mQQAuth = QQAuth.createInstance(mAppid, this);
		mTencent = Tencent.createInstance(mAppid, this);
		// A single intent is reused for every revise row in onClick. Each tap overwrites its
		// "name" and "reviseusertype" extras before starting it with request code 0.
		intent = new Intent(UserCenter.this, ReviseUser.class);
		reviseusername.setOnClickListener(this);
		usercenterdescription.setOnClickListener(this);
		usercentermobile.setOnClickListener(this);
		usercenteraddress.setOnClickListener(this);
		usercentermail.setOnClickListener(this);
		usercenterqq.setOnClickListener(this);
		usercenterqqgather.setOnClickListener(this);
		xgpassword.setOnClickListener(this);
		shareuserurl.setOnClickListener(this);
		usersharetype.setOnClickListener(this);

		usercenterweixinname.setOnClickListener(this);
		usercenterweixingather.setOnClickListener(this);
		// Shown and dismissed only around the network fetch in getusercenterdata.
		dialog = new CustomProgressDialog(UserCenter.this, "",
				R.anim.userframe_meituan);
		// Holds "state", "user_id" and "user_ico", all read throughout this class.
		loginstate = getSharedPreferences("login", MODE_PRIVATE);
		myAppication = (Applicationhandler) getApplicationContext();
		cache = ACache.get(getApplicationContext());

		bitmapUtils = new BitmapUtils(this);
		config = new BitmapDisplayConfig();
		// The same default drawable serves as both the loading and the failure image.
		config.setLoadingDrawable(getResources().getDrawable(
				R.drawable.user_icon_default_main));
		config.setLoadFailedDrawable(getResources().getDrawable(
				R.drawable.user_icon_default_main));
		logoff.setVisibility(View.VISIBLE);
		bitmapUtils.configDefaultAutoRotation(true);
		bitmapUtils.display(userlogo, loginstate.getString("user_ico", "") + "",
				config);
		// Runs after findbyid and the cache setup, because it writes to the views and reads the
		// cache.
		getusercenterdata();
		logoff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears only the login flag and user id. The cached profile entry and "user_ico"
				// are left in place.
				SharedPreferences.Editor loginstateedit = loginstate.edit();
				loginstateedit.putBoolean("state", false);
				loginstateedit.putString("user_id", "");
				loginstateedit.commit();
				// Both flags are raised so that the event posted when leaving reports that the
				// caller needs to refresh.
				isneedupdata = true;
				isneedupdatacheckaccount = true;
				logoff.setVisibility(View.GONE);
				login.setVisibility(View.VISIBLE);
				username.setText("");
				useremail.setText("");
				// Only logs out of QQ when a session is active.
				if (mQQAuth.isSessionValid()) {
					mQQAuth.logout(UserCenter.this);
				}
			}
		});
		editorpager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 6 makes onActivityResult copy the editor's update flags.
				startActivityForResult(new Intent(UserCenter.this,
						EditorUserDate.class), 6);
			}
		});
		userlogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The gallery result comes back under PICTURE_REQUEST_CODE and is passed to
				// cropPhoto.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, PICTURE_REQUEST_CODE);
			}

		});
		editoruserinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cache keys are the stored user id followed by a fixed suffix; user id 42 gives
				// "42个人中心". getusercenterdata uses the same key.
				Type listtype = new TypeToken<LinkedList<Usercenter>>() {
				}.getType();
				Gson gson = new Gson();
				LinkedList<Usercenter> infouser = null;
				Log.v("backinfo",
						"用户数据："
								+ cache.getAsString(loginstate.getString(
										"user_id", "") + "个人中心"));
				// A missing or unparsable cache entry leaves infouser null, so the tap does
				// nothing.
				try {
					infouser = gson
							.fromJson(
									cache.getAsString(loginstate.getString(
											"user_id", "") + "个人中心"), listtype);
				} catch (Exception e) {
				}
				if (infouser == null) {// 资料还没有读到
					return;
				}
				Intent intent = new Intent(UserCenter.this, EditUserInfo.class);
				Bundle mBundle = new Bundle();
				// Only the first element of the list is passed on. Request code 4 reloads the
				// profile when the editor returns.
				mBundle.putSerializable("userinfo", infouser.get(0));
				intent.putExtras(mBundle);
				startActivityForResult(intent, 4);
			}
		});
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(UserCenter.this, Login.class);
				startActivity(intent);
				// Closes this screen after opening the login screen, so it is not left on the back
				// stack.
				finish();
			}
		});
		usercenterback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Posts the same event as the back key, so both ways out report isneedupdata.
				Loginornologin get = new Loginornologin();
				get.setmMsg(isneedupdata);
				get.setType("login");
				EventBus.getDefault().post(get);
				finish();
			}
		});
	}

	// QQ
	private final String APP_ID = "YOUR_QQ_APP_ID";
	public static QQAuth mQQAuth;
	public static String mAppid;
	private Tencent mTencent;

	@Override
	protected void onDestroy() {
		YtTemplate.release(this);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Must run before any listener wiring in onCreate, because every view field is null until it
	 * does.
	 */
	private void findbyid() {
		editorpager = (LinearLayout) findViewById(R.id.editorpager);
		shareuserurl = (TextView) findViewById(R.id.shareuserurl);
		usersharetype = (LinearLayout) findViewById(R.id.usersharetype);
		xgpassword = (LinearLayout) findViewById(R.id.xgpassword);

		userloginname = (TextView) findViewById(R.id.userloginname);
		reviseusername = (LinearLayout) findViewById(R.id.reviseusername);
		usercenterdescription = (LinearLayout) findViewById(R.id.usercenterdescription);
		usercentermobile = (LinearLayout) findViewById(R.id.usercentermobile);
		usercenteraddress = (LinearLayout) findViewById(R.id.usercenteraddress);
		usercentermail = (LinearLayout) findViewById(R.id.usercentermail);
		usercenterqq = (LinearLayout) findViewById(R.id.usercenterqq);
		usercenterqqgather = (LinearLayout) findViewById(R.id.usercenterqqgather);
		usercenterweixinname = (LinearLayout) findViewById(R.id.usercenterweixinname);
		usercenterweixingather = (LinearLayout) findViewById(R.id.usercenterweixingather);
		usercenterback = (TextView) findViewById(R.id.usercenterback);
		logoff = (Button) findViewById(R.id.logoff);
		login = (Button) findViewById(R.id.usercenterlogin);
		username = (TextView) findViewById(R.id.username);
		editoruserinfo = (Button) findViewById(R.id.editoruserinfo);
		useremail = (TextView) findViewById(R.id.useremail);
		description = (TextView) findViewById(R.id.description);
		mobile = (TextView) findViewById(R.id.mobile);
		address = (TextView) findViewById(R.id.address);
		qq = (TextView) findViewById(R.id.qqname);
		qqgather = (TextView) findViewById(R.id.qqgather);
		weixin = (TextView) findViewById(R.id.weixinname);
		weixingather = (TextView) findViewById(R.id.weixingather);
		userlogo = (TextView) findViewById(R.id.userimg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The code 6 check stands outside the else-if chain below, which has no branch for 6. Once
		// data is non-null, getExtras() is dereferenced directly.
		if (requestCode == 6) {
			Log.v("backinfo", "进入编辑返回");
			if (data != null) {
				Log.v("backinfo",
						"编辑返回的数据" + data.getExtras().getBoolean("isneedupdata"));
				isneedupdata = data.getExtras().getBoolean("isneedupdata");
				isneedupdatacheckaccount = data.getExtras().getBoolean(
						"isneedupdatacheckaccount");
			}
		}
		if (requestCode == PICTURE_REQUEST_CODE) {
			// A cancelled pick (no RESULT_OK) or missing data ends the flow here.
			if (resultCode == RESULT_OK && null != data) {
				Uri uri = data.getData();
				cropPhoto(uri);
			}
		} else if (requestCode == 3) {
			// Because cropPhoto asks for return-data, the cropped bitmap arrives as the "data"
			// parcelable extra. resultCode is not checked; only a null data or bitmap stops the
			// flow.
			if (data != null) {
				// 拿到剪切数据
				head = data.getExtras().getParcelable("data");
				if (head != null) {
					/**
					 * 上传服务器代码
					 */
					setPicToView(head, Environment.getExternalStorageDirectory()
							+ "/navsiteimg/");
					if (imgPath != null) {// 没有存储卡时没有保存图片
						uploadimg();
					}
				}
			}
		} else if (requestCode == 0) {
			// Code 0 comes from the revise rows. getusercenterdata reads the cache entry when it
			// exists and only goes to the network when it is absent.
			getusercenterdata();
		} else if (requestCode == 1) {
			// Redisplays the icon from the address saved in preferences.
			bitmapUtils.display(userlogo, loginstate.getString("user_ico", ""),
					config);
		} else if (requestCode == 4) {
			getusercenterdata();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 保存方法
	 */
	private void setPicToView(Bitmap mBitmap, String filepath) {
		// When external storage is not mounted, nothing is written and imgPath is left unchanged.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			FileOutputStream fos = null;
			File file = new File(filepath);
			file.mkdirs();// 创建文件夹
			// The file name is fixed, so each crop overwrites the previous logo.jpg.
			imgPath = (filepath + "logo.jpg");
			try {
				fos = new FileOutputStream(imgPath);
				// Compresses to JPEG at the top quality setting of 100.
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 裁剪图片方法实现
	 */
	public void cropPhoto(Uri uri) {
		// Asks the system crop activity for a 1:1 square scaled to 150×150. Its result arrives
		// under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// Returns the bitmap inside the result intent instead of a file, which is what the code 3
		// branch reads.
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	}

	/**
	 * Precondition: imgPath names the saved logo file. Sends a multipart POST of the user id and
	 * that file.
	 */
	public void uploadimg() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("user_id", loginstate.getString("user_id", ""));
		try {
			// If the file is missing, the trace is printed and the request still goes out without
			// the image.
			params.put("user_ico", new File(imgPath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		client.post(IMGUPLOAD, params, new AsyncHttpResponseHandler() {
			// 重写回调方法，处理成功时的消息
			public void onSuccess(int statusCode, String content) {
				Gson gson = new Gson();
				UserImage infoimg = null;
				Log.v("backinfo", content.trim());
				try {
					// A parse failure shows a toast and leaves infoimg null, so the failure toast
					// follows as well.
					infoimg = gson.fromJson(content.trim(), UserImage.class);
				} catch (Exception e1) {
					Toast.makeText(getApplicationContext(), "解析出错", Toast.LENGTH_LONG).show();
				}
				if (infoimg != null && infoimg.getStatus() == 1) {
					Toast.makeText(getApplicationContext(), "上传成功！", Toast.LENGTH_SHORT).show();
					SharedPreferences.Editor edit = loginstate.edit();
					edit.putString("user_ico", infoimg.getUser_ico());
					edit.commit();
					bitmapUtils.display(userlogo,
							loginstate.getString("user_ico", ""), config);
				} else {
					Toast.makeText(getApplicationContext(), "上传失败！", Toast.LENGTH_SHORT).show();
				}
				super.onSuccess(statusCode, content);
			}

			// 重写父类方法，在调用HTTP请求的时候先执行该方法
			public void onStart() {
				super.onStart();
			}

		});
	}

	/**
	 * Only builds the query URL into userurl by way of readParse; no request is sent from here.
	 */
	public void getuserurl(String userid) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", userid);
			String encoding = "UTF-8";
			readParse(USERDATA, params, encoding);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void readParse(String path, Map<String, String> params,
			String encoding) throws Exception {
		// 拼接请求数据的链接
		userurl = new StringBuilder(path);
		if (params != null && !params.isEmpty()) {
			userurl.append("?");
			for (Map.Entry<String, String> entry : params.entrySet()) {
				userurl.append(URLEncoder.encode(entry.getKey(), encoding))
						.append("=");
				userurl.append(URLEncoder.encode(entry.getValue(), encoding));
				userurl.append("&");
			}
			// Drops the trailing "&" added after the last pair. This runs only when at least one
			// pair was appended.
			userurl.deleteCharAt((userurl.length() - 1));
		}
		Log.v("backinfo", "登陆返回数据链接:" + userurl.toString());
	}

	/**
	 * Decodes in two passes. The first pass reads only the image bounds, and the second decodes
	 * with a sample size taken from the larger ratio to mWH.
	 */
	private Bitmap genBitmap(String imgPath) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		// 此时返回的bmp是null
		BitmapFactory.decodeFile(imgPath, opt);

		// 缩放显示
		int imgWidth = opt.outWidth;
		int imgHeight = opt.outHeight;
		// Integer division. An 800×600 image gives 8 and 6, so the sample size is 8 and the result
		// is about 100×75. Images under 100 pixels give 0, which BitmapFactory treats as 1.
		int widthBy = imgWidth / mWH;
		int heightBy = imgHeight / mWH;
		opt.inSampleSize = widthBy > heightBy ? widthBy : heightBy;
		opt.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(imgPath, opt);
		return bmp;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Posts the same event as the back control before finishing; super still handles the key
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Loginornologin get = new Loginornologin();
			get.setmMsg(isneedupdata);
			get.setType("login");
			EventBus.getDefault().post(get);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * On a cache hit the views are filled at once on the calling thread. On a miss the profile is
	 * fetched asynchronously. Both paths assume the JSON list has at least one element.
	 */
	public void getusercenterdata() {
		if (cache.getAsString(loginstate.getString("user_id", "") + "个人中心") != null) {
			Log.v("backinfo", "个人中心读取缓存的");
			Type listtype = new TypeToken<LinkedList<Usercenter>>() {
			}.getType();
			Gson gson = new Gson();

			users = gson.fromJson(
					(cache.getAsString(loginstate.getString("user_id", "")
							+ "个人中心")), listtype);
			username.setText(users.get(0).getOther_name());
			useremail.setText(users.get(0).getEmail());
			description.setText(users.get(0).getDescription());
			mobile.setText(users.get(0).getMobile());
			address.setText(users.get(0).getAddress());
			qq.setText(users.get(0).getQQ());
			qqgather.setText(users.get(0).getQQ_gather());
			weixin.setText(users.get(0).getWeixin());
			weixingather.setText(users.get(0).getWeixin_gather());
			userloginname.setText(users.get(0).getUser_email());
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			Log.v("backinfo", "用户id:" + loginstate.getString("user_id", ""));
			params.put("user_id", loginstate.getString("user_id", ""));
			client.get("http://navsite.example/api/userInfo", params,
					new AsyncHttpResponseHandler() {

						// 重写回调方法，处理成功时的消息
						public void onSuccess(String content) {
							Log.v("backinfo", "个人中心数据" + content);
							Type listtype = new TypeToken<LinkedList<Usercenter>>() {
							}.getType();
							Gson gson = new Gson();
							try {
								// Any parse or view error is swallowed, so the cache is not
								// written and the views keep their old text.
								users = gson.fromJson(content.trim(), listtype);

								username.setText(users.get(0).getOther_name());
								useremail.setText(users.get(0).getEmail());
								description.setText(users.get(0).getDescription());
								mobile.setText(users.get(0).getMobile());
								address.setText(users.get(0).getAddress());
								qq.setText(users.get(0).getQQ());
								qqgather.setText(users.get(0).getQQ_gather());
								weixin.setText(users.get(0).getWeixin());
								weixingather.setText(users.get(0)
										.getWeixin_gather());
								userloginname.setText(users.get(0)
										.getUser_email());
								// Stores the trimmed JSON only after every view is filled, so the
								// next load reads from the cache.
								cache.put(
										loginstate.getString("user_id", "")
												+ "个人中心", content.trim());
							} catch (Exception e) {
							}
							super.onSuccess(content);
						}

						// 重写父类方法，在调用HTTP请求的时候先执行该方法
						public void onStart() {
							// Shows the progress dialog when the request starts; onFinish
							// dismisses it whether the request succeeds or fails.
							dialog.show();
							super.onStart();
						}

						@Override
						public void onFinish() {
							dialog.dismiss();
							super.onFinish();
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shareuserurl:
			// Sharing is ignored until a profile has been loaded into users.
			if (users == null || users.isEmpty()) {// 资料还没有读到
				break;
			}
			// initShareData must run before initTemplate, because the template reads the shareData
			// field. The profile's is_share value is used as the target URL.
			initShareData("navsite", users.get(0).getIs_share());
			initTemplate();
			showTemplate(0);
			Log.v("backinfo", users.get(0).getIs_share());
			break;
		case R.id.reviseusername:
			// reviseusertype numbers the field being edited, from 0 for the name to 8 for the
			// WeChat gather field, and "name" carries its current text.
			intent.putExtra("name", username.getText().toString().trim());
			intent.putExtra("reviseusertype", 0);
			startActivityForResult(intent, 0);
			break;
		case R.id.usercenterdescription:
			intent.putExtra("name", description.getText().toString().trim());
			intent.putExtra("reviseusertype", 1);
			startActivityForResult(intent, 0);
			break;
		case R.id.xgpassword:
			Intent password = new Intent(UserCenter.this, UserInfoActivity.class);
			startActivity(password);
			break;
		case R.id.usersharetype:
			Intent s = new Intent(UserCenter.this, SettingUserShareType.class);
			startActivity(s);
			break;
		case R.id.usercentermobile:
			intent.putExtra("name", mobile.getText().toString().trim());
			intent.putExtra("reviseusertype", 2);
			startActivityForResult(intent, 0);
			break;
		case R.id.usercenteraddress:
			intent.putExtra("name", address.getText().toString().trim());
			intent.putExtra("reviseusertype", 3);
			startActivityForResult(intent, 0);
			break;
		case R.id.usercentermail:
			intent.putExtra("name", useremail.getText().toString().trim());
			intent.putExtra("reviseusertype", 4);
			startActivityForResult(intent, 0);
			break;
		case R.id.usercenterqq:
			intent.putExtra("name", qq.getText().toString().trim());
			intent.putExtra("reviseusertype", 5);
			startActivityForResult(intent, 0);
			break;
		case R.id.usercenterqqgather:
			intent.putExtra("name", qqgather.getText().toString().trim());
			intent.putExtra("reviseusertype", 6);
			startActivityForResult(intent, 0);
			break;
		case R.id.usercenterweixinname:
			intent.putExtra("name", weixin.getText().toString().trim());
			intent.putExtra("reviseusertype", 7);
			startActivityForResult(intent, 0);
			break;
		case R.id.usercenterweixingather:
			intent.putExtra("name", weixingather.getText().toString().trim());
			intent.putExtra("reviseusertype", 8);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Reports each share outcome with a short toast and logs the platform name.
	 */
	YtShareListener listener = new YtShareListener() {

		@Override
		public void onSuccess(YtPlatform platform, String info) {
			YtToast.showS(UserCenter.this, "onSuccess");
			Log.w("YouTui", platform.getName());
		}

		@Override
		public void onPreShare(YtPlatform platform) {
			if (!isShowSharePop) {
				YtTemplate.dismiss();
			}
			Log.w("YouTui", platform.getName());
		}

		@Override
		public void onError(YtPlatform platform, String error) {
			YtToast.showS(UserCenter.this, "onError");
			Log.w("YouTui", platform.getName());
			Log.w("YouTui", error);
		}

		@Override
		public void onCancel(YtPlatform platform) {
			YtToast.showS(UserCenter.this, "onCancel");
			Log.w("YouTui", platform.getName());
		}
	};

	private void initTemplate() {
		// 创建template
		template = new YtTemplate(this, 1, usePointSys);
		// 设置分享内容
		template.setShareData(shareData);
		// 分享状态监听
		template.addListeners(listener);
	}

	/**
	 * Type 0 is the only value passed in from onClick.
	 */
	public void showTemplate(int type) {
		// 设置template状态为内容界面
		template.setTemplateType(type);
		template.setHasAct(usePointSys);
		// 展现template
		template.show();
	}

	/**
	 * Empty or null arguments fall back to a fixed title and URL, so the share always has both.
	 */
	public void initShareData(String webtitle, String weburl) {
		if (webtitle == null || webtitle.length() == 0) {
			webtitle = "navsite更快更简单";
		}
		if (weburl == null || weburl.length() == 0) {
			weburl = "http://youtui.mobi/";
		}
		Log.v("backinfo", "webtitle:" + webtitle);
		Log.v("backinfo", "weburl:" + weburl);

		shareData = new ShareData();
		// 设置资源类型为False(网页)
		shareData.setAppShare(false);
		// 设置信息描述
		shareData.setDescription("navsite上网更快更简单");

		shareData.setTitle("navsite分享");
		// 设置网页标题
		shareData.setText(webtitle);

		// 设置图片缩略图/图片
		shareData.setImage(1,
				"http://m.navsite.example/mobile/public/images/logo.png");

		// 设置发布时间
		shareData.setPublishTime("2013-02-05");

		// 设置目标id
		shareData.setTargetId(String.valueOf(100));
		// 设置目标超链接
		shareData.setTargetUrl(weburl);

	}
}
