// Stand-in for YouTui share SDK cn.bidaround.youtui_template.YtTemplate: the share sheet; shows nothing.
package cn.bidaround.youtui_template;

import android.app.Activity;

import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;

public class YtTemplate {
	private Activity activity;
	private int templateType;
	private boolean hasAct;
	private ShareData shareData;
	private YtShareListener listener;

	public YtTemplate(Activity activity, int templateType, boolean hasAct) {
		this.activity = activity;
		this.templateType = templateType;
		this.hasAct = hasAct;
	}

	public static void init(Activity activity) {
	}

	public static void dismiss() {
	}

	public static void release(Activity activity) {
	}

	public void setShareData(ShareData shareData) {
		this.shareData = shareData;
	}

	public void addListeners(YtShareListener listener) {
		this.listener = listener;
	}

	public void setTemplateType(int templateType) {
		this.templateType = templateType;
	}

	public void setHasAct(boolean hasAct) {
		this.hasAct = hasAct;
	}

	public void show() {
	}
}
