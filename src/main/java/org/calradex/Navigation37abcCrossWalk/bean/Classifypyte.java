/*
 * Plain holder of one category type row: name, image, int state and recommend url.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

/** Row of the zhiyue-DB table '分类类型' */
public class Classifypyte {
	private String typename;
	private String typeimg;
	private int typestate;
	private String recommendurl;

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getTypeimg() {
		return typeimg;
	}

	public void setTypeimg(String typeimg) {
		this.typeimg = typeimg;
	}

	public int getTypestate() {
		return typestate;
	}

	public void setTypestate(int typestate) {
		this.typestate = typestate;
	}

	public String getRecommendurl() {
		return recommendurl;
	}

	public void setRecommendurl(String recommendurl) {
		this.recommendurl = recommendurl;
	}
}
