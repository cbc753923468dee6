/*
 * Event carrying a type string, a list position, a chosepicture string and a boolean flag, each
 * with a getter and setter.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

/** EventBus event */
public class Loginornologin {
	private String type;
	private int position;
	private String chosepicture;
	private boolean mMsg;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getChosepicture() {
		return chosepicture;
	}

	public void setChosepicture(String chosepicture) {
		this.chosepicture = chosepicture;
	}

	/**
	 * The accessors keep the mMsg field's prefix, so the getter reads ismMsg.
	 */
	public boolean ismMsg() {
		return mMsg;
	}

	public void setmMsg(boolean mMsg) {
		this.mMsg = mMsg;
	}
}
