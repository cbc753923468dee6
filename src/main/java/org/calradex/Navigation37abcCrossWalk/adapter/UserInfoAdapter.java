/*
 * Lists stored user sites, each with an icon and a name, followed by one extra trailing cell that
 * shows an add icon and the label "添加网址". BackUserImgID computes the icon resource ids from the
 * whole list, in the constructor and again in addonedata, so im stays aligned with data by
 * position.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Useralldata;
import org.calradex.Navigation37abcCrossWalk.heple.BackUserImgID;

public class UserInfoAdapter extends BaseAdapter{
	BackUserImgID id=new BackUserImgID();
	private Context context;
	viewholder holder=null;
	LinkedList<Useralldata> data;
	List<Integer> im;
	
	public UserInfoAdapter(Context context, LinkedList<Useralldata> data) {
		super();
		this.context = context;
		this.data=data;
		// im must have one entry per data element, because getView indexes both with the same
		// position.
		im=id.getimglistid(data);

	}

	// 最后一项为“添加网址”
	@Override
	public int getCount() {
		// With null data only the add cell is shown. With 3 entries the count is 4, and position 3
		// is the add cell.
		return data!=null ? data.size()+1 : 1;
	}
	/**
	 * Valid only for positions below data.size(); the add cell's position lies outside the list.
	 */
	public String getuserinfourl(int position){

		return data.get(position).getUrl();
		
	}
	public String getuserinfoname(int position){
		return data.get(position).getName();
	}
	public void addonedata(Useralldata adddata){
		data.add(adddata);
		// Icons are recomputed before the notify call, so getView never pairs the new data with an
		// old icon list.
		im=id.getimglistid(data);
	     notifyDataSetChanged();
	
	}

	@Override
	public Object getItem(int position) {
		// Returns the constant 0 for every position; item data is read through getuserinfourl and
		// getuserinfoname.
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
			if (convertView == null) {
				holder = new viewholder();
				view = View.inflate(context, R.layout.userinfoitem, null);
				
				holder.userimgone=(ImageView) view.findViewById(R.id.userimgone);
				holder.userurlnameone=(TextView) view.findViewById(R.id.userurlnameone);
				holder.userdataone=(LinearLayout) view.findViewById(R.id.userdataone);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (viewholder) view.getTag();
			}
			// Both branches set the image and the text, so a recycled view never keeps another
			// row's content.
			if (data!=null && position<data.size()) {
			
				holder.userimgone.setBackgroundResource(im.get(position));
				holder.userurlnameone.setText(data.get(position).getName());
			}else{
				
				holder.userimgone.setBackgroundResource(R.drawable.addurl);
				holder.userurlnameone.setText("添加网址");
			}
			
			
		return view;
	}

	/**
	 * Only the "one" fields are bound in getView.
	 */
	public class viewholder {
		LinearLayout userdataone,userdatatwo,userdatathree,userdatafour;
		ImageView userimgone,userimgtwo,userimgthree,userimgfour;
		TextView userurlnameone,userurlnametwo,userurlnamethree,userurlnamefour;
	}
}
