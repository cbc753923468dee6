/*
 * One reply page of accounts: data holds this page's Check entries, and pagenums travels beside
 * them as a plain int.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import java.util.List;

/** Account list {data:[Check], pagenums} (Gson) */
public class InitCheckdata {
	private List<Check> data;
	private int pagenums;

	public List<Check> getData() {
		return data;
	}

	public void setData(List<Check> data) {
		this.data = data;
	}

	public int getPagenums() {
		return pagenums;
	}

	public void setPagenums(int pagenums) {
		this.pagenums = pagenums;
	}
}
