/*
 * Switch that reports checked changes through its own listener type, passing itself and the new
 * state.
 */
package org.calradex.Navigation37abcCrossWalk.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * 滑动开关，状态改变时回调 OnSwitchChangedListener。
 */
public class SlideSwitchView extends Switch {

	public interface OnSwitchChangedListener {
		void onSwitchChange(SlideSwitchView switchView, boolean isChecked);
	}

	public SlideSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Installs a wrapping OnCheckedChangeListener, which replaces any set earlier, since a
	 * CompoundButton holds only one.
	 */
	public void setOnChangeListener(final OnSwitchChangedListener listener) {
		setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				listener.onSwitchChange(SlideSwitchView.this, isChecked);
			}
		});
	}
}
