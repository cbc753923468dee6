/*
 * Blurs a bitmap with a box filter. The pixels are read into one int array, averaged along every
 * row and then along every column, and written back.
 */
package org.calradex.Navigation37abcCrossWalk.view;

import android.graphics.Bitmap;

/**
 * 模糊处理：横向、纵向各做一次半径为 radius 的均值模糊。
 */
public class FastBlur {

	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		// With reuse, the result is written into the caller's bitmap, which must then be mutable
		// for setPixels to succeed.
		Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		blur(pix, w, h, radius, 1, w);
		// The second pass swaps roles: each of the w columns starts at its own index and steps
		// down by w.
		blur(pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	// 对每一行（长 len，步长 step，行距 next）做均值模糊
	private static void blur(int[] pix, int len, int lines, int r, int step, int next) {
		// Each line is copied first so that every average uses unblurred values. For example,
		// radius 1 over red values 0, 30, 90 gives 15, 40, 60, because the edge pixels average
		// only two values.
		int[] line = new int[len];
		for (int l = 0; l < lines; l++) {
			int start = l * next;
			for (int i = 0; i < len; i++) {
				line[i] = pix[start + i * step];
			}
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int c = line[k];
					a += c >>> 24;
					red += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				pix[start + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
