/*
 * Hosts browser tabs as embedded MainActivity instances inside an ActivityGroup, showing each
 * one's decor view as a page of a CustomViewpager. Tabs are keyed by string ids: map records which
 * numeric ids are taken, ids lists them in page order and views holds the matching pages, so the
 * three must change together, as addtabHome and deletetab do before refreshing the adapter.
 * Selecting a page restarts that id through the LocalActivityManager and points the static
 * MainActivity.mainActivity at it; onActivityResult and onConfigurationChanged then forward to
 * that tab. The static tab field lets other screens such as TaskManager call in, Tabnumber posts
 * follow tab changes, and TabType events delete tabs or toggle fullscreen.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.TabType;
import org.calradex.Navigation37abcCrossWalk.bean.Tabnumber;
import org.calradex.Navigation37abcCrossWalk.bean.Tagwebview;
import org.calradex.Navigation37abcCrossWalk.heple.GetPathFromUri4kitkat;
import org.calradex.Navigation37abcCrossWalk.heple.PreferencesUtils;
import org.calradex.Navigation37abcCrossWalk.view.CustomViewpager;
import org.calradex.Navigation37abcCrossWalk.view.SystemBarTintManager;

/**
 * 标签设置
 */

public class TabSample extends ActivityGroup {
    /**
     * Owns the embedded tab activities; set in onCreate before init so getView can start the first
     * tab.
     */
    private LocalActivityManager manager;
    private CustomViewpager viewpage;
    private Context context;

    //页面集合
    List<View>views;
    /**
     * Built once in init over the same views list that addtabHome and deletetab later edit.
     */
    MyPageAdapter pagerAdapter;
    /**
     * Status bar colour overlay; onConfigurationChanged, SetFullscreen and LevenFullscreen turn it
     * off and on with fullscreen.
     */
    SystemBarTintManager tintManager;

    SharedPreferences positionsp;
    String picturepath;
    /**
     * Set in onCreate to the newest instance; TaskManager reaches the tabs only through it, so it
     * is usable only after this activity has been created.
     */
    public static TabSample tab;
     /**
      * Chooses which palette toppostion indexes: loyoutcolor when true, gridviewcolor when false,
      * read from the "bglayout" preference.
      */
     boolean isshowlayout = false;
    /**
     * Palette index; with loyoutcolor it must be 0 to 7 and with gridviewcolor 0 to 23, since the
     * arrays hold 8 and 24 entries.
     */
    int toppostion=0;
    private String[] loyoutcolor = {

            "#B4CACA",

            "#0A87D1",

            "#296910",

            "#9CA3A7",

            "#4BA0C5",
            "#F8B403",
            "#4BA0C5",
            "#4BA0C5"};
    private String[] gridviewcolor = {



            "#8987AE",
            "#2F9A32",
            "#A37F5D",
            "#646464",
            "#009999",
            "#95A3B1",
            "#E00094",
            "#27303B",
            "#BDA66C",
            "#FFB3DA",
            "#4A86CF",
            "#395D37",
            "#ED5736",
            "#18A3DE",
            "#76664D",
            "#A98175",
            "#7C1A94",
            "#424B50",
            "#415065",
            "#326D73",
            "#92B42C",
            "#59DA99",
            "#C9B628",
            "#70B8B5"};

    //添加多个标签
    Map<String,String> map = new HashMap<String,String>();
    /**
     * Activity ids in page order: ids.get(i) names the activity whose decor view is views.get(i),
     * which is why onPageSelected and deletetab look ids up by page index.
     */
    List<String> ids = new ArrayList<String>();

    //标签页截图集合
    List<Bitmap> bitmaps =new ArrayList<Bitmap>();


    //标签页面的标签的 活/死 判断
    List<Boolean>isselect = new ArrayList<Boolean>();


    PreferencesUtils preferencesUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes setContentView
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        isshowlayout=PreferencesUtils.getBoolean(this,"bglayout",false);
        // The default 4 gives "#4BA0C5" on both branches below.
        toppostion=PreferencesUtils.getInt(this,isshowlayout?"layoutview":"chosebg",4);
        tab = this;
        // Marks slots 0 to 4 unselected, one per possible tab, since addtabHome caps the count at
        // 5.
        for (int i = 0; i < 5; i++) {
            getIsSelected().put(i, false);
        }

        //注册订阅者
        EventBus.getDefault().register(this);

        // ActivityGroup's manager keeps one embedded tab resumed, passes it resume/pause and its own results.
        manager = getLocalActivityManager();
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        setContentView(R.layout.tab);

        //判断是否是夜间模式
        if(PreferencesUtils.getBoolean(getApplicationContext(),"mode")){
            // 50 of 255 is about 20 percent; setScreenBritness applies it to both the window and
            // the system setting.
            setScreenBritness(50);
        }else {
            setScreenBritness(255);
        }

        context=this;
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.statusbar_bg);
        if(isshowlayout){
            tintManager.setStatusBarTintColor(Color.parseColor(loyoutcolor[toppostion]));
        }else{
            // Only this path treats index 4 specially; SetSystemBarTint with the same index and
            // the grid palette shows gridviewcolor[4] instead.
            if(toppostion==4){
                tintManager.setStatusBarTintColor(Color.parseColor("#4BA0C5"));
            }else {
                tintManager.setStatusBarTintColor(Color.parseColor(gridviewcolor[toppostion]));
            }

        }
        tab = this;
        // init uses context and manager, so it has to run after both are set above.
        init();
    }


    @Override
    protected void onDestroy() {
        //移除订阅者
        Tabnumber tabnumber =new Tabnumber();
        // Listeners get a Tabnumber of 8 before the bus registration is dropped, so the post
        // happens while this instance is still registered.
        tabnumber.setNumber(8);
        EventBus.getDefault().post(tabnumber);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results by request code: 11 carries search results, 3 and 2 start a square crop
        // of a camera shot or a picked image under code 4, 4 delivers the cropped bitmap, and 21,
        // 1 and 12 pass straight through; every branch acts on MainActivity.mainActivity, the tab
        // last selected.
        Log.v("backinfo","进入这里的onActivityResult"+requestCode);
        if(requestCode==11){
            // A null data leaves the search untouched.
            if (data!=null) {
                String searchdata = data.getExtras().getString("searchbackdata");
                String searchString = data.getExtras().getString("searchtext");
                int searchtype=data.getExtras().getInt("type");
                MainActivity.mainActivity.Search(searchdata, searchString,searchtype);
            }
        }else if(requestCode==3&&resultCode==RESULT_OK){
            // Code 3 expects the camera to have written lhc.jpg at the root of external storage;
            // that file is what gets cropped.
            File mFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "lhc.jpg");
            Intent i = new Intent("com.android.camera.action.CROP");
            i.setType("image/*");
            i.setDataAndType(Uri.fromFile(mFile), "image/jpeg");
            i.putExtra("crop", "true");
            i.putExtra("aspectX", 1);
            i.putExtra("aspectY", 1);
            i.putExtra("outputX", 300); // 输出图像的宽度
            i.putExtra("outputY", 300); // 输出图像的高度
            // return-data asks the crop activity to send the bitmap back in the "data" extra,
            // which the code 4 branch reads.
            i.putExtra("return-data", true);
            startActivityForResult(i, 4);
        }else if(requestCode==2){
            if(data!=null){
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int widthPixels = dm.widthPixels;
                int heightPixels = dm.heightPixels;
                Log.v("cityname","widthPixels:"+widthPixels);
                Log.v("cityname","heightPixels:"+heightPixels);
                Uri originalUri = data.getData();
                // The resolved file path is kept in picturepath, while the crop itself is given
                // the original content Uri.
                picturepath= GetPathFromUri4kitkat.getPath(getApplicationContext(), originalUri);
                Intent i = new Intent("com.android.camera.action.CROP");
                i.setType("image/*");
                i.setDataAndType(originalUri, "image/jpeg");
                i.putExtra("crop", "true");
                i.putExtra("aspectX", 1);
                i.putExtra("aspectY", 1);
                i.putExtra("outputX", 300); // 输出图像的宽度
                i.putExtra("outputY", 300); // 输出图像的高度
                i.putExtra("return-data", true);
                startActivityForResult(i, 4);
            }else{
                Log.v("cityname","进入提取图片失败！");
            }
        }else if (requestCode == 4) {
            if (data!=null) {
                // The 300 by 300 crop result is handed to the current tab to be stored.
                Bitmap bm = data.getParcelableExtra("data");
                  MainActivity.mainActivity.SavePicInLocal(bm);

            }
        }else if(requestCode==21||requestCode==1||requestCode==12){
            MainActivity.mainActivity.onActivityResult(requestCode, resultCode, data);
        }
        // The base class is still called after the routing, whatever branch ran.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS in the window attributes; other flags keep their
     * values.
     */
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void init() {
        // Reserves id "0" for the first tab; deletetab refuses location 0, so this key is never
        // freed.
        map.put("0", "0");

        viewpage = (CustomViewpager) findViewById(R.id.tabviewpager);
        views = new ArrayList<View>();

        // The instance only supplies its class for the intent; the manager creates the real tab
        // activity.
        MainActivity activity = new MainActivity();
        Intent intent1 = new Intent(context, activity.getClass());
        // getView appends "0" to ids and starts it, so ids and views both hold one entry.
        views.add(getView(map.get("0"),intent1));

        pagerAdapter = new MyPageAdapter(views);
        viewpage.setAdapter(pagerAdapter);
        viewpage.setOnPageChangeListener(new MyPageChangeListener());
        viewpage.setCurrentItem(0);


    }


    /*适配器*/
    private class MyPageAdapter extends PagerAdapter {
        /**
         * Holds the activity's views list; setsize swaps the reference, and both callers pass that
         * same list.
         */
        private List<View> views;
        /**
         * Count of pending POSITION_NONE answers: notifyDataSetChanged loads it with the page
         * count and getItemPosition spends one per query, so with 3 tabs the first three pages
         * queried are re-created rather than kept at stale indexes.
         */
        private int mChildCount = 0;

        private MyPageAdapter(List<View> views) {
            this.views = views;
        }

        //对界面的控制
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; its tab activity keeps running in the manager, so
            // instantiateItem can attach the same view again later.
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return views.size();
        }

        //刷新界面
        public void setsize(List<View>mlist){
            views=mlist;
        }

        //跟之前的destroyItem相对应
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.v("backinfo","position:"+position);
            Log.v("backinfo","views:"+views.size());
            container.addView(views.get(position));
            // The page's view itself serves as the key object, which isViewFromObject compares by
            // identity.
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager restores no adapter state; pages come back only from
            // views.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }


        //更新所有页面
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

    }

    /**
     * Returns the live map keyed by tab position, so Setselect and onCreate change it in place.
     */
    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Field initializers run at construction, so this map exists before onCreate fills it even
     * though it is declared down here.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();


    //监听改变时间句柄
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Starting the tab's id again with the same intent makes it the manager's resumed one.
            manager.startActivity(ids.get(arg0), new Intent(context, MainActivity.class));
            // getCurrentActivity is the tab just started, so from here on every call through
            // MainActivity.mainActivity reaches the visible tab.
            MainActivity.mainActivity = (MainActivity) manager.getCurrentActivity();
            MainActivity.mainActivity.settab(arg0);
        }
    }

    public int gettabHostcount() {
        // One view per tab, so this is the tab count that addtabHome limits to 5.
        return views.size();
    }


    public void Setselect(int position, boolean isselect) {
        getIsSelected().put(position, isselect);
    }


    //关键是activityid
    private View getView(String id, Intent intent) {
        // Recording the id before starting keeps ids aligned with views, provided the caller
        // appends the returned view.
        ids.add(id);
        return manager.startActivity(id, intent).getDecorView();
    }

    public void addtabHome() {
        // Five tabs at most, matching the five slots prepared in onCreate.
        if (gettabHostcount() < 5) {
            int j=0;
            // 找到第一个未被占用的标签编号
            for(int i=0;i<map.size()+1;i++){
                 if(map.get(i+"")==null){
                     j=i;
                     // Example: with keys "0","1","3", i runs over 0 to 3, finds "2" free and
                     // jumps past the end. Since map.size() keys are spread over map.size()+1
                     // candidates, a free number always exists.
                     i=map.size()+1;
                     map.put(j+"",j+"");
                 }
            }
            Log.v("backinfo","j:"+j);
            MainActivity mainAndWebview = new MainActivity();
            Intent intent = new Intent(context, mainAndWebview.getClass());
            // The new tab goes at the end, so ids and views stay aligned.
            views.add(getView(j+"", intent));

            pagerAdapter.setsize(views);
            // The adapter must see the longer list before chosetab can move to the new last page.
            pagerAdapter.notifyDataSetChanged();
            chosetab(gettabHostcount()-1);

            // Lets the sensor pick orientation again in case a tab had locked it to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            Toast.makeText(this,"添加新标签成功！", 300).show();

            Tabnumber tabnumber=new Tabnumber();
            tabnumber.setNumber( 8);
            // The same Tabnumber of 8 as deletetab and onDestroy, telling listeners the tab set
            // changed.
            EventBus.getDefault().post(tabnumber);

        } else {
            Toast.makeText(getApplicationContext(), "无法添加更多的标签", 300).show();
        }
    }


    public String gettabname(){
       // The manager's current id is the string key from map, such as "0", not the page index.
       return manager.getCurrentId();
    }

    //获取当前标签 的 起始位置
    public int getCurrenttab(){
        return viewpage.getCurrentItem();
    }


    public void deletetab(int location) {
        Log.v("backinfo","移除："+location);
        // Location 0 is the first tab and is never removed; such calls do nothing.
        if (location>=1) {
            Toast.makeText(getApplicationContext(), "正在删除中。。。", 300).show();
            // Finishes the embedded activity as well as dropping it from the manager.
            manager.destroyActivity(ids.get(location),true);
                views.remove(location);
                // ids.remove returns the removed id, which is then freed in map for reuse; with
                // ids "0","1","2", deleting location 1 leaves "0","2" and makes 1 the next number
                // addtabHome picks.
                map.remove(ids.remove(location));
                pagerAdapter.setsize(views);
                pagerAdapter.notifyDataSetChanged();
            // The tab now at the current index may not be reported as selected; hand it on. A
            // slide still running can leave the pager past the last tab, so it is brought back.
            viewpage.setCurrentItem(Math.min(viewpage.getCurrentItem(), views.size() - 1), false);
            // A fresh listener works because onPageSelected keeps no state; this moves
            // MainActivity.mainActivity off the destroyed tab.
            new MyPageChangeListener().onPageSelected(viewpage.getCurrentItem());
            Tabnumber tabnumber=new Tabnumber();
            tabnumber.setNumber( 8);
            EventBus.getDefault().post(tabnumber);
        }
    }

    public void chosetab(int index) {
        // Only an index above the count is pulled back to the last tab; an index equal to the
        // count passes through unchanged.
        if(index>gettabHostcount()){
            viewpage.setCurrentItem(( gettabHostcount()-1));
        }else {
            viewpage.setCurrentItem(index);
        }
    }



  public void onEventMainThread(TabType event){
      Log.v("backinfo","全屏监听"+event.getmMsg());
      // EventBus delivers each TabType on the main thread: "1" deletes the tab at the event's
      // position, "2" adds and "3" clears the fullscreen flag.
      if(event.getmMsg().equals("1")) {
          deletetab(event.getPosition());
      }else if(event.getmMsg().equals("2")){
          //当前全屏的时候
          getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }else if( event.getmMsg().equals("3")){
          getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
    }

    public void  SetSystemBarTint(int position,boolean isshowlayoutcolor){
        Log.v("info","position:"+position);
        Log.v("info","isshowlayoutcolor:"+isshowlayoutcolor);
        // position has to fit the chosen palette: 0 to 7 for loyoutcolor, 0 to 23 for
        // gridviewcolor.
        if(isshowlayoutcolor){
            tintManager.setStatusBarTintColor(Color.parseColor(loyoutcolor[position]));
        }else{
            tintManager.setStatusBarTintColor(Color.parseColor(gridviewcolor[position]));
        }

    }

    public void settahose(int position){
        // Moves to the page, which fires onPageSelected when the page changes, then frees
        // orientation to the sensor.
        viewpage.setCurrentItem(position);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    public void setwindowoportrait(){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    public void setwindowsensor(){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }


    //横竖屏切换
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.v("backinfo","横竖屏转屏监听："+String.valueOf(getIsSelected().get(getCurrenttab())));
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏

           if(MainActivity.mainActivity.isshowweb()){
               // Landscape showing a web page goes fullscreen: the tab hides its bars, the status
               // bar and its tint are turned off, and the sensor keeps control of rotation.
               setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
               MainActivity.mainActivity.hidebuttomandtop();
               setTranslucentStatus(true);
               hideStatusBar();
               tintManager.setStatusBarTintEnabled(false);
               //当前全屏的时候
               getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
           }else if(!MainActivity.mainActivity.isshowweb()){
               // Landscape without a web page hides the bars and then forces portrait, so only web
               // content is shown sideways.
               MainActivity.mainActivity.hidebuttomandtop();
               setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
           }
        } else {
            // 竖屏
            setTranslucentStatus(true);
            // Portrait undoes the landscape fullscreen: status bar, tint and the tab's bars all
            // come back.
            showStatusBar();
            tintManager.setStatusBarTintEnabled(true);
            MainActivity.mainActivity.showbuttomandtop();

        }
        super.onConfigurationChanged(newConfig);
    }

    //WebView全屏隐藏状态栏
    private void hideStatusBar() {

        // Sets the same flag that addFlags sets; callers such as SetFullscreen do both.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }
    //从全屏退出出来wenview显示状态栏
    private void showStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }
    //点击按钮进入全屏
    public  void  SetFullscreen(){
        // Translucency, status bar and tint are turned off together; LevenFullscreen restores them
        // in the reverse way before clearing the flag.
        setTranslucentStatus(false);
        hideStatusBar();
        tintManager.setStatusBarTintEnabled(false);
        //当前全屏的时候
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    //点击按钮返回正常模式
    public  void LevenFullscreen(){

        showStatusBar();
        tintManager.setStatusBarTintEnabled(true);
        setTranslucentStatus(true);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //是否未处于全屏
    public boolean ishan(){
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // The mask test ignores every other window flag, so only fullscreen decides the answer.
        if((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)==WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return false;
        }else{
            return true;
        }

    }

    @Override
    protected void onResume() {
        // Posts a Tagwebview of 8 on every return to the foreground, before the base resume runs.
        Tagwebview tagwebview = new Tagwebview();
        tagwebview.setTag(8);
        EventBus.getDefault().post(tagwebview);
        super.onResume();

    }

    //设置屏幕亮度
    public void setScreenBritness(int brightness){
        // Values at or below 1 become 1, so the window brightness never drops below 1/255.
        if(brightness<=1){
            brightness=1;
        }
        // Window brightness is a 0 to 1 fraction: 50 gives 50/255, about 0.196, and 255 gives 1.0.
        float f = brightness / 255.0f;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = f;
        getWindow().setAttributes(lp);

        // Besides the window override, the raw 1 to 255 value is written to the system brightness
        // setting, which outlasts this activity.
        Settings.System.putInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS, brightness);
    }



    @Override
    protected void onStart() {
        super.onStart();
    }


    /*************类的对外接口的定义*******/
    public void deleteBitmap(int position){
        // TaskManager draws card n from bitmaps.get(n), so positions here line up with tab
        // positions; removing shifts later entries down by one.
        bitmaps.remove(position);
    }

    public void addBitmap(Bitmap bitmap){
      bitmaps.add(bitmap);
    }

    public List<Bitmap> getBitmap(){
        return bitmaps;
    }


    public void updatabitmap(int position,Bitmap bitmap){
        // A position at or past the end is ignored rather than appended.
        if(position<bitmaps.size()){
            bitmaps.remove(position);
            bitmaps.add(position,bitmap);
        }
    }


    public void addhome(){
        // Repeats the first screenshot for a new home tab; on an empty list get(0) throws
        // IndexOutOfBoundsException.
        bitmaps.add(bitmaps.get(0));
        Log.v("backinfo","首页添加长度："+bitmaps.size());
    }


    private class MyPagerAdapter extends PagerAdapter {
        private List<View> views = new ArrayList<View>();

        public MyPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (views.get(position) != null) {
                container.removeView(views.get(position));
            }
        }

        public void Updata(List<View> views) {
            this.views = views;
            Log.v("backinfo","长度："+views.size());
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ViewPager pViewPager = (ViewPager) container;
            if (pViewPager.checkInputConnectionProxy(views.get(position))) {
                pViewPager.removeView(views.get(position));
            } else {
                pViewPager.addView(views.get(position));
            }
            return views.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

}
