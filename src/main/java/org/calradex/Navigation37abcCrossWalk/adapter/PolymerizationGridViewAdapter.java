/*
 * Feeds a fixed twelve-cell grid of search category titles, taken from the first twelve entries of
 * the given list. The constructor also builds a database helper, loads a list from it, and stores
 * in data one object per input entry holding the status string the helper returns for that entry's
 * title. getView colours the cell chosen through setSelectItem and shows a marker on cells whose
 * label in the local name array matches one of six names.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Polymerizationsearch;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;

/*
 * GridView数据适配器
 */
public class PolymerizationGridViewAdapter extends BaseAdapter {
	List<Polymerizationsearch> searchlist;
	/**
	 * -1 means no cell is highlighted, because positions start at 0.
	 */
	private int selectItem = -1;
	private Context context;
	/**
	 * Holds twelve labels, one per cell; getView compares name[position] against the first six.
	 */
	String name[] = new String[] {"本地资讯","本地玩乐","本地生活","视频","购物","搜索引擎","新闻","军事","搞笑","音乐","电台","两性" };
	
	SqliteHeple heple;
	 List<Polymerizationsearch> data=new ArrayList<Polymerizationsearch>();
	 List<Polymerizationsearch> searchlists;
	public PolymerizationGridViewAdapter(Context context,
			List<Polymerizationsearch> searchlist) {
		super();
		this.context = context;
		heple=new SqliteHeple(context);
		this.searchlist = searchlist;
		
	     searchlists=heple.getpolymerizationseachData();
		 // For each entry, the helper is asked for a status keyed by that entry's title, e.g.
		 // entry 2's status goes into the third object of data.
		 for (int i = 0; i < searchlist.size(); i++) {
		Polymerizationsearch object=new Polymerizationsearch();
		String next=heple.getpolymerizationstaut(searchlist.get(i).getSeachtitle());
		object.setNext(next);
		data.add(object);
	}
	 
	}

	@Override
	public int getCount() {

		// The grid always has twelve cells, regardless of list size. Because getView reads
		// searchlist.get(position) for positions 0 to 11, the list must hold at least twelve
		// entries.
		return 12;

	}

	@Override
	public Object getItem(int position) {

		return null;

	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	// 设置选中项
	public void setSelectItem(int selectItem) {

		this.selectItem = selectItem;

	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(

					R.layout.polymerization_search_item, null);
			
			holder.text = (TextView) convertView

					.findViewById(R.id.polymerization_search_textview);
			holder.isnext=(TextView)convertView.findViewById(R.id.isnext);
			convertView.setTag(holder);

		}

		else {

			holder = (ViewHolder) convertView.getTag();

			// The highlight colour is applied only in this recycled-view branch; a freshly
			// inflated cell shows its layout's own text colour.
			if (selectItem == position) {

				holder.text.setTextColor(Color.parseColor("#CC210A"));

			} else {

				holder.text.setTextColor(Color.parseColor("#555555"));

			}

		}
			// Positions 0 to 5, the first six names, show the isnext marker.
			if(name[position].equals("本地资讯")||name[position].equals("本地玩乐")||name[position].equals("本地生活")||name[position].equals("视频")||name[position].equals("购物")||name[position].equals("搜索引擎")){
				holder.isnext.setVisibility(View.VISIBLE);
			}else{
				holder.isnext.setVisibility(View.GONE);
			}
			holder.text.setText(searchlist.get(position).getSeachtitle());
			return convertView;

	}

	class ViewHolder {

		ImageView icon;

		TextView text;
		
		View showfen;
		//分隔线
		TextView halvingline;
		//是否是下级
		TextView isnext;
	}

}
