/*
 * Plain holder for one row of the history tables, with the int id and addflag and string fields
 * behind getters and setters. countuser can be set but not read back.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

/** Row of history-DB tables defined / sixteen */
public class AddUrlBean {
	private int id;
	private String names;
	private String url;
	private String image;
	private int addflag;
	private String head;
	private String countuser;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getAddflag() {
		return addflag;
	}

	public void setAddflag(int addflag) {
		this.addflag = addflag;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setCountuser(String countuser) {
		this.countuser = countuser;
	}
}
