/*
 * Fragment showing the saved search history from Historydata, with a placeholder pair of texts
 * when the history is empty. Tapping an entry pushes its name into MainActivity's text view and
 * edit text and stores it under "searchtext" in the "searchpreferences" preferences. A clear
 * button toggles the adapter's delete mode and reveals a clear-all button, and a long press
 * deletes a single entry after a confirm dialog. adapter() is the one rebuild routine: it reloads
 * data, sets visibility and replaces the adapter and every listener. Historyadapter triggers it
 * through message 1 on the handler.
 */
package org.calradex.Navigation37abcCrossWalk.frament;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.adapter.Historyadapter;
import org.calradex.Navigation37abcCrossWalk.bean.HistoryDatabase;
import org.calradex.Navigation37abcCrossWalk.bean.Utility;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.widget.Listview;

public class History extends Fragment {
	/**
	 * true means the next click on the clear button enters delete mode; false means delete mode is
	 * on.
	 */
	boolean isshowdelete = true;
	MainActivity context;
	Historyadapter historyadapter;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	View v;
	List<HistoryDatabase> data;
	private Listview historygv;
	private TextView clesshistory, cleassallhistory, historytitle,
			historycontent;
	private DataBaseOpenHelper helper;
	Historydata heple;
	Utility utility = new Utility();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = View.inflate(getActivity(), R.layout.history_frament, null);
		clesshistory = (TextView) v.findViewById(R.id.clesshistory);
		LayoutInflater.from(getActivity());
		// The cast requires the host to be MainActivity, whose setTextview and settEditText are
		// called on item taps.
		context = (MainActivity) getActivity();
		sharedPreferences = context.getSharedPreferences("searchpreferences",
				context.MODE_PRIVATE);
		setView(v);
		adapter();
		return v;
	}

	private void setView(View v) {
		cleassallhistory = (TextView) v.findViewById(R.id.cleassallhistory);
		historygv = (Listview) v.findViewById(R.id.historygv);
		clesshistory = (TextView) v.findViewById(R.id.clesshistory);
		historytitle = (TextView) v.findViewById(R.id.historytitle);
		historycontent = (TextView) v.findViewById(R.id.historycontent);
	}

	public void adapter() {
		heple = new Historydata(helper, getActivity());
		data = heple.getScrollData();
		// With entries, the clear button is shown and the placeholder is hidden. With none, the
		// delete-mode flag, button text and colour are reset, both buttons are hidden and the
		// placeholder is shown.
		if (data.size() > 0) {
			clesshistory.setVisibility(View.VISIBLE);
			historytitle.setVisibility(View.GONE);
			historycontent.setVisibility(View.GONE);
		} else {
			clesshistory.setText("清除记录");
			isshowdelete = true;
			clesshistory.setTextColor(Color.parseColor("#FF330A"));
			cleassallhistory.setVisibility(View.GONE);
			clesshistory.setVisibility(View.GONE);

			historytitle.setVisibility(View.VISIBLE);
			historycontent.setVisibility(View.VISIBLE);
		}

		// The adapter is given the handler, which is how it requests a rebuild with message 1.
		historyadapter = new Historyadapter(getActivity(), handler);
		historygv.setAdapter(historyadapter);

		historygv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position is looked up in data, which the deletion paths reload.
				context.setTextview(data.get(position).getName());
				context.settEditText(data.get(position).getName());
				editor = sharedPreferences.edit();
				editor.putString("searchtext", data.get(position).getName());
				editor.commit();

			}
		});

		historygv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Confirm sits in the negative button slot, so that button deletes; the other one
				// only closes the dialog.
				new AlertDialog.Builder(getActivity())
						.setTitle("删除")
						.setMessage("你确定删除该信息吗？")
						.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										String deletename = data.get(position)
												.getName().toString();
										heple.deletehistory(deletename);
										// data is reloaded before the adapter is replaced, so
										// later taps index the new list.
										data = heple.getScrollData();
										historyadapter = new Historyadapter(
												getActivity(), handler);
										historygv.setAdapter(historyadapter);
									}
								})
						.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).show();
				return true;
			}
		});

		clesshistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click flips between delete mode and normal mode, updating the adapter, the
				// button text and colour, and the clear-all button together.
				if (isshowdelete) {
					historyadapter.setshowdelete(1);
					clesshistory.setText("取消");
					clesshistory.setTextColor(Color.parseColor("#069DD5"));
					cleassallhistory.setVisibility(View.VISIBLE);
					isshowdelete = false;
				} else {
					historyadapter.setshowdelete(0);
					isshowdelete = true;
					clesshistory.setText("清除记录");
					clesshistory.setTextColor(Color.parseColor("#FF330A"));
					cleassallhistory.setVisibility(View.GONE);
				}
				historyadapter.notifyDataSetChanged();
			}
		});

		cleassallhistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(getActivity())
						.setTitle("删除")
						.setMessage("亲！你确定删除所有信息吗？")
						.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// After the clear, adapter() sees an empty list, hides
										// both buttons and shows the placeholder.
										heple.deleteallhistory();
										adapter();
										cleassallhistory
												.setVisibility(View.GONE);
										clesshistory.setText("清除记录");
										isshowdelete = true;
									}
								})
						.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
			}
		});

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Message 1 rebuilds the screen through adapter(), then puts the new adapter straight back
	 * into delete mode, leaving isshowdelete and the button text unchanged.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter();
				historyadapter.setshowdelete(1);
				break;

			default:
				break;
			}
		}
	};
}
