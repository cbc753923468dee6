package org.calradex.Navigation37abcCrossWalk.bean;

/**
 * Holder of one content string with a getter only.
 */
public class Content {
	private String content;

	public String getContent() {
		return content;
	}
}
