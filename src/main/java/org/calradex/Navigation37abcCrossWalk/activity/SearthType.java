/*
 * Search engine picker: lists the names from SearchHeple.getDATA in single-choice mode and checks
 * each row whose searchstate is 1. A tap passes that row's name to UpdateSearchstate and closes.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.SearchDate;
import org.calradex.Navigation37abcCrossWalk.heple.SearchHeple;

/** 选择搜索引擎：列出'搜索框'表，当前的打勾，点一项就设为当前并返回 */
public class SearthType extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searthtype);
		final SearchHeple searchHeple = new SearchHeple(this);
		List<SearchDate> data = searchHeple.getDATA();
		final List<String> names = new ArrayList<String>();
		for (SearchDate d : data) {
			names.add(d.getSearchname());
		}
		ListView list = (ListView) findViewById(R.id.searthtypelist);
		// In single-choice mode each setItemChecked clears the previous one, so if several rows
		// have state 1, only the last stays checked.
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, names));
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getSearchstate() == 1) {
				list.setItemChecked(i, true);
			}
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The engine is identified by its name, not by its position or id.
				searchHeple.UpdateSearchstate(names.get(position));
				finish();
			}
		});
		findViewById(R.id.searthtypeback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
