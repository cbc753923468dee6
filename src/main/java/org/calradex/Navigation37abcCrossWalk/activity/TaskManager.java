/*
 * Shows the open tabs as a stack of cards in an Overview view, each card painted with the
 * screenshot TabSample keeps at the same index, and lets the user switch to, delete or add a tab.
 * Every action goes through the static TabSample.tab, so TabSample must have been created first.
 * The card list is rebuilt by init on each resume, after a deletion and when a Tabnumber of 6
 * arrives; choosing or deleting a card and a successful add end with finish, returning to the tab
 * host.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.wirelesspienetwork.overview.misc.Utilities;
import com.wirelesspienetwork.overview.model.OverviewAdapter;
import com.wirelesspienetwork.overview.model.ViewHolder;
import com.wirelesspienetwork.overview.views.Overview;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Random;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Tabnumber;
import org.calradex.Navigation37abcCrossWalk.heple.Utils;

/**
 * 类似于任务管理器的页面
 */
public class TaskManager extends Activity implements Overview.RecentsViewCallbacks {

    Overview mRecentsView;
    boolean mVisible;

    Button addwebtab,tabback;
    OverviewAdapter<ViewHolder<View,Integer>,Integer> stack;

    Button deletetab;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The navigation bar is hidden before the layout is set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.recents);

        //设置注册者
        EventBus.getDefault().register(this);

        addwebtab=(Button) findViewById(R.id.addwebtab);
        tabback=(Button)findViewById(R.id.tabback);
        addwebtab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TaskManager.this, "稍等，正在添加标签中", 20).show();
                // When Utils.isFastDoubleClick reports a repeat tap, no tab is added and the
                // screen stays open.
                if(!Utils.isFastDoubleClick()) {
                    TabSample.tab.addtabHome();
                    // Closing returns to TabSample, now showing the added tab.
                    finish();
                }else{
                    Toast.makeText(TaskManager.this, "稍等，正在添加标签中", 20).show();
                }
            }
        });
        tabback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        super.onCreate(savedInstanceState);

        mRecentsView = (Overview) findViewById(R.id.recents_view);
        mRecentsView.setCallbacks(this);

        // Fullscreen & background
        mRecentsView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("android.search.action.GLOBAL_SEARCH_ACTIVITY_CHANGED");


        try {
            // setShadowProperty can fail with reflection exceptions, which are only printed so the
            // screen still opens.
            Utilities.setShadowProperty("ambientRatio", String.valueOf(1.5f));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

}



    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up tabs added or removed while this screen was away.
        init();
    }


    @Override
    public void onCardDismissed(int position) {
        // The card position is the tab position; dismissing card 0 removes nothing, since
        // deletetab ignores location 0, but the screen still closes.
        TabSample.tab.deletetab(position);
        init();
        finish();

    }

    @Override
    public void onAllCardsDismissed() {

    }

    private void init() {
        mVisible=true;
        // Card stack - populate
        final ArrayList<Integer> items = new ArrayList<Integer>();
        // One colour per tab, each seeded by its index so tab i always gets the same colour;
        // nextInt(255) yields 0 to 254 per channel.
        for (int i=0;i<TabSample.tab.gettabHostcount();i++) {
            Random  random=new Random();
            random.setSeed(i);
            int color = Color.argb(255, random.nextInt(255), random.nextInt(255), random.nextInt(255));
            items.add(color);
        }
        stack = new OverviewAdapter<ViewHolder<View, Integer>, Integer>(items) {

            @Override
            public ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
                View v = View.inflate(context, R.layout.recents_dummy, null);
                return new ViewHolder<View,Integer>(v);
            }

            @Override
            public void onBindViewHolder(final ViewHolder<View,Integer> viewHolder) {
               // Cards beyond the screenshot list fall back to the first screenshot; with no
               // screenshots at all, get(0) throws.
               if(viewHolder.getPosition()<TabSample.tab.getBitmap().size()) {
                   viewHolder.itemView.setBackgroundDrawable(new BitmapDrawable(TabSample.tab.getBitmap().get(viewHolder.getPosition())));
               }else{
                   viewHolder.itemView.setBackgroundDrawable(new BitmapDrawable(TabSample.tab.getBitmap().get(0)));
               }
                //跳到
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selects the matching page in TabSample, then closes to show it.
                        TabSample.tab.chosetab(viewHolder.getPosition());
                        finish();
                    }
                });

                //移除
                viewHolder.itemView.findViewById(R.id.deletetab).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TabSample.tab.deletetab(viewHolder.getPosition());
                        // The list is rebuilt before closing, as in onCardDismissed.
                        TaskManager.this.init();
                        finish();
                    }
                });
            }
        };
        // Update the recent tasks
        mRecentsView.setTaskStack(stack);
    }


    //接收更新
    public void onEventMainThread(Tabnumber event){
        // Only 6 triggers a rebuild; TabSample posts 8, so its own add and delete posts do not
        // reach init here.
        if(event.getNumber() ==6){
           init();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the registration made in onCreate so events stop reaching a finished screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
