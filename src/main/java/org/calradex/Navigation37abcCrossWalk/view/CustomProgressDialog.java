/*
 * Builds a title-less dialog with a transparent window entirely in code. It holds a centred
 * vertical layout with the animation image and an optional caption, and it starts the frame
 * animation each time the dialog starts.
 */
package org.calradex.Navigation37abcCrossWalk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载中对话框：帧动画加一行提示文字（空文字不显示）。
 */
public class CustomProgressDialog extends Dialog {
	/**
	 * Kept as a field so that onStart can reach the image's background drawable.
	 */
	private ImageView image;

	public CustomProgressDialog(Context context, String message, int animRes) {
		super(context);
		// This must come before setContentView, because the window rejects feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		image = new ImageView(context);
		image.setBackgroundResource(animRes);
		layout.addView(image);
		if (message != null && message.length() > 0) {
			TextView text = new TextView(context);
			text.setText(message);
			layout.addView(text);
		}
		setContentView(layout);
	}

	/**
	 * The cast requires animRes to be an animation-list drawable; any other resource throws
	 * ClassCastException here on every show.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 帧动画在对话框显示时开始
		((AnimationDrawable) image.getBackground()).start();
	}
}
