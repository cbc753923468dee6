/*
 * Lets the user pick a city and returns it to the caller. The screen is an ExpandableListView with
 * three stacked header views: the current city, the grid of cities from SqliteHeple, and a
 * province header. The current city is read from the "citylocationname" preference, with 广州 as the
 * default. Grid taps post a message with what 1 carrying "cityname", and the same handler is
 * passed to both adapters. The handler saves the name, returns it with RESULT_OK and finishes. The
 * back area returns the name the header currently shows, in the same way.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.adapter.CityandregionAdater;
import org.calradex.Navigation37abcCrossWalk.adapter.CitypositioningClassifyExpandable;
import org.calradex.Navigation37abcCrossWalk.application.Applicationhandler;
import org.calradex.Navigation37abcCrossWalk.bean.Cityname;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;
import org.calradex.Navigation37abcCrossWalk.widget.Gridview;

public class CityPositioning extends Activity {

	private Applicationhandler myAppication;

	private Handler mHandler = null;

	List<Cityname> getcityData;
	View headview;
	LinearLayout back;
	SqliteHeple heple;
	List<Cityname> names;

	Gridview cityandregiongridview;

	String name;
	String citylocationname;

	ExpandableListView citypositioningexpandablelistview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citypositioning_activity);
		SharedPreferences sp = getSharedPreferences("citylocationname", Context.MODE_PRIVATE);
		// This default is shown when no city has been saved yet.
		name = sp.getString("citylocationname", "广州");

		myAppication = (Applicationhandler) getApplication();
		mHandler = myAppication.getHandler();

		heple = new SqliteHeple(CityPositioning.this);

		// The grid data must be loaded before the grid adapter is built from it.
		names = heple.getcityandregioncityData();
		SqliteHeple heple = new SqliteHeple(CityPositioning.this);
		getcityData = heple.getcityData();
		headview = LayoutInflater.from(getBaseContext()).inflate(R.layout.cityhead_layout, null);
		View headprovince = LayoutInflater.from(getBaseContext()).inflate(R.layout.city_layout, null);
		View headcityandregion = LayoutInflater.from(getBaseContext()).inflate(R.layout.headcityandregion_layout, null);
		// The grid lives inside the inflated header layout, so it is looked up there rather than
		// in the activity's content view.
		cityandregiongridview = (Gridview) headcityandregion.findViewById(R.id.CityandRegion);

		back = (LinearLayout) findViewById(R.id.back);
		final CityandregionAdater cityandregionAdater = new CityandregionAdater(getBaseContext(), handler, names);
		cityandregiongridview.setAdapter(cityandregionAdater);
		cityandregiongridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped cell is highlighted first. The choice then goes through the handler,
				// so a grid pick follows the same save-and-return path as any other message with
				// what 1.
				cityandregionAdater.setSelectItem(position);
				cityandregionAdater.notifyDataSetChanged();
				Message message = new Message();
				final Bundle b = new Bundle();
				b.putString("cityname", names.get(position).getCityname());
				message.setData(b);
				message.what = 1;
				handler.sendMessage(message);
			}
		});

		citypositioningexpandablelistview = (ExpandableListView) findViewById(R.id.citypositioning_expandablelistview);
		final CitypositioningClassifyExpandable citypositioningClassifyExpandable = new CitypositioningClassifyExpandable(
				getBaseContext(), citypositioningexpandablelistview, handler);
		// Headers appear in the order they are added: current city, city grid, then provinces.
		// They are added before setAdapter, which ListView on older platform versions requires.
		citypositioningexpandablelistview.addHeaderView(headview);
		citypositioningexpandablelistview.addHeaderView(headcityandregion);
		citypositioningexpandablelistview.setHeaderDividersEnabled(false);
		citypositioningexpandablelistview.addHeaderView(headprovince);
		citypositioningexpandablelistview.setAdapter(citypositioningClassifyExpandable);
		// This runs after headview is inflated and back is found, since setcityname uses both.
		setcityname(name);
		citypositioningexpandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning false lets the list expand or collapse the group as usual.
				return false;
			}
		});

	}

	/**
	 * Messages other than what 1 are ignored.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				String cityname = msg.getData().getString("cityname");
				setcityname(cityname);
				citylocationname = cityname;

				Intent intent = new Intent();
				intent.putExtra("citylocationname", cityname);

				SharedPreferences sp = getSharedPreferences("citylocationname", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("citylocationname", cityname);
				edit.commit(); // 数据保存结束要调用一下这个方法

				// The chosen city goes back to the caller in the "citylocationname" extra.
				setResult(RESULT_OK, intent);
				finish();
			}

		}
	};

	/**
	 * Updates the header text and registers the back listener again. That listener reads the
	 * header at click time, so back returns the name shown last, which starts as the saved or
	 * default city.
	 */
	private void setcityname(String cityname) {
		final TextView headcityname = (TextView) headview.findViewById(R.id.locationaddress);
		headcityname.setText(cityname);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("citylocationname", headcityname.getText().toString());

				SharedPreferences sp = getSharedPreferences("citylocationname", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("citylocationname", headcityname.getText().toString());
				edit.commit(); // 数据保存结束要调用一下这个方法

				setResult(RESULT_OK, intent);
				finish();

			}
		});
	}

}
