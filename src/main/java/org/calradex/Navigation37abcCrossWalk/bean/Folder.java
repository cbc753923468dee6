/*
 * Gson model shared by two replies: a folder fills dir_id and dir_name, a link fills id, dir_id,
 * user_id, name and url, and the fields a reply lacks stay null.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

/** Favourites folder {dir_id, dir_name} and folder link {id, dir_id, user_id, name, url} (Gson) */
public class Folder {
	private String id;
	/**
	 * A link names its folder through dir_id, the same key that a folder carries.
	 */
	private String dir_id;
	private String dir_name;
	private String user_id;
	private String name;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDir_id() {
		return dir_id;
	}

	public void setDir_id(String dir_id) {
		this.dir_id = dir_id;
	}

	public String getDir_name() {
		return dir_name;
	}

	public void setDir_name(String dir_name) {
		this.dir_name = dir_name;
	}

	public String getUser_id() {
		return user_id;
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
}
