/*
 * Captcha image maker shared through a lazily created instance. Each createBitmap call draws four
 * fresh characters into a 200×70 bitmap and stores them, and getCode returns the latest ones.
 */
package org.calradex.Navigation37abcCrossWalk.bean;

import java.util.Random;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Captcha of the register screen */
public class Code {
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static Code instance;
	private final Random random = new Random();
	private String code;

	public static Code getInstance() {
		if (instance == null) {
			instance = new Code();
		}
		return instance;
	}

	/** Draws a new random 4-character code; getCode() returns it afterwards. */
	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		// Replaced on every call, so checks must compare against the code of the image on screen.
		code = sb.toString();
		Bitmap bitmap = Bitmap.createBitmap(200, 70, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(223, 223, 223));
		Paint paint = new Paint();
		paint.setTextSize(50);
		paint.setFakeBoldText(true);
		for (int i = 0; i < code.length(); i++) {
			// Channels below 200 keep the text darker than the 223 grey background.
			paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			// x = 20, 65, 110, 155 for the four characters; each baseline falls between 50 and 59.
			canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * 45, 50 + random.nextInt(10), paint);
		}
		for (int i = 0; i < 3; i++) {
			paint.setStrokeWidth(2);
			// The noise lines reuse the last character's colour.
			canvas.drawLine(random.nextInt(200), random.nextInt(70), random.nextInt(200), random.nextInt(70), paint);
		}
		return bitmap;
	}

	/**
	 * Null until createBitmap has run.
	 */
	public String getCode() {
		return code;
	}
}
