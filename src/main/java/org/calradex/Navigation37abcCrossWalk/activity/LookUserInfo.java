/*
 * Shows another user's profile and lets the viewer follow that user, share or copy the profile
 * link, or report the user. The "view" preferences hold the viewed user's id, share link and
 * follow flag. The "login" preferences hold the signed-in user's id. The Check passed in the
 * launch intent supplies the avatar and is the record added to the follow list. Profile fields
 * come from ACache when present, or else from the server, which then fills the cache. A successful
 * follow posts messages to the application's shared Handler and updates the cached follow list,
 * and the back button returns whether the follow state changed.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

import java.lang.reflect.Type;
import java.util.LinkedList;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.application.Applicationhandler;
import org.calradex.Navigation37abcCrossWalk.bean.Check;
import org.calradex.Navigation37abcCrossWalk.bean.InitCheckdata;
import org.calradex.Navigation37abcCrossWalk.bean.Usercenter;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;

public class LookUserInfo extends Activity implements View.OnClickListener{
	/**分享弹出*/
	private boolean isShowSharePop = true;
	public BitmapUtils bitmapUtils;
	ACache cache;
	Intent intent;
	/**
	 * Record passed in the launch intent under "check". It supplies the avatar file name and the
	 * followed user's id, rides on the follow message and is prepended to the cached follow list.
	 */
	Check check;
	BitmapDisplayConfig config;
	boolean attention;
	/**分享数据*/
	ShareData shareData;
	/**
	 * Application-wide Handler taken from Applicationhandler. The message codes sent to it are
	 * handled outside this class.
	 */
	private Handler mHandler=null;
	/**个人头像*/
	TextView lookuserimg;
	/**返回*/
	TextView lookuserback;
	/**复制主页地址*/
	TextView copepersonaluserurl;
	/**分享*/
	TextView sharepersonaluser;
	/**举报*/
	Button reportpersonaluser;
	/**关注*/
	TextView lookuserinfoattention;
	/**姓名*/
	TextView userpersonalname;
	/**邮箱*/
	TextView userpersonalemail;
	/**简介*/
	TextView userpersonaldescription;
	/**手机*/
	TextView userpersonalmobile;
	/**地点*/
	TextView userpersonaladdress;
	/**qq*/
	TextView userpersonalqq;
	/**qq群*/
	TextView userpersonalqqgather;
	/**微信*/
	TextView userpersonalweixin;
	/**微信群*/
	TextView userpersonalweixingather;
	String beginisattentiontext;
	/**
	 * Starts from the stored "attention" flag and flips on each follow tap made while the label is
	 * not yet followed. It is returned as "ischang" when the back button closes the screen.
	 */
	boolean isupdatadata;
	CustomProgressDialog dialog;
	/**
	 * The "login" store. An empty "user_id" here is treated as not signed in.
	 */
	private SharedPreferences loginstate;
	private Applicationhandler myAppication;
	/**
	 * The "view" store: "user_id" of the profile shown, "share_url", and the "attention" flag.
	 */
	SharedPreferences preferences;
	private YtTemplate template;
	/**
	 * Passed both to the YtTemplate constructor and to setHasAct.
	 */
	private boolean usePointSys=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookuserinfo);
		preferences=getSharedPreferences("view", Activity.MODE_PRIVATE);
		findbyid();
		config=new BitmapDisplayConfig();
		config.setLoadingDrawable(getResources().getDrawable(R.drawable.user_icon_default_main));
		config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.user_icon_default_main));
		myAppication=(Applicationhandler) getApplication();
		dialog=new CustomProgressDialog(this, "", R.anim.userframe_meituan);
		cache=ACache.get(getApplicationContext());
		intent=getIntent();
		// Callers must supply this extra, because check is dereferenced two lines below to build
		// the avatar URL.
		check=(Check) intent.getSerializableExtra("check");
		bitmapUtils=new BitmapUtils(this);
		bitmapUtils.configDefaultAutoRotation(true);
		// Avatar URL is the upload path plus the Check's icon file name. config shows the default
		// icon while loading and on failure.
		bitmapUtils.display(lookuserimg, "http://portal.example/upload/ico/s/"+check.getUser_ico(), config);
		loginstate=getSharedPreferences("login", Activity.MODE_PRIVATE);
		mHandler=myAppication.getHandler();
		// On a cache miss this only starts an async request and returns at once, so the fields
		// below may still be empty.
		getusercenterdata();
		// Both branches copy the same stored flag into isupdatadata; only the label text differs.
		if (preferences.getBoolean("attention", false)) {
			lookuserinfoattention.setText("已关注");
			isupdatadata=preferences.getBoolean("attention", false);
			
		}else {
			isupdatadata=preferences.getBoolean("attention", false);
			lookuserinfoattention.setText("+ 关注");
		}
		beginisattentiontext=lookuserinfoattention.getText().toString().trim();
		lookuserinfoattention.setOnClickListener(this);
		sharepersonaluser.setOnClickListener(this);
		copepersonaluserurl.setOnClickListener(this);
		reportpersonaluser.setOnClickListener(this);
		lookuserback.setOnClickListener(this);
	}

	private void findbyid() {
		lookuserimg=(TextView) findViewById(R.id.lookuserimg);
		lookuserback=(TextView) findViewById(R.id.lookuserback);
		copepersonaluserurl=(TextView) findViewById(R.id.copepersonaluserurl);
		sharepersonaluser=(TextView) findViewById(R.id.sharepersonaluser);
		reportpersonaluser=(Button) findViewById(R.id.reportpersonaluser);
		userpersonalmobile=(TextView) findViewById(R.id.userpersonalmobile);
		userpersonalname=(TextView) findViewById(R.id.userpersonalname);
		lookuserinfoattention=(TextView) findViewById(R.id.lookuserinfoattention);
		userpersonaladdress=(TextView) findViewById(R.id.userpersonaladdress);
		userpersonaldescription=(TextView) findViewById(R.id.userpersonaldescription);
		userpersonalemail=(TextView) findViewById(R.id.userpersonalemail);
		userpersonalqq=(TextView) findViewById(R.id.userpersonalqq);
		userpersonalqqgather=(TextView) findViewById(R.id.userpersonalqqgather);
		userpersonalweixin=(TextView) findViewById(R.id.userpersonalweixin);
		userpersonalweixingather=(TextView) findViewById(R.id.userpersonalweixingather);
	}

	@Override
    protected void onDestroy() {
        //当Activity销毁时，释放YtTemplate相关资源
        YtTemplate.release(this);
        super.onDestroy();
    }

	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lookuserback:
				Intent intent=new Intent();
				// Lets the calling screen know whether the follow state was toggled while this
				// screen was open.
				intent.putExtra("ischang", isupdatadata);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.lookuserinfoattention:
				// A label that already reads as followed only shows a toast; no request is sent.
				if (lookuserinfoattention.getText().equals("已关注")) {
					Toast.makeText(getApplicationContext(), "已经关注", 200).show();
				}else {
					// Flipped before the login check, so the not-signed-in path also counts as a
					// change.
					isupdatadata=isupdatadata==true?false:true;
					if (loginstate.getString("user_id", "").equals("")) {
						// Not signed in: code 11 goes to the shared Handler and the label switches
						// locally with no request.
						mHandler.sendEmptyMessage(11);
						lookuserinfoattention.setText("已关注");
					}else {
						// Follows the viewed user, the "view" store's user_id, on behalf of the
						// signed-in user.
						addAttUser(loginstate.getString("user_id", ""), preferences.getString("user_id", ""));
					}
				}
				break;
			case R.id.sharepersonaluser:
				// An empty share_url is replaced with a default link inside initShareData.
				initShareData("Portal", preferences.getString("share_url", ""));
				initTemplate();
				showTemplate(0);
				break;
			case R.id.copepersonaluserurl:
				// Copies the same share_url the share sheet uses; an empty stored value copies an
				// empty string.
				ClipboardManager copy=(ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				Log.v("backinfo", "分享链接："+preferences.getString("share_url", ""));
				copy.setText(preferences.getString("share_url", ""));
				Toast.makeText(getApplicationContext(), "复制成功", 20).show();
				break;
			case R.id.reportpersonaluser:
				Intent reportIntent=new Intent(this, Report.class);
				reportIntent.putExtra("u_id", preferences.getString("user_id", ""));
				startActivity(reportIntent);
				break;
			default:
				break;
		}
	}
	/**
     * 初始化分享模版
     */
    private void initTemplate() {
        // Rebuilt on every share tap from the current shareData. showTemplate relies on this
        // running first, because template is assigned only here.
        template = new YtTemplate(this, 1, usePointSys);
        template.setShareData(shareData);
        //设置分享监听
        template.addListeners(listener);
    }

    /**
     * 显示指定模版
     * 
     * @param type
     *            模版类型
     */
    public void showTemplate(int type) {
        template.setTemplateType(type);
        template.setHasAct(usePointSys);
        template.show();
    }
	/**
	 * 初始化分享内容
	 */
	public void initShareData(String webtitle,String weburl) {
		// Null or empty arguments fall back to fixed defaults, so the share sheet always gets a
		// title and a target link.
		if (webtitle==null || webtitle.isEmpty()) {
			webtitle="Portal更快更简单";
		}
		if (weburl==null || weburl.isEmpty()) {
			weburl="http://youtui.mobi/";
		}
		Log.v("backinfo", "webtitle:"+webtitle);
		Log.v("backinfo", "weburl:"+weburl);
		shareData = new ShareData();
		shareData.setAppShare(false);
		// 分享摘要
		shareData.setDescription("Portal上网更快更简单");
		// 标题
		shareData.setTitle("Portal分享");
		// 分享的文本内容
		shareData.setText(webtitle);
		shareData.setImage(1,"http://portal.example/android/logo.png");
		// 发布时间
		shareData.setPublishTime("2013-02-05");
		shareData.setTargetId(String.valueOf(100));// 100即为分享id
		// 分享时跳转的网址
		shareData.setTargetUrl(weburl);
	}
	public void getusercenterdata() {
		// The cache key is the viewed user's id plus a fixed suffix. A hit fills the fields
		// synchronously with no network call.
		if (cache.getAsString(preferences.getString("user_id", "")+"个人信息")!=null) {
			Type listType=new TypeToken<LinkedList<Usercenter>>(){}.getType();
		    Gson gson=new Gson();
		    LinkedList<Usercenter> users=gson.fromJson(cache.getAsString(preferences.getString("user_id", "")+"个人信息"), listType);
			// Only the first element is read, so the cached JSON must be a non-empty array of
			// Usercenter.
			userpersonalname.setText(users.get(0).getUser_email());
			userpersonalemail.setText(users.get(0).getEmail());
			userpersonaldescription.setText(users.get(0).getDescription());
			userpersonalmobile.setText(users.get(0).getMobile());
			userpersonaladdress.setText(users.get(0).getAddress());
			userpersonalqq.setText(users.get(0).getQQ());
			userpersonalqqgather.setText(users.get(0).getQQ_gather());
			userpersonalweixin.setText(users.get(0).getWeixin());
			userpersonalweixingather.setText(users.get(0).getWeixin_gather());
		}else {
			AsyncHttpClient client=new AsyncHttpClient();
			RequestParams params=new RequestParams();
			params.put("user_id",  preferences.getString("user_id", ""));
			// onStart shows the progress dialog and onFinish dismisses it, bracketing the request
			// whether it succeeds or not.
			client.get("http://portal.example/api/userInfo", params,new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(String content) {
					Log.v("backinfo", "个人中心数据："+content);
					Type listType=new TypeToken<LinkedList<Usercenter>>(){}.getType();
				    Gson gson=new Gson();
				    LinkedList<Usercenter> users=gson.fromJson(content.trim(), listType);
					userpersonalname.setText(users.get(0).getUser_email());
					userpersonalemail.setText(users.get(0).getEmail());
					userpersonaldescription.setText(users.get(0).getDescription());
					userpersonalmobile.setText(users.get(0).getMobile());
					userpersonaladdress.setText(users.get(0).getAddress());
					userpersonalqq.setText(users.get(0).getQQ());
					userpersonalqqgather.setText(users.get(0).getQQ_gather());
					userpersonalweixin.setText(users.get(0).getWeixin());
					userpersonalweixingather.setText(users.get(0).getWeixin_gather());
					// The trimmed body is stored under the same key with lifetime argument
					// 60*60*24 = 86400, so later opens within that span skip the request.
					cache.put(preferences.getString("user_id", "")+"个人信息", content.trim(),60*60*24);
					super.onSuccess(content);
				}

				@Override
				public void onStart() {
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
	/**
     * 监听分享状态
     */
    YtShareListener listener = new YtShareListener() {

        @Override
        public void onSuccess(YtPlatform platform, String shareContent) {
            YtToast.showS(LookUserInfo.this, "onSuccess");
            Log.w("YouTui", platform.getName());
        }

        @Override
        public void onPreShare(YtPlatform platform) {
        	// isShowSharePop starts true and is never changed in this class, so the popup normally
        	// stays open while sharing.
        	if (!isShowSharePop) {
        		YtTemplate.dismiss();
			}
            Log.w("YouTui", platform.getName());
        }

        @Override
        public void onError(YtPlatform platform, String error) {
            YtToast.showS(LookUserInfo.this, "onError");
            Log.w("YouTui", platform.getName());
            Log.w("YouTui", error);
        }

        @Override
        public void onCancel(YtPlatform platform) {
            YtToast.showS(LookUserInfo.this, "onCancel");
            Log.w("YouTui", platform.getName());
        }
    };
	private void addAttUser(String user_id, String click_id){
		AsyncHttpClient client=new AsyncHttpClient();
		client.get(addattuser(user_id, click_id), new AsyncHttpResponseHandler(){

			@Override
			@Deprecated
			public void onFailure(Throwable error) {
				Toast.makeText(getApplicationContext(), "关注不成功！", 300).show();
				dialog.cancel();
				super.onFailure(error);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.v("backinfo", "添加关注："+content);
				if (content.trim().equals("1")) {
					// Code 5 carries the Check as obj. savacheck runs before the send, so when the
					// follow list is already cached it holds the new entry by the time the message
					// is handled.
					Message message=mHandler.obtainMessage();
					message.obj=check;
					message.what=5;
					savacheck();
					mHandler.sendMessage(message);
					lookuserinfoattention.setText("已关注");
					// Sends a second message, code 8, with the followed user's id.
					updatahot();
					Toast.makeText(getApplicationContext(), "添加关注成功！", 300).show();
				}else if (content.trim().equals("2")) {
					Toast.makeText(getApplicationContext(), "已经关注！", 300).show();
					lookuserinfoattention.setText("已关注");
				}else {
					Toast.makeText(getApplicationContext(), "关注不成功！", 300).show();
				}
				dialog.cancel();
				super.onSuccess(statusCode, content);
			}
			
		});
	}
	/**
	 * Builds the follow URL by plain concatenation of the signed-in id as user_id and the viewed
	 * id as u_id.
	 */
	private String addattuser(String user_id, String click_id){
		Log.v("backinfo", "添加链接："+"http://m.portal.example/mobile/api/attentionuser?user_id="+user_id+"&u_id="+click_id);
		return "http://m.portal.example/mobile/api/attentionuser?user_id="+user_id+"&u_id="+click_id;
	}
	private void updatahot() {
		// The followed user's id travels in the data Bundle under "u_id", not in obj.
		Message msg=new Message();
		msg.what=8;
		Bundle data=new Bundle();
		data.putString("u_id", check.getUser_id());
		msg.setData(data);
		mHandler.sendMessage(msg);
	};
	InitCheckdata checkdata;
	public void savacheck() {
		Gson gson=new Gson();
		// The follow list is cached under the signed-in user's id alone, with no suffix.
		String cached = cache.getAsString(loginstate.getString("user_id", ""));
		// "1" is CheckAccount's marker for an account that follows nobody, not a follow list.
		if (cached!=null && !cached.equals("1")) {
			checkdata=gson.fromJson(cached, InitCheckdata.class);
			// The newest follow goes first. Past 15 entries the last one is dropped, e.g. 15
			// cached + 1 new = 16, and one removal leaves 15.
			checkdata.getData().add(0, check);
			if (checkdata.getData().size()>15) {
				Log.v("backinfo", "进入删除一条数据");
				checkdata.getData().remove(checkdata.getData().size()-1);
			}
			// Stored with no lifetime argument, unlike the profile cache.
			cache.put(loginstate.getString("user_id", ""), gson.toJson(checkdata));
		}else {
			// On a cache miss or the marker value, the first page is fetched and stored as-is. The
			// Check just followed is not inserted on this path.
			AsyncHttpClient client=new AsyncHttpClient();
			RequestParams params=new RequestParams();
			params.put("user_id", loginstate.getString("user_id", ""));
			params.put("startpage", "1");
			client.get("http://m.portal.example/mobile/api/findattUser", params,new AsyncHttpResponseHandler(){

				@Override
				@Deprecated
				public void onFailure(Throwable error) {
					dialog.cancel();
					super.onFailure(error);
				}

				@Override
				public void onStart() {
					dialog.show();
					super.onStart();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					Log.v("backinfo", "关注数据："+content);
					dialog.cancel();
					// A body of "0" caches nothing, so the next call fetches again.
					if (content.trim().equals("0")) {
						Toast.makeText(LookUserInfo.this, "该用户没有数据", 300).show();
					}else {
						cache.put(loginstate.getString("user_id", ""), content.trim());
					}
					super.onSuccess(statusCode, content);
				}
				
			});
		}
	}
}
