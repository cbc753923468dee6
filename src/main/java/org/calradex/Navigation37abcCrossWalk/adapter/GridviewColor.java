/*
 * Shows a grid of background choices with a check mark on the selected cell. Without a custom
 * picture path it shows seven built-in backgrounds; with one it shows eight and puts the custom
 * picture at position 6. setSelection only stores the index, so the grid has to be rebound before
 * the mark moves.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.calradex.Navigation37abcCrossWalk.R;

public class GridviewColor extends BaseAdapter {
    /**
     * Order used without a custom picture: six built-ins, then appseven at 6 and bgseven at 7,
     * which a count of 7 never reaches.
     */
    private int[] picturepathimgbg = {R.drawable.bgone, R.drawable.bgtwo, R.drawable.bgthree,
            R.drawable.bgfour, R.drawable.bgfive, R.drawable.bgsix, R.drawable.appseven, R.drawable.bgseven
    };
    private Context context;
    /**
     * Order used with a custom picture: the picture covers index 6, so bgseven is not shown and
     * appseven sits at 7.
     */
    private int[] imgbg = {R.drawable.bgone, R.drawable.bgtwo, R.drawable.bgthree,
            R.drawable.bgfour, R.drawable.bgfive, R.drawable.bgsix, R.drawable.bgseven, R.drawable.appseven
    };
    /**
     * Index of the cell carrying the check mark, 2 until setSelection changes it.
     */
    private int selectItem = 2;
    private String picturepath;
    Drawable drawable;

    public GridviewColor(Context context, String picturepath) {
        super();
        this.context = context;
        this.picturepath = picturepath;
        drawable = Drawable.createFromPath(picturepath);
    }

    @Override
    public int getCount() {
        // Seven cells without a picture, eight with one.
        return picturepath == null ? 7 : 8;
    }

    public void setSelection(int position) {
        Log.v("cityname", "setSelection:" + position);
        selectItem = position;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder holder;
        View view;
        if (convertView == null) {
            holder = new viewholder();
            view = View.inflate(context, R.layout.changbg_color, null);
            holder.changbg_img = (TextView) view.findViewById(R.id.changbg_img);
            holder.isselect = (TextView) view.findViewById(R.id.isselect);
            holder.changbgview = view.findViewById(R.id.changbgview);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (viewholder) view.getTag();
        }
        // The mark can only show on positions 0 to 6 with a picture and 0 to 5 without, so the
        // last cell, appseven in both layouts, never shows it.
        if (picturepath != null && position <= 6) {
            if (selectItem == position) {
                holder.isselect.setVisibility(view.VISIBLE);
            } else {
                holder.isselect.setVisibility(view.GONE);
            }
        } else if (picturepath == null && position <= 5) {
            if (selectItem == position) {
                holder.isselect.setVisibility(view.VISIBLE);
            } else {
                holder.isselect.setVisibility(view.GONE);
            }
        } else {
            holder.isselect.setVisibility(view.GONE);
        }

        if (picturepath != null) {
            if (position == 6) {
                // createFromPath returns null when the file cannot be decoded, which leaves this
                // cell without a background.
                holder.changbg_img.setBackgroundDrawable(Drawable
                        .createFromPath(picturepath));
            } else {
                holder.changbg_img.setBackgroundResource(imgbg[position]);
            }
        } else if (picturepath == null) {
            holder.changbg_img.setBackgroundResource(picturepathimgbg[position]);
        }

        return view;
    }


    class viewholder {
        TextView changbg_img, changbg_text, isselect;
        View changbgview;

    }
}
