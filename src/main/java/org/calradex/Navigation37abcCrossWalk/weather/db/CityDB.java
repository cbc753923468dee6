/*
 * Looks up a name in a fixed list of four city names, using an exact equals match. Each match
 * returns a new City object.
 */
package org.calradex.Navigation37abcCrossWalk.weather.db;

import android.content.Context;

import org.calradex.Navigation37abcCrossWalk.weather.bean.City;

/** 能查天气的城市 */
public class CityDB {
	private static final String[] CITYS = { "北京", "上海", "广州", "深圳" };

	public CityDB(Context context) {
	}

	/** 不在表里的城市返回 null */
	public City getCity(String name) {
		for (String city : CITYS) {
			if (city.equals(name)) {
				return new City(city);
			}
		}
		return null;
	}
}
