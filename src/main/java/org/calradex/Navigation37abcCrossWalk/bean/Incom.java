/*
 * Home link row holding a name, url and image string alongside a numeric id.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

/** Row of search-DB '首页链接'; Gson element of appMPDefaultURLs.php */
public class Incom {
	/**
	 * id has no setter, so only Gson's reflection fills it; an instance built by hand keeps 0.
	 */
	private int id;
	private String incomname;
	private String url;
	private String img;

	public int getId() {
		return id;
	}

	public String getIncomname() {
		return incomname;
	}

	public void setIncomname(String incomname) {
		this.incomname = incomname;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
