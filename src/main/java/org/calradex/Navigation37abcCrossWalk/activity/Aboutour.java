/*
 * Shows a page bundled in the app's assets inside a Crosswalk XWalkView; tapping the back text
 * view just finishes the activity.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.calradex.Navigation37abcCrossWalk.R;
import org.xwalk.core.XWalkView;

public class Aboutour extends Activity {

	private XWalkView walkView;
	private TextView aboutourback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutour);
		walkView = (XWalkView) findViewById(R.id.aboutourwebview);
		aboutourback = (TextView) findViewById(R.id.aboutourback);

		walkView.load("file:///android_asset/state/state.html", null);

		aboutourback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
