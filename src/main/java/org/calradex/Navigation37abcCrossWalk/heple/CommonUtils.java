package org.calradex.Navigation37abcCrossWalk.heple;

/** Same as Utils.isFastDoubleClick(). */
public class CommonUtils extends Utils {
}
