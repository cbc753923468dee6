/*
 * Wrapper whose data list of Useralldata entries is stored by reference and read and replaced
 * whole.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import java.util.List;

public class CheckoneStyle {
	/**
	 * 一级名称的 数据
	 */
	private List<Useralldata> data;

	public List<Useralldata> getData() {
		return data;
	}

	public void setData(List<Useralldata> data) {
		this.data = data;
	}

}
