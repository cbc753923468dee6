/*
 * Getter-only model: Gson fills title and the content list by reflection, with no setters needed.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import java.util.List;

/** Help text {title, content:[{content}]} (Gson) */
public class Nologin {
	private String title;
	private List<Content> content;

	public String getTitle() {
		return title;
	}

	public List<Content> getContent() {
		return content;
	}
}
