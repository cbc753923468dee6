/*
 * Lets the user file a report by picking one of the fixed reason strings in beans from a
 * single-choice list. Which reasons are chosen is held in the map from
 * ReportAdapter.getIsSelected(), keyed by the index into beans. On send, each index marked true
 * calls sendReport with three values: the user_id saved in the "login" preferences, that reason
 * string, and the u_id from the launching Intent. A trimmed reply body of "1" counts as success;
 * any other body, or a network failure, shows a failure toast.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.adapter.ReportAdapter;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;

public class Report extends Activity {
	ListView reportlist;
	ReportAdapter adapter;
	/**
	 * Shared with ReportAdapter: key i tells whether beans[i] is currently chosen.
	 */
	HashMap<Integer, Boolean> isSelected;
	Button sendreport;
	TextView reportback;
	private SharedPreferences loginstate;
	String u_id;
	CustomProgressDialog dialog;
	private String[] beans = { "色情低俗", "广告骚扰", "政治敏感", "欺诈骗钱", "违法（暴力恐怖）",
			"侵权举报（诽谤，抄袭，冒用）", "售假投诉" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.report);
		sendreport = (Button) findViewById(R.id.sendreport);
		reportback = (TextView) findViewById(R.id.reportback);
		Intent intent = getIntent();
		dialog = new CustomProgressDialog(this, "", R.anim.userframe_meituan);
		loginstate = getSharedPreferences("login", MODE_PRIVATE);
		// Id passed by the launching activity under "u_id"; getStringExtra returns null when the
		// extra was not set.
		u_id = intent.getStringExtra("u_id");
		Log.v("backinfo", "u_id:" + u_id);
		reportlist = (ListView) findViewById(R.id.reportlistview);

		adapter = new ReportAdapter(getApplicationContext(), beans);

		reportlist.setAdapter(adapter);

		reportlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		isSelected = ReportAdapter.getIsSelected();

		reportback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sendreport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Walks every entry of the map and sends one request for each entry that is true.
				for (int i = 0; i < isSelected.size(); i++) {
					Log.v("backinfo", "真假：" + isSelected.get(i));
					if (isSelected.get(i)) {
						dialog.show();
						// Falls back to an empty string when no user_id is stored under "login".
						sendReport(loginstate.getString("user_id", ""),
								beans[i], u_id);
					}
				}

			}
		});
		super.onCreate(savedInstanceState);
	}

	public void sendReport(String user_id, String content, String u_id) {
		RequestParams params = new RequestParams();
		params.put("user_id", user_id);
		params.put("content", content);
		params.put("u_id", u_id);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://portal.example/api/addReport", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.v("backinfo", content.trim());
						// The body is trimmed before comparing, so surrounding whitespace or a
						// trailing newline still counts as "1".
						if (content.trim().equals("1")) {
							Toast.makeText(getApplicationContext(), "举报成功", 200)
									.show();
						} else {
							Toast.makeText(getApplicationContext(), "举报失败", 200)
									.show();
						}
						dialog.cancel();
						super.onSuccess(statusCode, content);
					}

					@Override
					@Deprecated
					public void onFailure(Throwable error) {
						dialog.cancel();
						Toast.makeText(getApplicationContext(), "举报失败", 200)
								.show();
						super.onFailure(error);
					}
				});
	}
}
