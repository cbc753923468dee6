// Stand-in for the Crosswalk web engine's XWalkView: keeps URL, title and history, runs the clients' load callbacks; renders nothing.
package org.xwalk.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XWalkView extends FrameLayout {
	public static final int RELOAD_NORMAL = 0;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final XWalkNavigationHistory history = new XWalkNavigationHistory(this);
	private XWalkUIClient uiClient;
	private XWalkResourceClient resourceClient;
	private String title;
	private boolean fullscreen;

	public XWalkView(Context context) {
		super(context);
	}

	public XWalkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The content argument is ignored here, so only the URL is loaded; Crosswalk renders non-null
	 * content with the URL as its base.
	 */
	public void load(String url, String content) {
		history.add(url);
		startLoad(url);
	}

	void startLoad(final String url) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (resourceClient != null) {
					resourceClient.onLoadStarted(XWalkView.this, url);
					resourceClient.onProgressChanged(XWalkView.this, 10);
					resourceClient.onProgressChanged(XWalkView.this, 50);
					resourceClient.onProgressChanged(XWalkView.this, 100);
				}
				// The title is the URL's host, or the URL itself, not the page's own title as in
				// Crosswalk.
				String host = Uri.parse(url).getHost();
				title = host != null && host.length() > 0 ? host : url;
				if (uiClient != null) {
					uiClient.onReceivedTitle(XWalkView.this, title);
				}
				if (resourceClient != null) {
					resourceClient.onLoadFinished(XWalkView.this, url);
				}
				if (uiClient != null) {
					uiClient.onPageLoadStopped(XWalkView.this, url, XWalkUIClient.LoadStatus.FINISHED);
				}
			}
		});
	}

	/**
	 * The mode is ignored in this stub.
	 */
	public void reload(int mode) {
		if (getUrl() != null) {
			startLoad(getUrl());
		}
	}

	public void stopLoading() {
		handler.removeCallbacksAndMessages(null);
	}

	public String getUrl() {
		return history.current();
	}

	public String getTitle() {
		return title;
	}

	public XWalkNavigationHistory getNavigationHistory() {
		return history;
	}

	public void captureBitmapAsync(final XWalkGetBitmapCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
				draw(new Canvas(bitmap));
				callback.onFinishGetBitmap(bitmap, 0);
			}
		});
	}

	public void clearCache(boolean includeDiskFiles) {
	}

	public void setUIClient(XWalkUIClient client) {
		uiClient = client;
	}

	public void setResourceClient(XWalkResourceClient client) {
		resourceClient = client;
	}

	public void resumeTimers() {
	}

	public void onShow() {
	}

	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
	}

	public boolean onNewIntent(Intent intent) {
		return false;
	}

	public void leaveFullscreen() {
		fullscreen = false;
	}

	public boolean hasEnteredFullscreen() {
		return fullscreen;
	}
}
