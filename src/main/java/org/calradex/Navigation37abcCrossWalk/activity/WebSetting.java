/*
 * Settings screen that shows two stored switches and opens other settings screens. Each switch
 * starts from a boolean read through PreferencesUtils and writes its new state back when toggled:
 * "scarring" defaults to false and "interntstyle" defaults to true. The style switch also updates
 * a label and posts its new value on the default EventBus for other components to receive. Most
 * views are looked up with findViewById, but one row is bound through xUtils injection.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.heple.PreferencesUtils;
import org.calradex.Navigation37abcCrossWalk.switchbutton.SlideSwitchView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WebSetting extends Activity{
	TextView websettingback,stylename;//返回
	SlideSwitchView myswitchview,interntstyle;
	LinearLayout makecomplaints,setoboutour,cleantype;
	@ViewInject(R.id.websettingsearchtype)
	private LinearLayout websettingsearchtype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.websetting);
		// This call must come after setContentView, because injection looks up views in the layout
		// just set.
		x.view().inject(this);
		websettingback=(TextView)findViewById(R.id.websettingback);
		stylename=(TextView)findViewById(R.id.stylename);
		myswitchview=(SlideSwitchView) findViewById(R.id.myswitchview);
		makecomplaints=(LinearLayout)findViewById(R.id.makecomplaints);
		setoboutour=(LinearLayout)findViewById(R.id.setoboutour);
		interntstyle=(SlideSwitchView)findViewById(R.id.interntstyle);
		cleantype=(LinearLayout)findViewById(R.id.cleantype);
		myswitchview.setChecked(PreferencesUtils.getBoolean(getApplicationContext(), "scarring", false));
		Log.v("backinfo","interntstyle:"+PreferencesUtils.getBoolean(getApplicationContext(), "interntstyle", true));
		// The label uses the same default of true as the switch below, so with nothing stored the
		// label reads 标准版 and the switch is on.
		if(PreferencesUtils.getBoolean(getApplicationContext(), "interntstyle", true)){
			stylename.setText("标准版");
		}else{
			stylename.setText("简单版");
		}
		interntstyle.setChecked(PreferencesUtils.getBoolean(getApplicationContext(), "interntstyle", true));
		// Listeners are attached only after both switches have been set from their stored values.
		myswitchview.setOnChangeListener(new SlideSwitchView.OnSwitchChangedListener() {
			@Override
			public void onSwitchChange(SlideSwitchView switchView,
					boolean isChecked) {
				// The new state is stored first, so it persists whichever toast appears.
				PreferencesUtils.putBoolean(getApplicationContext(), "scarring", isChecked);
				if(isChecked){
					Toast.makeText(getApplicationContext(), "开启无痕模式", 300).show();
				}else{
					Toast.makeText(getApplicationContext(), "关闭无痕模式", 300).show();
				}
			}
		});
		interntstyle.setOnChangeListener(new SlideSwitchView.OnSwitchChangedListener() {
			@Override
			public void onSwitchChange(SlideSwitchView switchView,
					boolean isChecked) {
				// A bare Boolean is posted, and it reaches any EventBus subscriber that accepts a
				// Boolean; the post happens before the new value is written to preferences.
				EventBus.getDefault().post(isChecked);
				PreferencesUtils.putBoolean(getApplicationContext(), "interntstyle", isChecked);
				if(isChecked){
					stylename.setText("标准版");
				}else{
					stylename.setText("简单版");
				}
			}
		});
		websettingback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Each of these rows only starts another activity, and this screen stays on the back
		// stack.
		cleantype.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(WebSetting.this,CleanData.class);
						startActivity(intent);
					}
				});
		makecomplaints.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(WebSetting.this,GetUrlActivity.class);
				startActivity(intent);
			}
		});
		setoboutour.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(WebSetting.this,Aboutour.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * xUtils calls this private method by reflection when the injected row is clicked; nothing in
	 * this class calls it directly.
	 */
	@Event(R.id.websettingsearchtype)
	private void WebSearchType(View v){
		Intent intent=new Intent(WebSetting.this,SearthType.class);
		startActivity(intent);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
