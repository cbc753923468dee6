/*
 * Event pairing a number with a type name; both can be set and read, with no validation.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

/** EventBus event */
public class Tabnumber {
	private int number;
	private String typename;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
