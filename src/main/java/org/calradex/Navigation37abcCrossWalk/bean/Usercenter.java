/*
 * Profile model that Gson fills from the userInfo array. It is Serializable, so a whole profile
 * can pass through an object stream or an Intent extra. Field names mirror the JSON keys exactly,
 * the capitalised QQ included, because Gson matches names as written.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import java.io.Serializable;

/** Profile, element of the api/userInfo array (Gson) */
public class Usercenter implements Serializable {
	private String other_name;
	private String email;
	private String description;
	private String mobile;
	private String address;
	private String QQ;
	private String QQ_gather;
	private String weixin;
	private String weixin_gather;
	/**
	 * user_email and is_share have no setters, so only deserialisation fills them.
	 */
	private String user_email;
	private String is_share;
	/**
	 * share_status is an int while is_share is a string; they are separate keys, and neither is
	 * derived from the other.
	 */
	private int share_status;

	public String getOther_name() {
		return other_name;
	}

	public void setOther_name(String other_name) {
		this.other_name = other_name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String QQ) {
		this.QQ = QQ;
	}

	public String getQQ_gather() {
		return QQ_gather;
	}

	public void setQQ_gather(String QQ_gather) {
		this.QQ_gather = QQ_gather;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getWeixin_gather() {
		return weixin_gather;
	}

	public void setWeixin_gather(String weixin_gather) {
		this.weixin_gather = weixin_gather;
	}

	public String getUser_email() {
		return user_email;
	}

	public String getIs_share() {
		return is_share;
	}

	public int getShare_status() {
		return share_status;
	}

	public void setShare_status(int share_status) {
		this.share_status = share_status;
	}
}
