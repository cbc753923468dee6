/*
 * Reads and writes booleans and ints in the private preferences file named preferences. A missing
 * key returns the given default, or false for the two-argument getBoolean.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import android.content.Context;

/** The app's settings, kept in one preferences file. */
public class PreferencesUtils {
	private static final String NAME = "preferences";

	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// commit writes synchronously before it returns, so a read made right after sees the
		// value.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}
