// Stand-in for the Overview library's Utilities: the card shadow setting is accepted and ignored.
package com.wirelesspienetwork.overview.misc;

import java.lang.reflect.InvocationTargetException;

public class Utilities {
	public static void setShadowProperty(String property, String value) throws IllegalAccessException, InvocationTargetException {
	}
}
