/*
 * Runs a bookmark-folder manager screen: a horizontal grid of folders on top and a list below
 * showing the links in the selected folder. The grid holds two built-in entries, a local store
 * kept on the device through Historydata and a default server folder with dir_id "0", followed by
 * the user's own server folders. Server folders and links are fetched and changed over HTTP, and
 * each result is mirrored in ACache under user_id+"folder" for the folder list and under
 * user_id+folder name for a folder's links. All handlers share clicktypename, dir_id, gridlist and
 * managelist, and async callbacks compare against clicktypename so they only touch the folder
 * still on screen. Edit mode shows checkboxes so that checked links can be moved to another folder
 * through a popup, while a plain tap opens the link in the main screen through EventBus and closes
 * this one.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.adapter.ManageGridAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.ManageListAdapter;
import org.calradex.Navigation37abcCrossWalk.adapter.ManagePopGridAdapter;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.bean.Folder;
import org.calradex.Navigation37abcCrossWalk.bean.IsLogin;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.view.CustomDialog;
import org.calradex.Navigation37abcCrossWalk.view.CustomDialogEdit;
import org.calradex.Navigation37abcCrossWalk.view.CustomDialogFolder;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;

/**
 * The activity itself handles the clicks of newfolder, editfolder and closeeditfolder in onClick,
 * and inline listeners cover everything else.
 */
public class ManageFolder extends Activity implements OnClickListener {
	ManageGridAdapter adapter;
	ManageListAdapter listAdapter;
	ACache cache;
	TextView folderback;
	int dri_id = -1;
	/**
	 * Name of the folder whose links are shown. It starts as 本地 because selecttypedata fills the
	 * first list from the local store. It also chooses between the local-database path and the
	 * server path, and it forms the suffix of the per-folder cache key.
	 */
	String clicktypename = "本地";
	/**
	 * Grid position of the last tapped folder.
	 */
	int posi = 0;
	/**
	 * Server id of the selected folder, taken from the grid adapter on tap. It stays null until a
	 * folder is tapped and is the target folder when a link is added to a non-local folder.
	 */
	String dir_id;
	GridView grid, movegridviewfolder;
	ListView managelistview;
	TextView
	newfolder,// 新建文件夹
			editfolder,// 编辑文件夹
			closeeditfolder,// 取消编辑文件夹
			foldermove, nodata;// 文件夹移动
	DataBaseOpenHelper helper;
	DataBaseOpenHelper openHelper;
	Historydata heple;
	private static Toast mToast = null;
	CustomDialog dialog;
	/**
	 * Used by the add-link dialog for the duplicate check, the count limit and the insert, while
	 * heple serves every other local operation.
	 */
	Historydata historyHeple = new Historydata(helper, ManageFolder.this);
	Gson gson = new Gson();
	private View CustomView;// 添加文件夹视图
	/**
	 * When true, a list tap toggles a checkbox instead of opening the link.
	 */
	private boolean edit = false;
	CustomDialogFolder folder;// 添加文件夹对话框
	CustomDialogEdit dialogEdit;// 修改网址/文件夹
	CustomProgressDialog dialogs;
	EditText neweditorname;
	Button newclose, newortherbtnemil;
	private PopupWindow popupWindow;
	private LinearLayout layout;
	List<Folder> managelist = new ArrayList<Folder>();   //第一次初始化时的数据，数据格式是List<Folder>
	List<Folder> gridlist = new ArrayList<Folder>();     //上面显示的文件夹托布项
	List<Folder> selectlist = new ArrayList<Folder>();   //检查是否有复选框被选中
	List<Folder> select = new ArrayList<Folder>();       //做从list列表中删除选中项的数据缓存
	ManagePopGridAdapter popGridAdapter;
	String[] typename = { "默认", "本地" };              //生成文件夹显示名称用的临时列表
	int popupheight = 600;
	private int checkNum;								 //判断是否有复选框被选中
	private SharedPreferences loginstate;                //数据缓存，缓存数据的存放位置名称是login
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters here: views must be found before any listener or adapter touches them,
		// and heple must exist before selecttypedata reads the local favourites into managelist.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.managefolder);
		heple = new Historydata(openHelper, getApplicationContext());
		cache = ACache.get(this);
		loginstate = getSharedPreferences("login", Context.MODE_PRIVATE);
		dialogs = new CustomProgressDialog(this, "",
				R.anim.userframe_meituan);
		findbyid(); // 初始化控件
		selecttype();// 初始化上面文件夹内容,并添加默认数据
		selecttypedata();// 初始化用户本地存储文件夹的数据管理
		Log.v("backinf", loginstate.getString("user_id", ""));
		// Appends the user's server folders to gridlist after the two built-ins that selecttype
		// added, reading from cache or from the server.
		initview();// 网络处理
		setGrid(gridlist, clicktypename);
		// 消除listview的黑色背景
		managelistview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Later code replaces managelist with new list objects, so every change is pushed through
		// listAdapter.Updata rather than relying on the reference handed over here.
		listAdapter = new ManageListAdapter(this, managelist);
		managelistview.setAdapter(listAdapter);
		// 监听托布项的点击事件
		grid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				edit = false;
				posi = position;
				// Remembered so that a link added later through the add dialog goes to this
				// folder.
				dir_id = adapter.getdir_id(position);
				nodata.setVisibility(View.GONE);
				clicktypename = adapter.gettypename(position);
				// 判断hint选项，每次改变时隐藏哪个按钮
				editfolder.setVisibility(View.VISIBLE);
				closeeditfolder.setVisibility(View.GONE);
				adapter.select(clicktypename);
				// Empties the list before the new folder loads, so the previous folder's links do
				// not stay visible while an async fetch runs.
				managelist.clear();
				listAdapter.Updata(managelist);
				// selecttype inserts at index 0, so position 0 is 本地 and position 1 is 默认 with
				// dir_id "0". Position 0 reads the local database synchronously, position 1
				// fetches server folder "0", and positions from 2 on fetch that folder's own
				// dir_id.
				if (position == 1) {
					FormSeverOrcacheGetDirdata("0", loginstate.getString(
							"user_id", ""), clicktypename);
				}else if(position ==0){
					managelist  = heple.selectfavouritetypedata();
					SetList(managelist);
				} else {
					FormSeverOrcacheGetDirdata(adapter.getdir_id(position),
							loginstate.getString("user_id", ""), clicktypename);
				}
				// Checkbox choices do not carry over between folders. Since the count was just set
				// to zero, the check below always greys the move button.
				checkNum = 0;
				// 初始化完成后出事molist的变化（每次更改文件夹，选择文件项都被清0）
				if (checkNum > 0) {
					foldermove.setTextColor(Color.parseColor("#ffffff"));
				} else {
					foldermove.setTextColor(Color.parseColor("#C2C2C2"));
				}
			}
		});
		// 监听托布项的长点击事件,改变文件夹
		grid.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// 默认以及本地不做响应
				if (position >= 2) {
					dialog = new CustomDialog(ManageFolder.this);
					dialog.setTitle("文件夹修改");
					dialog.setCanceledOnTouchOutside(true);
					// 修改和删除文件夹的点击操作事件监听
					dialog.setOnPositiveListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// 修改文件夹
							if (dialog.geteditCheckBox()) {
								if (dialog.geteditText().trim()
										.length() > 0) {
									// EidtorDir's success callback reads the new name from the
									// dialog field again. That field must still refer to this
									// dialog when the response arrives, even though the dialog is
									// dismissed right away.
									EidtorDir(adapter.getdir_id(position),
											dialog.geteditText(), position);
									Toast.makeText(getApplicationContext(),
											dialog.geteditText(), 300).show();
									dialog.dismiss();
								} else {
									Toast.makeText(getApplicationContext(),
											"文件夹命名不能为空", 300).show();
								}
							}
							// 删除文件夹
							else if (dialog.getdelCheckBox()) {
								// DelDir receives the dialog and closes it only on a confirmed
								// delete, so on failure the user can retry from the same dialog.
								DelDir(adapter.getdir_id(position), position,
										adapter.gettypename(position), dialog);
							} else if (!dialog.getdelCheckBox()
									&& !dialog.geteditCheckBox()) {
								Toast.makeText(getApplicationContext(),
										"请选择要修改文件夹的类型，修改名字，还是删除文件夹", 300)
										.show();
							}
						}
					});
					// 修改和删除文件夹的对话框取消事件监听
					dialog.setOnNegativeListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
				// Returning true consumes the long press, so the grid's normal item click does not
				// also fire.
				return true;
			}
		});
		// 返回按鈕的单击事件监听
		folderback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 监听管理文件夹的listview的点击事件，点击打开网址或选择复选框，长按编辑网址
		managelistview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				Log.v("backinfo", "arg2:" + position);
				Log.v("backinfo", "managelist:" + managelist.size());
				// 点击进入该网址
				if (!edit) {
					IsLogin isLogin = new IsLogin();
					isLogin.setMaintype("loadurl");
					isLogin.setId(TabSample.tab.getCurrenttab()); // 当前标签页
					isLogin.setUrl(listAdapter.geturl(position)); // 网址
					EventBus.getDefault().post(isLogin); // 发送消息给 Main Activity监听
					finish();
					return;
				} else {
					// 编辑模式下选择复选框事件
					ManageListAdapter.ViewHolder viewholder = (ManageListAdapter.ViewHolder) view
							.getTag();
					// The toggle only happens when the adapter is showing the checkbox, which is
					// after editfolder switched edit mode on.
					if (viewholder.managecheckbox.isShown()) {
						viewholder.managecheckbox.toggle();
						// The adapter's static map is keyed by list position. getcheckdata,
						// delcheckandgetdata and the move popup read it back by the same index.
						ManageListAdapter.getIsSelected().put(position,
								viewholder.managecheckbox.isChecked());
						if (viewholder.managecheckbox.isChecked()) {
							// checkNum is a running count of checked rows. It enables the move
							// button and colours it white while above zero.
							checkNum += 1;
						} else {
							checkNum -= 1;
						}
						// 判断是否有复选框被选中，如果选中，则文字变白色，否则为灰色
						if (checkNum > 0) {
							foldermove.setTextColor(Color.parseColor("#ffffff"));
						} else {
							foldermove.setTextColor(Color.parseColor("#C2C2C2"));
						}
					}
				}
			}
		});
		// 编辑网址名或者网址，或者删除网址
		managelistview.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Prefills the edit dialog with the row's current name and url.
				dialogEdit = new CustomDialogEdit(ManageFolder.this);
				dialogEdit.setTitle("链接修改");
				dialogEdit.setEditText(listAdapter.getname(position));
				dialogEdit.setEditurlText(listAdapter.geturl(position));
				dialogEdit.setCanceledOnTouchOutside(true);
				dialogEdit.setOnPositiveListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 删除数据
						if (dialogEdit.getdelCheckBox()) {
							// Local rows have no server id, so the database row is matched by name
							// and url. The whole local list is then reloaded from the database.
							if (clicktypename.equals("本地")) {
								heple.DelHistory(listAdapter.getname(position),listAdapter.geturl(position));
								managelist = heple.selectfavouritetypedata();
								listAdapter.Updata(managelist);
							} else {
								// 删除网络数据
								deleteWeburl(listAdapter.geturlid(position),
										position, dialogEdit);
							}
						}
						// 修改数据
						else if (dialogEdit.geteditCheckBox()) {
							// 本地文件夹数据存储修改 改变逻辑为存储数据修改
							if (clicktypename.equals("本地")) {
								// The local edit path refuses empty name or url. The server path
								// below sends whatever was typed.
								if (dialogEdit.geteditText().length() > 0
										&& dialogEdit.getediturlText().length() > 0) {
									heple.UpdataHistory(listAdapter.getname(position), listAdapter.geturl(position), dialogEdit.geteditText(), dialogEdit.getediturlText());
									managelist = heple.selectfavouritetypedata();
									listAdapter.Updata(managelist);
								} else {
									showToast(ManageFolder.this, "输入内容不能为空",
											300);
								}
							}
							// 网络数据修改
							else {
								// The argument order is id, url, name: the url field is passed
								// before the name field.
								Updatadirurlandname(
										listAdapter.getid(position),
										dialogEdit.getediturlText(),
										dialogEdit.geteditText(), position);
							}
						}
						// 都没有选中
						else if (!dialogEdit.getdelCheckBox()
								&& !dialogEdit.geteditCheckBox()) {
							showToast(ManageFolder.this, "请选择修改类型", 300);
						}
					}
				});
				dialogEdit.setOnNegativeListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogEdit.cancel();
					}
				});
				dialogEdit.show();
				return true;
			}
		});
		newfolder.setOnClickListener(this);
		closeeditfolder.setOnClickListener(this);
		// 移动页面
		foldermove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The move popup opens only when at least one row is checked.
				if (checkNum > 0) {
					ShowPopup(v);
				}
			}
		});
		editfolder.setOnClickListener(this);
	}
	/**
	 * Must run before any code that uses these view fields, because they stay null until then.
	 */
	private void findbyid() {

		nodata = (TextView) findViewById(R.id.nodata);
		grid = (GridView) findViewById(R.id.grid);
		managelistview = (ListView) findViewById(R.id.managelistview);
		newfolder = (TextView) findViewById(R.id.newfolder);
		editfolder = (TextView) findViewById(R.id.editfolder);
		closeeditfolder = (TextView) findViewById(R.id.closeeditfolder);
		foldermove = (TextView) findViewById(R.id.foldermove);
		folderback = (TextView) findViewById(R.id.folderback);
	}

	// 初始化托布项内容
	private void setGrid(List<Folder> griddata, String clicktypename) {
		adapter = new ManageGridAdapter(getApplicationContext(), griddata,
				clicktypename);
		grid.setAdapter(adapter);
		updatagrid(griddata);
	}

	// 自动调整gridview的宽度
	private void updatagrid(List<Folder> gridlist) {
		int size = gridlist.size();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int GridViewWidth = ((int) (size * (100 + 10) * density));
		int itemWidth = ((int) (100 * density));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				GridViewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		grid.setLayoutParams(params); // 重设GridView大小
		grid.setColumnWidth(itemWidth); // 重设每一个列头的大小
		grid.setHorizontalSpacing(20);
		grid.setStretchMode(GridView.NO_STRETCH);
		grid.setNumColumns(size); // 设置列数量=列表集合数
	}

	// 管理列表初始化
	private void SetList(List<Folder> managelist) {
		listAdapter.Updata(managelist);
	}

	// 是否显示管理改变的选择框
	private void setisshowlistcheck(boolean isshowcheck) {
		listAdapter.Updatacheck(isshowcheck);
	}

	// 初始化上面文件夹内容,默认和本地
	private void selecttype() {
		for (int i = 0; i < 2; i++) {
			Folder object = new Folder();
			object.setDir_name(typename[i]);
			if (i == 0) {
				object.setDir_id("0");
			} else {
				object.setDir_id("-1");
			}
			gridlist.add(0, object);
		}
	}

	/**
	 * Loads the local favourites so the first list matches the initial clicktypename 本地.
	 */
	private void selecttypedata() {
		managelist = heple.selectfavouritetypedata();
	}

	// 添加文件新建文件夹对话框
	protected Builder myBuilder(ManageFolder dialogWindows) {
		LayoutInflater inflater = getLayoutInflater();
		Builder builder = new AlertDialog.Builder(dialogWindows);
		CustomView = inflater.inflate(R.layout.newfolderdialog, null);
		return builder.setView(CustomView);
	}

	// 显示新建文件夹
	private void showdialog() {
		final Builder builder = myBuilder(this);
		final AlertDialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(true);
		neweditorname = (EditText) CustomView.findViewById(R.id.neweditorname);
		newclose = (Button) CustomView.findViewById(R.id.newclose);
		newortherbtnemil = (Button) CustomView
				.findViewById(R.id.newortherbtnemil);
		newclose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		newortherbtnemil.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	// 获取到被选中数据
	private List<Folder> getcheckdata() {
		// Refills the shared selectlist. Local rows are sent as name plus url, since they have no
		// server id, and server rows as id only. Each map entry is unboxed, so the adapter map
		// needs a value for every index of managelist.
		selectlist.clear();
		if (clicktypename.equals("本地")) {
			for (int i = 0; i < managelist.size(); i++) {
				if (ManageListAdapter.getIsSelected().get(i)) {
					Folder classify = new Folder();
					classify.setName((managelist.get(i).getName()));
					classify.setUrl((managelist.get(i).getUrl()));
					selectlist.add(classify);
				}
			}
		} else {
			for (int i = 0; i < managelist.size(); i++) {
				if (ManageListAdapter.getIsSelected().get(i)) {
					Folder classify = new Folder();
					classify.setId((managelist.get(i).getId()));
					selectlist.add(classify);
				}
			}
		}
		return selectlist;
	}

	// 获取未被选中项数据
	private List<Folder> delcheckandgetdata() {
		// Returns copies of the unchecked rows. After a successful move this becomes the new
		// managelist, so the moved links drop out of the current folder.
		select = new ArrayList<Folder>();
		// The next loop only logs each row's selection flag.
		Log.v("backinfo", "总长度：" + managelist.size());
		for (int i = 0; i < managelist.size(); i++) {
			Log.v("backinfo",
					"ManageListAdapter："
							+ ManageListAdapter.getIsSelected().get(i));
		}
		for (int i = 0; i < managelist.size(); i++) {
			if (!ManageListAdapter.getIsSelected().get(i)) {
				Folder folder = new Folder();
				folder.setId(managelist.get(i).getId());
				folder.setDir_id(managelist.get(i).getDir_id());
				folder.setUser_id(managelist.get(i).getUser_id());
				folder.setUrl(managelist.get(i).getUrl());
				folder.setName(managelist.get(i).getName());
				select.add(folder);
			}
		}
		return select;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newfolder:
			Shownewfolderoraddurl();
			break;
		case R.id.closeeditfolder:
			// Leaves edit mode and hands the current list back to the adapter. checkNum keeps its
			// value until the next folder tap.
			edit = false;
			listAdapter.Updata(managelist);
			editfolder.setVisibility(View.VISIBLE);
			closeeditfolder.setVisibility(View.GONE);
			break;
		case R.id.editfolder:
			// Switches on checkboxes in the list and swaps the edit button for the cancel button.
			edit = true;
			setisshowlistcheck(edit);
			editfolder.setVisibility(View.GONE);
			closeeditfolder.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void Shownewfolderoraddurl() {
		// A single dialog serves two actions: with its edit checkbox it creates a server folder,
		// and without it it adds a link to the current folder.
		folder = new CustomDialogFolder(ManageFolder.this);
		folder.setCanceledOnTouchOutside(true);
		folder.setTitle("添加");
		// 负按钮事件监听
		folder.setOnNegativeListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				folder.cancel();
			}
		});
		// 正按钮事件监听
		folder.setOnPositiveListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 添加文件夹动作
				if (folder.geteditCheckBox()) {
					Log.v("backinfo",
							"是否存在该文件夹"
									+ adapter.JudgeIsHave(folder.geteditText()));
					// JudgeIsHave asks the grid adapter whether a folder with this trimmed name
					// already exists.
					if (!adapter.JudgeIsHave(folder.geteditText().trim())) {
						// The trimmed name must be 1 to 4 characters long. For example, "工作" (2)
						// is accepted and "abcde" (5) is rejected.
						if (folder.geteditText().trim().length() > 4
								|| folder.geteditText().trim().length() <= 0) {
							Toast.makeText(getApplicationContext(),
									"名字过长或过短，名字在1~4之间", 300).show();
						} else {
							// 如果添加的文件或者文件夹名字存在，则提示从新输入
							if (adapter.JudgeIsHave(folder
									.geteditText().trim())) {
								Toast.makeText(getApplicationContext(),
										"已经存在该文件夹，请从新输入", 300).show();
								neweditorname.setText("");
							} else {
								// 添加并且关闭对话框
								NewDirname(folder.geteditText().trim());
							}
						}
					} else {
						showToast(ManageFolder.this, "文件夹已经存在", 300);
					}
				}
				// 添加网址动作
				else {
					// 如果添加到本地手机端
					if (clicktypename.equals("本地")) { 
						//判断是否有相同的链接数据
						List<Classify> ishava = historyHeple.selectfavouriteishave(folder.geturlname(), folder.geturl());
						if(ishava.size()>0){
							Toast.makeText(ManageFolder.this,
									"该数据已经拥有", 300).show();
						}else{
							// 添加本地存储判断数据是否超过100，如果超过提示清理
							 if (historyHeple.countFavourite() > 100) {
									Toast.makeText(
											ManageFolder.this,
											"收藏夹数据过多！无法保存，请清理一下！",
											300).show();
								} else {
									Toast.makeText(ManageFolder.this,
											"成功的添加到收藏夹里", 300).show();
									historyHeple.insertlistviewfavourite(folder.geturlname(),
											folder.geturl());
								}
						}
					} else {
						// 非本地添加如网络数据
						if ((!folder.geturlname().isEmpty())
								&& (!folder.geturl().isEmpty())) {
							IsLogin isLogin = new IsLogin();
							isLogin.setTitle(folder.geturlname());
							isLogin.setUrl(folder.geturl());
							isLogin.setDir_id(dir_id);
							isLogin.setMaintype("addfavoritetoserven");
							// The server add itself is left to whichever EventBus subscriber
							// handles "addfavoritetoserven". This screen then reloads the selected
							// folder and closes the dialog.
							EventBus.getDefault().post(isLogin);
							FormSeverOrcacheGetDirdata(
									dir_id,
									loginstate.getString("user_id", ""),
									clicktypename);
							folder.cancel();
						} else {
							Toast.makeText(ManageFolder.this, "网址和网名不能为空",
									300).show();
						}
					}
				}
			}
		});
		folder.show();
	}

	// 移动文件夹的弹出menu
	private void ShowPopup(View parent) {
		// The popup grid lists the same gridlist as the top grid, so popup positions match grid
		// positions and position 0 is 本地.
		popGridAdapter = new ManagePopGridAdapter(getApplicationContext(),
				gridlist);
		LayoutInflater layoutInflater = LayoutInflater.from(ManageFolder.this);
		layout = (LinearLayout) layoutInflater.inflate(
				R.layout.fragment_news_pop, null);
		movegridviewfolder = (GridView) layout
				.findViewById(R.id.movegridviewfolder);
		movegridviewfolder.setAdapter(popGridAdapter);
		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// The popup is half the screen in both width and height. On a 1080×1920 screen it is
		// 540×960.
		int xposs = manager.getDefaultDisplay().getWidth() / 2;
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		int height = manager.getDefaultDisplay().getHeight();
		Log.v("backinfo", "height" + height);
		popupWindow = new PopupWindow(layout, xposs, height / 2);
		// Half the screen width minus half the popup width. For 1080 px and a 540 px popup that is
		// 270 px.
		int xpos = manager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0],
				location[1] - popupWindow.getHeight());
		popupWindow.showAsDropDown(parent, xpos, 0);

		movegridviewfolder.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 如果点击的项，就在当前的文件夹里，则提示，在本目录里
				if (popGridAdapter.gettypename(position).equals(clicktypename)) {
					showToast(ManageFolder.this, "已经在本文件夹里", 300);
				}// 如果点击的不在当前目录而且是本地分项
				else {
					// The target is the local store. The checked links are copied into the local
					// database, and the server folder they came from is not changed.
					if (position == 0) {
						// 本地存储添加如本地项中
						// 添加本地存储判断数据是否超过100，如果超过提示清理
						if (heple.countFavourite()
								+ getcheckdata().size() <= 100) {
							//如果移动的数据选中的可以存放，则存放数据
							for (int i = 0; i < managelist.size(); i++) {
								// Reads name and url through the list adapter at the same index as
								// the selection map.
								if (ManageListAdapter.getIsSelected().get(i)) heple.insertlistviewfavourite(listAdapter.getname(i), listAdapter.geturl(i));
							}
							Toast.makeText(getApplicationContext(),
									"移动成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(getApplicationContext(),
									"收藏夹数据过多！无法保存，请清理一下！", Toast.LENGTH_LONG).show();
						}

					} else {
						// Server targets get the checked rows as JSON, built by getcheckdata: ids
						// for server rows, names and urls for local rows.
						Movedata(popGridAdapter.getfolderid(position),
								gson.toJson(getcheckdata()));
						Log.v("backinfo", gson.toJson(getcheckdata()));
						Log.v("backinfo",
								"dri_id:" + popGridAdapter.getfolderid(position));
					}
				}
			}
		});
	}

	/* 网络接口方法 */
	// 网络获取文件夹名字
	private void GetDirname() {
		// First load when no folder list is cached. The server's folders are appended after the
		// two built-ins, and the raw response is cached for the next start.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("user_id", loginstate.getString("user_id", ""));
		client.get("http://bookmarks.example/collect/getUserDir", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.v("backinfo", "所有文件夹名字：");
						// The server answers "0" when the user has no folders, and gridlist then
						// keeps only the built-ins.
						if (content.equals("0")) {
							Log.v("backinfo", "没有得到文件夹名字：");
						} else {
							Type listType = new TypeToken<LinkedList<Folder>>() {
							}.getType();
							try {
								LinkedList<Folder> users = gson.fromJson(
										content.trim(), listType);
								for (int i = 0; i < users.size(); i++) {
									gridlist.add(users.get(i));
								}
								// 存入缓存
								cache.put(
										loginstate.getString("user_id", "")
												+ "folder", content);
								UpdateDir(gridlist);
							} catch (Exception e) {
								cache.remove(loginstate.getString("user_id", "")
										+ "folder");
							}
							Log.v("backinfo", "得到文件夹名字：" + content);
						}
						super.onSuccess(statusCode, content);
					}
				});
	}
	//网络获取文件夹名字，与缓存中的数据比较后刷新文件夹列表
	private void GetDir() {
		// Refresh after cached folders were shown. The grid is rebuilt only when the response
		// differs from the cached text.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("user_id", loginstate.getString("user_id", ""));
		client.get("http://bookmarks.example/collect/getUserDir", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						if (content.equals("0")) {
							Log.v("backinfo", "没有得到文件夹名字：");
						} else {
							Type listType = new TypeToken<LinkedList<Folder>>() {
							}.getType();
							try {
								if (!content.equals(cache.getAsString(
										loginstate.getString("user_id", "")
												+ "folder"))) {
									// 存入缓存
									cache.put(
											loginstate.getString("user_id", "")
													+ "folder", content);
									// Rebuilds from scratch: clear, re-add the two built-ins, then
									// append the server folders, so nothing is listed twice.
									gridlist.clear();
									// 初始化上面文件夹内容，默认和本地
									selecttype();
									LinkedList<Folder> users = gson.fromJson(
											content.trim(), listType);
									for (int i = 0; i < users.size(); i++) {
										gridlist.add(users.get(i));
									}
									UpdateDir(gridlist);
								}
							} catch (Exception e) {
								cache.remove(loginstate.getString("user_id", "")
										+ "folder");
							}
							Log.v("backinfo", "得到文件夹名字：" + content);
						}
						super.onSuccess(statusCode, content);
					}
				});
	}
	
	// 添加文件夹
	public void NewDirname(final String dir_name) {
		// Creates a server folder. The response body is used as the new folder's dir_id.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("user_id", loginstate.getString("user_id", ""));
		params.put("dir_name", dir_name);
		client.post("http://bookmarks.example/collect/addDir", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						Log.v("backinfo", content);
						if (!content.equals(null) || !content.equals("")) {
							Folder object = new Folder();
							object.setDir_name(dir_name);
							object.setDir_id(content);
							gridlist.add(object);
							dialogs.cancel();
							//updata缓存
							cache.put(loginstate.getString("user_id", "")+"folder", gson.toJson(gridlist.subList(2, gridlist.size())));
							UpdateDir(gridlist);
							// Closes the add dialog only after the folder exists on the server.
							folder.cancel();
						}
						super.onSuccess(content);
					}
					@Override
					public void onStart() {
						dialogs.show();
						super.onStart();
					}

					@Override
					@Deprecated
					public void onFailure(Throwable error) {
						showToast(ManageFolder.this, "创建文件夹失败！请稍后再试", 300);
						dialogs.cancel();
						super.onFailure(error);
					}
				});
	}

	// 修改文件夹名字
	private void EidtorDir(final String dir_id, final String dir_name,
			final int position) {
		// Renames a server folder. The server answers "1" on success.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("dir_id", dir_id);
		params.put("dir_name", dir_name);
		client.post("http://bookmarks.example/collect/updateDir", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						Log.v("backinfo", "修改文件夹返回数据：" + content);
						if (content.equals("1")) {
							// The position is the grid index captured at long-press time, which
							// matches gridlist because the grid adapter shows that list.
							gridlist.get(position).setDir_name(
									dialog.geteditText());
							cache.put(loginstate.getString("user_id", "")+"folder", gson.toJson(gridlist.subList(2, gridlist.size())));
							adapter.Updata(gridlist, clicktypename);
							dialogs.dismiss();
						} else {
							dialogs.dismiss();
							showToast(ManageFolder.this, "修改失败", 300);
						}
						super.onSuccess(content);
					}

					@Override
					public void onStart() {
						dialogs.show();
						super.onStart();
					}

					@Override
					@Deprecated
					public void onFailure(Throwable error) {
						dialogs.dismiss();
						showToast(ManageFolder.this, "修改失败", 300);
						super.onFailure(error);
					}
				});
	}

	// 删除文件夹
	private void DelDir(final String dir_id, final int position,
			final String dir_name, final CustomDialog dialog) {
		// Deletes a server folder. The server answers "1" on success.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("dir_id", dir_id);
		client.post("http://bookmarks.example/collect/deleteDir", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						if (content.equals("1")) {
							showToast(ManageFolder.this, "删除成功", 300);
							// Removes the folder at the long-pressed grid position, then rewrites
							// the folder cache without the built-ins.
							gridlist.remove(position);
							cache.put(loginstate.getString("user_id", "")+"folder", gson.toJson(gridlist.subList(2, gridlist.size())));
							// Drops the deleted folder's cached links, whose key is user_id plus
							// folder name.
							cache.remove(loginstate.getString("user_id", "")+ dir_name);
							// An empty name matches no folder, so late list responses for any
							// folder are ignored until the user taps one.
							clicktypename = "";
							managelist.clear();
							listAdapter.Updata(managelist);
							UpdateDir(gridlist);
							// Re-syncs the folder list with the server. GetDir rebuilds the grid
							// only if the server's list differs from what was just cached.
							GetDir();
							dialog.cancel();
							dialogs.dismiss();
						} else {
							dialogs.cancel();
							showToast(ManageFolder.this, "删除失败！请重试！", 300);
						}
						super.onSuccess(content);
					}

					@Override
					public void onStart() {
						dialogs.show();
						super.onStart();
					}

					@Override
					@Deprecated
					public void onFailure(Throwable error) {
						dialogs.cancel();
						showToast(ManageFolder.this, "删除失败！请重试！", 300);
						super.onFailure(error);
					}
				});
	}

	// 获取到文件夹里面下的列表数据
	private void UpdataDirdata(final String dir_id, final String user_id,
			final String dir_name) {
		// Silent refresh used after cached links were shown: no progress dialog, and the list
		// changes only when the response differs from the cache.
		Log.v("backinfo", "dir_id:" + dir_id);
		Log.v("backinfo", "user_id:" + user_id);
		Log.v("backinfo", "dir_name:" + dir_name);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("dir_id", dir_id);
		params.put("user_id", user_id);
		client.post("http://bookmarks.example/collect/getUserDirData", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						Log.v("backinfo", "得到文件夹数据下的数据" + content);
						// The server answers "success" when the folder holds no links, so the
						// empty-state text is shown and the stale cache dropped.
						if (content.equals("success")) {
							// Ignores the response if the user has already switched to another
							// folder.
							if (dir_name.equals(clicktypename)) {
								cache.remove(loginstate.getString("user_id", "")+ dir_name);
								nodata.setVisibility(View.VISIBLE);
								managelist.clear();
								listAdapter.Updata(managelist);
							}
						} else {
							if (!content.equals(cache
									.getAsString(loginstate.getString("user_id",
											"") + dir_name))) {
								try {
									if (dir_name.equals(clicktypename)) {
										Type listType = new TypeToken<LinkedList<Folder>>() {
										}.getType();
										managelist = gson.fromJson(content,
												listType);
										cache.put(loginstate.getString(
												"user_id", "") + dir_name,
												content.trim());
										listAdapter.Updata(managelist);
									}
								} catch (Exception e) {
									cache.remove(loginstate.getString("user_id",
											"") + dir_name);
								}
							}
						}
						super.onSuccess(content);
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					@Deprecated
					public void onFailure(Throwable error) {
						showToast(ManageFolder.this, "获取数据失败！稍后再试", 300);
						super.onFailure(error);
					}
				});
	}

	private void GetDirdata(final String dir_id, final String user_id,
			final String dir_name) {
		Log.v("backinfo", "dir_id:" + dir_id);
		Log.v("backinfo", "dir_name:" + dir_name);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("dir_id", dir_id);
		params.put("user_id", user_id);
		client.post("http://bookmarks.example/collect/getUserDirData", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						Log.v("backinfo", "得到文件夹数据下的数据" + content);
						if (content.equals("success")) {
							if (dir_name.equals(clicktypename)) {
								cache.remove(loginstate.getString("user_id", "")+ dir_name);
								nodata.setVisibility(View.VISIBLE);
								managelist.clear();
								listAdapter.Updata(managelist);
							}
						} else {
							try {
								if (dir_name.equals(clicktypename)) {
									Type listType = new TypeToken<LinkedList<Folder>>() {
									}.getType();
									managelist = gson.fromJson(content,listType);
									cache.put(loginstate.getString("user_id", "") + dir_name,content.trim());
									listAdapter.Updata(managelist);
								}
							} catch (Exception e) {
								cache.remove(loginstate.getString("user_id","") + dir_name);
							}
						}
						// The progress dialog is dismissed on every success outcome, including
						// parse failures.
						dialogs.dismiss();
						super.onSuccess(content);
					}

					@Override
					public void onStart() {
						dialogs.show();
						super.onStart();
					}

					@Override
					@Deprecated
					public void onFailure(Throwable error) {
						showToast(ManageFolder.this, "获取数据失败！稍后再试", 300);
						dialogs.dismiss();
						super.onFailure(error);
					}
				});
	}
	
	/**
	 * 有缓存时先显示缓存数据再从服务器更新，没有缓存则从服务器获取数据
	 * @param dir_id 文件夹id数据
	 * @param user_id 用户id
	 * @param dir_name 文件夹名字（主要用于缓存）
	 */
	private void FormSeverOrcacheGetDirdata(final String dir_id,
			final String user_id, final String dir_name){
		// On a cache hit the cached links appear at once and UpdataDirdata refreshes them quietly.
		// If the cached text does not parse, the entry is removed and no request is sent for this
		// tap.
		if (cache.getAsString(loginstate.getString("user_id", "") + dir_name) != null) {
			try {
				Log.v("backinfo", "读取文件夹下的缓存数据");
				Type listType = new TypeToken<LinkedList<Folder>>() {
				}.getType();
				managelist = gson.fromJson(cache.getAsString(loginstate
						.getString("user_id", "")
						+ dir_name), listType);
				listAdapter.Updata(managelist);
				UpdataDirdata(dir_id, user_id, dir_name);
			} catch (Exception e) {
				cache.remove(loginstate.getString("user_id", "") + dir_name);
			}
		} else {
			GetDirdata(dir_id, user_id, dir_name);
		}
	}
	
	// 移动文件
	private void Movedata(final String dir_id, String data) {
		// Moves checked links to a server folder on the remveUrlDir endpoint. The server answers
		// "1" on success.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// A move out of the local store sends dist "1" and the user id along with the name/url
		// data. A server-to-server move sends only the target and the ids.
		if (clicktypename.equals("本地")) {
			params.put("dist", "1");
			params.put("data", data);
			params.put("dir_id", dir_id);
			params.put("user_id", loginstate.getString("user_id", ""));
		} else {
			params.put("dir_id", dir_id);
			params.put("data", data);
		}
		client.post("http://bookmarks.example/collect/remveUrlDir", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						Log.v("backinfo", "移动文件：" + content);
						if (content.equals("1")) {
							showToast(ManageFolder.this, "移动成功！", 300);
							// Only a server source loses the moved rows, by keeping the unchecked
							// ones, and also leaves edit mode. Local rows stay in the local
							// database.
							if (!clicktypename.equals("本地")) {
								editfolder.setVisibility(View.VISIBLE);
								closeeditfolder.setVisibility(View.GONE);
								managelist = delcheckandgetdata();
								// Rewrites the source folder's cache so it matches the shortened
								// list.
								cache.put(loginstate.getString("user_id", "")+clicktypename, gson.toJson(managelist));
								listAdapter.Updata(managelist);
							}
							dialogs.dismiss();
						} else {
							dialogs.dismiss();
							showToast(ManageFolder.this, "移动失败！稍后再试", 300);
						}
						super.onSuccess(content);
					}

					@Override
					@Deprecated
					public void onFailure(Throwable error) {
						dialogs.dismiss();
						showToast(ManageFolder.this, "移动失败！稍后再试", 300);
						super.onFailure(error);
					}

					@Override
					public void onStart() {
						dialogs.show();
						super.onStart();
					}
				});
	}

	/**
	 * Pushes the folder list and current selection to the grid adapter, then resizes the grid for
	 * the new folder count.
	 */
	private void UpdateDir(List<Folder> gridlist) {
		adapter.Updata(gridlist, clicktypename);
		updatagrid(gridlist);
	}

	private void initview() {
		Log.v("backinfo", "" + cache);
		Log.v("backinfo", loginstate.getString("user_id", "") + "dffd");
		Log.v("backinfo", "dsasfdf:"
				+ cache.getAsString(loginstate.getString("user_id", "")
						+ "folder"));
		// With a cached folder list the cached folders are appended first and GetDir then compares
		// with the server. Without one, GetDirname fetches it.
		if (cache.getAsString(loginstate.getString("user_id", "") + "folder") != null) {
			Log.v("backinfo", "读取缓存");
			Log.v("backinfo", cache.getAsString(loginstate.getString(
					"user_id", "")
					+ "folder"));
			Type listType = new TypeToken<LinkedList<Folder>>() {
			}.getType();
			Gson gson = new Gson();
			try {
				LinkedList<Folder> users = gson.fromJson(cache
						.getAsString(loginstate.getString("user_id", "")
								+ "folder"), listType);
				Log.v("backinfo", users.size() + "长度");
				for (int i = 0; i < users.size(); i++) {
					gridlist.add(users.get(i));
				}
				UpdateDir(gridlist);
			} catch (Exception e) {
				Log.v("backinfo", "解析出错");
				cache.remove(loginstate.getString("user_id", "") + "folder");
			}
			// 获取新的文件夹内容，与文件缓存中的数据对比后刷新界面数据
			GetDir();
		} else {
			Log.v("backinfo", "读取服务端");
			GetDirname();
		}
	}

	// 弹出提示信息
	public static void showToast(Context context, String text, int duration) {
		// One shared Toast is reused, so a new message replaces the one on screen instead of
		// queueing behind it.
		if (mToast == null) {
			mToast = Toast.makeText(context, text, duration);
		} else {
			mToast.setText(text);
			mToast.setDuration(duration);
		}
		mToast.show();
	}

	// 从链接里删除网址
	private void deleteWeburl(String urlid, final int position,
			final CustomDialogEdit CustomDialog) {
		// Deletes one link from a server folder by id. On "1" the row at the long-pressed position
		// is removed and the folder's cache rewritten.
		Log.v("backinfo", "删除链接id" + urlid);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("id", urlid);
		client.post("http://bookmarks.example/collect/delDirUrl", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						if (content.equals("1")) {
							dialogs.dismiss();
							managelist.remove(position);
							listAdapter.Updata(managelist);
							cache.put(loginstate.getString("user_id", "")+ clicktypename, gson.toJson(managelist));
							showToast(ManageFolder.this, "删除成功！", 300);
							CustomDialog.cancel();
						} else {
							dialogs.dismiss();
							showToast(ManageFolder.this, "删除失败！请重新提交", 300);
						}
						super.onSuccess(statusCode, content);
					}

					@Override
					public void onStart() {
						dialogs.show();
						super.onStart();
					}

					@Override
					@Deprecated
					public void onFailure(Throwable error) {
						dialogs.dismiss();
						showToast(ManageFolder.this, "删除失败！请重新提交", 300);
						super.onFailure(error);
					}
				});
	}

	// 修改网址
	private void Updatadirurlandname(String id, final String url, final String name,
			final int position) {
		// Updates one server link's name and url. On "1" the row at the long-pressed position is
		// changed in place and the folder's cache rewritten.
		Log.v("backinfo", "修改链接的id" + id);
		Log.v("backinfo", "修改链接的url" + url);
		Log.v("backinfo", "修改链接的name" + name);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("url", url);
		params.put("name", name);
		client.post("http://bookmarks.example/collect/updateDirUrl", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						if (content.equals("1")) {
							showToast(ManageFolder.this, "修改成功！", 300);
							managelist.get(position).setName(name);
							managelist.get(position).setUrl(url);
							cache.put(loginstate.getString("user_id", "")
									+ clicktypename, gson.toJson(managelist));
							listAdapter.Updata(managelist);
							dialogs.dismiss();
						} else {
							dialogs.dismiss();
							showToast(ManageFolder.this, "修改失败", 300);
						}
						super.onSuccess(statusCode, content);
					}

					@Override
					public void onStart() {
						dialogs.show();
						super.onStart();
					}

					@Override
					@Deprecated
					public void onFailure(Throwable error) {
						dialogs.dismiss();
						showToast(ManageFolder.this, "修改失败", 300);
						super.onFailure(error);
					}
				});
	}

	/**
	 * 修改亮度
	 * 
	 * @param brightness
	 *            亮度值，最大255
	 */
	private void setScreenBritness(int brightness) {
		// Values of 1 or below are raised to 1, so the window brightness never reaches zero.
		if (brightness <= 1) {
			brightness = 1;
		}
		Window localWindow = getWindow();
		WindowManager.LayoutParams localLayoutParams = localWindow
				.getAttributes();
		// Maps 0–255 onto the 0–1 window scale. For example, 128 gives about 0.502.
		localLayoutParams.screenBrightness = brightness / 255.0F;
		localWindow.setAttributes(localLayoutParams);
		// Also writes the system brightness setting, so the change outlasts this window.
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
				brightness);
	}

}
