/*
 * Feeds a grid of search titles taken from the later part of a list, choosing an offset by mode.
 * Mode 0 shows entries 12 to 23, mode 1 shows entries from index 24 onward, and any other mode
 * counts like mode 1 but sets no text. The cell chosen through setSelectItem is drawn in a
 * highlight colour when its view is recycled.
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

/*
 * GridView数据适配器
 */
public class PolymerizationothereGridViewAdapter extends BaseAdapter {
	int thatacontext=0;
	String[] onecontext=new String[]{"女性","小说","财经","娱乐","体育","科技","教育","公开课","健康","母婴","儿童","交友"};
	String[] twocontext=new String[]{"社区","微博","游戏","应用","星座","公益","行业","地方","法律","政府","国外","导航"};
	List<Polymerizationsearch> searchlist;
	private int selectItem = -1;
	private Context context;
	
	List<Polymerizationsearch> data=new ArrayList<Polymerizationsearch>();
	 
	public PolymerizationothereGridViewAdapter(Context context,
			int thatacontext,List<Polymerizationsearch> searchlist) {
		super();
		this.context = context;
		this.thatacontext=thatacontext;
		this.searchlist = searchlist;
	
	}

	@Override
	public int getCount() {
		if(thatacontext==0){
			// Mode 0 always shows twelve cells, so the list must hold at least 24 entries.
			return 12;
		}
		else{
			// Any non-zero mode counts the entries past index 23, e.g. a 30-entry list gives 6
			// cells, with positions 0 to 5 mapped to entries 24 to 29.
			return searchlist.size()-24;
		}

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

			// The colour is set only when a view is reused; a newly inflated cell keeps the
			// layout's text colour.
			if (selectItem == position) {

				holder.text.setTextColor(Color.parseColor("#CC210A"));

			} else {

				holder.text.setTextColor(Color.parseColor("#555555"));

			}

		}
			
			// The offset maps a cell to its list entry, e.g. mode 0 position 3 reads entry 15 and
			// mode 1 position 3 reads entry 27.
			if(thatacontext==0){
				holder.text.setText(searchlist.get(position+12).getSeachtitle());
			}else if(thatacontext==1){
				holder.text.setText(searchlist.get(position+24).getSeachtitle());
			}
			
	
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
