/*
 * Serializable account kept by bean.Utils; the password is stored, but only id has a getter.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import java.io.Serializable;

/** A remembered account */
public class User implements Serializable {
	/**
	 * A fixed id keeps saved lists readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String password;

	public User(String id, String password) {
		this.id = id;
		this.password = password;
	}

	public String getId() {
		return id;
	}
}
