/*
 * Shows a row of buttons, each loading a stored address into an embedded Crosswalk XWalkView and
 * revealing the overlay panel that contains it. The address list is read once from
 * SqliteHeple.getinteractiondata in onCreate, and each button uses a fixed position in that list.
 * A progress bar follows page loading, and Back hides the panel before it closes the screen.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.ValueCallback;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public class GetUrlActivity extends Activity {
	private ImageButton feedback, weixin, xinglang, qq, tieba, carbondioxide;
	RelativeLayout pingtai;
	TextView interactback;
	XWalkView walkView;
	ProgressBar pb;
	List<Classify> data;
	/**
	 * Built during field initialisation with this activity as its context, before onCreate runs.
	 */
	SqliteHeple heple = new SqliteHeple(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_url);
		initfindbyid();
		// The web view reports progress as a percentage, so the bar's maximum is 100.
		pb.setMax(100);

		// Read once; the buttons index into this list up to position 4, so tieba's tap throws if
		// the list has fewer than five entries.
		this.data = heple.getinteractiondata();

		walkView.setUIClient(new XWalkUIClient(walkView) {
			
		});

		walkView.setResourceClient(new XWalkResourceClient(walkView) {

			@Override
			public void onReceivedLoadError(XWalkView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedLoadError(view, errorCode, description,
						failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(XWalkView view, String url) {

				Log.v("backinfo", "url:" + url);

				// Only logs the address; returning the superclass result leaves the loading
				// decision to the default client.
				return super.shouldOverrideUrlLoading(view, url);
			}

			// Hide the progress bar once loading is nearly complete
			@Override
			public void onProgressChanged(XWalkView view, int progressInPercent) {
				pb.setProgress(progressInPercent);
				if (progressInPercent >= 98) {
					pb.setVisibility(View.GONE);
				}
				// Shows the bar again when a later load reports under 98; for example, 98 hides it
				// and a following 10 makes it visible.
				if (!pb.isShown() && progressInPercent < 98) {
					pb.setVisibility(View.VISIBLE);
				}
				super.onProgressChanged(view, progressInPercent);
			}

			@Override
			public void onReceivedSslError(XWalkView view,
					ValueCallback<Boolean> callback, SslError error) {
				Log.v("backinfo", "错误：" + error);
				// Logs the error and leaves the callback to the default handling.
				super.onReceivedSslError(view, callback, error);
			}

		});

		// Each button shows the pingtai panel and loads one fixed entry: weixin index 0, feedback
		// 2, xinglang 3 and tieba 4.
		weixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pingtai.setVisibility(View.VISIBLE);
				walkView.load(data.get(0).getUrl(), "");
			}
		});

		feedback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pingtai.setVisibility(View.VISIBLE);
				walkView.load(data.get(2).getUrl(),"");
			}
		});

		xinglang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pingtai.setVisibility(View.VISIBLE);
				walkView.load(data.get(3).getUrl(),"");
			}
		});


		tieba.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pingtai.setVisibility(View.VISIBLE);
				walkView.load(data.get(4).getUrl(),"");
			}
		});

		interactback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		interactback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Must run right after setContentView, because onCreate uses these fields immediately
	 * afterwards.
	 */
	private void initfindbyid() {
		pingtai = (RelativeLayout) findViewById(R.id.pingtai);
		interactback = (TextView) findViewById(R.id.interactback);
		pb = (ProgressBar) findViewById(R.id.pb);
		walkView = (XWalkView) findViewById(R.id.qqback);
		interactback = (TextView) findViewById(R.id.interactback);
		weixin = (ImageButton) findViewById(R.id.weixin);
		feedback = (ImageButton) findViewById(R.id.feedback);
		xinglang = (ImageButton) findViewById(R.id.xinglang);
		tieba = (ImageButton) findViewById(R.id.tieba);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (walkView != null) {
			// Passes new intents on to the web view once it exists.
			walkView.onNewIntent(intent);
		}
		super.onNewIntent(intent);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back while the panel is visible only hides it and consumes the key; otherwise the
			// activity finishes and the event still reaches the superclass.
			if (pingtai.isShown()) {
				pingtai.setVisibility(View.GONE);
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
