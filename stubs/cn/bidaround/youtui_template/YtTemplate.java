// Stand-in for YouTui share SDK cn.bidaround.youtui_template.YtTemplate: the share sheet; shows nothing.
package cn.bidaround.youtui_template;

import android.app.Activity;

import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;

public class YtTemplate {
	public YtTemplate(Activity activity, int templateType, boolean hasAct) {
	}

	public static void init(Activity activity) {
	}

	public static void dismiss() {
	}

	public static void release(Activity activity) {
	}

	public void setShareData(ShareData shareData) {
	}

	public void addListeners(YtShareListener listener) {
	}

	public void setTemplateType(int templateType) {
	}

	public void setHasAct(boolean hasAct) {
	}

	public void show() {
	}
}
