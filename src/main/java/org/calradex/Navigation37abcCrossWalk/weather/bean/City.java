/*
 * Holds one city name, as CityDB returns it and WeatherTask sends it.
 */
package org.calradex.Navigation37abcCrossWalk.weather.bean;

public class City {
	private String name;

	public City(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
