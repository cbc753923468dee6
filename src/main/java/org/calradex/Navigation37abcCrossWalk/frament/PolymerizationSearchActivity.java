/*
 * Fragment that drives a search-category picker made of four grids backed by the SQLite helper.
 * onCreateView loads the category titles and finds the grids; a background thread then waits a
 * second and posts message 1, so initdata binds adapters and click handlers on the UI thread.
 * Three top-level grids share the title list at different offsets and keep one highlighted cell
 * among them. Tapping a main-grid title whose database next flag is "1" swaps those grids for a
 * second-level grid. Each tap ends in MainActivity.setMygridview, and showgridviewhidetwogridview
 * restores the top-level grids.
 */
package org.calradex.Navigation37abcCrossWalk.frament;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.adapter.PolymerizationGridViewAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.PolymerizationothereGridViewAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.SearchtwogridviewAdapter;
import org.calradex.Navigation37abcCrossWalk.bean.Polymerizationsearch;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;
import org.calradex.Navigation37abcCrossWalk.widget.Gridview;

public class PolymerizationSearchActivity extends Fragment {

	private MainActivity context;

	Gridview gridview, searchtwogridview, searchtwo_gridview, searchthreegridview;
	PolymerizationothereGridViewAdapter oneadapter, threeadapter;
	private SearchtwogridviewAdapter twoadapter;
	GridView searchgridview, twosearchgridview;
	private PolymerizationGridViewAdapter adapter;
	Button cancepopupwindow;
	String name;
	SqliteHeple heple;
	TextView halvingline;
	List<Polymerizationsearch> getpolymerizationseachtwoData, seachtitle, searchonenextonedata, searchisnext;
	List<Polymerizationsearch> searchlist;
	/**
	 * Built with the no-argument constructor, this handler runs messages on the thread that
	 * creates the fragment, so initdata touches views from there; only code 1 is acted on.
	 */
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.what == 1) {

				initdata();

			}
		};
	};
	String[] searchname = { "本地资讯", "本地玩乐", "本地生活", "视频", "购物", "搜索引擎", "新闻", "军事", "搞笑", "音乐", "电台", "两性", "女性", "小说", "财经", "娱乐",
			"体育", "科技", "教育", "公开课", "健康", "母婴", "儿童", "交友", "社区", "微博", "游戏", "应用", "星座", "公益", "行业", "地方", "法律", "政府", "国外",
			"导航" };
	;
	String[] nametext = { "本地资讯", "本地玩乐", "本地生活", "视频", "购物", "搜索引擎", "新闻", "军事", "搞笑", "音乐", "电台", "两性" };
	String[] onecontext = { "女性", "小说", "财经", "娱乐", "体育", "科技", "教育", "公开课", "健康", "母婴", "儿童", "交友" };
	String[] twocontext = { "社区", "微博", "游戏", "应用", "星座", "公益", "行业", "地方", "法律", "政府", "国外", "导航" };
	boolean isload = true;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = View.inflate(getActivity(), R.layout.polymerizationsearch_activity, null);

		context = (MainActivity) this.getActivity();
		heple = new SqliteHeple(getActivity());

			// Loaded once here and shared by all three top-level adapters, so its order decides
			// which title each grid cell maps to.
			seachtitle = heple.seachtitle();

		searchtwogridview = (Gridview) v.findViewById(R.id.searchtwogridview);
		gridview = (Gridview) v.findViewById(R.id.common_use_gridview);
		searchtwo_gridview = (Gridview) v.findViewById(R.id.searchtwo_gridview);
		searchthreegridview = (Gridview) v.findViewById(R.id.searchthreegridview);

		// Fill the grids one second later on the UI thread
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Thread.sleep(1000);
					handler.sendEmptyMessage(1);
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


	public void showgridviewhidetwogridview() {
		// Re-reads the main grid from the activity's view tree, then restores the three top-level
		// grids and hides the second-level one, undoing the drill-down branch in initdata.
		gridview = (Gridview) getActivity().findViewById(R.id.common_use_gridview);
		gridview.setVisibility(View.VISIBLE);
		searchtwo_gridview.setVisibility(View.VISIBLE);
		searchthreegridview.setVisibility(View.VISIBLE);
		searchtwogridview.setVisibility(View.GONE);
	}

	public void initdata() {


		// Both secondary grids get the same title list and differ only in the 0 or 1 argument;
		// their click handlers map cell positions with offsets of 12 and 24.
		oneadapter = new PolymerizationothereGridViewAdapter(getActivity(), 0, seachtitle);
		threeadapter = new PolymerizationothereGridViewAdapter(getActivity(), 1, seachtitle);

		searchlist = heple.getpolymerizationseachData();

			adapter = new PolymerizationGridViewAdapter(getActivity(), seachtitle);

		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				StatService.onEvent(getActivity(), "polymerizationsearch", "pass", 1);

				name = seachtitle.get(position).getSeachtitle();
				adapter.setSelectItem(position);
				adapter.notifyDataSetChanged();

				// Setting the other adapters to -1 keeps a single highlighted cell across the
				// three top-level grids; the secondary handlers do the same.
				oneadapter.setSelectItem(-1);
				oneadapter.notifyDataSetChanged();

				threeadapter.setSelectItem(-1);
				threeadapter.notifyDataSetChanged();

				// Three lookups by the tapped title: its first sub-entry, the full second-level
				// list, and the row whose next flag decides whether to drill down.
				searchonenextonedata = heple.searchonenextonedata(name);

				getpolymerizationseachtwoData = heple.getpolymerizationseachtwoData(seachtitle.get(position)
						.getSeachtitle());
				searchisnext = heple.seachisnext(name);

				// Expects seachisnext to return at least one row, because an empty list throws
				// IndexOutOfBoundsException here. The drill-down branch also reads element 0 of
				// searchonenextonedata.
				if (searchisnext.get(0).getNext().equals("1")) {

					// Drill down: only the second-level grid stays visible, context.hidebackgo is
					// called, and the first sub-entry is opened at once with flag "1".
					searchtwogridview.setVisibility(View.VISIBLE);
					searchtwo_gridview.setVisibility(View.GONE);
					searchthreegridview.setVisibility(View.GONE);
					gridview.setVisibility(View.GONE);
					context.hidebackgo();

					Log.v("cityname", "searchonenextonedata.get(0).getProper():"
							+ searchonenextonedata.get(0).getProper());

					context.setMygridview(searchonenextonedata.get(0).getProper(), "聚搜", "1", 1, seachtitle
							.get(position).getSeachtitle());
					searchtwogridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
					twoadapter = new SearchtwogridviewAdapter(context, getpolymerizationseachtwoData);
					searchtwogridview.setAdapter(twoadapter);
					searchtwogridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							twoadapter.setSelectItem(position);
							twoadapter.notifyDataSetChanged();
							// Second-level taps pass the entry's proper value but keep the parent
							// title held in name as the last argument.
							context.setMygridview(getpolymerizationseachtwoData.get(position).getProper(), "聚搜", "1", 1,
									name);
						}
					});

				} else {

					// No sub-level: the tapped title is passed as both the first and last
					// argument, with flag "0".
					context.setMygridview(name, "聚搜", "0", 1, seachtitle.get(position).getSeachtitle());

				}

			}
		});

		searchtwo_gridview.setAdapter(oneadapter);
		searchtwo_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		searchtwo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StatService.onEvent(getActivity(), "polymerizationsearch", "pass", 1);

				oneadapter.setSelectItem(position);
				oneadapter.notifyDataSetChanged();
				threeadapter.setSelectItem(-1);
				threeadapter.notifyDataSetChanged();

				// this grid shows the titles starting at index 12
				context.setMygridview(seachtitle.get(position + 12).getSeachtitle(), "聚搜", "0", 1, seachtitle.get(
						position + 12).getSeachtitle());
				adapter.setSelectItem(-1);
				adapter.notifyDataSetChanged();

			}
		});

		searchthreegridview.setAdapter(threeadapter);
		searchthreegridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		searchthreegridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StatService.onEvent(getActivity(), "polymerizationsearch", "pass", 1);

				oneadapter.setSelectItem(-1);
				oneadapter.notifyDataSetChanged();
				threeadapter.setSelectItem(position);
				threeadapter.notifyDataSetChanged();

				// this grid shows the titles starting at index 24
				context.setMygridview(seachtitle.get(position + 24).getSeachtitle(), "聚搜", "0", 1, seachtitle.get(
						position + 24).getSeachtitle());
				adapter.setSelectItem(-1);
				adapter.notifyDataSetChanged();
			}
		});
	}

	public boolean searchgridviewisshow() {
		// isShown is true only while the second-level grid and all its ancestors are visible, that
		// is after the drill-down branch and before showgridviewhidetwogridview.
		return searchtwogridview.isShown();

	}

}
