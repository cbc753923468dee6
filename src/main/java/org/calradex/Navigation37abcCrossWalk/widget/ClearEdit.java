/*
 * Inherits all clear-icon behaviour from ClearEditText unchanged and provides only the XML
 * constructor.
 */
package org.calradex.Navigation37abcCrossWalk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 ClearEditText 相同的带清除按钮输入框（另一批布局用这个名字）。
 */
public class ClearEdit extends ClearEditText {

	public ClearEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
