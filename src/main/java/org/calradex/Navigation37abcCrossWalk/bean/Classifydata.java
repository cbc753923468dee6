/*
 * Plain holder for one classification navigation entry, with its name, home page and search
 * address kept as Strings. Its accessors store and return values as given, with no checks, so any
 * field left unset reads null.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

public class Classifydata {
	private String classifyname;// 分类导航名称
	private String classifyurl;// 分类导航主页
	private String classifysearch;// 分类导航搜索

	public String getClassifyname() {
		return classifyname;
	}

	public void setClassifyname(String classifyname) {
		this.classifyname = classifyname;
	}

	public String getClassifyurl() {
		return classifyurl;
	}

	public void setClassifyurl(String classifyurl) {
		this.classifyurl = classifyurl;
	}

	public String getClassifysearch() {
		return classifysearch;
	}

	public void setClassifysearch(String classifysearch) {
		this.classifysearch = classifysearch;
	}

}
