/*
 * Shows each stored title as a group whose only child is a nested expandable list of that title's
 * rows, and lets the user reorder groups from a popup on the group header. The constructor reads
 * titles and their image list from SqliteHeple, and ClassifyBackimgid turns the images into
 * drawable ids, so title and imgid must stay the same length and order because getGroupView
 * indexes both by group position. Tapping a header's click area opens a popup with stick, move-up
 * and move-down actions. Each action collapses the group, writes the change through SqliteHeple,
 * reloads title, img and imgid, then calls this class's notifyDataSetChanged to reopen groups.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.bean.ClassifyBackimgid;
import org.calradex.Navigation37abcCrossWalk.bean.Classifydata;
import org.calradex.Navigation37abcCrossWalk.bean.ExpandablelistView;
import org.calradex.Navigation37abcCrossWalk.bean.GetTitle;
import org.calradex.Navigation37abcCrossWalk.bean.Logcat;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Turns the image list read from the database into drawable resource ids, again each time the
     * titles are reloaded.
     */
    private ClassifyBackimgid backimgid = new ClassifyBackimgid();
    /**
     * Ends up holding the rows of whichever title the constructor's loop read last; getChild
     * returns from this list whatever groupPosition is asked for.
     */
    List<Classifydata> twoexpandablelistviewdata = new ArrayList<Classifydata>();
    /**
     * One row list per title, filled once in the constructor in title order and not rebuilt after
     * a reorder.
     */
    List<List<Classifydata>> data = new ArrayList<List<Classifydata>>();
    /**
     * The popup opened from a header; replaced on each tap and set to null when its content is
     * touched.
     */
    private PopupWindow popupWindow;
    SqliteHeple heple;
    LayoutInflater mInflater;
    View layout;
    /**
     * Group titles in stored order; reloaded after each reorder, which also changes what
     * getGroupCount and getGroup return.
     */
    List<GetTitle> title;
    List<GetTitle> img;
    /**
     * Background drawable ids, one per group, read by group position in getGroupView.
     */
    List<Integer> imgid;
    Context context;
    ExpandableListView mExpandableListView;


    /**
     * Header views found once per inflated row and kept in the row's tag, so recycled rows skip
     * the findViewById lookups.
     */
    static class ViewChild {
        TextView changclassifylocation;
        TextView classifytitle_item;
        ExpandablelistView Listview;
        TextView imageView;
        TextView imv;
        LinearLayout lyclick;
        View classifyview;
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
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandablelistView expandablelistView = null;
        // Builds a new nested list on every call and ignores convertView. The child adapter gets
        // this group's rows by its current title plus the activity's handler, so context must be
        // a MainActivity.
        TwoExpandableListViewAdapter mSimpleAdapter = new TwoExpandableListViewAdapter(
                context, heple.getclassifynameData(title.get(groupPosition).getTitle()), title,
                ((MainActivity) context).handler);
        expandablelistView = new ExpandablelistView(context);
        expandablelistView.setAdapter(mSimpleAdapter);
        // Divider and group indicator are removed so the nested list sits inside the outer row
        // without its own separators or arrows.
        expandablelistView.setDivider(null);
        expandablelistView.setGroupIndicator(null);
        // With a transparent selector, pressing inside the nested list shows no highlight.
        expandablelistView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        return expandablelistView;
    }

    /**
     * Shared across getGroupView calls; each call overwrites it with the holder of the row it is
     * binding.
     */
    ViewChild mViewChild;

    public ExpandableListViewAdapter(Context mContext,
                                     ExpandableListView mExpandableListView) {
        // The helper must exist before the reads below, and titles are read first because each
        // title's rows are looked up by its text.
        heple = new SqliteHeple(mContext);
        mInflater = LayoutInflater.from(mContext);
        layout = LayoutInflater.from(mContext).inflate(
                R.layout.classifyview, null);
        title = heple.gettitleData();
        img = heple.getimgData();
        // Example: with three titles, three lookups run and data ends with three lists in the same
        // order as title.
        for (int i = 0; i < title.size(); i++) {
            twoexpandablelistviewdata = heple.getclassifynameData(title.get(i)
                    .getTitle());
            data.add(twoexpandablelistviewdata);
        }
        imgid = backimgid.getimglistid(img);
        this.mExpandableListView = mExpandableListView;
        this.context = mContext;
    }


    /**
     * Instead of the base notification, expands groups 0 to 7 by index, reopening the groups the
     * reorder handlers collapsed within those eight positions.
     */
    @Override
    public void notifyDataSetChanged() {
        //提交选中更换位置过后更新listview
        for (int i = 0; i < 8; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child row, the nested list from getChildView, which itself
        // carries all of the group's rows.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return title.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return title.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewChild = new ViewChild();
            convertView = mInflater.inflate(
                    R.layout.listviewexpandlistview_classify_item, null);
            mViewChild.classifytitle_item = (TextView) convertView.findViewById(R.id.classifytitle_item);
            mViewChild.changclassifylocation = (TextView) convertView.findViewById(R.id.changclassifylocation);
            mViewChild.imageView = (TextView) convertView.findViewById(R.id.channel_imageview_orientation);
            mViewChild.imv = (TextView) convertView.findViewById(R.id.imv);
            mViewChild.lyclick = (LinearLayout) convertView.findViewById(R.id.lyclick);
            convertView.setTag(mViewChild);
        } else {
            mViewChild = (ViewChild) convertView.getTag();
        }
        // Text and image follow the current title and imgid lists, so after a reload the same
        // position shows whichever group moved there.
        mViewChild.classifytitle_item.setText(title.get(groupPosition).getTitle());
        mViewChild.imv.setBackgroundResource(imgid.get(groupPosition));
        // The listener is set again on each bind so it captures this bind's groupPosition, which
        // all three popup actions act on.
        mViewChild.lyclick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                StatService.onEvent(context, "changloction", "pass", 1);

                View popupWindow_view = LayoutInflater.from(context).inflate(
                        R.layout.activity_popupwindow_left, null, false);
                // The last argument makes the popup focusable, so it takes input focus while
                // shown.
                popupWindow = new PopupWindow(popupWindow_view,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);

                popupWindow.setAnimationStyle(R.style.AnimationFade);

                // A touch that reaches the popup's root view dismisses it and clears the field;
                // returning false leaves the event unconsumed.
                popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                Log.v(Logcat.LOG, "location[0]:" + location[0]);
                Log.v(Logcat.LOG, "popupWindow.getWidth():" + popupWindow.getWidth());
                Log.v(Logcat.LOG, "location[1]" + location[1]);
                Log.v(Logcat.LOG, "v.getMeasuredWidth():" + v.getMeasuredWidth());
                // x is half the row's screen x plus the row's measured width plus 9, and y is the
                // row's top; for a row at x 40 with width 300, x is 20 + 300 + 9 = 329.
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                        (location[0] / 2 + v.getMeasuredWidth() + 9), location[1]);
                TextView Stick = (TextView) popupWindow_view
                        .findViewById(R.id.Stick);
                Stick.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The group is collapsed before the write and reopened by
                        // notifyDataSetChanged once the lists are reloaded.
                        mExpandableListView.collapseGroup(groupPosition);
                        // The helper gets this group's 1-based position together with its title.
                        heple.StickData(groupPosition + 1, title.get(groupPosition)
                                .getTitle());
                        // Titles, images and ids are reloaded together so imgid keeps matching
                        // title in length and order.
                        title = heple.gettitleData();
                        img = heple.getimgData();
                        imgid = backimgid.getimglistid(img);
                        notifyDataSetChanged();
                        popupWindow.dismiss();
                    }
                });

                TextView moveup = (TextView) popupWindow_view
                        .findViewById(R.id.moveup);
                moveup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the first group has nothing above it
                        if (groupPosition > 0) {
                            mExpandableListView.collapseGroup(groupPosition);
                            // The helper receives this group's title and the title just above it;
                            // at position 2 it gets titles 2 and 1.
                            heple.MoveupData(title.get(groupPosition).getTitle(), title
                                    .get(groupPosition - 1).getTitle());
                            title = heple.gettitleData();
                            imgid = backimgid.getimglistid(img = heple.getimgData());
                            notifyDataSetChanged();
                        }
                        popupWindow.dismiss();
                    }
                });
                TextView movedown = (TextView) popupWindow_view
                        .findViewById(R.id.movedown);
                movedown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the last group has nothing below it
                        if (groupPosition + 1 < title.size()) {
                            mExpandableListView.collapseGroup(groupPosition);
                            // Mirror of move-up: at position 2 of five titles the check 3 < 5
                            // passes and titles 2 and 3 are sent.
                            heple.MovebuttomData(title.get(groupPosition).getTitle(),
                                    title.get(groupPosition + 1).getTitle());
                            title = heple.gettitleData();
                            imgid = backimgid.getimglistid(img = heple.getimgData());
                            notifyDataSetChanged();
                        }
                        popupWindow.dismiss();
                    }
                });
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are group and child positions, which a reorder hands to different titles.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
