/*
 * Shortcut holding a display name, a url and a search string, all plain strings with getters and
 * setters and no defaults.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

public class Topshortcuts {
	private String name;
	private String url;
	private String search;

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

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}
}
