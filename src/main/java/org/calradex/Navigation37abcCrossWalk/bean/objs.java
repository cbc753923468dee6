/*
 * Name and count pair, both strings, readable but not settable here.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

public class objs {
	private String name;
	private String count;

	public String getName() {
		return name;
	}

	public String getCount() {
		return count;
	}
}
