/*
 * Background download service driven by intents: start stores the url and address and fetches the
 * file, and resume fetches them again after a failure. Each download runs on a new thread, streams
 * into the data folder, and reports progress, success or failure by broadcast, with the file name
 * as an extra.
 */
package org.calradex.Navigation37abcCrossWalk.serivce;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载数据库文件到 data/data/<包名>/data/<address>，发广播 my_download_progress / my_download_success /
 * my_download_fail（extra filedownloadname = address）。失败后 flag 为 2，"resume" 重新下载最后一个文件。
 */
public class DownloadService extends Service {
	private static final String PATH = "data/data/org.calradex.Navigation37abcCrossWalk/data/";
	private static DownloadService instance;
	private int flag;// 0 空闲，1 下载中，2 暂停
	private String url;
	private String address;

	/**
	 * Returns the instance stored by onCreate, or a new one when none is stored yet.
	 */
	public static DownloadService getInstance() {
		if (instance == null) {
			instance = new DownloadService();
		}
		return instance;
	}

	public int getFlag() {
		return flag;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			if ("start".equals(intent.getStringExtra("flag"))) {
				url = intent.getStringExtra("url");
				address = intent.getStringExtra("address");
				download(url, address);
			} else if ("resume".equals(intent.getStringExtra("flag")) && flag == 2) {
				download(url, address);
			}
		}
		// The system does not restart the service if it is killed.
		return START_NOT_STICKY;
	}

	private void download(final String url, final String address) {
		// Set before the thread starts, so getFlag reports 1 as soon as download is called.
		flag = 1;
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(5000);
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new Exception("HTTP " + conn.getResponseCode());
					}
					// -1 when the server sends no length; progress then stays 0.
					int length = conn.getContentLength();
					new File(PATH).mkdirs();
					InputStream in = conn.getInputStream();
					// Overwrites any earlier file of that name from its start.
					FileOutputStream out = new FileOutputStream(PATH + address);
					byte[] buffer = new byte[4096];
					int len;
					int done = 0;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						done += len;
						Intent progress = new Intent("my_download_progress");
						progress.putExtra("filedownloadname", address);
						// Example: length 200000 and done 50000 give 5000000/200000 = 25.
						progress.putExtra("progress", length > 0 ? done * 100 / length : 0);
						sendBroadcast(progress);
					}
					out.close();
					in.close();
					flag = 0;
					send("my_download_success", address);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, a non-200 reply included, marks the download for resume.
					flag = 2;
					send("my_download_fail", address);
				}
			}
		}.start();
	}

	private void send(String action, String address) {
		Intent intent = new Intent(action);
		intent.putExtra("filedownloadname", address);
		sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
