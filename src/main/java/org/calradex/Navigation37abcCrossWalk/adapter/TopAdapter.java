/*
 * Lays out shortcut names in rows of four, either collapsed or expanded. Collapsed shows eight
 * cells: seven names and a "show more" cell. Expanded shows every name, then blank padding, then a
 * "hide more" cell at the end. number picks the mode (0 collapsed, 1 expanded) and steers both
 * getCount and getView. In expanded mode getCount stores the padded total in size, and getView
 * compares positions against it to find the last cell. The cell at selectItem shows an underline,
 * and entries whose getSearch is non-null get a filled background.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Topshortcuts;

public class TopAdapter extends BaseAdapter {
	private Animation push_left_in;
	private int duration = 300;
	/**
	 * -1 matches no position, so no cell is underlined until a real index is set.
	 */
	private int selectItem = -1;
	private int number = -1;           //记录收到时的数字
	int showall;
	/**
	 * Padded cell total that getCount writes in expanded mode; getView reads it to place the "hide
	 * more" cell.
	 */
	int size;
	int showorhidemore = -1;
	Drawable d;
	Drawable t;
	boolean isanimation;
	viewholder holder = null;
	private Context context;
	private List<Topshortcuts> list;
	/**
	 * @param _context
	 * @param _list
	 * @param number       0 为收起，1 为全部显示
	 * @param isanimation  是否有动画
	 * @param selectitem   选中项
	 */
	public TopAdapter(Context _context, List<Topshortcuts> _list,int number,boolean isanimation,int selectitem) {
		this.context=_context;
		this.selectItem=selectitem;  //   并将点击的显示出来
		this.number=number;
		this.isanimation= isanimation;
		 d = _context.getResources().getDrawable (R.drawable.jtsb);
		d .setBounds(-16, 0, d.getMinimumHeight(), d.getMinimumWidth());
		 t = _context.getResources().getDrawable(R.drawable.jtst);
		t .setBounds(-16, 0, t.getMinimumHeight(), t.getMinimumWidth());
		list=_list;
		push_left_in = AnimationUtils.loadAnimation(context,R.anim.push_left_in);
	 }

	/**
	 * 此方法为得到当前主界面是显示几个图标还是全部显示，传值进来
	 *
	 * @param isshowmore
	 */
	public void setisshowmore(int isshowmore) {
		this.number = isshowmore;

	}

	public int getCount() {
		// 收起时超过8项只显示8项；全部显示时补齐到4的整数倍
		int ss = 8;
		// Expanded mode pads to the next multiple of four, adding a full row when the size already
		// is one. Example: 10 entries (10 % 4 == 2) give size 12, and 12 entries give 16.
		// Collapsed mode with more than 8 entries gives 8. Exactly 8 entries match no branch and
		// fall to the final else, which returns 8.
		if (list.size() % 4 == 0 && number == 1 && list.size() > 8) {

			size = list.size() + 4;
			ss = size;
		}
		else if (list.size() % 4 == 0 && number == 0 && list.size() > 8) {

			ss = 8;
		} else if (list.size() % 4 == 0 && list.size() < 8) {
			ss = list.size();
		}
		else if (list.size() % 4 == 1 && number == 1 && list.size() > 8) {

			size = list.size() + 3;
			ss = size;
		}
		else if (list.size() % 4 == 1 && number == 0 && list.size() > 8) {

			ss = 8 ;
		} else if (list.size() % 4 == 1 && list.size() < 8) {
			ss = list.size();
		}
		else if (list.size() % 4 == 2 && number == 1 && list.size() > 8) {

			size = list.size() + 2;
			ss = size;
		}
		else if (list.size() % 4 == 2 && number == 0 && list.size() > 8) {

			ss = 8 ;
		} else if (list.size() % 4 == 2 && list.size() < 8) {
			ss = list.size();
		}
		else if (list.size() % 4 == 3 && number == 1 && list.size() > 8) {

			size = list.size() + 1;
			ss = size;
		}
		else if (list.size() % 4 == 3 && number == 0 && list.size() > 8) {

			ss = 8 ;
		} else if (list.size() % 4 == 3 && list.size() < 8) {
			ss = list.size();
		} else {
			ss = list.size();
		}
		return ss;
	}


	/**
	 * Unlike the mode setter, this redraws at once so the underline moves as soon as the finger
	 * selects a cell.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;    //   当手指点击时 item背景显示开来
		this.notifyDataSetChanged();
	}

	public Object getItem(int position) {
		return list.get(position);

	}

	public void updata() {
		this.notifyDataSetChanged();

	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new viewholder();
			convertView = LayoutInflater.from(context).inflate(R.layout.topadapter, null);
			holder.name = (TextView) convertView.findViewById(R.id.topadapter);
			holder.morebg = (TextView) convertView.findViewById(R.id.morebg);
			holder.fengexiang = (TextView) convertView.findViewById(R.id.fengexiang);
			holder.bg = (LinearLayout) convertView.findViewById(R.id.bg);
			holder.huaxian = convertView.findViewById(R.id.huaxian);
			convertView.setTag(holder);
			// Only freshly inflated cells animate, and only when the constructor was asked for
			// animation.
			if (isanimation) {
				push_left_in.setDuration(duration);
				convertView.setAnimation(push_left_in);
			}
		} else {
			holder = (viewholder) convertView.getTag();
		}
		// A reused cell starts as the layout has it: no arrow and no background.
		holder.morebg.setVisibility(View.GONE);
		holder.bg.setBackgroundResource(0);
		// INVISIBLE rather than GONE keeps the underline's space, so selected and unselected cells
		// stay the same height.
		if (position == selectItem) {
			holder.huaxian.setVisibility(View.VISIBLE);
		} else {
			holder.huaxian.setVisibility(View.INVISIBLE);
		}
		// Shows the separator after every eighth cell, at positions 7, 15 and 23.
		if ((position + 1) % 8 == 0) {
			holder.fengexiang.setVisibility(View.VISIBLE);
		} else {
			holder.fengexiang.setVisibility(View.GONE);
		}
		// Collapsed with more than 8 entries: positions 0 to 6 show names and position 7 becomes
		// the "show more" cell with the down-arrow image.
		if (list.size() > 8 && number == 0) {
			//前七条要显示
			if (position < 7) {
				holder.name.setText(list.get(position).getName());
				if (list.get(position).getSearch() != null && holder.name.getText() != "") {
					holder.bg.setBackgroundResource(R.drawable.seachfillcorners_bg);
				}
				//为第八项时显示展开图标
			} else if (position == 7) {
				holder.name.setText(R.string.showmore);
				holder.bg.setBackgroundResource(R.drawable.morecorners);
				holder.morebg.setVisibility(View.VISIBLE);
				holder.morebg.setBackgroundResource(R.drawable.jtsb);
			} else {
				holder.name.setText(list.get(position - 1).getName());
			}
		} else if (list.size() > 8 && number == 1) {
			// Expanded: positions inside the list show names, position size - 1 becomes "hide
			// more", and the rest are blank padding. With 10 entries, positions 0–9 show names, 10
			// is blank and 11 is "hide more".
			if (position + 1<=list.size()) {
				holder.name.setText(list.get(position).getName());
			}else if (list.size()%4 == 0&&position + 1 == size) {
				holder.name.setText(R.string.hidemore);
				holder.bg.setBackgroundResource(R.drawable.morecorners);
				holder.morebg.setVisibility(View.VISIBLE);
				holder.morebg.setBackgroundResource(R.drawable.jtst);
			}  else if (position + 1 == size) {
				holder.name.setText(R.string.hidemore);
				holder.bg.setBackgroundResource(R.drawable.morecorners);
				holder.morebg.setVisibility(View.VISIBLE);
				holder.morebg.setBackgroundResource(R.drawable.jtst);
			}else{
				holder.name.setText("");
				holder.bg.setBackgroundResource(R.drawable.morecorners_bg);
			}
		} else if (list.size() == 8) {
			holder.name.setText(list.get(position).getName());
			if (list.get(position).getSearch() != null) {
				holder.bg.setBackgroundResource(R.drawable.seachfillcorners_bg);
			}
		} else if (list.size() < 8) {
			holder.name.setText(list.get(position).getName());
			if (list.get(position).getSearch() != null) {
				holder.bg.setBackgroundResource(R.drawable.seachfillcorners_bg);
			}

		}if (list.size() >= 8 && number == 1) {
			if ( holder.name.getText() != ""&&position + 1!=size) {
				if(list.get(position).getSearch() != null){

				holder.bg.setBackgroundResource(R.drawable.seachfillcorners_bg);

			}
			}
		}

		return convertView;

	}

	public void Changmoreimg(int showorhidemore) {
		this.showorhidemore = showorhidemore;
	}

	public void isclick() {

	}

	/**
	 * Swaps the backing list without notifying, so call updata afterwards for the grid to show it.
	 */
	public void setData(List<Topshortcuts> _list) {
		list = _list;

	}

	class viewholder {
		TextView name;
		TextView moreimg;
		TextView morebg;
		TextView fengexiang;
		View fengexiangtwo;
		LinearLayout bg;
		View huaxian;
	}
}
