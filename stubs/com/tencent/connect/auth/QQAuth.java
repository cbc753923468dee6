// Stand-in for Tencent QQ SDK com.tencent.connect.auth.QQAuth: no QQ session ever exists.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public boolean isSessionValid() {
		return false;
	}

	public void logout(Context context) {
	}
}
