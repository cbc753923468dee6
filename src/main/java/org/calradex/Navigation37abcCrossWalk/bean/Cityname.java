package org.calradex.Navigation37abcCrossWalk.bean;

/**
 * Holder of one city name string.
 */
public class Cityname {
	private String cityname;

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
}
