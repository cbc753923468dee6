/*
 * Lists the favourites read from Historydata. Tapping an item returns its url to the caller under
 * "favouriteurl" and closes the activity. A long press deletes that one entry by name after a
 * confirmation dialog, and the clear button deletes all entries after confirmation. After every
 * deletion the list is read again from Historydata and a fresh adapter is set, so data and the
 * visible rows always match.
 */
package org.calradex.Navigation37abcCrossWalk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.adapter.ListviewFavouriteAdapter;
import org.calradex.Navigation37abcCrossWalk.bean.Classify;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;

public class ListviewFavourite extends Activity {
	
	Historydata heple;
	DataBaseOpenHelper openHelper;
	TextView back,cleassall;
	private ListView listviewfavourite;
	private List<Classify> data;
	ListviewFavouriteAdapter adapter;
	/**
	 * Historydata is created here, before onCreate, from the openHelper field and this activity as
	 * context.
	 */
	public ListviewFavourite(){
		heple=new Historydata( openHelper,this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listviewfavourite);
		// The list data must be loaded before the adapter that displays it is built.
		data=heple.selectlistviewfavourite();
	 	back=(TextView) findViewById(R.id.favouriteback);
	 	cleassall=(TextView) findViewById(R.id.cleassall);
	 	// A custom layout is used for the toast so that the long-press hint ("长按删除单条记录！") appears
	 	// centred on the screen.
	 	View  layout = getLayoutInflater().inflate(R.layout.toast, null);
		TextView toasttitle = (TextView) layout.findViewById(R.id.toasttitle);
		toasttitle.setText("长按删除单条记录！");
		Toast toast = new Toast(getApplicationContext());
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
	    toast.show();
		adapter=new ListviewFavouriteAdapter(getApplicationContext(), data);
	 	
	 	listviewfavourite=(ListView) findViewById(R.id.listviewfavourite);
	 	listviewfavourite.setAdapter(adapter);
	 	listviewfavourite.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				  Intent intent = new Intent();
				  // Position indexes data, which is replaced whenever the adapter is rebuilt, so
				  // the two stay aligned.
				  intent.putExtra("favouriteurl", data.get(position).getUrl());
				  setResult(RESULT_OK,intent);
				  finish();
				
			}
			
		});
	 	
	 	cleassall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					AlertDialog isExit = new AlertDialog.Builder(ListviewFavourite.this)
								.create();
								isExit.setTitle("删除");
								isExit.setMessage("亲！你确定要删除所有吗？");
								isExit.setButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											// Deleting everything and then reading again gives the
											// new, empty list for the adapter that replaces the
											// old one.
											heple.deleteall();
											data=heple.selectlistviewfavourite();
										 	adapter=new ListviewFavouriteAdapter(getApplicationContext(), data);
										 	listviewfavourite.setAdapter(adapter);
										}
									});
								isExit.setButton2("取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
								isExit.show();
				}
		});
	 	listviewfavourite.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
			
				AlertDialog isExit = new AlertDialog.Builder(ListviewFavourite.this)
				.create();
				isExit.setTitle("删除");
				isExit.setMessage("亲！你确定要删除吗？");
				isExit.setButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
					int which) {
					// The record is deleted by its name rather than by its position in the list.
					// Position is final so that this inner listener can read it.
					heple.deleter(data.get(position).getName());
					data=heple.selectlistviewfavourite();
				  	adapter=new ListviewFavouriteAdapter(getApplicationContext(), data);
				 	listviewfavourite.setAdapter(adapter);
				}
			});
				isExit.setButton2("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});
				isExit.show();
			
				// Returning true consumes the long press, so the ordinary item click does not also
				// fire.
				return true;
			}
		});
	 	back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing without setResult sends the caller no url.
				finish();
			}
		});
	}
}
