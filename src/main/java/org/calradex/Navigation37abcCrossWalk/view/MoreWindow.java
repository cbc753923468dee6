/*
 * Full-screen popup that shows a grid of categories read from the database over a blurred snapshot
 * of the activity window. init must run before showMoreWindow: it measures the status bar and half
 * the screen height and sets the blurred background. showMoreWindow inflates a new layout, queries
 * the data and shows the popup at the bottom; item clicks go to the OnClickListenerSucess
 * callback, which must be set first. destroy frees the blur bitmaps and the window's drawing
 * cache.
 */
package org.calradex.Navigation37abcCrossWalk.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.List;
import java.util.Random;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.adapter.Popupadapter;
import org.calradex.Navigation37abcCrossWalk.bean.Classifypyte;
import org.calradex.Navigation37abcCrossWalk.heple.SqliteHeple;

public class MoreWindow extends PopupWindow implements View.OnClickListener {


    private String TAG = MoreWindow.class.getSimpleName();

    private int mHeight;
    private Bitmap mBitmap = null;
    private Bitmap overlay = null;
    private Handler mHandler = new Handler();
    //便于获取子View的坐标
    RelativeLayout layout = null;
    //起始和结束横纵坐标
    int mex, msx;
    //属性名称，由此来判断是水平还是垂直运动
    String propertyName;
    //主Activity
    Activity mContext;
    private Animation push_left_in;
    //在popupWindow中创建监听事件
    private OnClickListenerSucess listenerSucess;

    //状态栏高度
    private int statusBarHeight;


    SqliteHeple heple;
    List<Classifypyte> data;



    Animation translateAnimation;

    public MoreWindow(Activity mContext) {
        this.mContext = mContext;
        heple = new SqliteHeple(mContext);
    }


    public void init() {
        Rect frame = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Half the screen height, e.g. 1920 px gives 960, used by createTrack as the travel
        // distance.
        mHeight = metrics.heightPixels / 2;
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高斯模糊背景
        this.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), blur()));
    }

    /**
     * 模糊图像
     */
    private Bitmap blur() {
        // The blurred bitmap is cached, so later calls reuse the first snapshot until destroy sets
        // overlay back to null.
        if((null != overlay) && (null != overlay)) {
            return overlay;
        }
        long startMs = System.currentTimeMillis();
        View view = mContext.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        mBitmap = view.getDrawingCache();
        float scaleFactor = 8;
        float radius = 10;
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        // The snapshot is reduced by the scale factor before blurring, e.g. 1080x1920 gives a
        // 135x240 bitmap; scaling the canvas by 1/8 makes the full-size draw fit it, and the
        // filter flag smooths the reduction.
        overlay = Bitmap.createBitmap((int) (width / scaleFactor), (int) (height / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        // The reduced bitmap is passed to FastBlur with radius 10, and the result replaces overlay
        // and is what init sets as the background.
        overlay = FastBlur.doBlur(overlay, (int)radius, true);
        Log.i(TAG, "blur time is:" + (System.currentTimeMillis() - startMs));
        return overlay;
    }

	private Animation showAnimation1(View view, int y1, int y2){
        //启动子View的起始横坐标
        int startViewLeft = 0;

        int a = 0;
        // The set shares one interpolator; its main move runs y1 to y2 over 300 ms with no
        // horizontal travel, and a bounce from -10 to 2 px (a + b / 5 with b = 10) starts at 250
        // ms and lasts 100 ms, adding to the main move where they overlap.
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(-startViewLeft, startViewLeft, y1, y2);
        animation.setDuration(300);
        //=================================  内部回弹的动画效果 ===================================//
        int b = 10;
        TranslateAnimation animation2 = new TranslateAnimation(a, a, -b, a + b / 5);
        animation2.setDuration(100);
        animation2.setStartOffset(250);
        set.addAnimation(animation2);
        set.addAnimation(animation);
        //=================================  内部回弹的动画效果 ===================================//



        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return set;
    }
    /**
     * 创建运动轨迹
     *
     * @param isHorizontal 是否交换起点和终点
     */
    private void createTrack(boolean isHorizontal) {
        // factor is 0 to 9: 6 to 9 make mex positive mHeight, else negative; even picks
        // translationX, odd translationY. E.g. factor 7 with mHeight 960 gives mex 960 and
        // translationY, and isHorizontal swaps them so the track runs from 960 to 0.
        int factor = new Random(System.currentTimeMillis()).nextInt(10);
        mex = factor > 5 ? mHeight : -mHeight;
        msx = 0;
        propertyName = factor % 2 == 0 ? "translationX" : "translationY";
        if (isHorizontal) {
            int temp = msx;
            msx = mex;
            mex = temp;
        }
    }


    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showMoreWindow(View parent, int px) {
        //主界面的布局文件
        layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.popupview, null);
        setContentView(layout);//加载视图
        GridView gridView= (GridView) layout.findViewById(R.id.gridview);
        // The grid is requeried and rebuilt on each call, so it reflects the current database
        // contents.
        data = heple.Selectincommonuseclassify();
        Popupadapter adapter = new Popupadapter(mContext,data,1);
        push_left_in = AnimationUtils.loadAnimation(mContext, R.anim.slide_bottom_to_top);
        push_left_in.setDuration(1000);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//去除点击时的黄色背影

        //gridView的item点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below data.size() are categories: the type name goes to the callback
                // and the popup closes. Any position at or past data.size() calls onclicklastadd
                // and leaves the popup open.
                if(position<data.size()) {
                    listenerSucess.onListItemClick(data.get(position).getTypename());
                    closeAnimation();
                } else{
                    listenerSucess.onclicklastadd();
                }
            }
        });

        //点击整个PopupWindow的布局文件
        layout.setOnClickListener(new View.OnClickListener() {
            // Taps that reach the root layout dismiss the popup while it is showing.
            public void onClick(View v) {
                if (isShowing()) {
                    //点击弹窗就关闭弹窗
                    closeAnimation();
                }
            }
        });
        setAnimationStyle(R.style.Popupwindowanim);
        showAnimation(layout);
        // With bottom gravity the y offset of statusBarHeight is measured from the screen's bottom
        // edge.
        showAtLocation(parent, Gravity.BOTTOM, 0, statusBarHeight);
        update();
    }



    public void ShowToast(String text){
        Toast.makeText(mContext,text,Toast.LENGTH_LONG).show();
    }

    private void showAnimation(ViewGroup layout) {
    }

    /**
     * 关闭弹窗
     */
    public void closeAnimation() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * 释放内存
     */
    public void destroy() {
        // overlay is recycled and nulled so blur() builds a new snapshot next time; a recycled
        // bitmap can't be drawn, so this runs once the popup no longer shows it.
        if (overlay != null) {
            overlay.recycle();
            overlay = null;
            System.gc();
        }
        // mBitmap is the decor view's drawing cache, so it is released by destroying that cache
        // rather than recycled directly.
        if (mBitmap != null) {
            mContext.getWindow().getDecorView().destroyDrawingCache();
            mBitmap = null;
            System.gc();
        }
    }

    /**
     * 弹窗点击回调接口
     */
    public interface OnClickListenerSucess{
        //回调gridview中点击事件的内容和触发事件

        void onListItemClick(String s);

        /**
         * Called for grid positions at or past the end of the category list.
         */
        void onclicklastadd();
    }

    public OnClickListenerSucess getListenerSucess() {
        return listenerSucess;
    }

    public void setListenerSucess(OnClickListenerSucess listenerSucess) {
        this.listenerSucess = listenerSucess;
    }
}
