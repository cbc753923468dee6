/*
 * Plain data object with no setters; Gson fills its two string fields by name from the weather
 * reply.
 */
package org.calradex.Navigation37abcCrossWalk.weather.bean;

/** 一个城市当天的天气，由 WeatherTask 从服务器取得 */
public class WeatherInfo {
	private String temp0;// 今天的温度
	private String weather0;// 今天的天气

	public String getTemp0() {
		return temp0;
	}

	public String getWeather0() {
		return weather0;
	}
}
