/*
 * Clips the drawn image to a circle centred in the view, with a radius of half the shorter side.
 */
package org.calradex.Navigation37abcCrossWalk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 圆形头像：图片裁成内切圆显示（背景不裁）。
 */
public class RoundImageView extends ImageButton {

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path path = new Path();
		// For example, a 100×60 view gets a circle of radius 30 at (50, 30), so the left and right
		// ends of the image are cut off.
		path.addCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
