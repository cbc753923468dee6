/*
 * Pairs a page title with an image name through plain getters and setters, with no checks on
 * either value.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

public class GetTitle {
	private String title;
	private String imgname;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgname() {
		return imgname;
	}

	public void setImgname(String imgname) {
		this.imgname = imgname;
	}
}
