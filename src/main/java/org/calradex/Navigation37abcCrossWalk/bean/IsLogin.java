/*
 * Event payload for a link or folder action: maintype names the kind, and the other fields carry
 * the link's title, url, image, folder and id.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

/** EventBus event */
public class IsLogin {
	private String maintype;
	/**
	 * user_id and imgname can be set but have no getter, so subscribers cannot read them back.
	 */
	private String user_id;
	private String title;
	private String url;
	private String imgname;
	private String dir_id;
	private int id;

	public String getMaintype() {
		return maintype;
	}

	public void setMaintype(String maintype) {
		this.maintype = maintype;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImgname(String imgname) {
		this.imgname = imgname;
	}

	public String getDir_id() {
		return dir_id;
	}

	public void setDir_id(String dir_id) {
		this.dir_id = dir_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
