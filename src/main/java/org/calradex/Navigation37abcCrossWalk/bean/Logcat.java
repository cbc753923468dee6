/*
 * Holds a single public static String, starting as "info", that any class can reassign.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

public class Logcat {
	/**
	 * 程序打印LOG的控制
	 */
	public static String LOG = "info";

}
