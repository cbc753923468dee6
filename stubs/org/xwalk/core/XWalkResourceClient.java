// Stand-in for the Crosswalk web engine's XWalkResourceClient: load callbacks XWalkView calls; a load error shows its text as a Toast.
package org.xwalk.core;

import android.net.http.SslError;
import android.webkit.ValueCallback;
import android.widget.Toast;

public class XWalkResourceClient {
	public XWalkResourceClient(XWalkView view) {
	}

	public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
		return false;
	}

	public void onReceivedSslError(XWalkView view, ValueCallback<Boolean> callback, SslError error) {
		if (callback != null) {
			callback.onReceiveValue(false);
		}
	}

	public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
		Toast.makeText(view.getContext(), description, Toast.LENGTH_SHORT).show();
	}

	public void onLoadStarted(XWalkView view, String url) {
	}

	public void onLoadFinished(XWalkView view, String url) {
	}

	public void onProgressChanged(XWalkView view, int progressInPercent) {
	}
}
