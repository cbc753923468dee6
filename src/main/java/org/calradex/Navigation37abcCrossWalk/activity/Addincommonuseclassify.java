/*
 * Lists the classifications that can be added to the common-use set, through the Addclassify
 * adapter. Leaving the screen, by the back button view or by the system back key, reads the
 * current common-use classifications from SqliteHeple. It sends them to the handler held by
 * Applicationhandler as a message with what 5, so the screen owning that handler can refresh, and
 * then finishes.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.adapter.Addclassify;
import org.calradex.Navigation37abcCrossWalk.application.Applicationhandler;
import org.calradex.Navigation37abcCrossWalk.bean.Classifypyte;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;

public class Addincommonuseclassify extends Activity {
	ListView listView;
	Button addclassifyback;
	SqliteHeple heple;

	private Applicationhandler myAppication;
	private Handler mHandler = null;
	List<Classifypyte> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addincommonuseclassify);

		myAppication = (Applicationhandler) getApplication();
		// The shared handler is fetched once here, and both exit paths send to it.
		mHandler = myAppication.getHandler();

		listView = (ListView) findViewById(R.id.addincommonuselistview);
		addclassifyback = (Button) findViewById(R.id.addclassifyback);

		Addclassify adapter = new Addclassify(Addincommonuseclassify.this .getApplicationContext(), handler);
		listView.setAdapter(adapter);
		heple = new SqliteHeple(Addincommonuseclassify.this);

		addclassifyback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The data is read at exit, so changes made through the list are included.
				data = heple.Selectincommonuseclassify();
				Message msg = Message.obtain();
				msg.what = 5;
				msg.obj = data;
				mHandler.sendMessage(msg);
				finish();
			}
		});

	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

		}

	};

	@Override
	public void onBackPressed() {
		// Same message as the back button view, so both ways out report the same data.
		data = heple.Selectincommonuseclassify();
		Message msg = Message.obtain();
		msg.what = 5;
		msg.obj = data;
		mHandler.sendMessage(msg);
		finish();
		super.onBackPressed();
	}

}
