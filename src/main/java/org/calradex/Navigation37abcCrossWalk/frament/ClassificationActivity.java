/*
 * Fragment that builds a category screen from one ExpandableListView. A nested expandable list of
 * small-category entries and a second inflated view sit above it as headers, and a
 * restore-defaults button layout sits below it as a footer. onCreateView only inflates the views.
 * The list is filled one second later, when a background thread posts message 2 to the main-thread
 * handler, which calls initexpandablelistview. That method reads category data from SqliteHeple,
 * wires both adapters and registers the button that resets the database and rebuilds everything by
 * calling the same method again.
 */
package org.calradex.Navigation37abcCrossWalk.frament;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.adapter.ClassifyExpandableGridViewAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.ExpandableListViewAdapter;
import org.calradex.Navigation37abcCrossWalk.bean.Classifydata;
import org.calradex.Navigation37abcCrossWalk.bean.ExpandablelistView;
import org.calradex.Navigation37abcCrossWalk.bean.ListViewForScrollView;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;

public class ClassificationActivity extends Fragment {
	ExpandableListView mExpandableListView;
	ExpandablelistView	expandablelistView;
	List<Classifydata> twoexpandablelistviewdata;
	private ListViewForScrollView changlocation;
	SqliteHeple heple;
	ExpandableListViewAdapter mExpandableListViewAdapter;
	View layout, classifyview;
	boolean isload = true;
	Button recoverdefault;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = View.inflate(getActivity(), R.layout.classification_fragment,
				null);
		classifyview = LayoutInflater.from(getActivity()).inflate(
				R.layout.classifyview, null);

		layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.classifyrecoverdefault, null);
		expandablelistView = new ExpandablelistView(getActivity());
		mExpandableListView = (ExpandableListView) v
				.findViewById(R.id.expandableListView);
		// The sleep runs off the main thread, and only the handler message touches views, so
		// initexpandablelistview always runs on the thread that created the Handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					handler.sendEmptyMessage(2);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

		return v;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;
			case 2:
				// The tab may have been deleted in the second before this message.
				if (isAdded()) initexpandablelistview();
				break;
			}
		}
	};

	/**
	 * Rebuilds the whole list with a fresh SqliteHeple, fresh adapters for both lists and fresh
	 * listeners. It runs on the first load and again on each restore click.
	 */
	public void initexpandablelistview() {
		recoverdefault = (Button) layout.findViewById(R.id.recoverdefault);
		mExpandableListView.setFocusable(false);
		// Removing first keeps repeated calls from stacking a second copy of each header and
		// footer.
		mExpandableListView.removeHeaderView(expandablelistView);
		mExpandableListView.removeFooterView(layout);
		mExpandableListView.removeHeaderView(classifyview);
		expandablelistView.removeHeaderView(classifyview);

		/**
		 * 获取所有的分类名称
		 */
		heple = new SqliteHeple(getActivity());
		List<Classifydata> data = heple
				.getclassifySticknameData("小分类数据");
		// The cast requires the host activity to be MainActivity; its handler is passed on so the
		// nested adapter can send messages to it.
		ClassifyExpandableGridViewAdapter mSimpleAdapter = new ClassifyExpandableGridViewAdapter(
				getActivity(), data, ((MainActivity) getActivity()).handler);

		expandablelistView.setDivider(null);
		expandablelistView.setAdapter(mSimpleAdapter);
		expandablelistView.setGroupIndicator(null);
		expandablelistView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mExpandableListView.addHeaderView(expandablelistView);
		mExpandableListView.addHeaderView(classifyview);
		mExpandableListView.addFooterView(layout);
		mExpandableListViewAdapter = new ExpandableListViewAdapter(
				getActivity(), mExpandableListView);
		mExpandableListView.setAdapter(mExpandableListViewAdapter);
		mExpandableListView.setGroupIndicator(null);
		mExpandableListViewAdapter.notifyDataSetChanged();
		mExpandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// Keeps at most one group open: expanding a group collapses every other
						// index from 0 to 7, so a group past index 7 is never collapsed here.
						for (int i = 0; i < 8; i++) {
							if (i != groupPosition) {
								mExpandableListView.collapseGroup(i);
							}
						}
					}
				});
		mExpandableListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		recoverdefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the stored categories, then rebuilds views and adapters from the reset
				// data. initexpandablelistview replaces mExpandableListViewAdapter, so the notify
				// on the following line acts on the new adapter.
				heple.classifyrecoverdefault();
				initexpandablelistview();
				mExpandableListViewAdapter.notifyDataSetChanged();
			}
		});
	}

}
