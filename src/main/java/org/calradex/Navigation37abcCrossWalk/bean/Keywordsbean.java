/*
 * Keyword entry that pairs a numeric id with its names string, using plain getters and setters.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

public class Keywordsbean {
	private int id;
	private String names;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNames() {
		return names;
	}

	public void setNames(String names) {
		this.names = names;
	}
}
