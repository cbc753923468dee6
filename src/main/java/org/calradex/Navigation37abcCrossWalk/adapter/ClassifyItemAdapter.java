/*
 * Lists the commonly used categories from SqliteHeple, each shown as its type name with an icon.
 * Both lists are built once in the constructor: data from the database, and im from Backimgid,
 * matched to data by position. Callers read a name through gettypename, since getItem returns 0
 * for every position.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Backimgid;
import org.calradex.Navigation37abcCrossWalk.bean.Classifypyte;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;

public class ClassifyItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Reassigned on each getView call and used only within that call.
     */
    viewholder holder=null;
    SqliteHeple heple;
    List<Classifypyte>data;
    List<Integer>im;
    Backimgid backimgid=new Backimgid();

    public ClassifyItemAdapter(Context _context) {
        this.context = _context;
        heple = new SqliteHeple(context);
        data = heple.Selectincommonuseclassifyall();
        // im must line up with data by position: getView reads im.get(position) next to
        // data.get(position), so im needs at least data.size() entries.
        im=backimgid.getimgid(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }
    public String gettypename(int position) {
        return data.get(position).getTypename();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new viewholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.allclassify, null);
            holder.name = (TextView) convertView.findViewById(R.id.classifyaddtext);
            holder.classifyaddimg=(ImageView)convertView.findViewById(R.id.classifyaddimg);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }
        holder.classifyaddimg.setBackgroundResource(im.get(position));
        holder.name.setText(data.get(position).getTypename());
        return convertView;
    }
    class viewholder {
        TextView name;
        ImageView classifyaddimg;
    }
}
