/*
 * Lets a logged-in user reorder and rename their saved grid of links, and share a link through the
 * YtTemplate share panel. onCreate reads the user's list from ACache, binds it to a drag-enabled
 * grid and wires the buttons. A long press enters edit mode. The done button or the save prompt
 * then compares the grid's current list with the loaded one as JSON, and posts it only when the
 * two differ. A server reply of "1" rewrites the cache. The isneedupdata flag set along the way is
 * handed back to the calling activity in the result Intent when the screen closes.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import org.askerov.dynamicgrid.DynamicGridView;
import org.askerov.dynamicgrid.DynamicGridView.OnDragListener;
import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.adapter.CheeseDynamicAdapter;
import org.calradex.Navigation37abcCrossWalk.bean.Useralldata;
import org.calradex.Navigation37abcCrossWalk.bean.Usercenter;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;

public class EditorUserDate extends Activity {
	Gson gson;
	ACache cache;
	CustomProgressDialog dialog;
	DynamicGridView gridview;
	Button editordata, editorshare, newshareeditor;
	TextView editorback;
	EditText editorname, editorurl;
	private Toast toast = null;
	private View CustomView;
	CheeseDynamicAdapter adapter;
	/**
	 * userinfo is the list as loaded at start and is the baseline for change checks; user is the
	 * adapter's current list, and it is what gets written to the cache after a successful upload.
	 */
	List<Object> user, userinfo;
	/**
	 * Becomes true once a change is submitted and is returned to the caller as the isneedupdata
	 * extra, so the caller can tell whether to reload.
	 */
	boolean isneedupdata = false;
	private SharedPreferences loginstate;
	private ACache mCache;
	ShareData shareData;
	private YtTemplate template;
	/**
	 * When false, onPreShare dismisses the share panel as soon as a platform is chosen.
	 */
	private boolean isShowSharePop = true;
	/**
	 * Passed to the YtTemplate constructor and again as setHasAct before every show.
	 */
	private boolean usePointSys = true;
	/**
	 * Share callbacks only show a short toast and log the platform name; they do not change any
	 * screen state.
	 */
	YtShareListener listener = new YtShareListener() {

		@Override
		public void onSuccess(YtPlatform platform, String msg) {
			YtToast.showS(EditorUserDate.this, "onSuccess");
			Log.w("YouTui", platform.getName());

		}

		@Override
		public void onPreShare(YtPlatform platform) {
			if (!isShowSharePop) {
				YtTemplate.dismiss();
			}
			Log.w("YouTui", platform.getName());
		}

		@Override
		public void onError(YtPlatform platform, String msg) {
			YtToast.showS(EditorUserDate.this, "onError");
			Log.w("YouTui", platform.getName());
			Log.w("YouTui", msg);

		}

		@Override
		public void onCancel(YtPlatform platform) {
			YtToast.showS(EditorUserDate.this, "onCancel");
			Log.w("YouTui", platform.getName());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editoruserdate);
		dialog = new CustomProgressDialog(this, "", R.anim.userframe_meituan);
		mCache = ACache.get(getApplicationContext());
		gridview = (DynamicGridView) findViewById(R.id.editor_fragment_grid_a);
		editordata = (Button) findViewById(R.id.editordata);
		editorback = (TextView) findViewById(R.id.editorback);
		editorshare = (Button) findViewById(R.id.editorshare);
		newshareeditor = (Button) findViewById(R.id.newshareeditor);
		gson = new Gson();
		cache = ACache.get(getApplicationContext());
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		this.loginstate = getSharedPreferences("login", MODE_PRIVATE);
		// TypeToken keeps the generic LinkedList<Useralldata> type, so Gson builds typed elements
		// rather than plain maps.
		Type listType = new TypeToken<LinkedList<Useralldata>>() {
		}.getType();

		// The user's grid data is cached as JSON under "<user_id>json"
		try {
			userinfo = gson.fromJson(
					mCache.getAsString(loginstate.getString("user_id", "")
							+ "json"), listType);
			adapter = new CheeseDynamicAdapter(getApplicationContext(),
					userinfo, getResources()
							.getInteger(R.integer.column_count));
			gridview.setAdapter(adapter);
		} catch (Exception e) {
			// Any exception while parsing or building the adapter removes the cached entry, so an
			// unreadable value is not read again on the next visit.
			mCache.remove(loginstate.getString("user_id", "") + "json");
		}

		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the edit dialog filled with the tapped item's id, name and url; position
				// is passed along so the adapter row can be updated once the server accepts.
				showDialog(position, adapter.getid(position),
						adapter.getName(position), adapter.getUrl(position));
			}
		});

		// The drag callbacks do nothing; the new order is read from the adapter only at save time.
		gridview.setOnDragListener(new OnDragListener() {

			@Override
			public void onDragPositionsChanged(int oldPosition, int newPosition) {

			}

			@Override
			public void onDragStarted(int position) {
			}
		});

		gridview.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Shows the done button and starts drag mode from the pressed item; returning
				// false leaves the event unconsumed.
				editordata.setVisibility(View.VISIBLE);
				gridview.startEditMode(position);
				return false;
			}
		});

		editorback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// While reordering, leaving first asks whether to save; otherwise the result
				// carries isneedupdata together with isneedupdatacheckaccount set to true.
				if (gridview.isEditMode()) {
					showdialog();
				} else {
					cancelToast();
					Intent intent = new Intent();
					intent.putExtra("isneedupdata", isneedupdata);
					intent.putExtra("isneedupdatacheckaccount", true);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		newshareeditor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditorUserDate.this,
						NewShare.class);
				startActivity(intent);
			}
		});

		editorshare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The share link is read from a second cache entry, keyed by the user id plus a
				// fixed suffix, that holds a list of Usercenter; the first element's is_share
				// value becomes the share target URL.
				Type listType = new TypeToken<LinkedList<Usercenter>>() {
				}.getType();

				// If that entry is missing, cannot be parsed or is empty, the exception is
				// swallowed and no share panel appears.
				try {
					LinkedList<Usercenter> users = gson.fromJson(cache
							.getAsString(loginstate.getString("user_id", "")
									+ "个人中心"), listType);
					// The order matters: initTemplate gives the template the shareData built just
					// before, and showTemplate needs the template that initTemplate creates.
					initShareData("37abc",
							users.get(0).getIs_share());
					initTemplate();
					showTemplate(0);
				} catch (Exception e) {
				}
			}
		});

		editordata.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (gridview.isEditMode()) {
					user = adapter.getAllDate();
					// The lists are compared through their Gson JSON. If the same items are in the
					// same sequence, edit mode ends without a request; any difference is uploaded,
					// and edit mode then ends only when the server replies "1".
					if (gson.toJson(user).equals(gson.toJson(userinfo))) {
						isneedupdata = false;
						editordata.setVisibility(View.GONE);
						gridview.stopEditMode();
					} else {
						EditorDate(gson.toJson(user));
						// The flag is set as soon as the upload is sent, before any reply arrives.
						isneedupdata = true;
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		YtTemplate.release(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode Back is consumed and the save prompt opens. Otherwise the result carries
		// only isneedupdata, unlike the back label, and after finish the key event still goes to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (gridview.isEditMode()) {
				showdialog();
				return true;
			} else {
				cancelToast();
				Intent intent = new Intent();
				intent.putExtra("isneedupdata", isneedupdata);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reuses one Toast, so a new message replaces the one showing instead of queuing behind it;
	 * cancelToast closes it before the screen exits.
	 */
	private void showTextToast(String message) {
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), message,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
		}
		toast.show();
	}

	public void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	/**
	 * Inflates a fresh customview layout on each call and stores it in CustomView; showDialog then
	 * looks up its fields and buttons in that latest view.
	 */
	protected AlertDialog.Builder myBuilder(EditorUserDate dialogWindows) {
		LayoutInflater inflater = getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogWindows);
		CustomView = inflater.inflate(R.layout.customview, null);
		return builder.setView(CustomView);
	}

	private void showdialog() {
		// Save checks the current list against the loaded one, the same way the done button does.
		// Discard ends edit mode and closes the screen at once with both result flags false, so
		// the new order is dropped.
		new AlertDialog.Builder(this).setTitle("排列顺序").setMessage("是否保存该数据的顺序！如果保存请点击右上角完成")
				.setPositiveButton("保存", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						user = adapter.getAllDate();
						if (gson.toJson(user).equals(gson.toJson(userinfo))) {
							isneedupdata = false;
							gridview.stopEditMode();
							editordata.setVisibility(View.GONE);
						} else {
							EditorDate(gson.toJson(user));
							isneedupdata = true;
						}
					}
				})
				.setNegativeButton("不保存",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								isneedupdata = false;
								gridview.stopEditMode();
								Intent intent = new Intent();
								intent.putExtra("isneedupdata", isneedupdata);
								intent.putExtra("isneedupdatacheckaccount",
										false);
								setResult(RESULT_OK, intent);
								finish();
							}
						}).show();
	}

	private void showDialog(final int position, final String id, String name,
			String url) {
		AlertDialog.Builder builder = myBuilder(EditorUserDate.this);
		// The dialog is shown before its views are looked up; CustomView is the view myBuilder has
		// just inflated.
		final AlertDialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
		Button ortherbtnemil = (Button) CustomView
				.findViewById(R.id.ortherbtnemil);
		editorname = (EditText) CustomView.findViewById(R.id.editorname);
		editorname.setText(name);
		// Puts the cursor after the existing name.
		editorname.setSelection(editorname.getText().length());
		editorurl = (EditText) CustomView.findViewById(R.id.editorurl);
		editorurl.setText(url);
		// Confirm submits the edited name and url and closes the dialog straight away, without
		// waiting for the server's reply.
		ortherbtnemil.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EditorNameandurl(position, id);
				dialog.dismiss();
			}
		});

		Button ortherbtnweb = (Button) CustomView.findViewById(R.id.ortherbtnweb);
		// This button and the close icon only dismiss the dialog, so any edits are discarded.
		ortherbtnweb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		ImageButton customviewtvimgCancel = (ImageButton) CustomView
				.findViewById(R.id.customviewtvimgCancel);
		customviewtvimgCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	// Uploads the new order of the grid items
	private void EditorDate(String Datejson) {
		// Sends the whole list as one JSON string in user_data. A trimmed body of exactly "1"
		// means it was accepted: edit mode ends, the cache is overwritten and the done button
		// hides. Any other body keeps edit mode open so the user can submit again.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("user_data", Datejson);
		client.post("http://m.navigation.example/mobile/apiUrl/editAppUrlSort", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						if (content.trim().equals("1")) {
							gridview.stopEditMode();
							showTextToast("提交成功!");
							mCache.put(
									loginstate.getString("user_id", "")
											+ "json", gson.toJson(user));
							editordata.setVisibility(View.GONE);
						}else{
							showTextToast("提交失败！");
						}
						// The progress dialog shown in onStart is closed on both success and
						// failure.
						dialog.dismiss();
						super.onSuccess(statusCode, content);
					}
	
					@Deprecated
					@Override
					public void onFailure(Throwable error) {
						dialog.dismiss();
						showTextToast("提交数据出错,请重新提交");
						super.onFailure(error);
					}
	
					@Override
					public void onStart() {
						dialog.show();
						super.onStart();
					}
				});
	
	}

	private void EditorNameandurl(final int position, final String id) {
		// Both fields must be non-blank after trimming; otherwise a toast appears and nothing is
		// sent.
		if (editorurl.getText().toString().trim().isEmpty()
				|| editorname.getText().toString().trim().isEmpty()) {
			Toast.makeText(getApplicationContext(), "不能为空", 300).show();
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			Log.v("backinfo", "id:" + id);
			params.put("id", id);
			params.put("url", editorurl.getText().toString().trim());
			params.put("name", editorname.getText().toString().trim());
			client.post("http://m.navigation.example/mobile/apiUrl/editAppData",
					params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							Log.v("backinfo", content.trim());
							if (content.trim().equals("1")) {
								// On "1", the row at position gets the trimmed values, which are
								// read from the dialog fields again at reply time, and the full
								// list is cached again; any other reply sets isneedupdata to
								// false.
								adapter.setNameAndUrl(
										position,
										editorname.getText().toString().trim(),
										editorurl.getText().toString().trim());
								user = adapter.getAllDate();
								mCache.put(
										loginstate.getString("user_id", "")
												+ "json", gson.toJson(user));
								isneedupdata = true;
								showTextToast("提交成功！");
								Toast.makeText(getApplicationContext(), "提交成功！",
										300).show();
							} else {
								isneedupdata = false;
								showTextToast("提交失败！");
							}
							dialog.dismiss();
							super.onSuccess(statusCode, content);
						}

						@Deprecated
						@Override
						public void onFailure(Throwable error) {
							dialog.dismiss();
							showTextToast("提交数据出错,请重新提交!");
							super.onFailure(error);
						}

						@Override
						public void onStart() {
							dialog.show();
							super.onStart();
						}
					});
		}

	}

	private void initTemplate() {
		// A new template is built on every share tap, with the latest shareData and the shared
		// listener attached.
		template = new YtTemplate(this, 1, usePointSys);
		template.setShareData(shareData);
		template.addListeners(listener);
	}

	public void showTemplate(int type) {
		template.setTemplateType(type);
		template.setHasAct(usePointSys);
		template.show();
	}

	public void initShareData(String text, String url) {
		String wordtext = text;
		String wordurl = url;
		// Null or empty text or url falls back to a fixed default, so the share always has a body
		// text and a target link.
		if(text==null || text.isEmpty()){
			wordtext = "37abc更快更简单";
		}
		if(url==null || url.isEmpty())
			wordurl = "http://youtui.mobi/";
		
		// Each call replaces shareData with a new object; description, title, target id and image
		// are fixed, and only the text and target URL vary.
		shareData = new ShareData();
		shareData.setAppShare(false);
		shareData.setDescription("37abc上网更快更简单");

		shareData.setPublishTime("2013-02-05");

		shareData.setTargetId(String.valueOf(100));
		shareData.setTargetUrl(wordurl);
		shareData.setTitle("37abc分享");

		shareData.setText(wordtext);

		shareData.setImage(1,
				"http://m.navigation.example/mobile/public/images/logo.png");

	}
}
