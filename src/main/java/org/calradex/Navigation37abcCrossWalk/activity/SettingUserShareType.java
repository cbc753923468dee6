/*
 * Lets the signed-in user choose how much of their profile is shared: 0 private, 1 partial with a
 * view password, 2 public. onCreate reads the cached profile list to pre-check the current level.
 * The three row layouts behave like a radio group by clearing every checkbox before checking one,
 * and only the partial row shows the password field. Submitting maps the checked box to a level,
 * sends it with a GET built by geturl, and on a success reply writes the new level into the cached
 * list if one was loaded.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sina.weibo.sdk.utils.MD5;

import java.lang.reflect.Type;
import java.util.LinkedList;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Usercenter;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;
import org.calradex.Navigation37abcCrossWalk.widget.ClearEditText;

public class SettingUserShareType extends Activity implements View.OnClickListener {

	/*
	 * 0表示不公开，1表示部分公开，2表示完全公开
	 * */CheckBox noopenuserinfocheckbox;//不公开
	ClearEditText settinguserpassword;
	TextView settinguserback;
	Button settingusertypetijiao;
	LinearLayout section;//部分公开
	LinearLayout open;//公开
	LinearLayout noopen;//不公开
	CheckBox openuserinfocheckbox;//公开
	CheckBox sectionopenuserinfocheckbox;//部分公开
	Intent intent;//意图
	int tpye;//类型
	private SharedPreferences loginstate;
	/**
	 * Profile list parsed in onCreate; it stays null when reading fails, and the success handler
	 * checks for null before touching the cache.
	 */
	LinkedList<Usercenter> usercenter;
	CustomProgressDialog dialog;
	LinearLayout showsettingpassword;
	Gson gson = new Gson();
	ACache cache;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingusersharetype);
		findbyid();
		dialog = new CustomProgressDialog(this, "",
				R.anim.userframe_meituan);
		loginstate = getSharedPreferences("login", MODE_PRIVATE);
		Type listType = new TypeToken<LinkedList<Usercenter>>(){}.getType();
		cache = ACache.get(this.getApplicationContext());
		// Any exception while parsing or reading the first element, such as an empty list, removes
		// the cache entry and leaves usercenter null so later saves skip the cache.
		try {
			usercenter = gson.fromJson(cache.getAsString(loginstate.getString("user_id", "")+"个人中心"), listType);
			Log.v("backinfo", "公开类型："+usercenter.get(0).getShare_status());
			// Any stored status other than 1 or 2 shows as private.
			if(usercenter.get(0).getShare_status()==1){
				sectionopenuserinfocheckbox.setChecked(true);
				showsettingpassword.setVisibility(View.VISIBLE);
			}else if(usercenter.get(0).getShare_status()==2){
				openuserinfocheckbox.setChecked(true);
			}else
				noopenuserinfocheckbox.setChecked(true);
		} catch (Exception e) {//读取本地缓存失败则删除本地缓存
			cache.remove(loginstate.getString("user_id", "")+"个人中心");
			usercenter = null;
		}
		open.setOnClickListener(this);// 公开
		section.setOnClickListener(this);// 部分公开
		settinguserback.setOnClickListener(this);// 返回
		settingusertypetijiao.setOnClickListener(this);// 提交
		noopen.setOnClickListener(this);// 不公开
	}

	private void findbyid() {
		noopen = (LinearLayout) findViewById(R.id.noopen);
		noopenuserinfocheckbox = (CheckBox) findViewById(R.id.noopenuserinfocheckbox);
		settinguserpassword = (ClearEditText) findViewById(R.id.settinguserpassword);
		settingusertypetijiao = (Button) findViewById(R.id.settingusertypetijiao);
		settinguserback = (TextView) findViewById(R.id.settinguserback);
		section = (LinearLayout) findViewById(R.id.section);
		open = (LinearLayout) findViewById(R.id.open);//公开布局
		openuserinfocheckbox = (CheckBox) findViewById(R.id.openuserinfocheckbox);//公开checkbox
		sectionopenuserinfocheckbox = (CheckBox) findViewById(R.id.sectionopenuserinfocheckbox);//部分公开checkbox
		showsettingpassword = (LinearLayout) findViewById(R.id.showsettingpassword);//密码
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settinguserback:// 返回
			finish();
			break;
		case R.id.open:// 完全公开
			Log.v("backinfo", "点击了公开");
			// Clearing all three boxes first keeps exactly one checked, since the rows, not the
			// checkboxes, carry the listeners.
			settingcheckboxfalse();
			openuserinfocheckbox.setChecked(true);
			showsettingpassword.setVisibility(View.GONE);
			break;
		case R.id.noopen://不进行公开
			Log.v("backinfo", "点击不公开");
			settingcheckboxfalse();
			noopenuserinfocheckbox.setChecked(true);
			showsettingpassword.setVisibility(View.GONE);
			break;
		case R.id.section:// 部分公开
			Log.v("backinfo", "点击了部分公开");
			settingcheckboxfalse();
			sectionopenuserinfocheckbox.setChecked(true);
			showsettingpassword.setVisibility(View.VISIBLE);

			break;
		case R.id.settingusertypetijiao:// 提交
			settingtype();
			break;
		}
	}

	/**
	 *  复位进行设置 
	 */
	private void settingcheckboxfalse() {
		openuserinfocheckbox.setChecked(false);
		sectionopenuserinfocheckbox.setChecked(false);
		noopenuserinfocheckbox.setChecked(false);
	}

	/**
	 * 进行个人信息公开的操作
	 */
	private void settingtype() {
		// If several boxes were somehow checked, public wins over partial; with none checked, 0 is
		// sent.
		if(openuserinfocheckbox.isChecked()){
			sendtoserversettingtype(2);//全部公开
		}else if(sectionopenuserinfocheckbox.isChecked()){
			sendtoserversettingtype(1);//部分公开
		}else{
			sendtoserversettingtype(0);//不公开
		}
	}
	/**
	 *  进行网络请求
	 */
	private void sendtoserversettingtype(final int type){
		AsyncHttpClient client = new AsyncHttpClient();
		// type is captured as final so the handler can store the same level in the cache once the
		// server accepts it.
		client.get(geturl(type), new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				dialog.show();
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.v("backinfo", "content:"+content.length());
				Log.v("backinfo", "type:"+type);
				// The dialog is dismissed here and again in onFinish.
				dialog.dismiss();
				// For two or more characters, everything after the first must be "1": "x1"
				// succeeds, while "x0" or "123" leaves the cache unchanged and shows no message.
				if(content.length()>=2){
					if(content.substring(1,content.length()).equals("1")){
						if (usercenter != null) {//没有本地缓存时不更新缓存
							usercenter.get(0).setShare_status(type);
							cache.put(loginstate.getString("user_id", "")+"个人中心",gson.toJson(usercenter));
						}
						Toast.makeText(getApplicationContext(), "修改成功！", 20).show();
					}
				}else if(content.length()==1){
					if(content.equals("1")){
						if (usercenter != null) {//没有本地缓存时不更新缓存
							usercenter.get(0).setShare_status(type);
							cache.put(loginstate.getString("user_id", "")+"个人中心",gson.toJson(usercenter));
						}
						Toast.makeText(getApplicationContext(), "修改成功！", 20).show();
					}else{
						Toast.makeText(getApplicationContext(), "修改失败！", 20).show();
					}
				}else{
					Toast.makeText(getApplicationContext(), "修改失败！", 20).show();
				}
				super.onSuccess(statusCode, content);
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
				super.onFinish();
			}
			
		});
	}
	/** 
	 *  获取链接
	 */
	private String geturl(int type){
		// user_id and the chosen level go in the query string; for type 0 nothing else is added.
		String geturl="http://navigation.example/api/shareSet?user_id="+loginstate.getString("user_id", "")+"&is_share="+type;
		if(type==1){
			Log.v("backinfo", "设置用户查看权限链接"+geturl);
			// Only the partial level carries a password: the trimmed input is MD5 hex-hashed, so
			// an empty field is still hashed. The log line above runs before this append, so it
			// never contains the hash.
			geturl+="&lookpassword="+MD5.hexdigest(settinguserpassword.getText().toString().trim());
		}else if(type==2){
			Log.v("backinfo", "设置用户查看权限链接"+geturl);
		}
		return geturl;
	}

}
