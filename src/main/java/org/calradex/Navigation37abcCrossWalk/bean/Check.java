/*
 * Serializable record of one user entry: ids, email, icon, share and style flags, description,
 * lookpassword, status, defaults and a share address, all read and written through plain accessors
 * with no checks.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import java.io.Serializable;

public class Check implements Serializable {
	/**
	 * 这个是用戶登陆的记录数据
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Public, unlike the other fields, so callers can set it directly as well as through its
	 * setter.
	 */
	public String user_ico;
	private String u_id;
	private String user_id;
	private String user_email;
	/**
	 * Share and style flags are held as Strings, while is_status and defaults below are ints.
	 */
	private String is_share;
	private String is_style;
	private String description;
	private String lookpassword;
	/**
	 * An int, so it reads 0 when never set rather than null.
	 */
	private int is_status;
	private int defaults;
	private String share_url;

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public int getDefaults() {
		return defaults;
	}

	public void setDefaults(int defaults) {
		this.defaults = defaults;
	}

	public int getIs_status() {
		return is_status;
	}

	public void setIs_status(int is_status) {
		this.is_status = is_status;
	}


	/**
	 * Leaves every String field null and both int fields 0.
	 */
	public Check() {
		super();
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUser_ico() {
		return user_ico;
	}
	public void setUser_ico(String user_ico) {
		this.user_ico = user_ico;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_email() {
		return user_email;
	}

	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}

	public String getIs_share() {
		return is_share;
	}

	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}

	public String getIs_style() {
		return is_style;
	}

	public void setIs_style(String is_style) {
		this.is_style = is_style;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLookpassword() {
		return lookpassword;
	}

	public void setLookpassword(String lookpassword) {
		this.lookpassword = lookpassword;
	}




}
