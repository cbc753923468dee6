/*
 * Search entry screen that turns typed text, a picked history or favourite row, or a chosen engine
 * into a result handed back to the launching screen. onCreate restores the last text from the
 * "searchpreferences" file, wires the grid of list modes and engines, the list adapter and the
 * buttons, and opens the soft keyboard. Typed searches pass through onKeyDownbegin, which records
 * history and builds the URL, and every result leaves through setcityname, which sets the extras
 * and finishes. A popup menu opens the record screen, copies or stores the page link from the
 * launching intent, or forwards data to the application's handler. Most exits also write the
 * current text under "searchtext" so it reappears next time.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.adapter.SearchgetFocusAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.SearchgetFocusGridviewAdapter;
import org.calradex.Navigation37abcCrossWalk.application.Applicationhandler;
import org.calradex.Navigation37abcCrossWalk.bean.AddUrlBean;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.bean.HistoryDatabase;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.heple.SearchHeple;
import org.calradex.Navigation37abcCrossWalk.heple.sqlitedao;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;
import org.calradex.Navigation37abcCrossWalk.widget.ClearEditText;

/**
 * 搜索页面
 */
public class SearchGetFocusActivity extends Activity {
    TextView addfavorite;
    TextView addurl;
    /**
     * Progress dialog, rebuilt for each server request in AddurltoServen; it is shown in onStart
     * and cancelled in both onSuccess and onFailure.
     */
    CustomProgressDialog adialog;
    TextView animation;
    /**
     * Per-user favourites cache. The key is the stored user_id followed by the favourites label,
     * and the value is a JSON list of Classify.
     */
    ACache cache;
    // 复制链接
    TextView copeurl;
    Button deletealldate;
    Button deleteonedate;
    /**
     * Shared by several paths. Each one writes the current text under "searchtext" and commits
     * before the screen closes.
     */
    SharedPreferences.Editor editor;
    /**
     * Replaced whenever grid position 0 or 1 is picked, so the list click handler always reads
     * whichever adapter is current.
     */
    SearchgetFocusAdapter focusAdapter;
    ListView focusdata;
    // 获取数据库帮助类
    private DataBaseOpenHelper helper;
    // 历史记录Heple
    Historydata heple;
    // 历史记录的弹出窗
    TextView historys;
    /**
     * Holds the int "historiyitem" (0, 1 or 2), written just before the record screen is opened
     * from the popup menu.
     */
    SharedPreferences historysp;
    InputMethodManager inputMethodManager;
    /**
     * "state" chooses between sending a favourite to the server and saving it locally. "user_id"
     * identifies the account in server requests and in the cache key.
     */
    private SharedPreferences loginstate;
    private Applicationhandler myAppication;
    Button searchfocusbt;
    SearchgetFocusGridviewAdapter searchgetFocusGridviewAdapter;
    // 搜索引擎的帮助类
    SearchHeple searchheple;
    // 更多
    LinearLayout searchmore;
    ClearEditText searchtextfocus;
    GridView searchtype;
    SharedPreferences sharedPreferences;
    // 操作自定义数据库的dao
    sqlitedao sqlitedao;;
    TextView topfavorite;
    // tophistory
    TextView tophistorytv;
    /**
     * Set to true while single-row delete mode is on, and to false when it is turned off.
     */
    boolean showorhidedelete = false;
    // 获取主activity的handler
    Handler mHandler = null;;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchhasfocusviewactivity);
        // 实例化搜索引擎数据读取类
        searchheple = new SearchHeple(getApplicationContext());
        // 读取sharepreference的对象
        sharedPreferences = getSharedPreferences("searchpreferences", MODE_PRIVATE);
        // 获取最后一次的文本
        String searchtext = sharedPreferences.getString("searchtext", "");
        // 历史记录的sharep
        historysp = getSharedPreferences("historiyitem", MODE_PRIVATE);
        // 主app
        myAppication = (Applicationhandler) getApplication();
        // Every message this screen sends (what 13, 15, 16, 17) goes to this handler from the
        // application object.
        mHandler = myAppication.getHandler();
        loginstate = getSharedPreferences("login", MODE_PRIVATE);
        // The history and favourites helper used by onKeyDownbegin and the add-to-favourites menu
        // item.
        heple = new Historydata(helper, getBaseContext());
        // 搜索按钮
        searchfocusbt = (Button) findViewById(R.id.searchfocusbt);
        // 搜索文本框
        searchtextfocus = (ClearEditText) findViewById(R.id.searchtextfocus);
        // 搜索更多
        searchmore = (LinearLayout) findViewById(R.id.searchmore);
        // 单条删除
        deleteonedate = (Button) findViewById(R.id.deleteonedate);
        // 全部删除
        deletealldate = (Button) findViewById(R.id.deletealldate);
        // 获取到焦点
        searchtextfocus.requestFocus();
        // 设置搜索文本
        searchfocusbt.setText(searchheple.getsearchdata());
        // 开启缓存
        cache = ACache.get(getApplicationContext());
        // 弹出输入框
        InputMethodManager inputMethodManager = (InputMethodManager) searchtextfocus.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // Shows the soft keyboard at once, so the user can type into the focused box without
        // tapping it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // 焦点页面的适配器
        focusAdapter = new SearchgetFocusAdapter(getApplicationContext(), 0, -1);
        searchtextfocus.setText(searchtext);
        if (searchtext != "") {
            searchtextfocus.setText(searchtext);
        }
        // 单条删除
        deleteonedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不等于1时显示单条删除，否则隐藏
                if (focusAdapter.getisshoworhide() != 1) {
                    // updateview(1) turns on per-row delete controls in the adapter. The button
                    // text shows what the next tap will do.
                    focusAdapter.updateview(1);
                    showorhidedelete = true;
                    deleteonedate.setText("完成");
                } else {
                    focusAdapter.updateview(-1);
                    showorhidedelete = false;
                    deleteonedate.setText("清除单条记录");
                }
            }
        });
        // 全部删除
        deletealldate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every row through the adapter. Nothing else on this screen is reset.
                focusAdapter.deleteall();
            }
        });
        // 让光标在最后面
        searchtextfocus.setSelection(searchtextfocus.getText().length());
        // 软件盘的回调
        searchtextfocus.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 让输入框里面的数据进行解析
                onKeyDownbegin();
                // Returning false leaves the editor action unconsumed, so default handling still
                // runs after onKeyDownbegin has set the result.
                return false;
            }
        });
        searchtextfocus.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Posts the full current text on the default EventBus after each edit, for
                // whatever subscribers are registered.
                EventBus.getDefault().post(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // 搜索更多的按钮
        searchmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出更多菜单
                searchmore(v);
            }
        });
        // 焦点页面的按钮搜索
        searchfocusbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 输入框里面的页面数据进行过滤
                onKeyDownbegin();
            }
        });
        // The list of history or other records. Its content is set by focusAdapter and swapped on
        // grid clicks.
        focusdata = (ListView) findViewById(R.id.aclassifyhistorydocumental);
        // GridView的适配器
        searchtype = (GridView) findViewById(R.id.searchtype);
        // 适配器
        searchgetFocusGridviewAdapter = new SearchgetFocusGridviewAdapter(getApplicationContext());
        // 去掉GridView点击时的选中背景
        searchtype.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 加载数据
        searchtype.setAdapter(searchgetFocusGridviewAdapter);
        // listview显示
        focusdata.setAdapter(focusAdapter);
        // 点击事件
        searchtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                deleteonedate.setText("清除单条记录");
                // 0和1切换焦点页面的列表
                // 否则为引擎搜索
                if (position <= 1) {
                    focusAdapter = new SearchgetFocusAdapter(getApplicationContext(), position, -1);
                    focusdata.setAdapter(focusAdapter);
                } else {
                    // 参数1是返回的字符串 参数2是搜索文本 参数3 返回形式
                    setcityname(searchtextfocus.getText().toString().trim(), searchtextfocus.getText().toString(), 2);
                    // 进行更新搜索文本
                    editor = sharedPreferences.edit();
                    editor.putString("searchtext", searchtextfocus.getText().toString());
                    editor.commit();
                    finish();
                }
                // Marks the tapped cell as selected and redraws the grid. This matters only when
                // the screen stays open, which is the position 0 or 1 case.
                searchgetFocusGridviewAdapter.setSelectItem(position);
                searchgetFocusGridviewAdapter.notifyDataSetChanged();
            }
        });
        // 与Item的点击事件
        focusdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Only in adapter mode 0 does the tapped row's text replace the box's text. In
                // other modes the box keeps what the user typed.
                if (focusAdapter.getthat() == 0) {
                    // 显示你点击的文本
                    searchtextfocus.setText(focusAdapter.getpositiondata(position));
                }
                // 传入你点击的文本
                editor = sharedPreferences.edit();
                editor.putString("searchtext", searchtextfocus.getText().toString());
                editor.commit();
                // 参数1是返回的字符串 参数2是搜索文本 参数3 返回形式
                setcityname(focusAdapter.getpositiondata(position), searchtextfocus.getText().toString(), searchgetFocusGridviewAdapter.gettype());
            }
        });
    }

    // 返回结果（链接、搜索文本和类型）并关闭页面
    private void setcityname(String backdata, String searchtext, int type) {
        // Carries the result back to whichever screen started this one for a result.
        Intent intent = new Intent();
        intent.putExtra("searchbackdata", backdata);
        intent.putExtra("searchtext", searchtext);
        // 由gridview中获取点击状态
        intent.putExtra("type", type);
        // The caller reads the extras searchbackdata, searchtext and
        // type. Type is -1 for a typed search, 2 for an engine picked in the grid, and the grid's
        // current type otherwise.
        setResult(RESULT_OK, intent);
        // Closes the screen. Callers that keep running after this call, such as onKeyDownbegin,
        // still finish their own code, because finish does not return early from the caller.
        finish();
    }

    // 弹出更多菜单
    public void searchmore(View v) {
        // 创建一个LayoutInflater
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 将xml布局转换为View对象
        ViewGroup menuView = (ViewGroup) inflater.inflate(R.layout.toptype, null, true);
        // 创建尺寸
        final PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 创建背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 刷新弹出窗口
        popupWindow.update();
        popupWindow.setContentView(menuView);
        // 启动窗口
        popupWindow.showAsDropDown(v);
        copeurl = (TextView) menuView.findViewById(R.id.copeurl);
        addurl = (TextView) menuView.findViewById(R.id.addurl);
        topfavorite = (TextView) menuView.findViewById(R.id.favorite);
        historys = (TextView) menuView.findViewById(R.id.historys);
        tophistorytv = (TextView) menuView.findViewById(R.id.tophistorytv);
        addfavorite = (TextView) menuView.findViewById(R.id.addfavorite);
        // This item and the next two open the same record screen with request code 8. They differ
        // only in the "historiyitem" value saved (0, 1 or 2), which the record screen can read.
        historys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchGetFocusActivity.this, HistoricrecordActivity.class);
                SearchGetFocusActivity.this.startActivityForResult(intent, 8);
                SharedPreferences.Editor edit = historysp.edit();
                edit.putInt("historiyitem", 0);
                edit.commit();
                popupWindow.dismiss();
            }
        });
        // 历史记录
        tophistorytv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchGetFocusActivity.this, HistoricrecordActivity.class);
                SearchGetFocusActivity.this.startActivityForResult(intent, 8);
                SharedPreferences.Editor edit = historysp.edit();
                edit.putInt("historiyitem", 1);
                edit.commit();
                popupWindow.dismiss();
            }
        });
        // 书签收藏夹
        topfavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchGetFocusActivity.this, HistoricrecordActivity.class);
                SearchGetFocusActivity.this.startActivityForResult(intent, 8);
                SharedPreferences.Editor edit = historysp.edit();
                edit.putInt("historiyitem", 2);
                edit.commit();
                popupWindow.dismiss();
            }
        });
        // 添加收藏夹
        addfavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page link and title come from the intent that launched this screen. Both
                // must be present to add a favourite.
                Intent intent = getIntent();
                // 链接
                String frommainurl = intent.getStringExtra("weburl");
                // 标题
                String frommaintitle = intent.getStringExtra("webtitle");
                if (frommainurl != null && frommaintitle != null) {
                    // A logged-in user's favourite goes to the server. Otherwise it is stored
                    // locally after checks for a duplicate and for the size limit.
                    if (loginstate.getBoolean("state", false)) {
                        // 添加到服务器
                        AddurltoServen(frommaintitle, frommainurl);
                    } else {
                        // A non-empty result means the same title and url are already saved, so
                        // nothing is inserted.
                        List<Classify> ishava = heple.selectfavouriteishave(frommaintitle, frommainurl);
                        if (ishava.size() > 0) {
                            ShowToast("该数据已经拥有", "");
                        } else if (heple.countFavourite() > 100) {
                            Toast.makeText(getApplicationContext(), "收藏夹数据过多！无法保存，请清理一下！", Toast.LENGTH_LONG).show();
                        } else {
                            heple.insertlistviewfavourite(frommaintitle, frommainurl);
                            ShowToast("成功的添加到收藏夹里", "");
                        }
                    }
                } else {
                    ShowToast("当前没有链接！", "");
                }
                popupWindow.dismiss();
            }
        });
        // 复制链接
        copeurl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the weburl extra is needed for copying. Null and empty values both fall to
                // the error toast.
                Intent intent = getIntent();
                // 链接
                String frommainurl = intent.getStringExtra("weburl");
                if (frommainurl != null && !frommainurl.isEmpty()) {
                    ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将字符转粘贴到剪贴板里面
                    copy.setText(frommainurl);
                    // The copied link appears on the second line of the custom toast.
                    ShowToast("复制成功！", frommainurl);
                } else {
                    Toast.makeText(getApplicationContext(), "链接为空,无法复制", Toast.LENGTH_LONG).show();
                }
                popupWindow.dismiss();
            }
        });
        // 添加链接按钮
        addurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                // 获取抓取的链接
                String frommainurl = intent.getStringExtra("weburl");
                // 获取界面标题
                String frommaintitle = intent.getStringExtra("webtitle");
                // Both title and link must be present. If either is missing, the whole action
                // reduces to the failure toast.
                if (frommaintitle != null && frommainurl != null) {
                    // 判断登陆状态 如果登陆了，就交给首页处理
                    if (loginstate.getBoolean("state", false)) {
                        // 用handler传递给首页
                        Message message = new Message();
                        // 用Bundle承载数据
                        Bundle data = new Bundle();
                        // 链接
                        Log.v("backinfo", frommainurl);
                        Log.v("backinfo", frommaintitle);
                        data.putString("weburl", frommainurl);
                        // 标题
                        data.putString("webtitle", frommaintitle);
                        message.what = 16;
                        // 发送数据
                        message.setData(data);
                        // 发送消息
                        mHandler.sendMessage(message);
                    } else {
                        // The local path inserts rows through a new helper instance. It reuses
                        // helper, the same field passed when heple is built.
                        Historydata mysqlitedao = new Historydata(helper, SearchGetFocusActivity.this);
                        // 返回的结果是*条中最后一条的id
                        Integer idnumber = mysqlitedao.querylast();
                        // 判空
                        Integer iddata;
                        // The new row's id is one past the last id, or 1 for an empty table. For
                        // example, a last id of 7 gives 8.
                        if (idnumber == null) {
                            iddata = 1;
                        } else {
                            iddata = ++idnumber;
                        }
                        // 查询链接是否存在
                        List<AddUrlBean> list = mysqlitedao.querytitle(frommaintitle, frommainurl);
                        // 查询自定义数据的条数
                        int countcustomsize = mysqlitedao.countcustomsize();
                        Log.v("cityname", "长度：" + list.size());
                        // An entry already present with this title and url gets no new row. Its
                        // status is updated and its icon is added back if it had been removed.
                        if (list.size() > 0) {
                            Historydata helpe = new Historydata(helper, SearchGetFocusActivity.this);
                            helpe.updatastatus(list.get(0).getUrl(), list.get(0).getNames());
                            // 根据链接拿出来ID
                            int id = helpe.selectid(list.get(0).getUrl());
                            if (list.get(0).getAddflag() == 0) {
                                helpe.addsixteen(id, frommaintitle);
                            }
                            // After an update, all rows flagged with the "added" label are
                            // reloaded and sent to the handler with what 15.
                            List<AddUrlBean> datas = helpe.query("已添加");
                            Message msg = Message.obtain();
                            msg.what = 15;
                            msg.obj = datas;
                            mHandler.sendMessage(msg);
                            ShowToast("已成功添加到首页！", "");
                        }
                        // 首页
                        else if (countcustomsize < 100) {
                            // The new row is created with the fixed tag "earths" and the computed
                            // id. The next call then attaches its icon under that same id.
                            mysqlitedao.Mainactivityadd(frommaintitle, frommainurl, "earths", iddata);
                            // 去添加图标
                            mysqlitedao.addsixteen(iddata, frommaintitle);
                            List<AddUrlBean> datas = mysqlitedao.query("已添加");
                            Message msg = Message.obtain();
                            msg.what = 15;
                            msg.obj = datas;
                            mHandler.sendMessage(msg);
                            ShowToast("已成功添加到首页！", "");
                        } else {
                            ShowToast("自定义数据过多！请在添加里面删除自定义数据", "");
                        }
                    }
                } else {
                    ShowToast("抓取链接失败！请返回！", "");
                }
                popupWindow.dismiss();
            }
        });
    }

    // 公共设置提示框
    public void ShowToast(String title, String url) {
        // Inflates a custom toast layout with two lines, a title and a url. Callers pass an empty
        // url when there is no link to show.
        View layout = getLayoutInflater().inflate(R.layout.toast, null);
        TextView toasttitle = (TextView) layout.findViewById(R.id.toasttitle);
        TextView toasturl = (TextView) layout.findViewById(R.id.toasturl);
        toasttitle.setText(title);
        toasturl.setText(url);
        Toast toast = new Toast(getApplicationContext());
        // 设置Toast显示的时长和位置
        toast.setDuration(Toast.LENGTH_LONG);
        // Places the toast at the centre of the screen rather than at the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    // 返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
        // Back does not simply close the screen. It saves the text and returns it as both backdata
        // and search text, with the grid's current type, through setcityname.
        case KeyEvent.KEYCODE_BACK: {
            editor = sharedPreferences.edit();
            editor.putString("searchtext", searchtextfocus.getText().toString());
            editor.commit();
            setcityname(searchtextfocus.getText().toString(), searchtextfocus.getText().toString(), searchgetFocusGridviewAdapter.gettype());
            // flag stays false for back, so the superclass handler is not called for this key.
            break;
        }
        default:
            // Every key other than back gets the default activity handling.
            flag = super.onKeyDown(keyCode, event);
            break;
        }
        return flag;
    }

    // 添加链接给服务器
    public void AddurltoServen(final String urlname, final String url) {
        // Creates the dialog that the response handler below shows and cancels around the request.
        adialog = new CustomProgressDialog(this, "提交中...", R.anim.userframe_meituan);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Sends the stored user_id (empty if none), the title and the link as query parameters of
        // a GET request.
        params.put("user_id", loginstate.getString("user_id", ""));
        params.put("name", urlname);
        params.put("url", url);
        client.get("http://p.portal.example/collect/add", params, new AsyncHttpResponseHandler() {
            // 200状态码的时候
            @Override
            public void onSuccess(int statusCode, String content) {
                adialog.cancel();
                // A trimmed body of "0" means the add failed. Any other body is used as the new
                // favourite's id at parseInt below.
                if (!content.trim().equals("0")) {
                    Toast.makeText(getApplicationContext(), "添加到账号成功", 200).show();
                    Gson gson = new Gson();
                    List<Classify> favouritedata = null;
                    // If the cached value cannot be parsed, the exception is dropped and
                    // favouritedata stays null, so a fresh list is built below.
                    try {
                        favouritedata = gson.fromJson(cache.getAsString(loginstate.getString("user_id", "") + "收藏夹"), new TypeToken<List<Classify>>() {
                        }.getType());
                    } catch (Exception e) {
                    }
                    Classify classify = new Classify();
                    classify.setName(urlname);
                    classify.setUrl(url);
                    classify.setId(Integer.parseInt(content.trim()));
                    if (favouritedata == null) {
                        favouritedata = new ArrayList<Classify>();
                        favouritedata.add(classify);
                    } else {
                        // The new favourite goes to index 0, so the cached list keeps the newest
                        // item first.
                        favouritedata.add(0, classify);
                    }
                    // Writes the whole list back under the same per-user key, replacing the
                    // previous JSON.
                    cache.put(loginstate.getString("user_id", "") + "收藏夹", gson.toJson(favouritedata));
                } else {
                    Toast.makeText(getApplicationContext(), "添加到账号失败", 200).show();
                }
                super.onSuccess(statusCode, content);
            }

            // 接口访问开始情况
            @Override
            public void onStart() {
                adialog.show();
                super.onStart();
            }

            // 接口访问失败的时候
            @Override
            @Deprecated
            public void onFailure(Throwable error) {
                adialog.cancel();
                super.onFailure(error);
            }
        });
    }

    // 进行解析输入框里面的数据
    private void onKeyDownbegin() {
        // The trimmed text is used both for history and for deciding the URL. The untrimmed text
        // is still returned as searchtext.
        String usertext = searchtextfocus.getText().toString().trim();
        // 让历史记录进行读取
        int count = heple.countHistory();
        List<HistoryDatabase> historydata = heple.selectHistory(usertext);
        // Warns only when the count is exactly 100. Any count of 100 or more still skips the
        // new-entry branch below.
        if (count == 100) {
            Toast.makeText(getApplicationContext(), "历史数据过多！无法保存！请清理数据", Toast.LENGTH_SHORT).show();
        }
        // A new history row is written only when the text is non-empty, not already recorded, and
        // the count is under 100. Every other case, including empty text, goes to
        // savaexistHistory.
        if (historydata.size() == 0 && count < 100 && !usertext.isEmpty()) {
            heple.savaHistory(usertext);
        } else {
            heple.savaexistHistory(usertext);
        }
        // Empty text returns the engine's main page. Text that matches a full URL is returned
        // as-is. Any other text is appended to the engine's search prefix, so "weather" becomes
        // the prefix followed by weather.
        if (usertext.isEmpty()) {
            setcityname(searchheple.mainurl(), searchtextfocus.getText().toString(), -1);
        } else {
            if (getCompleteUrl(usertext)) {
                setcityname(usertext, searchtextfocus.getText().toString(), -1);
            } else {
                setcityname(searchheple.Searchurl() + usertext, searchtextfocus.getText().toString(), -1);
            }
        }
        // setcityname has already called finish, but this method still runs to the end, so the
        // text is saved under "searchtext" for next time.
        editor = sharedPreferences.edit();
        editor.putString("searchtext", searchtextfocus.getText().toString());
        editor.commit();
    }

    // 获取Activity的返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 7 forwards the "historiy" extra as historybackurl with what 13. Request 8,
        // used by the menu items, forwards it as favouriteurl with what 17. Both then close this
        // screen.
        if (requestCode == 7) {
            // With no result intent nothing is forwarded, and this screen stays open.
            if (data != null) {
                String url = data.getExtras().getString("historiy");
                Message message = new Message();
                message.what = 13;
                Bundle bundle = new Bundle();
                bundle.putString("historybackurl", url);
                message.setData(bundle);
                mHandler.sendMessage(message);
                finish();
            }
        } else if (requestCode == 8) {
            if (data != null) {
                String url = data.getExtras().getString("historiy");
                Log.v("backinfo", "收藏夹返回链接url:" + url);
                Message message = new Message();
                message.what = 17;
                Bundle bundle = new Bundle();
                bundle.putString("favouriteurl", url);
                message.setData(bundle);
                mHandler.sendMessage(message);
                finish();
            }
        }
        // The superclass is called for every request code, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 验证url合法性
    public boolean getCompleteUrl(String text) {
        // matches() requires the whole text to fit. That means an http, https or ftp scheme, then
        // a dotted host ending in 2 to 6 letters or four dotted groups of 1 to 3 digits, an
        // optional port and an optional path, ignoring case. A bare host with no scheme fails, so
        // it is treated as a search term.
        Pattern p = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(text);
        return matcher.matches();
    }
}
