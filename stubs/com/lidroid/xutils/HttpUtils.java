// Stand-in for xUtils 2 com.lidroid.xutils.HttpUtils: a real HTTP request on a background thread, result on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns nothing and calls only onSuccess or onFailure; xUtils 2 returns an HttpHandler that
	 * can cancel the request.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestCallBack<String> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setRequestMethod(method.name());
					final int code = conn.getResponseCode();
					if (code >= 300) {
						conn.disconnect();
						fail(new HttpException("HTTP " + code + " " + conn.getResponseMessage()), callBack);
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					in.close();
					conn.disconnect();
					final String body = out.toString("UTF-8");
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(body));
						}
					});
				} catch (Exception e) {
					fail(new HttpException(e), callBack);
				}
			}
		}).start();
	}

	private static void fail(final HttpException error, final RequestCallBack<String> callBack) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
