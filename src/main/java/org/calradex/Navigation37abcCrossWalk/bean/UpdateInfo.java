/*
 * Release details held as public strings and assigned directly, without accessors.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

/** Update_date_info.xml */
public class UpdateInfo {
	public String versionCode;
	public String versionName;
	public String message;
	public String url;
}
