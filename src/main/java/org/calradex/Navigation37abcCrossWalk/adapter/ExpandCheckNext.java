/*
 * Grid for TwoExpandableGridview built from a CheckTwoStyleNext. Each Next becomes a Classifydata
 * that carries only its name.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.bean.CheckTwoStyleNext;
import org.calradex.Navigation37abcCrossWalk.bean.Classifydata;
import org.calradex.Navigation37abcCrossWalk.bean.Next;

/**
 * TwoExpandableGridview 的网格，数据为 CheckTwoStyleNext 的二级链接（显示名称，选中项红色）。
 */
public class ExpandCheckNext extends TwoExpandableGridview {

	public ExpandCheckNext(Context context, CheckTwoStyleNext next, Handler handler) {
		super(context, names(next.getData()), handler);
	}

	/**
	 * Static because it runs inside the super call, before the instance exists. Order is kept, so
	 * grid position i is data item i.
	 */
	private static List<Classifydata> names(List<Next> data) {
		List<Classifydata> list = new ArrayList<Classifydata>();
		for (Next next : data) {
			Classifydata item = new Classifydata();
			item.setClassifyname(next.getName());
			list.add(item);
		}
		return list;
	}
}
