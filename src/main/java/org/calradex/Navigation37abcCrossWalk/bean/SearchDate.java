/*
 * Holds one search engine row: a numeric id and state, a name, a home page, a search address and
 * an image name. Backimgid.getSearchType resolves img to a drawable id, so img must match an
 * R.drawable field name, or the launcher icon id is used instead.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

public class SearchDate {
	/**
	 * Both int fields read 0 when never set.
	 */
	private int id;
	private String searchname;// 搜索引擎名称
	private String mainurl;// 搜索引擎主页
	private String searchurl;// 搜索引擎搜索内容
	private int searchstate;// 执行状态
	private String img;// 分类管理中导航样式默认样式

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSearchname() {
		return searchname;
	}

	public void setSearchname(String searchname) {
		this.searchname = searchname;
	}

	public String getMainurl() {
		return mainurl;
	}

	public void setMainurl(String mainurl) {
		this.mainurl = mainurl;
	}

	public String getSearchurl() {
		return searchurl;
	}

	public void setSearchurl(String searchurl) {
		this.searchurl = searchurl;
	}

	public int getSearchstate() {
		return searchstate;
	}

	public void setSearchstate(int searchstate) {
		this.searchstate = searchstate;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
