/*
 * Event with message text and a position; both fields are read-only here.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

/** EventBus event */
public class TabType {
	private String mMsg;
	private int position;

	public String getmMsg() {
		return mMsg;
	}

	public int getPosition() {
		return position;
	}
}
