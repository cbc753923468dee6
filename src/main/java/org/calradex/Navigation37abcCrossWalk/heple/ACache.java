/*
 * Stores each key's value as a text file named by key.hashCode(), with the expiry time on the
 * first line. Reads go through LruJsonCache.read and drop expired entries.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import java.io.File;
import java.io.FileOutputStream;

import android.content.Context;

/** Key/value text cache, one file per key in the app's cache folder; a value may have a time to live. */
public class ACache {
	private static ACache instance;
	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		// The singleton is rebuilt only when the cache folder differs, so later calls reuse the
		// first instance.
		if (instance == null || !instance.dir.equals(dir)) {
			instance = new ACache(dir);
		}
		return instance;
	}

	private File file(String key) {
		return new File(dir, String.valueOf(key.hashCode()));
	}

	public void put(String key, String value) {
		// -1 marks a value that never expires.
		write(key, -1, value);
	}

	/**
	 * saveTime is in seconds: put(k, v, 60) at time T writes T+60000, then a newline, then v.
	 */
	public void put(String key, String value, int saveTime) {
		write(key, System.currentTimeMillis() + saveTime * 1000L, value);
	}

	private void write(String key, long deadline, String value) {
		try {
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(file(key));
			out.write((deadline + "\n" + value).getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The value, or null when absent or expired. */
	public String getAsString(String key) {
		File f = file(key);
		String s = LruJsonCache.read(f);
		if (s == null) {
			return null;
		}
		// The first newline ends the deadline; the value may hold further newlines, which are
		// kept.
		int i = s.indexOf('\n');
		long deadline = Long.parseLong(s.substring(0, i));
		if (deadline != -1 && System.currentTimeMillis() > deadline) {
			// An expired file is deleted on read, so the next lookup finds it absent.
			f.delete();
			return null;
		}
		return s.substring(i + 1);
	}

	public void remove(String key) {
		file(key).delete();
	}

	public void clear() {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
