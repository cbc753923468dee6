/*
 * Holds one history entry, a page name and a count. The count is kept as a String, so any numeric
 * use must parse it.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

/**
 * 历史纪录的数据
 *
 */
public class HistoryDatabase {
	private String name;//web页面的名称
	private String historycount;

	public String getHistorycount() {
		return historycount;
	}

	public void setHistorycount(String historycount) {
		this.historycount = historycount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
