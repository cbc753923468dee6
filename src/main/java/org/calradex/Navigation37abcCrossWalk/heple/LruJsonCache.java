/*
 * Reads and writes whole text files, always as UTF-8, in the navsitejson folder under the external
 * storage root.
 */
package org.calradex.Navigation37abcCrossWalk.heple;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import android.content.Context;
import android.os.Environment;

/** Named JSON text files on the external storage (folder navsitejson). */
public class LruJsonCache {
	private static File file(String name) {
		return new File(new File(Environment.getExternalStorageDirectory(), "navsitejson"), name);
	}

	/** The file's text, or null when it does not exist. */
	public static String readTextFile(String name) {
		return read(file(name));
	}

	/** A text file's content, or null when it can't be read. */
	static String read(File f) {
		if (!f.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(f);
			// The buffer is sized from the length at open; the loop stops at end of stream, so a
			// shorter file decodes only the n bytes read.
			byte[] b = new byte[(int) f.length()];
			int n = 0;
			while (n < b.length) {
				int r = in.read(b, n, b.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
			in.close();
			return new String(b, 0, n, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveToSDCard(Context context, String name, String text) {
		File f = file(name);
		// Creates navsitejson on the first save; the write replaces any earlier content, and
		// failures are printed rather than thrown.
		f.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(f);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
