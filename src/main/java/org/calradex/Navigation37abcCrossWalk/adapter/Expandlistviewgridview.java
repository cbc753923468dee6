/*
 * Grid for TwoExpandableGridview built from Classify items, each turned into a Classifydata that
 * carries only its name.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.bean.Classifydata;

/**
 * TwoExpandableGridview 的网格，数据为 Classify 列表（显示名称，选中项红色）。
 */
public class Expandlistviewgridview extends TwoExpandableGridview {

	public Expandlistviewgridview(Context context, List<Classify> data, Handler handler) {
		super(context, names(data), handler);
	}

	/**
	 * Static for use in the super call; order is kept, so position i maps to data item i.
	 */
	private static List<Classifydata> names(List<Classify> data) {
		List<Classifydata> list = new ArrayList<Classifydata>();
		for (Classify classify : data) {
			Classifydata item = new Classifydata();
			item.setClassifyname(classify.getName());
			list.add(item);
		}
		return list;
	}
}
