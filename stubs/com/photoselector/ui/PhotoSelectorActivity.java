// Stand-in for PhotoSelector's PhotoSelectorActivity: lists the device's images (MediaStore), ticks up to "key_max", returns them as "photos".
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.photoselector.model.PhotoModel;

import java.util.ArrayList;

/**
 * Shows a plain list of file paths with a done button, whereas the PhotoSelector library's screen
 * shows a thumbnail grid with an album chooser and preview.
 */
public class PhotoSelectorActivity extends Activity {
	private ListView list;
	private final ArrayList<String> paths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final int max = getIntent().getIntExtra("key_max", 10);
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				paths.add(c.getString(0));
			}
			c.close();
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button ok = new Button(this);
		ok.setText("完成");
		root.addView(ok);
		list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, paths));
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (list.getCheckedItemCount() > max) {
					list.setItemChecked(position, false);
					Toast.makeText(PhotoSelectorActivity.this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
				}
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
				SparseBooleanArray checked = list.getCheckedItemPositions();
				for (int i = 0; i < paths.size(); i++) {
					if (checked.get(i)) {
						photos.add(new PhotoModel(paths.get(i)));
					}
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("photos", photos);
				setResult(RESULT_OK, new Intent().putExtras(bundle));
				finish();
			}
		});
	}
}
