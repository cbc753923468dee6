/*
 * Holds one update statement string. toString wraps it as " [updatestatements=...]" and prints
 * null when it is unset.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

public class Updatasql {

	private String updatestatements;

	public String getUpdatestatements() {
		return updatestatements;
	}

	public void setUpdatestatements(String updatestatements) {
		this.updatestatements = updatestatements;
	}

	@Override
	public String toString() {
		return " [updatestatements=" + updatestatements + "]";
	}

}
