/*
 * Shows the static carbondioxide layout and does nothing beyond inflating it.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.os.Bundle;

import org.calradex.Navigation37abcCrossWalk.R;

public class Carbondioxide extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbondioxide);
	}
}
