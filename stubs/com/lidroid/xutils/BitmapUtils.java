// Stand-in for xUtils 2 com.lidroid.xutils.BitmapUtils: decodes the image at a URL or file path off the main thread and shows it in the view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
	private static final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Holds at most 64 bitmaps, counted by entry rather than by bytes, and only in memory; xUtils
	 * 2 also keeps a disk cache.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);
	// The last uri asked for each view, so a recycled list view only shows its newest image.
	private static final Map<View, String> pending = new WeakHashMap<View, String>();
	private Context context;
	private BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		defaultConfig.setLoadingDrawable(context.getResources().getDrawable(resId));
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		defaultConfig.setLoadFailedDrawable(context.getResources().getDrawable(resId));
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		defaultConfig.setBitmapConfig(config);
		return this;
	}

	/**
	 * The flag is ignored here, so images are shown as decoded; xUtils 2 uses it to rotate bitmaps
	 * by their EXIF orientation.
	 */
	public BitmapUtils configDefaultAutoRotation(boolean autoRotation) {
		return this;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig config) {
		final BitmapDisplayConfig cfg = config != null ? config : defaultConfig;
		pending.put(container, uri);
		Bitmap cached = uri == null ? null : cache.get(uri);
		if (cached != null) {
			show(container, new BitmapDrawable(context.getResources(), cached));
			return;
		}
		show(container, cfg.getLoadingDrawable());
		if (uri == null || uri.length() == 0) {
			show(container, cfg.getLoadFailedDrawable());
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(uri, cfg.getBitmapConfig());
				if (bitmap != null) {
					cache.put(uri, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!uri.equals(pending.get(container))) {
							return;
						}
						show(container, bitmap != null ? new BitmapDrawable(context.getResources(), bitmap)
								: cfg.getLoadFailedDrawable());
					}
				});
			}
		}).start();
	}

	private static Bitmap decode(String uri, Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		try {
			if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
				return BitmapFactory.decodeFile(uri, options);
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() >= 300) {
				conn.disconnect();
				return null;
			}
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	private static void show(View view, Drawable drawable) {
		if (drawable == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}
}
