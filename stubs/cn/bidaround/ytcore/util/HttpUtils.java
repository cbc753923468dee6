// Stand-in for YouTui share SDK cn.bidaround.ytcore.util.HttpUtils: deletes a share image file.
package cn.bidaround.ytcore.util;

import java.io.File;

public class HttpUtils {
	public static void deleteImage(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}
}
