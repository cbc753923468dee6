/*
 * Holds a status code and the user icon String. The status reads 0 when never set.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

public class UserImage {
	private int status;
	private String user_ico;//用户头像

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUser_ico() {
		return user_ico;
	}

	public void setUser_ico(String user_ico) {
		this.user_ico = user_ico;
	}

}
