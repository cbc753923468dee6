/*
 * Draws a 270° white arc that turns 10° per frame and schedules its own redraw every 30 ms, so it
 * animates for as long as the view keeps being drawn.
 */
package org.calradex.Navigation37abcCrossWalk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 启动页的转圈进度：一段圆弧不停旋转。
 */
public class CircleProcess extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int angle;

	public CircleProcess(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is inset by the stroke width so the stroke is not clipped; for example, a 100
		// px view gets r = 44.
		float r = Math.min(getWidth(), getHeight()) / 2f - 6;
		oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
		canvas.drawArc(oval, angle, 270, false, paint);
		// The modulo keeps the angle between 0 and 350, so one full turn takes 36 frames.
		angle = (angle + 10) % 360;
		postInvalidateDelayed(30);
	}
}
