/*
 * Fetches one city's weather on a background thread with an HTTP GET and parses the JSON body into
 * WeatherInfo with Gson. onPostExecute then runs on the UI thread, stores the result in the
 * Applicationhandler singleton and messages the handler. Every failure path returns null, so no
 * message is sent.
 */
package org.calradex.Navigation37abcCrossWalk.weather.util;

import android.os.AsyncTask;
import android.os.Handler;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.calradex.Navigation37abcCrossWalk.application.Applicationhandler;
import org.calradex.Navigation37abcCrossWalk.weather.bean.City;
import org.calradex.Navigation37abcCrossWalk.weather.bean.WeatherInfo;

/** 取城市的天气，存进 Applicationhandler，再给 handler 发消息 9；取不到就什么也不发 */
public class WeatherTask extends AsyncTask<Void, Void, WeatherInfo> {
	private Handler handler;
	private City city;

	public WeatherTask(Handler handler, City city) {
		this.handler = handler;
		this.city = city;
	}

	@Override
	protected WeatherInfo doInBackground(Void... params) {
		// A null city, which is what CityDB returns for unknown names, ends the task without any
		// network call.
		if (city == null) {
			return null;
		}
		try {
			URL url = new URL("http://navsite.example/weather?city="
					+ URLEncoder.encode(city.getName(), "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only the connect timeout is set here.
			conn.setConnectTimeout(5000);
			// getResponseCode sends the request and waits for the reply status.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStreamReader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
			WeatherInfo info = new Gson().fromJson(in, WeatherInfo.class);
			in.close();
			return info;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(WeatherInfo result) {
		// Without the message, the handler cannot tell a failed fetch from one that is still
		// running.
		if (result != null) {
			Applicationhandler.getInstance().setAllWeather(result);
			handler.sendEmptyMessage(9);
		}
	}
}
