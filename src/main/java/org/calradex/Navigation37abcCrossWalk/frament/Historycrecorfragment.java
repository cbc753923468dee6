/*
 * History screen fragment: it builds its ListView in code and fills it through
 * HistoryandincommAdapter. On a row tap it opens that url in the current tab, by posting a
 * Tagwebview event and by messaging the host activity's handler.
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

import org.calradex.Navigation37abcCrossWalk.activity.HistoricrecordActivity;
import org.calradex.Navigation37abcCrossWalk.activity.TabSample;
import org.calradex.Navigation37abcCrossWalk.adapter.HistoryandincommAdapter;
import org.calradex.Navigation37abcCrossWalk.bean.Tagwebview;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;

/**
 * 历史记录页：列出浏览过的网页（HistoryandincommAdapter），点击在当前标签页打开，
 * initdata(1) 显示单条删除。
 */
public class Historycrecorfragment extends Fragment {
	ListView historylist;
	DataBaseOpenHelper baseOpenHelper;
	Historydata heple;
	HistoryandincommAdapter adapter;
	/**
	 * One event object is reused and overwritten on every tap.
	 */
	Tagwebview tagwebview = new Tagwebview();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		heple = new Historydata(baseOpenHelper, getActivity());
		historylist = new ListView(getActivity());
		initdata(0);
		return historylist;
	}

	/**
	 * Each call replaces the adapter and click listener; 0 gives the plain list.
	 */
	public void initdata(int isshowdelete) {
		adapter = new HistoryandincommAdapter(getActivity());
		adapter.setshowdelete(isshowdelete);
		historylist.setAdapter(adapter);
		historylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 单条删除后适配器会重读数据，这里也按当前数据取网址
				tagwebview.setTag(TabSample.tab.getCurrenttab());
				// The row position indexes the list freshly read from Historydata, so that list
				// must keep the same order as the adapter's rows.
				tagwebview.setUrl(heple.gethistoryfavourite().get(position).getUrl());
				EventBus.getDefault().post(tagwebview);
				// what=1 with the url as obj; the host must be a HistoricrecordActivity, or the
				// cast below fails.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = tagwebview.getUrl();
				((HistoricrecordActivity) getActivity()).handler.sendMessage(msg);
			}
		});
	}
}
