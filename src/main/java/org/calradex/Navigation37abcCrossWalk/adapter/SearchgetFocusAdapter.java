/*
 * Lists either search-history names, when that is 0, or the entries from gethistoryfavourite, for
 * any other value, with a delete button on each row shown only when isshowdelete is 1. Both lists
 * are loaded from Historydata at construction. Every delete goes through Historydata and then
 * reloads the affected list before rebinding, so the rows always reflect what is stored.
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
import org.calradex.Navigation37abcCrossWalk.bean.HistoryDatabase;
import org.calradex.Navigation37abcCrossWalk.bean.Keywordsbean;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;

public class SearchgetFocusAdapter extends BaseAdapter {
	private Context context;
	private List<HistoryDatabase> data;
	List<Classify> historydata;
	List<Keywordsbean> list;
	DataBaseOpenHelper ishelper = null;
	Historydata heple;
	/**
	 * A mode flag fixed at construction: 0 selects the history list, and any other value selects
	 * the favourite list.
	 */
	int that;
	int isshowdelete = -1;
	viewholder holder = null;

	public SearchgetFocusAdapter(Context _context, int that, int isshowdelete) {
		context = _context;
		this.that = that;
		this.isshowdelete = isshowdelete;
		heple = new Historydata(ishelper, _context);
		data = heple.getScrollData();
		historydata = heple.gethistoryfavourite();
	}

	@Override
	public int getCount() {
		// The count comes from whichever list the mode selects.
		return that == 0 ? data.size() : historydata.size();
	}

	public int getisshoworhide() {
		return isshowdelete;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	public int getthat() {
		return that;
	}

	/**
	 * Returns the name in history mode and the URL in the other mode; the row itself always shows
	 * a name.
	 */
	public String getpositiondata(int position) {

		return that == 0 ? data.get(position).getName() : historydata.get(
				position).getUrl();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Clears only the list for the current mode, then reloads it.
	 */
	public void deleteall() {
		if (that == 0) {
			heple.deleteallhistory();
			data = heple.getScrollData();
			notifyDataSetChanged();
		} else {
			heple.deleteallursehistory();
			historydata = heple.gethistoryfavourite();
			notifyDataSetChanged();
		}

	}

	/**
	 * Reloads only the history list, even in favourite mode.
	 */
	public void updateview(int showorhidedelete) {
		isshowdelete = showorhidedelete;
		data = heple.getScrollData();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup paret) {
		if (view == null) {
			holder = new viewholder();
			view = View.inflate(context, R.layout.searchhistory_item, null);
			holder.historitem = (TextView) view.findViewById(R.id.historitem);
			holder.historydelete = (LinearLayout) view
					.findViewById(R.id.historydelete);
			view.setTag(holder);
		} else {
			holder = (viewholder) view.getTag();
		}

		// The visibility is set on every bind because recycled views keep their previous state.
		if (isshowdelete == 1) {
			holder.historydelete.setVisibility(View.VISIBLE);
		} else {
			holder.historydelete.setVisibility(View.GONE);
		}
		holder.historydelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// History rows are deleted by name and favourite rows by their time value, then
				// the list is reloaded from storage.
				if (that == 0) {
					heple.deletehistory(data.get(position).getName());
					data = heple.getScrollData();
					notifyDataSetChanged();
				} else {
					heple.deltehistoryfavourite(historydata.get(position)
							.getTime());
					historydata = heple.gethistoryfavourite();
					notifyDataSetChanged();
				}
			}
		});
		if (that == 0) {
			holder.historitem.setText(data.get(position).getName());
		} else {
			holder.historitem.setText(historydata.get(position).getName());
		}
		return view;
	}

	class viewholder {
		LinearLayout historydelete;
		TextView historitem;

	}

}
