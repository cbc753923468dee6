/*
 * Holds one category name, cate_name, read and set through plain accessors.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

public class TwoStyle {
	private String cate_name;

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

}
