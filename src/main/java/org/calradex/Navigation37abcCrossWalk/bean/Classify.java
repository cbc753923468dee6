/*
 * Plain link holder with int id, name, url and time accessors. head can be set but not read.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

/** Name/url link; also the Gson element of the account favourites {id, name, url} */
public class Classify {
	private int id;
	private String name;
	private String url;
	private String time;
	private String head;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setHead(String head) {
		this.head = head;
	}
}
