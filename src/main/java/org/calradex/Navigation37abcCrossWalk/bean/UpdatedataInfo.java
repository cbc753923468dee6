/*
 * Public string fields, one version per patch list, with no accessors.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

/** Updatedateinfo.xml: versions of the SQL patch lists */
public class UpdatedataInfo {
	public String versionupdate;
	public String updatagovernmenta;
	public String updatalocation;
	public String updataaddurl;
}
