// Stand-in for the Crosswalk web engine's XWalkUIClient: callbacks XWalkView calls; defaults do nothing.
package org.xwalk.core;

import android.os.Message;

public class XWalkUIClient {
	/**
	 * Only FINISHED here; Crosswalk's enum also has FAILED and CANCELLED.
	 */
	public enum LoadStatus {
		FINISHED
	}

	public XWalkUIClient(XWalkView view) {
	}

	public void onIconAvailable(XWalkView view, String url, Message startDownload) {
	}

	public void onReceivedTitle(XWalkView view, String title) {
	}

	public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
	}

	public void onFullscreenToggled(XWalkView view, boolean enterFullscreen) {
	}
}
