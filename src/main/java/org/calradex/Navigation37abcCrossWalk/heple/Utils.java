/*
 * Shares one static timestamp app-wide: calls at 1000, 1300 and 1600 ms return false, true and
 * false, because a rejected call keeps the old time.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

public class Utils {
	private static long lastClickTime;

	/** True when called again within half a second of the last accepted click. */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
