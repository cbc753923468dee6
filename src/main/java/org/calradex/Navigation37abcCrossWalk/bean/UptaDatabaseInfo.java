/*
 * Record with four public String fields, a database version and three update values, set directly
 * without accessors. toString lists all four, showing null for any that are unset.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

public class UptaDatabaseInfo {

	public String databaseversion;
	public String updatazhiyue;// 智约开放平台更新
	public String updatagovernmentdata;// 政务数据更新
	public String updataareaadaptation;// 地区适配更新

	@Override
	public String toString() {
		return "UptaDatabaseInfo [databaseversion=" + databaseversion
				+ ", updatazhiyue=" + updatazhiyue + ", updatagovernmentdata="
				+ updatagovernmentdata + ", updataareaadaptation="
				+ updataareaadaptation + "]";
	}

}
