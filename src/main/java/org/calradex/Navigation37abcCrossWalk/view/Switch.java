/*
 * Subclass of the platform Switch that provides only the XML constructor and adds no behaviour.
 */
package org.calradex.Navigation37abcCrossWalk.view;

import android.content.Context;
import android.util.AttributeSet;

public class Switch extends android.widget.Switch {

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
