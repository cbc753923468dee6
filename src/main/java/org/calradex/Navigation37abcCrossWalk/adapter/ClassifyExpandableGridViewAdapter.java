/*
 * Presents category data as an ExpandableListView in which every four consecutive list entries
 * make one group: entry g*4 is the group title and the next three are direct links. Taps in a
 * group row post to the handler: what=1 with "classifyname" for the title row, what=2 with
 * "classifyurl" for a link. Each group's single child is a Gridview of sub-entries queried from
 * SqliteHeple by that title; its cells also post what=2, and its restore button calls
 * restoretopData for the title, then posts what=3 with no data. Entries past the last full run of
 * four are never shown.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Classifydata;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;
import org.calradex.Navigation37abcCrossWalk.widget.Gridview;

public class ClassifyExpandableGridViewAdapter extends BaseExpandableListAdapter {
    /**
     * The flat list is read in runs of four by index. The caller's list is kept as the same
     * reference, so changes the caller makes appear on the next bind.
     */
    List<Classifydata> twoexpandablelistviewdata;
    LayoutInflater mInflater;
    /**
     * Holder of the view bound most recently; both getGroupView and getChildView reassign it, and
     * the listeners capture positions and locals rather than reading it.
     */
    ViewChild mViewChild;
    Handler handler;
    Context context;
    SqliteHeple heple;
    ExpandableListViewAdapter adapter;


    /**
     * Opens its own SqliteHeple, used for the per-group grid query and the restore action; it is
     * not queried until a child view binds.
     */
    public ClassifyExpandableGridViewAdapter(Context content, List<Classifydata> twoexpandablelistviewdata, Handler handler) {
        heple = new SqliteHeple(content);
        mInflater = LayoutInflater.from(content);
        this.handler = handler;
        this.twoexpandablelistviewdata = twoexpandablelistviewdata;
        this.context = content;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return twoexpandablelistviewdata.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            mViewChild = new ViewChild();
            convertView = mInflater.inflate(R.layout.headexpandablelistviewgridview, null);
            mViewChild.restorelocation = (TextView) convertView.findViewById(R.id.restorelocation);
            mViewChild.restorelocationgridview = (Gridview) convertView.findViewById(R.id.restorelocationgridview);
            convertView.setTag(mViewChild);
        } else {
            mViewChild = (ViewChild) convertView.getTag();
        }
        // A new grid adapter on every bind, over this group's own sub-entries, looked up by its
        // title (index g*4).
        final List<Classifydata> griddata = heple.getclassifygridviewData(twoexpandablelistviewdata.get(groupPosition * 4).getClassifyname());
        final TwoExpandableGridview expandableGridview = new TwoExpandableGridview(context,
                griddata, handler);
        // Setting a new adapter on a reused grid replaces whatever cells that view showed for an
        // earlier group.
        mViewChild.restorelocationgridview.setAdapter(expandableGridview);
        mViewChild.restorelocationgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads from griddata as captured at bind time, so the url belongs to the cell
                // shown in this grid.
                String url = griddata.get(i).getClassifyurl();
                Message message = new Message();
                Bundle b = new Bundle();
                b.putString("classifyurl", url);
                message.setData(b);
                // Shares what=2 and the key "classifyurl" with the three links in the group row.
                message.what = 2;
                handler.sendMessage(message);
                expandableGridview.setSelectItem(i);
                expandableGridview.notifyDataSetChanged();
            }
        });
        // 还原默认位置
        mViewChild.restorelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores by title name only and sends what=3 without a bundle; this adapter's
                // own list is left unchanged here.
                heple.restoretopData(twoexpandablelistviewdata.get(groupPosition * 4).getClassifyname());
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per group: the grid row with its restore button.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return twoexpandablelistviewdata.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Integer division, so 30 entries give 7 groups and entries 28 and 29 never appear.
        return twoexpandablelistviewdata.size() / 4;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewChild = new ViewChild();
            convertView = mInflater.inflate(R.layout.headexpandablelistview_item, null);
            mViewChild.classifytitlerl = (RelativeLayout) convertView.findViewById(R.id.classifytitlerl);
            mViewChild.classifytitle = (TextView) convertView.findViewById(R.id.classifytitle);
            mViewChild.classifynameone = (TextView) convertView.findViewById(R.id.classifynameone);
            mViewChild.classifynametwo = (TextView) convertView.findViewById(R.id.classifynametwo);
            mViewChild.listviewvw = convertView.findViewById(R.id.listviewvw);
            mViewChild.classifynamethree = (TextView) convertView.findViewById(R.id.classifynamethree);
            mViewChild.topclassification = (TextView) convertView.findViewById(R.id.topclassification);
            convertView.setTag(mViewChild);
        } else {
            mViewChild = (ViewChild) convertView.getTag();
        }
        // The separator view shows only under every eighth group, at positions 7, 15, 23 and so
        // on, because (7+1)%8 == 0.
        if ((groupPosition + 1) % 8 == 0) {
            mViewChild.listviewvw.setVisibility(View.VISIBLE);
        } else {
            mViewChild.listviewvw.setVisibility(View.GONE);
        }
        // 设置分类标题名字
        mViewChild.classifytitle.setText(twoexpandablelistviewdata.get(groupPosition * 4)
                .getClassifyname());
        // Group g maps to indices g*4 through g*4+3; for g=3 the title is entry 12 and the links
        // are entries 13, 14 and 15.
        mViewChild.classifynameone.setText(twoexpandablelistviewdata.get(
                groupPosition * 4 + 1).getClassifyname());

        mViewChild.classifynametwo.setText(twoexpandablelistviewdata.get(
                groupPosition * 4 + 2).getClassifyname());

        mViewChild.classifynamethree.setText(twoexpandablelistviewdata.get(
                groupPosition * 4 + 3).getClassifyname());

        // A tap anywhere in the title row sends the title's name as what=1, not a url.
        mViewChild.classifytitlerl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                Bundle b = new Bundle();
                b.putString("classifyname", twoexpandablelistviewdata.get(groupPosition * 4).getClassifyname());
                message.setData(b);
                message.what = 1;
                handler.sendMessage(message);
            }
        });

        // Each link reads its url by index at click time, using the groupPosition captured as
        // final when the row was bound.
        mViewChild.classifynameone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = twoexpandablelistviewdata.get(
                        groupPosition * 4 + 1).getClassifyurl();
                Message message = new Message();
                Bundle b = new Bundle();
                b.putString("classifyurl", url);
                message.setData(b);
                message.what = 2;
                handler.sendMessage(message);
            }
        });

        mViewChild.classifynametwo.setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              String url = twoexpandablelistviewdata.get(
                                                                      groupPosition * 4 + 2).getClassifyurl();
                                                              Message message = new Message();
                                                              Bundle b = new Bundle();
                                                              b.putString("classifyurl", url);
                                                              message.setData(b);
                                                              message.what = 2;
                                                              handler.sendMessage(message);
                                                          }
                                                      }
        );

        mViewChild.classifynamethree.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                //第三个标题
                                                                String url =
                                                                        twoexpandablelistviewdata.get(
                                                                                groupPosition * 4 + 3).getClassifyurl();
                                                                Message message = new Message();
                                                                Bundle b = new Bundle();
                                                                b.putString("classifyurl", url);
                                                                message.setData(b);
                                                                message.what = 2;
                                                                handler.sendMessage(message);
                                                            }
                                                        }

        );
        // The indicator is reset from isExpanded on every bind, since a recycled view may carry
        // the other state.
        if (isExpanded) {
            mViewChild.topclassification.setBackgroundResource(R.drawable.classifyhidemore);
        } else {
            mViewChild.topclassification.setBackgroundResource(R.drawable.classifymore);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One holder class serves both layouts: group views fill the title row, the three names, the
     * separator and the indicator, while child views fill only restorelocation and
     * restorelocationgridview.
     */
    static class ViewChild {
        TextView imageView;
        TextView classifytitle;
        TextView classifynameone;
        TextView classifynametwo;
        TextView restorelocation;
        TextView classifynamethree;
        TextView topclassification;
        View listviewvw;
        ExpandableListView Listview;
        RelativeLayout classifytitlerl;
        Gridview restorelocationgridview;

    }
}
