/*
 * Names a tab index and a url; Historycrecorfragment posts one to open a history entry there.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

/** EventBus event */
public class Tagwebview {
	private int tag;
	private String url;

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
