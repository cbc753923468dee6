/*
 * Lists the commonly used classifications from SqliteHeple, each with an icon, and lets a tap
 * switch a classification between added (typestate 1) and not added (0). Each tap writes the new
 * state by type name, reloads the whole list from the database and redraws, so the marker reflects
 * the stored state.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Backimgid;
import org.calradex.Navigation37abcCrossWalk.bean.Classifypyte;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;

public class Addclassify extends BaseAdapter {
	private Context context;
	List<Classifypyte> data;// 数据源
	Handler handler;
	Backimgid backimgid;
	viewholder holder;
	SqliteHeple heple;
	List<Integer> im;
	String stringdate;
	String name;
	String number;
	private int showdelete;
	boolean result;

	public Addclassify(Context context, Handler handler) {
		super();
		result = false;
		backimgid = new Backimgid();
		holder = null;
		this.context = context;
		this.handler = handler;
		heple = new SqliteHeple(context);
		data = heple.Selectincommonuseclassifyall();
		// Icons are derived once here from the initial data; later taps reload data but keep im.
		im = backimgid.getimgid(data);
	}

	@Override
	public int getCount() {
		// Row count follows the icon list rather than data, so the two need equal length for
		// getView to index both.
		return im.size();
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			holder = new viewholder();
			view = View.inflate(context, R.layout.addclassifyitem, null);
			holder.addclassifytitle = (TextView) view
					.findViewById(R.id.addclassifytitle);
			holder.addclassifyadd = (TextView) view
					.findViewById(R.id.addclassifyadd);
			holder.addclassifyimg = (ImageView) view
					.findViewById(R.id.addclassifyimg);
			holder.addclassifyrl = (RelativeLayout) view
					.findViewById(R.id.addclassifyrl);
			holder.addclassifyqxiao = (ImageButton) view
					.findViewById(R.id.addclassifyqxiao);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (viewholder) view.getTag();
		}
		holder.addclassifyimg.setBackgroundResource(im.get(position));
		holder.addclassifytitle.setText(data.get(position).getTypename());

		// Typestate values other than 0 and 1 leave the recycled view's background unchanged.
		if (data.get(position).getTypestate() == 0) {
			holder.addclassifyadd.setBackgroundResource(R.drawable.add_false);
		} else if (data.get(position).getTypestate() == 1) {
			holder.addclassifyadd
					.setBackgroundResource(R.drawable.zdy_state_true);
		}

		holder.addclassifyrl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Any state other than 1 is written as 1, so after a tap the stored state is
				// always 0 or 1.
				if (data.get(position).getTypestate() == 1) {
					heple.Updateaddclassifystate(
							data.get(position).getTypename(), 0);
					data = heple.Selectincommonuseclassifyall();
				} else {
					heple.Updateaddclassifystate(
							data.get(position).getTypename(), 1);
					data = heple.Selectincommonuseclassifyall();
				}
				notifyDataSetChanged();
			}
		});
		return view;
	}

	public class viewholder {
		TextView addclassifytitle;
		TextView addclassifyadd;
		ImageView addclassifyimg;
		ImageButton addclassifyqxiao;
		RelativeLayout addclassifyrl;
	}
}
