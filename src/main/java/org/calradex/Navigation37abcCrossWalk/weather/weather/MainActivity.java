/*
 * Shows the weather that WeatherTask stored in the Applicationhandler singleton, along with the
 * city from preferences and today's weekday. The back button simply finishes, so the caller gets
 * the default cancelled result. The other two buttons return RESULT_OK with an urltype code
 * through back().
 */
package org.calradex.Navigation37abcCrossWalk.weather.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.application.Applicationhandler;
import org.calradex.Navigation37abcCrossWalk.weather.bean.WeatherInfo;
import org.calradex.Navigation37abcCrossWalk.weather.util.TimeUtil;

/** 天气页：显示首页取到的天气；返回 urltype 1 打开天气预报，2 打开日历 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_main);
		Applicationhandler application = Applicationhandler.getInstance();
		// Stays null until some fetch has succeeded.
		WeatherInfo info = application.getAllWeather();
		((TextView) findViewById(R.id.weathercity)).setText(application.getSharePreferenceUtil().getCity());
		((TextView) findViewById(R.id.weatherweek)).setText(TimeUtil.getWeek(0, "星期"));
		// With no weather, only the text view gets a notice; the temperature view keeps its layout
		// text.
		if (info != null) {
			((TextView) findViewById(R.id.weathertemp)).setText(info.getTemp0());
			((TextView) findViewById(R.id.weathertext)).setText(info.getWeather0());
		} else {
			((TextView) findViewById(R.id.weathertext)).setText("暂无天气信息");
		}
		findViewById(R.id.weatherback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.weatherforecast).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back(1);
			}
		});
		findViewById(R.id.weathercalendar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back(2);
			}
		});
	}

	/**
	 * Puts urltype in the result intent and closes this page. The caller reads the value when it
	 * gets the result.
	 */
	private void back(int urltype) {
		Intent intent = new Intent();
		intent.putExtra("urltype", urltype);
		setResult(RESULT_OK, intent);
		finish();
	}
}
