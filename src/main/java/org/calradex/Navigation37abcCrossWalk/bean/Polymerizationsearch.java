/*
 * Holds one aggregated search entry. Beside a search engine's name, home page and search address,
 * it keeps next, seachtitle and proper text values. All are Strings with plain accessors and no
 * checks.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

public class Polymerizationsearch {
	private String next;

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	private String seachtitle;

	public String getSeachtitle() {
		return seachtitle;
	}

	public void setSeachtitle(String seachtitle) {
		this.seachtitle = seachtitle;
	}

	private String proper;

	public String getProper() {
		return proper;
	}

	public void setProper(String proper) {
		this.proper = proper;
	}

	// 搜索引擎名称
	private String name;
	// 搜索引擎主页
	private String main_url;
	// 搜索引擎搜索内容
	private String search_url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMain_url() {
		return main_url;
	}

	public void setMain_url(String main_url) {
		this.main_url = main_url;
	}

	public String getSearch_url() {
		return search_url;
	}

	public void setSearch_url(String search_url) {
		this.search_url = search_url;
	}

	/**
	 * Sets only seachtitle; every other field stays null until its setter is called.
	 */
	public Polymerizationsearch(String seachtitle) {
		super();
		this.seachtitle = seachtitle;
	}

	/**
	 * Leaves every field null.
	 */
	public Polymerizationsearch() {
		super();
	}

}
