// Stand-in for YouTui share SDK cn.bidaround.ytcore.YtShareListener: share state callbacks.
package cn.bidaround.ytcore;

import cn.bidaround.ytcore.data.YtPlatform;

public abstract class YtShareListener {
	public abstract void onSuccess(YtPlatform platform, String result);

	public abstract void onPreShare(YtPlatform platform);

	public abstract void onError(YtPlatform platform, String error);

	public abstract void onCancel(YtPlatform platform);
}
