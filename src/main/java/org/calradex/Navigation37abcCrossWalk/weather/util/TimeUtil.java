/*
 * Turns a day offset from today into a weekday label.
 */
package org.calradex.Navigation37abcCrossWalk.weather.util;

import java.util.Calendar;

public class TimeUtil {
	/** 今天之后第 i 天是星期几，如 getWeek(0, "星期") 得到 "星期一" */
	public static String getWeek(int i, String pre) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, i);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so Saturday's 7 selects index 6, which is 六.
		return pre + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
	}
}
