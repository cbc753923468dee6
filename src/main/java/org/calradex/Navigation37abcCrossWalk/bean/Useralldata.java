/*
 * Gson model of one grid link with id, name, url, image and category name, plus user_id, which can
 * be set but not read back. Next reuses these fields unchanged.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

/** One link of a logged-in user's home grid (Gson) */
public class Useralldata {
	private String id;
	private String user_id;
	private String name;
	private String url;
	private String img;
	private String cate_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}
}
