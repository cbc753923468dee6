/*
 * Plain holder pairing a list position with an integer update type, read and written only through
 * its getters and setters.
 */
package org.calradex.Navigation37abcCrossWalk.frament;

public class Updataincommonuse {
	private int position;
	private int updatatype;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getUpdatatype() {
		return updatatype;
	}

	public void setUpdatatype(int updatatype) {
		this.updatatype = updatatype;
	}

}
