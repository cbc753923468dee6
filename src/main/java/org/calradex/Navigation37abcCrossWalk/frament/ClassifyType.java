/*
 * Fragment holding one ExpandableListView that shows every entry of a category named by the
 * caller.
 */
package org.calradex.Navigation37abcCrossWalk.frament;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.adapter.Classifydata;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;

public class ClassifyType extends Fragment {
	ExpandableListView allclassifyev;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = View.inflate(getActivity(), R.layout.classifytype, null);
		allclassifyev = (ExpandableListView) v.findViewById(R.id.allclassifyev);
		return v;
	}

	/**
	 * Must be called after onCreateView has set allclassifyev. Each call queries SqliteHeple for
	 * the given category name and replaces the list's adapter, so calling it again switches the
	 * list to another category.
	 */
	public void initallclassifydata(String classifyname) {
		Log.v("backinfo", "分类数据" + classifyname);
		SqliteHeple classifyheple = new SqliteHeple(getActivity());
		List<Classify> classifydata = classifyheple.getclassfyData(classifyname);
		Classifydata adapter = new Classifydata(getActivity(), allclassifyev, 1, classifydata, classifyname);
		allclassifyev.setGroupIndicator(null);
		allclassifyev.setAdapter(adapter);
	}
}
