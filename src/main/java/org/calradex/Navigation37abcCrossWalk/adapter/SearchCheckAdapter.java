/*
 * Binds a list of Check rows from InitCheckdata to list item views, each with an icon, a name, a
 * description, a follow toggle and an optional password entry area. Follow state has two sources.
 * When no user_id is stored in the "login" preferences, follows are kept in nologindata, which is
 * read from and written back to the "nologinenthusias" text file. When a user is logged in, each
 * row's is_status is used and is changed through HTTP follow and unfollow requests. Clicks and
 * network results go to the owning screen through the supplied Handler as message codes 4, 5, 6,
 * 8, 12 and 13, and the location field records the one row whose password area is open.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Check;
import org.calradex.Navigation37abcCrossWalk.bean.InitCheckdata;
import org.calradex.Navigation37abcCrossWalk.bean.hdata;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.LruJsonCache;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;

public class SearchCheckAdapter extends BaseAdapter {

	private Context context;
	private InitCheckdata data;
	private SharedPreferences loginstate;
	private long lastClickTime;
	String userid;
	Gson gson = new Gson();
	LruJsonCache cache = new LruJsonCache();
	CustomProgressDialog dialog;// 加载dialog
	/**
	 * Static, so every new adapter replaces the instance that all adapters share, along with its
	 * placeholder settings.
	 */
	public static BitmapUtils bitmapUtils;
	int positions = -1;
	/**
	 * Index of the row whose readpassword area is open, or -1 when none is open; only one row can
	 * be open at a time.
	 */
	int location = -1;
	/**
	 * Text typed into each row's EditText, keyed by list position rather than by user id.
	 */
	HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
	
	/**
	 * Reassigned on every getView call, so it refers to the most recently bound row, not
	 * necessarily the row a listener belongs to.
	 */
	viewholder holder = null;
	List<Check> checkdata = new ArrayList<Check>();
	ACache aCache;
	/**
	 * Logged-out follow list; it may be null, which containhava treats as "follows nobody" and
	 * which AddnologinAtt replaces with an empty list on first use.
	 */
	InitCheckdata nologindata;
	private Handler handler;
	
	public SearchCheckAdapter(Context context, InitCheckdata data,
			Handler handler) {
		this.context = context;
		this.data = data;
		aCache = ACache.get(context);
		loginstate = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		// Load the locally stored follow list once; nologingupdata reloads it after another screen
		// changes the file.
		nologindata = gson.fromJson(LruJsonCache.readTextFile("nologinenthusias"),
				InitCheckdata.class);
		this.handler = handler;
		dialog = new CustomProgressDialog(context, "",
				R.anim.userframe_meituan);
		bitmapUtils = new BitmapUtils(context);
		// check_ico serves both as the placeholder while loading and as the image when loading
		// fails.
		bitmapUtils.configDefaultLoadingImage(R.drawable.check_ico);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.check_ico);
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving icon memory at the
		// cost of transparency.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		// Requires data and its list to be non-null.
		return data.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends a further page in place, for example 10 rows plus 10 gives 20, then rebinds.
	 */
	public void adddata(List<Check> list) {
		data.getData().addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup paret) {
		// First use of a row view: look up its children once and keep them in the tag so that
		// recycled views skip findViewById.
		if (view == null) {
			holder = new viewholder();
			view = View.inflate(context, R.layout.initcheck_item, null);
			holder.check_item_text = (TextView) view
					.findViewById(R.id.check_item_text);
			holder.description = (TextView) view
					.findViewById(R.id.description);
			holder.checkaccountbt = (TextView) view
					.findViewById(R.id.checkaccountbt);
			holder.enthusiasmstate = (TextView) view
					.findViewById(R.id.enthusiasmstate);
			holder.lookpassword = (ImageView) view.findViewById(R.id.lookpss);
			holder.checkimg = (ImageView) view.findViewById(R.id.checkimg);
			holder.readpassword = (LinearLayout) view
					.findViewById(R.id.readpassword);
			holder.showpassword = (LinearLayout) view
					.findViewById(R.id.showpassword);
			holder.isenthusiasm = (LinearLayout) view
					.findViewById(R.id.isenthusiasm);
			holder.checkaccountets = (EditText) view
					.findViewById(R.id.checkaccountets);
			view.setTag(holder);
		}

		else {
			holder = (viewholder) view.getTag();
		}
		// Final copy for the listeners below, because the holder field is overwritten when another
		// row is bound.
		final viewholder rowholder = holder;

		// The lookpassword icon appears only when the row has a non-empty lookpassword.
		if (data.getData().get(position).getLookpassword() != null
				&& data.getData().get(position).getLookpassword().length() != 0) {
			holder.lookpassword.setVisibility(View.VISIBLE);
		} else {
			holder.lookpassword.setVisibility(View.GONE);
		}

		// With no icon name, only the base path is requested; otherwise the icon file name is
		// appended to it.
		if (data.getData().get(position).getUser_ico() == null) {

			bitmapUtils.display(holder.checkimg,
					"http://portal.example/upload/ico/s/");

		} else {

			bitmapUtils.display(holder.checkimg,
					"http://portal.example/upload/ico/s/"
							+ data.getData().get(position).getUser_ico());

		}

		// The password area is shown only on the open row, and only when that row has a non-empty
		// lookpassword.
		if (position != location) {
			holder.readpassword.setVisibility(View.GONE);
		} else if (position == location
				&& data.getData().get(position).getLookpassword() != null
				&& data.getData().get(position).getLookpassword().length() != 0) {
			holder.readpassword.setVisibility(View.VISIBLE);
		}

		// An empty stored user_id means logged out, so the label comes from local list membership;
		// otherwise it comes from is_status == 1.
		if (loginstate.getString("user_id", "").equals("")) {
			if (containhava(nologindata, data.getData().get(position)
					.getUser_id())) {
				holder.enthusiasmstate.setText("取 消");
			} else {
				holder.enthusiasmstate.setText("+ 关注");
			}
		} else {
			if (data.getData().get(position).getIs_status() == 1) {
				holder.enthusiasmstate.setText("取 消");
			} else {
				holder.enthusiasmstate.setText("+ 关注");
			}
		}

		// Listeners are rebuilt on every bind so they capture this call's position rather than one
		// from a recycled view.
		holder.isenthusiasm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Logged out: toggle the row in the local file list, then send code 6. Logged in:
				// isCheck decides between follow and unfollow from is_status.
				if (loginstate.getString("user_id", "").equals("")) {
					if (containhava(nologindata, data.getData().get(position)
							.getUser_id())) {
						delnologinAtt(nologindata, data.getData().get(position)
								.getUser_id());
					} else {
						AddnologinAtt(data.getData().get(position), data
								.getData().get(position).getUser_id());
					}
					handler.sendEmptyMessage(6);
				} else {
					isCheck(holder.enthusiasmstate.getText().toString(),
							loginstate.getString("user_id", ""), data.getData()
									.get(position).getUser_id(), position);
				}
			}
		});

		holder.showpassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Rows without a lookpassword send code 12 with the row's details, unless the row
				// is the open one; rows with a lookpassword toggle the password area instead.
				if (data.getData().get(position).getLookpassword() == null
						|| data.getData().get(position).getLookpassword()
								.equals("")) {

					if (isFastDoubleClick(position)) {
						Message msg = new Message();
						Bundle b = new Bundle();
						b.putString("u_id", data.getData().get(position)
								.getUser_id());
						// This is null if nothing has been typed at this position yet.
						b.putString("password", hashMap.get(position));
						b.putString("is_style", data.getData().get(position)
								.getIs_style());
						b.putString("typename", data.getData().get(position)
								.getUser_email());
						b.putString("share_url", data.getData().get(position)
								.getShare_url());
						if (data.getData().get(position).getIs_status() == 1) {
							b.putBoolean("attention", true);
						} else {
							b.putBoolean("attention", false);
						}

						b.putInt("position", position);
						msg.setData(b);
						msg.what = 12;
						handler.sendMessage(msg);
					}

				} else {
					// Toggle example: with location 2, tapping row 5 sets it to 5 and clears the
					// field; tapping row 5 again sets it back to -1.
					if (location == position) {
						location = -1;
					} else {
						location = position;
						rowholder.checkaccountets.setText("");
					}
					notifyDataSetChanged();
				}
			}
		});

		// Detach the watcher from the previous bind first; otherwise a view reused from row 3 for
		// row 9 would write its text under both keys.
		holder.checkaccountets.removeTextChangedListener(holder.watcher);
		holder.checkaccountets.addTextChangedListener(holder.watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Record text per position so the submit button and code 12 can read it later.
				hashMap.put(position, editable.toString());
			}
		});
		// Submit sends code 13, carrying the same bundle fields as code 12.
		holder.checkaccountbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("u_id", data.getData().get(position).getUser_id());
				b.putString("password", hashMap.get(position));
				b.putString("is_style", data.getData().get(position)
						.getIs_style());
				b.putString("typename", data.getData().get(position)
						.getUser_email());
				b.putString("share_url", data.getData().get(position)
						.getShare_url());
				if (data.getData().get(position).getIs_status() == 1) {
					b.putBoolean("attention", true);
				} else {
					b.putBoolean("attention", false);
				}

				b.putInt("position", position);
				msg.setData(b);
				msg.what = 13;
				handler.sendMessage(msg);
			}
		});

		holder.description.setText(data.getData().get(position).getDescription());
		holder.check_item_text.setText(data.getData().get(position)
				.getUser_email());
		return view;
	}

	/**
	 * Returns the live backing object, not a copy; setPagenums writes back the value it already
	 * has.
	 */
	public InitCheckdata getcheckdata() {
		data.setPagenums(data.getPagenums());
		return data;
	}

	/**
	 * The same open/close toggle as a tap on a row with a password, for callers outside the row.
	 */
	public void notifyitem(int loction) {
		if (location == loction) {
			location = -1;
		} else {
			location = loction;
		}
		notifyDataSetChanged();
	}

	/**
	 * True when postion is not the open row, for example postion 4 with location -1 gives true.
	 */
	public boolean isFastDoubleClick(int postion) {
		if (postion != location) {
			return true;
		}
		return false;
	}

	/**
	 * Linear scan of the whole list for a Check whose user_id equals source; a null list gives
	 * false.
	 */
	public static boolean containhava(InitCheckdata list2, String source) {
		boolean ishanve = false;
		if (list2 != null) {
			for (int i = 0; i < list2.getData().size(); i++) {
				if (list2.getData().get(i).getUser_id().equals(source)) {
					ishanve = true;
				}
			}
			return ishanve;
		} else {
			return ishanve;
		}
	}
	/**
	 * The same scan as containhava, over hdata entries by u_id.
	 */
	public static boolean contains(List<hdata> list2, String source) {
		boolean ishanve = false;
		if (list2 != null) {
			for (int i = 0; i < list2.size(); i++) {
				if (list2.get(i).getU_id().equals(source)) {
					ishanve = true;
				}
			}
			return ishanve;
		} else {
			return ishanve;
		}
	}

	/**
	 * Returns the index of the last match, or -1 when nothing matches or the list is null; for
	 * example, matches at 1 and 4 give 4.
	 */
	public static int contain(List<hdata> list2, String source) {
		int ishanve = -1;
		if (list2 != null) {
			for (int i = 0; i < list2.size(); i++) {
				if (list2.get(i).getU_id().equals(source)) {
					ishanve = i;
				}
			}
			return ishanve;
		} else {
			return ishanve;
		}
	}

	/**
	 * Holds a row's child views and its current TextWatcher, so the watcher can be removed on
	 * rebind.
	 */
	public class viewholder {

		LinearLayout readpassword, showpassword, isenthusiasm;
		ImageView lookpassword, checkimg;
		TextView check_item_text, checkaccountbt, enthusiasmstate,description;
		EditText checkaccountets;
		TextWatcher watcher;
	}

	/**
	 * 关注或取消关注用户
	 * 
	 * @param ischeck
	 * @param user_id
	 * @param u_id
	 * @param posion
	 */
	private void isCheck(String ischeck, String user_id, String u_id, int posion) {
		// The choice follows is_status, not the ischeck label: a status of 1 unfollows and
		// anything else follows.
		dialog.show();
		if (data.getData().get(posion).getIs_status() == 1) {
			delAttUser(user_id, u_id, posion);

		} else {
			addAttUser(user_id, u_id, posion);

		}

	}

	public String readParse(int startpage) {
		// The stored user_id is read at call time and the page in the query is fixed at 1.
		return "http://m.portal.example/mobile/api/findattUser?user_id="+loginstate.getString("user_id", "")+"&startpage=1";
	}

	/**
	 * Refetches the followed-users list and caches the raw response under the user id; a failure
	 * leaves the cache unchanged.
	 */
	public void updateentusiasm(int enthusiasm) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get(readParse(enthusiasm), new AsyncHttpResponseHandler() {

			@Deprecated
			@Override
			public void onFailure(Throwable error) {

				super.onFailure(error);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				aCache.put(loginstate.getString("user_id", ""), content);
				super.onSuccess(statusCode, content);
			}
		});

	}

	/**
	 * Response "1" means followed: set is_status to 1, send code 5 with the Check and code 8 with
	 * its u_id, rebind, and refresh the cache. Response "2" means already followed and changes
	 * nothing.
	 */
	private void addAttUser(String user_id, String click_id, final int posion) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get(addattuser(user_id, click_id),
				new AsyncHttpResponseHandler() {
					@Deprecated
					@Override
					public void onFailure(Throwable error) {
						Toast.makeText(context, "关注不成功！",
								300).show();
						dialog.cancel();
						super.onFailure(error);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.v("backinfo", "添加关注：" + content);
						if (content.trim().equals("1")) {
							data.getData().get(posion).setIs_status(1);
							Message message = handler.obtainMessage();
							message.obj = data.getData().get(posion);
							message.what = 5;
							handler.sendMessage(message);
							getupdataaddHot(posion);
							notifyDataSetChanged();
							updateentusiasm(1);
							Toast.makeText(context, "添加关注成功！",
									300).show();

							Log.v("backinfo", "sb:" + gson.toJson(data));
						} else if (content.trim().equals("2")) {
							Toast.makeText(context, "已经关注！",
									300).show();
						} else {
							Toast.makeText(context, "关注不成功！",
									300).show();
						}
						// The dialog is cancelled on every response path, including failure.
						dialog.cancel();
						super.onSuccess(statusCode, content);
					}
				});
	}

	/**
	 * Response "1" means unfollowed: set is_status to 0, send code 5 with the Check and code 4
	 * with its u_id, then rebind. Any other response only shows a toast.
	 */
	private void delAttUser(String user_id, String click_id, final int posion) {

		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get(delattuser(user_id, click_id),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.v("backinfo", content.trim());
						if (content.trim().equals("1")) {

							data.getData().get(posion).setIs_status(0);
							Message message = handler.obtainMessage();
							message.obj = data.getData().get(posion);
							message.what = 5;
							handler.sendMessage(message);
							getupdatdeldHot(posion);
							Toast.makeText(context, "取消关注成功！",
									300).show();
							notifyDataSetChanged();
						} else {
							Toast.makeText(context, "取消不关注成功！",
									300).show();
						}
						dialog.cancel();
						super.onSuccess(statusCode, content);
					}

					@Override
					public void onStart() {
						// Shown again at request start; onSuccess and onFinish both cancel it.
						dialog.show();
						super.onStart();
					}

					@Override
					public void onFinish() {

						dialog.cancel();
						super.onFinish();
					}
				});

	}

	/**
	 * The ids are concatenated into the query exactly as given.
	 */
	private String delattuser(String user_id, String click_id) {

		Log.v("backinfo", "取消链接：http://m.portal.example/mobile/api/delAttUser?user_id="
				+ user_id + "&u_id=" + click_id);
		return "http://m.portal.example/mobile/api/delAttUser?user_id=" + user_id
				+ "&u_id=" + click_id;

	}

	private String addattuser(String user_id, String click_id) {
		Log.v("backinfo",
				"取消链接：http://m.portal.example/mobile/api/attentionuser?user_id="
						+ user_id + "&u_id=" + click_id);
		return "http://m.portal.example/mobile/api/attentionuser?user_id=" + user_id
				+ "&u_id=" + click_id;

	}

	/**
	 * Removes entries whose user_id equals u_id, then writes the whole list back to the same file
	 * that the constructor reads.
	 */
	public void delnologinAtt(InitCheckdata datas, String u_id) {
		for (int i = 0; i < datas.getData().size(); i++) {
			if (datas.getData().get(i).getUser_id().equals(u_id)) {
				datas.getData().remove(i);
				notifyDataSetChanged();
			}
		}
		LruJsonCache.saveToSDCard(context, "nologinenthusias",
				gson.toJson(datas));

	}

	public void AddnologinAtt(Check check, String u_id) {
		// Nulls become "" so the stored JSON keeps these fields; this mutates the displayed Check
		// object itself.
		if (check.getUser_ico() == null) {
			check.setUser_ico("");
		}
		if (check.getLookpassword() == null) {
			check.setLookpassword("");
		}
		if (nologindata == null) {
			nologindata = new InitCheckdata();
			nologindata.setData(new ArrayList<Check>());
		}
		// Inserted at the front, so the newest local follow comes first in the file.
		nologindata.getData().add(0, check);
		notifyDataSetChanged();
		LruJsonCache.saveToSDCard(context, "nologinenthusias",
				gson.toJson(nologindata));
	}

	private void nologinaddatt(int clickpostion) {
		data.setData(checkdata);

	}

	/**
	 * Marks every row whose user_id equals u_id as not followed, for example after an unfollow
	 * made on another screen.
	 */
	public void updata(String u_id) {
		Log.v("backinfo", "传：" + u_id);
		for (int i = 0; i < data.getData().size(); i++) {
			Log.v("backinfo", "本地数据user_id：" + data.getData().get(i).getUser_id());
			if (data.getData().get(i).getUser_id().equals(u_id)) {
				data.getData().get(i).setIs_status(0);
			}
		}
		Log.v("backinfo", "数据" + gson.toJson(data));
		notifyDataSetChanged();
	}

	public void nologingupdata() {
		nologindata = gson.fromJson(LruJsonCache.readTextFile("nologinenthusias"),
				InitCheckdata.class);
		notifyDataSetChanged();
	}

	/**
	 * The mirror of updata: marks matching rows as followed.
	 */
	public void updataadd(String u_id) {
		Log.v("backinfo", "传：" + u_id);
		for (int i = 0; i < data.getData().size(); i++) {
			if (data.getData().get(i).getUser_id().equals(u_id)) {
				data.getData().get(i).setIs_status(1);
			}
		}
		notifyDataSetChanged();
	}

	public Check getcheck(int position) {
		return data.getData().get(position);

	}

	/**
	 * Code 8 carries only the followed user's u_id.
	 */
	public void getupdataaddHot(int position) {
		Message message = new Message();
		message.what = 8;
		Bundle bundle = new Bundle();
		bundle.putString("u_id", data.getData().get(position).getUser_id());
		message.setData(bundle);
		handler.sendMessage(message);
	}

	/**
	 * Code 4 carries only the unfollowed user's u_id.
	 */
	public void getupdatdeldHot(int position) {
		Message message = new Message();
		message.what = 4;
		Bundle bundle = new Bundle();
		bundle.putString("u_id", data.getData().get(position).getUser_id());
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
