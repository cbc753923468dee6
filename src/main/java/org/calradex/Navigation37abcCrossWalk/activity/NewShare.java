/*
 * Lets the user build a list of share pages, each a title and link entered in a CustomDialog,
 * optionally with a picked image. Titles and links go into two parallel lists, and every entry
 * also appends the one shared map to maps. The adapter receives all three lists and is refreshed
 * after each add. A picked photo's path is stored in that shared map under the adapter's current
 * count, so images are told apart by key rather than by list position.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.adapter.NewShareGridAdapter;
import org.calradex.Navigation37abcCrossWalk.widget.CustomDialog;

public class NewShare extends Activity implements View.OnClickListener{
	private final int SELECT_IMAGE_CODE=1;
	ListView newsharelist;
	TextView newshareeditorback;
	NewShareGridAdapter shareGridAdapter;
	/**
	 * Seeded in onCreate with map, so it always holds one more element than the title and url
	 * lists.
	 */
	List<Map> maps=new ArrayList<Map>();
	/**
	 * A single instance shared by every element of maps. Its keys are the count strings written in
	 * onActivityResult.
	 */
	Map<String, String> map=new HashMap<String, String>();
	CustomDialog dialog;
	Button neweditorshare;
	String path;
	List<String> newsharetitle=new ArrayList<String>();
	List<String> newshareurl=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.newshare);
		findviewbyid();
		maps.add(map);
		shareGridAdapter=new NewShareGridAdapter(this, newsharetitle, newshareurl, maps);
		newsharelist.setAdapter(shareGridAdapter);
		newshareeditorback.setOnClickListener(this);
		neweditorshare.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}
	private void findviewbyid() {
		newsharelist=(ListView) findViewById(R.id.newsharelist);
		newshareeditorback=(TextView) findViewById(R.id.newshareeditorback);
		neweditorshare=(Button) findViewById(R.id.neweditorshare);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newshareeditorback:
			finish();
			break;
		case R.id.neweditorshare:
			Showdialog();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	private void Showdialog() {
		dialog=new CustomDialog(this);
		dialog.setTitle("添加共享页");
		dialog.setOnPositiveListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both fields must be non-empty. Otherwise the dialog stays open and a toast is
				// shown.
				if (!TextUtils.isEmpty(dialog.getsharetitleText()) 
						&& !TextUtils.isEmpty(dialog.getshareurlText())) {
					newsharetitle.add(dialog.getsharetitleText());
					newshareurl.add(dialog.getshareurlText());
					maps.add(map);
					// The same lists are passed back, so the adapter sees the appended title, url
					// and map entry together.
					shareGridAdapter.Updata(newsharetitle, newshareurl, maps);
					dialog.dismiss();
				}else {
					Toast.makeText(NewShare.this, "标题或链接不能为空", 300).show();
				}
			}
		});
		dialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnChoseimg(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewShare.this,
						PhotoSelectorActivity.class);
				intent.putExtra("key_max", 8);// 最大选择图片数量
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// The picked photos come back in onActivityResult under SELECT_IMAGE_CODE.
				startActivityForResult(intent, SELECT_IMAGE_CODE);
			}
		});
		dialog.show();
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_IMAGE_CODE) {
				if (data != null && data.getExtras() != null) {
					List<PhotoModel> photos = (List<PhotoModel>) data
							.getExtras().getSerializable("photos");
					if (photos != null && !photos.isEmpty()) {
						// Only the first selected photo is used, although up to 8 may be picked.
						dialog.setshosebg(photos.get(0).getOriginalPath());
						// Keyed by getCountdata() at pick time, e.g. a count of 2 stores the path
						// under "2". Picking again before the count changes replaces that key.
						map.put(""+shareGridAdapter.getCountdata(), photos.get(0).getOriginalPath());
					} else {
						Toast.makeText(NewShare.this, "没有选择图片", 300).show();
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
