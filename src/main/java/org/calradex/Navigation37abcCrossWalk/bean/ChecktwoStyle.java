/*
 * Wrapper holding a list of TwoStyle entries, each a category name, under data.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import java.util.List;

public class ChecktwoStyle {

	private List<TwoStyle> data;

	public List<TwoStyle> getData() {
		return data;
	}

	public void setData(List<TwoStyle> data) {
		this.data = data;
	}

}
