/*
 * Application that keeps a static instance set in onCreate and initialises xUtils. It lazily
 * creates a shared CityDB and a SharePreferenceUtil on the "citylocationname" file, and holds the
 * handler and last WeatherInfo for other screens.
 */
package org.calradex.Navigation37abcCrossWalk.application;

import org.calradex.Navigation37abcCrossWalk.weather.bean.WeatherInfo;
import org.calradex.Navigation37abcCrossWalk.weather.db.CityDB;
import org.calradex.Navigation37abcCrossWalk.weather.util.SharePreferenceUtil;
import org.xutils.x;

import android.app.Application;
import android.os.Handler;

public class Applicationhandler extends Application {
	private static Applicationhandler instance;
	private Handler handler;// 各页面通过它把结果交给首页
	private CityDB cityDB;
	private SharePreferenceUtil sharePreferenceUtil;
	private WeatherInfo allWeather;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		x.Ext.init(this);
	}

	/**
	 * Null until onCreate has run.
	 */
	public static Applicationhandler getInstance() {
		return instance;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Synchronized so concurrent callers share one instance.
	 */
	public synchronized CityDB getCityDB() {
		if (cityDB == null) {
			cityDB = new CityDB(this);
		}
		return cityDB;
	}

	public synchronized SharePreferenceUtil getSharePreferenceUtil() {
		if (sharePreferenceUtil == null) {
			sharePreferenceUtil = new SharePreferenceUtil(this, "citylocationname");
		}
		return sharePreferenceUtil;
	}

	public WeatherInfo getAllWeather() {
		return allWeather;
	}

	public void setAllWeather(WeatherInfo allWeather) {
		this.allWeather = allWeather;
	}
}
