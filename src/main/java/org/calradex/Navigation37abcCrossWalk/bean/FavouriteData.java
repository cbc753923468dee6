/*
 * Write-only holder of a favourite's flag text, name and url; it has setters but no getters.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

public class FavouriteData {
	private String favourite;
	private String name;
	private String url;

	public void setFavourite(String favourite) {
		this.favourite = favourite;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
