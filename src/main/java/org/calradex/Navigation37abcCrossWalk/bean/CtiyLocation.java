package org.calradex.Navigation37abcCrossWalk.bean;

/**
 * Holder pairing a url with a tablename.
 */
public class CtiyLocation {
	private String url;
	private String tablename;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
}
