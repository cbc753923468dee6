/*
 * Inflates the photo-choice layout and sends all three button clicks to the caller's listener. It
 * wraps a focusable, full-width popup that the caller shows and closes through the two
 * pass-through methods.
 */
package org.calradex.Navigation37abcCrossWalk.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.calradex.Navigation37abcCrossWalk.R;

/**
 * 选择图片的弹窗：拍照、从相册选择、取消，三个按钮都交给调用者的监听（取消只关闭）。
 * 包一个 PopupWindow 而不继承它：调用者把 findViewById 的结果传给 showAtLocation，
 * PopupWindow 另有 showAtLocation(IBinder, ...)，继承时这个调用有歧义。
 */
public class SelectPicPopupWindow {
	private PopupWindow popup;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		View view = View.inflate(context, R.layout.pick_photo_popup, null);
		view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		// Cancel goes to the same listener, so the caller must call dismiss itself and tell the
		// buttons apart by view id.
		view.findViewById(R.id.btn_cancel).setOnClickListener(itemsOnClick);
		// Passing true makes the popup focusable, so it receives key input such as the back key.
		popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popup.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		popup.dismiss();
	}
}
