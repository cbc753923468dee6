/*
 * Fragment that shows location categories from the SQLite helper in an expandable list, with a
 * fixed header view above the groups. onCreateView inflates the layout, binds the list, builds the
 * header and the helper, then calls updatalocationdata. That method re-attaches the header and
 * rebuilds the adapter from the "location" rows, and it can be called again later to reload the
 * list.
 */
package org.calradex.Navigation37abcCrossWalk.frament;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.adapter.ExpandableGridViewAdapter;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;

public class LocationActivity extends Fragment {
	MainActivity activity;
	View classifyview;
	protected Context mContext;
	private ExpandableListView expandableListView;
	private ListView locationlv;
	private int selectItemIndex;
	LinearLayout topdata, search;
	int touchSlop = 10;
	private boolean isDown = false;
	SqliteHeple heple;
	List<Classify> data;
	AnimatorSet hideAnimatorSet, backAnimatorSet;
	private View mLayout;
	/**
	 * Switches the top panel on message codes: 1 hides it, 0 shows it, and any other code is
	 * ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				topdata.setVisibility(View.GONE);
			} else if (msg.what == 0) {
				topdata.setVisibility(View.VISIBLE);
			}

		};
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = View.inflate(getActivity(), R.layout.location_activity, null);
		activity = (MainActivity) getActivity();

		// Must run before updatalocationdata, which dereferences expandableListView.
		setView(v);
		// The header is inflated and the helper built before updatalocationdata because that
		// method attaches this header and queries the helper.
		classifyview = LayoutInflater.from(getActivity()).inflate(R.layout.classifyview, null);
		heple = new SqliteHeple(getActivity());
		updatalocationdata();

		data = heple.getclassfyData("location");
		expandableListView.setAdapter(new ExpandableGridViewAdapter(getActivity(), expandableListView, 1, data,
				"location"));

		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning false leaves the click unhandled, so the list keeps its default expand
				// and collapse behaviour.
				return false;
			}
		});

		return v;

	}

	private void setView(View v) {
		expandableListView = (ExpandableListView) v.findViewById(R.id.expandableListView);
		locationlv = (ListView) v.findViewById(R.id.locationlv);

	}

	public void updatalocationdata() {
		// Removing the header first keeps repeated calls from stacking duplicate headers. The
		// header is attached before setAdapter, as older ListView versions require.
		expandableListView.removeHeaderView(classifyview);
		expandableListView.addHeaderView(classifyview);
		data = heple.getclassfyData("location");
		expandableListView.setAdapter(new ExpandableGridViewAdapter(getActivity(), expandableListView, 1, data,
				"location"));
	}

}
