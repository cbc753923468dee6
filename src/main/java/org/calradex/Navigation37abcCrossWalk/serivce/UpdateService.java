/*
 * Downloads an APK, named from the intent, into the app's external files folder on a worker
 * thread. It publishes the file through FileUtil.updateFile and then stops itself.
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

import org.calradex.Navigation37abcCrossWalk.heple.FileUtil;

/** 下载新版 APK 到 FileUtil.updateFile，下载完发广播给 MainActivity 提示安装 */
public class UpdateService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is a restart with nothing to do.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		final String url = intent.getStringExtra("Key_Down_Url");
		final File file = new File(getExternalFilesDir(null), intent.getStringExtra("Key_App_Name") + ".apk");
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(5000);
					// Only a 200 reply writes the file and sends the broadcast; other codes end
					// without a broadcast, and exceptions are printed.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						FileOutputStream out = new FileOutputStream(file);
						byte[] buffer = new byte[4096];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
						out.close();
						in.close();
						FileUtil.updateFile = file;
						sendBroadcast(new Intent("org.calradex.Navigation37abcCrossWalk.activity.MainActivity"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached after success and failure alike.
				stopSelf();
			}
		}.start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
