/*
 * Opens one private SharedPreferences file in the constructor and reads the chosen city from it,
 * falling back to a fixed default.
 */
package org.calradex.Navigation37abcCrossWalk.weather.util;

import android.content.Context;
import android.content.SharedPreferences;

/** 天气设置，保存在 SharedPreferences 文件 name 里 */
public class SharePreferenceUtil {
	private SharedPreferences sp;

	public SharePreferenceUtil(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** 要看天气的城市：城市选择页选中的城市，默认广州 */
	public String getCity() {
		return sp.getString("citylocationname", "广州");
	}
}
