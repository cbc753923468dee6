/*
 * Wrapper whose data list of Next items is read and replaced whole.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import java.util.List;

public class CheckTwoStyleNext {
private List<Next> data;

public List<Next> getData() {
	return data;
}

public void setData(List<Next> data) {
	this.data = data;
}

}
