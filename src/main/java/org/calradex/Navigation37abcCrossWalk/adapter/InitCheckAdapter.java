/*
 * Feeds a list view with followed-user rows held in an InitCheckdata, and passes row taps to the
 * owning screen as numbered Messages on the Handler, each with a Bundle of that row's fields. A
 * follow or unfollow first edits the in-memory list. It then fetches the whole list again from the
 * server. That response replaces data, refreshes the view and stores the raw JSON in ACache under
 * the logged-in user_id. Two adapter fields hold row UI state: location marks the one row with an
 * open password panel (-1 for none), and hashMap keeps typed passwords by position. When no one is
 * logged in, a removal is saved to the SD card instead of the server.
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

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.bean.Check;
import org.calradex.Navigation37abcCrossWalk.bean.InitCheckdata;
import org.calradex.Navigation37abcCrossWalk.heple.ACache;
import org.calradex.Navigation37abcCrossWalk.heple.CommonUtils;
import org.calradex.Navigation37abcCrossWalk.heple.LruJsonCache;
import org.calradex.Navigation37abcCrossWalk.view.CustomProgressDialog;

/**
 * 关注用户列表
 * 
 */
public class InitCheckAdapter extends BaseAdapter {
	/**
	 * Shown while a server unfollow runs, and cancelled on finish, on failure, or when the
	 * response is "1".
	 */
	CustomProgressDialog dialog;
	private Context context;
	private InitCheckdata data;
	/**
	 * Static, so each new adapter replaces the shared instance. It shows check_ico while loading
	 * and on failure, and decodes with RGB_565 at two bytes per pixel.
	 */
	public static BitmapUtils bitmapUtils;
	/**
	 * Passwords typed into each row's EditText, keyed by list position. They are read when that
	 * row's tap builds its Message.
	 */
	HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
	InitCheckdata savadata = new InitCheckdata();
	/**
	 * Position of the row whose password panel is open, or -1 when none is. It is toggled by
	 * showpassword clicks and by notifyitem, and a message-9 tap also sets it.
	 */
	int location = -1;
	private Handler handler;
	private ACache mCache;
	LruJsonCache cache = new LruJsonCache();
	Gson gson = new Gson();
	/**
	 * Reassigned for every row bound, so getView copies it into a final local before any click
	 * listener captures it.
	 */
	viewholder holder = null;
	InitCheckdata updatapager;
	/**
	 * Written by contains() with the index of the last matching entry, and read back through
	 * getposition().
	 */
	int checkposition;
	private SharedPreferences loginstate;

	public InitCheckAdapter(Context context, InitCheckdata data, Handler handler) {
		this.context = context;
		this.data = data;
		mCache = ACache.get(context);
		this.handler = handler;

		// An empty user_id in these preferences means no one is logged in. Every branch on login
		// state below checks it.
		loginstate = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		dialog = new CustomProgressDialog(context, "", R.anim.userframe_meituan);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.check_ico);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.check_ico);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

	}

	@Override
	public int getCount() {
		// When data is non-null, getData() must also be non-null, or this throws.
		return (data != null && data.getData().size() > 0) ? data.getData().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	// 取得具体的position.
	public Check getposition(int position) {
		return data.getData().get(position);
	}

	/**
	 * Trims the list in place to its first 10 entries before returning it, so the adapter's own
	 * list shrinks too. For example, 14 entries become entries 0 to 9.
	 */
	public InitCheckdata getsavadata() {
		if (data.getData().size() > 10) {
			data.setData(data.getData().subList(0, 10));
			return data;
		} else {
			return data;
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends another page of rows to the end of the current list.
	 */
	public void adddata(List<Check> check) {
		data.getData().addAll(check);
		notifyDataSetChanged();
	}

	// 添加或者去除关注。
	public void addordeleteonedata(Check check) {
		if (contains(check, data)) {
			// The no-argument getposition() returns the checkposition that contains() set just
			// above.
			data.getData().remove(getposition());
			// Together with the fetch after the if, a removal issues two list requests.
			updataEnthusiasm();
			Log.v("backinfo", "取消关注移除的第几个：" + checkposition);
		} else {
			Check check2 = new Check();
			check2.setDefaults(check.getDefaults());
			check2.setIs_style(check.getIs_style());
			check2.setDescription(check.getDescription());
			check2.setId(check.getId());
			check2.setIs_share(check.getIs_share());
			check2.setLookpassword(check.getLookpassword());
			check2.setU_id(check.getUser_id());
			check2.setUser_email(check.getUser_email());
			check2.setUser_ico(check.getUser_ico());
			// The new entry's user_id is the logged-in user, while the followed user goes into
			// u_id. This matches the field contains() compares against.
			check2.setUser_id(loginstate.getString("user_id", ""));
			check2.setShare_url(check.getShare_url());
			Log.v("backinfo", "进入添加一条关注数据");
			// 添加关注用户。
			if (data == null) {
				data = new InitCheckdata();
				List<Check> check3 = new LinkedList<Check>();
				check3.add(check2);
				data.setData(check3);
			} else {
				data.getData().add(0, check2);
			}
			// Removes entries from index 15 onward while i is still below the current size. For
			// example, 16 entries lose index 15 and end at 15.
			for (int i = 15; i <= data.getData().size(); i++) {
				if (i < data.getData().size()) {
					data.getData().remove(i);
				}
			}
		}
		// The asynchronous fetch later replaces this local edit with the server's list.
		updateentusiasm(1);
		notifyDataSetChanged();
	}

	// 更新关注的地址。
	public String readParse(int startpage) {
		return "http://m.linkhub.example/mobile/api/findattUser?user_id=" + loginstate.getString("user_id", "") + "&startpage=1";
	}

	// 更新关注数据。
	public void updateentusiasm(final int enthusiasm) {
		AsyncHttpClient hc = new AsyncHttpClient();
		hc.get(readParse(enthusiasm), new AsyncHttpResponseHandler() {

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
				try {
					// A successful parse replaces data wholesale. If parsing throws, the exception
					// is swallowed, so data and the cache keep their earlier values.
					data = gson.fromJson(content.trim(), InitCheckdata.class);

					Log.v("backinfo", "添加之后更新关注数据");
					notifyDataSetChanged();
					// Stores the raw response under the user_id key, the same key delAttUser
					// writes to.
					mCache.put(loginstate.getString("user_id", ""), content);
				} catch (Exception e) {

				}

				super.onSuccess(statusCode, content);
			}

		});
	}

	private long lastClickTime;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View getview;
		// A recycled row already carries its holder in its tag. Only a new row is inflated and has
		// its views looked up.
		if (convertView == null) {
			holder = new viewholder();
			getview = View.inflate(context, R.layout.initcheck_item, null);
			holder.check_item_text = (TextView) getview.findViewById(R.id.check_item_text);
			holder.description = (TextView) getview.findViewById(R.id.description);
			holder.checkaccountbt = (TextView) getview.findViewById(R.id.checkaccountbt);
			holder.lookpassword = (ImageView) getview.findViewById(R.id.lookpss);
			holder.checkimg = (ImageView) getview.findViewById(R.id.checkimg);
			holder.readpassword = (LinearLayout) getview.findViewById(R.id.readpassword);
			holder.showpassword = (LinearLayout) getview.findViewById(R.id.showpassword);
			holder.isenthusiasm = (LinearLayout) getview.findViewById(R.id.isenthusiasm);
			holder.checkaccountets = (EditText) getview.findViewById(R.id.checkaccountets);
			getview.setTag(holder);
		} else {
			getview = convertView;
			holder = (viewholder) getview.getTag();
		}
		// Final copy of this row's holder for the click listener, since the holder field moves on
		// to later rows.
		final viewholder rowholder = holder;

		// With no icon name, the bare icon directory is requested. A failed load falls back to
		// check_ico as configured.
		if (data.getData().get(position).getUser_ico() != null && data.getData().get(position).getUser_ico() != "") {
			bitmapUtils.display(holder.checkimg, "http://linkhub.example/upload/ico/s/" + data.getData().get(position).getUser_ico());
		} else {
			bitmapUtils.display(holder.checkimg, "http://linkhub.example/upload/ico/s/");
		}

		// The lock icon is shown only when the row has a non-blank lookpassword.
		if (data.getData().get(position).getLookpassword() != null && data.getData().get(position).getLookpassword().trim().length() >= 1) {
			holder.lookpassword.setVisibility(View.VISIBLE);
		} else {
			holder.lookpassword.setVisibility(View.GONE);
		}

		if (data.getData().get(position).getDescription() != null && data.getData().get(position).getDescription().length() > 0) {
			holder.description.setText(data.getData().get(position).getDescription());
			holder.description.setVisibility(View.VISIBLE);
		} else {
			holder.description.setVisibility(View.GONE);
		}

		// Collapses every row except the one at location. That row opens only if it also has a
		// password.
		if (position != location) {
			holder.readpassword.setVisibility(View.GONE);
		} else if (position == location && data.getData().get(position).getLookpassword() != null
				&& data.getData().get(position).getLookpassword().length() != 0) {
			holder.readpassword.setVisibility(View.VISIBLE);
		}

		// Detaches the watcher left by the row's previous position first. Otherwise a recycled
		// EditText would also write into that old position's hashMap slot.
		holder.checkaccountets.removeTextChangedListener(holder.watcher);
		holder.checkaccountets.addTextChangedListener(holder.watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				hashMap.put(position, s.toString());
			}
		});

		// A row with a password toggles its panel and clears the typed text when opening. A row
		// without one sends message 9 instead.
		holder.showpassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (data.getData().get(position).getLookpassword() != null && !data.getData().get(position).getLookpassword().trim().equals("")) {
					if (location == position) {
						location = -1;
					} else {
						rowholder.checkaccountets.setText("");
						location = position;
					}
					notifyDataSetChanged();
				} else {
					// isFastDoubleClick returns false for every position, so message 9 is always
					// sent.
					if (!isFastDoubleClick(position)) {
						Log.v("backinfo", "点击了关注9了单项" + position);
						Message message = new Message();
						location = position;
						Bundle bundle = new Bundle();
						// When logged out, the followed user is identified by the entry's user_id.
						// When logged in, it is u_id.
						if (loginstate.getString("user_id", "").equals("")) {
							bundle.putString("u_id", data.getData().get(position).getUser_id());
						} else {
							bundle.putString("u_id", data.getData().get(position).getU_id());
						}
						bundle.putInt("position", position);
						bundle.putBoolean("attention", true);
						// This is null when nothing has been typed for this position.
						bundle.putString("password", hashMap.get(position));
						bundle.putString("is_style", data.getData().get(position).getIs_style());
						bundle.putString("typename", data.getData().get(position).getUser_email());
						bundle.putString("share_url", data.getData().get(position).getShare_url());
						message.setData(bundle);
						message.what = 9;
						handler.sendMessage(message);
					}

				}

			}
		});

		// When logged out, the row is removed locally. When logged in, the server is asked to
		// delete it and the dialog is shown.
		holder.isenthusiasm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (loginstate.getString("user_id", "").equals("")) {
					deletenologindata(position);
				} else {
					// 删除关注用户。
					delAttUser(loginstate.getString("user_id", ""), data.getData().get(position).getU_id(), position, data.getData().get(position)
							.getDefaults());
					dialog.show();
				}

			}
		});

		holder.checkaccountbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Throttled by CommonUtils. A tap that comes too soon shows a toast and returns
				// without a message.
				if (CommonUtils.isFastDoubleClick()) {
					Toast.makeText(context, "请稍后！", 20).show();
					return;
				} else {
					Log.v("backinfo", "点击了关注10了单项");
					Message message = new Message();
					Bundle bundle = new Bundle();
					if (loginstate.getString("user_id", "").equals("")) {
						bundle.putString("u_id", data.getData().get(position).getUser_id());
					} else {
						bundle.putString("u_id", data.getData().get(position).getU_id());
					}
					bundle.putInt("position", position);

					bundle.putBoolean("attention", true);
					bundle.putString("password", hashMap.get(position));
					bundle.putString("is_style", data.getData().get(position).getIs_style());
					bundle.putString("typename", data.getData().get(position).getUser_email());
					bundle.putString("share_url", data.getData().get(position).getShare_url());
					message.setData(bundle);
					// Carries the same Bundle as message 9 but with a different code.
					message.what = 10;
					handler.sendMessage(message);
				}

			}
		});

		holder.check_item_text.setText(data.getData().get(position).getUser_email());
		return getview;
	}

	/**
	 * Writes pagenums back to itself, then returns the adapter's own data object.
	 */
	public InitCheckdata getcheckdata() {
		data.setPagenums(data.getPagenums());
		return data;
	}

	/**
	 * Same toggle as a password-row tap. The same position closes the panel, and any other
	 * position moves it there.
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
	 * 判断是否是快速点击item，目前总是返回false
	 */
	public boolean isFastDoubleClick(int pos) {
		if (pos == location) {
		}
		return false;

	}

	// 删除关注用户数据。
	private void delAttUser(final String user_id, final String click_id, final int posion, int defaults) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(delattuser(user_id, click_id, defaults), new AsyncHttpResponseHandler() {

			@Deprecated
			@Override
			public void onFailure(Throwable error) {
				dialog.cancel();
				Toast.makeText(context, "取消失败", 300).show();
				super.onFailure(error);
			}

			@Override
			public void onFinish() {
				dialog.cancel();
				super.onFinish();
			}

			@Override
			public void onStart() {
				dialog.show();
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// Only a trimmed body of exactly "1" counts as success. Any other reply just
				// cancels the dialog in onFinish.
				if (content.trim().equals("1")) {
					// The list may have changed while the request ran, so the index is checked
					// before removing.
					if (posion < data.getData().size()) {
						data.getData().remove(posion);
					}
					// Caches the locally edited list under user_id. The refetch below overwrites
					// it again when it succeeds.
					mCache.put(loginstate.getString("user_id", ""), gson.toJson(data));
					dialog.cancel();
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("u_id", click_id);
					bundle.putString("user_id", user_id);
					message.setData(bundle);
					// Message 4 carries both the followed user's id and the logged-in user's id.
					message.what = 4;
					updataEnthusiasm();
					handler.sendMessage(message);
					notifyDataSetChanged();
				}
				super.onSuccess(statusCode, content);
			}
		});

	}

	private String delattuser(String user_id, String click_id, int defaults) {
		String url = "";
		// Only defaults == 1 appends &defaults=1. Any other value leaves the parameter out.
		if (defaults == 1) {
			Log.v("backinfo", "defaults!=1" + "http://m.linkhub.example/mobile/api/delAttUser?user_id=" + user_id + "&u_id=" + click_id + "&defaults="
					+ defaults);
			url = "http://m.linkhub.example/mobile/api/delAttUser?user_id=" + user_id + "&u_id=" + click_id + "&defaults=" + defaults;
		} else {
			Log.v("backinfo", "defaults" + "http://m.linkhub.example/mobile/api/delAttUser?user_id=" + user_id + "&u_id=" + click_id);
			url = "http://m.linkhub.example/mobile/api/delAttUser?user_id=" + user_id + "&u_id=" + click_id;
		}

		return url;
	}

	/**
	 * Holds the row's views plus its current TextWatcher, so getView can detach that watcher when
	 * the row is reused.
	 */
	public class viewholder {
		TextView check_item_text;
		TextView checkaccountbt;
		TextView description;
		ImageView lookpassword;
		ImageView checkimg;
		LinearLayout readpassword;
		LinearLayout showpassword;
		LinearLayout isenthusiasm;
		EditText checkaccountets;
		TextWatcher watcher;
	}

	public int getposition() {
		return checkposition;
	}

	public int getpagernumber() {
		return data.getPagenums();
	}

	/**
	 * Compares the item's user_id with each entry's u_id. The whole list is scanned, so
	 * checkposition ends at the last match. A null user_id on the item throws.
	 */
	public boolean contains(Check checkItem, InitCheckdata dataSet) {
		boolean ishanve = false;
		if (checkItem == null || dataSet == null) {
			return ishanve;
		}
		for (int i = 0; i < dataSet.getData().size(); i++) {
			if (checkItem.getUser_id().equals(dataSet.getData().get(i).getU_id())) {
				ishanve = true;
				checkposition = i;
			}
		}
		return ishanve;
	}

	/**
	 * Logged-out removal. It saves the remaining list as JSON to the SD card under
	 * "nologinenthusias", then sends empty message 7.
	 */
	public void deletenologindata(int position) {
		data.getData().remove(position);
		LruJsonCache.saveToSDCard(context, "nologinenthusias", gson.toJson(data));

		handler.sendEmptyMessage(7);
		notifyDataSetChanged();
	}

	/**
	 * Same request and handling as updateentusiasm, without the log line.
	 */
	public void updataEnthusiasm() {
		AsyncHttpClient hc = new AsyncHttpClient();
		hc.get(readParse(1), new AsyncHttpResponseHandler() {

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
				try {
					data = gson.fromJson(content.trim(), InitCheckdata.class);
					notifyDataSetChanged();
					mCache.put(loginstate.getString("user_id", ""), content);
				} catch (Exception e) {

				}

				super.onSuccess(statusCode, content);
			}
		});

	}
}
