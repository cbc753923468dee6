/*
 * Lists most-visited entries, each as a title and URL, loaded in the constructor by
 * Historydata.selectallMostvisited. setshowdelete toggles a delete control on every row. Tapping
 * that control deletes by the row's URL and reloads the whole list before redrawing. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;

public class Mostvisited extends BaseAdapter {

	private Context context;
	/**
	 * 1 shows every row's delete control and 0 hides it. The value only takes effect when rows are
	 * next drawn, because setshowdelete itself does not call notifyDataSetChanged.
	 */
	int isshowmore = 0;
	Historydata heple;
	DataBaseOpenHelper openHelper;

	List<Classify> data;

	ViewHolder holder = null;

	public Mostvisited(Context context) {
		this.context = context;

		heple = new Historydata(openHelper, context);
		data = heple.selectallMostvisited();

	}

	@Override
	public int getCount() {
		return data.size();

	}

	@Override
	public Object getItem(int position) {

		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setshowdelete(int isshowmore) {
		this.isshowmore = isshowmore;

	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {

		if (contentView == null) {

			holder = new ViewHolder();
			contentView = View.inflate(context,
					R.layout.historiyandincommon_item, null);
			holder.historytitle = (TextView) contentView
					.findViewById(R.id.historyrecordtitle);
			holder.deletesingle = (LinearLayout) contentView
					.findViewById(R.id.deletesingle);
			holder.historyurl = (TextView) contentView
					.findViewById(R.id.historyurl);
			contentView.setTag(holder);

		} else {

			holder = (ViewHolder) contentView.getTag();

		}

		// 判断是否显示delete按钮
		if (isshowmore == 1) {

			holder.deletesingle.setVisibility(View.VISIBLE);
		} else if (isshowmore == 0) {
			holder.deletesingle.setVisibility(View.GONE);
		}

		holder.historytitle.setText(data.get(position).getName());
		holder.historyurl.setText(data.get(position).getUrl());

		// A new listener is set on every getView so that a recycled row deletes its current entry.
		// It reads data at click time and then replaces the list with a fresh query, so getCount
		// matches the database afterwards.
		holder.deletesingle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				heple.deltemostvisited(data.get(position).getUrl());
				data = heple.selectallMostvisited();
				notifyDataSetChanged();
			}
		});
		return contentView;
	}

	public class ViewHolder {
		TextView historytitle;
		TextView historyurl;
		LinearLayout deletesingle;

	}

}
