/*
 * Returns true only when the whole non-empty string is characters from U+4E00 to U+9FA5.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InChinese {
	public static  boolean isChinese(String c){
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher m = p.matcher(c);
        return m.matches();
}

}
