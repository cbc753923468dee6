/*
 * Fragment listing most-visited sites from Historydata, with a delete mode set through initdata.
 * Tapping a row posts a Tagwebview carrying the current tab and the row's URL on EventBus, and
 * sends message 1 with that URL to the hosting HistoricrecordActivity's handler.
 */
package org.calradex.Navigation37abcCrossWalk.frament;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.activity.HistoricrecordActivity;
import org.calradex.Navigation37abcCrossWalk.activity.TabSample;
import org.calradex.Navigation37abcCrossWalk.adapter.Mostvisited;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.bean.Tagwebview;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;

public class InCommonUseFavourite extends Fragment {
	ListView incommonusefavourite;
	DataBaseOpenHelper baseOpenHelper;
	Historydata heple;
	List<Classify> data;
	Mostvisited adapter;
	HistoricrecordActivity activity;
	Tagwebview tagwebview = new Tagwebview();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = View.inflate(getActivity(),
				R.layout.incommonusefavourite_fragment, null);
		setView(v);
		heple = new Historydata(baseOpenHelper, getActivity());
		initdata(0);
		// activity is set after initdata, which works because it is read only inside the tap
		// handler.
		activity = (HistoricrecordActivity) getActivity();
		return v;
	}

	public void initdata(int isshowdelete) {
		// data is loaded here, but the Mostvisited adapter is built from the activity alone and
		// the tap handler does not read data.
		data = heple.selectallMostvisited();
		adapter = new Mostvisited(getActivity());
		incommonusefavourite.setAdapter(adapter);
		adapter.setshowdelete(isshowdelete);

		incommonusefavourite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tagwebview
						.setTag(TabSample.tab
								.getCurrenttab());
				// The URL comes from a fresh selectallMostvisited query at tap time, indexed by
				// the tapped position.
				tagwebview.setUrl(heple.selectallMostvisited().get(position).getUrl());
				EventBus.getDefault().post(tagwebview);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = tagwebview.getUrl();
				activity.handler.sendMessage(msg);
			}
		});

	}

	private void setView(View v) {
		incommonusefavourite = (ListView) v
				.findViewById(R.id.incommonusefavourite);

	}
}
