// Stand-in for Tencent QQ SDK com.tencent.tauth.Tencent (only what the app calls).
package com.tencent.tauth;

import android.content.Context;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}
}
