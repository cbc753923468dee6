/*
 * Shows a saved keyword list from Historydata in a grid and lets the user add an entry through a
 * popup, delete entries, or pick one as the search text. Writeyourowndata is the central refresh:
 * it re-queries the store, installs a new adapter and sets the visibility of the clear controls,
 * and it runs after every change. The isshowdelete flag and the adapter's setshowdelete value
 * change together to switch between normal and delete mode. The Handler lets the adapter ask for a
 * reload.
 */
package org.calradex.Navigation37abcCrossWalk.frament;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.activity.MainActivity;
import org.calradex.Navigation37abcCrossWalk.adapter.Gridviewwriteyourown;
import org.calradex.Navigation37abcCrossWalk.bean.Keywordsbean;
import org.calradex.Navigation37abcCrossWalk.heple.DataBaseOpenHelper;
import org.calradex.Navigation37abcCrossWalk.heple.Historydata;
import org.calradex.Navigation37abcCrossWalk.widget.Listview;

public class Writeyourown extends Fragment{
	
	private Gridviewwriteyourown gridviewwriteyourown;
	private ImageView write_button;
	public EditText editText;
	View v;
	MainActivity mainActivity;
	Historydata sqlitedao;
	private List<Keywordsbean> list;
	TextView writeyourown_del,deleterall;
	private DataBaseOpenHelper helper;
	PopupWindow popupWindow;
	EditText nameEt;
	private Listview gridView;
	private float positonX = -1;
	private Context context;
	SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    private Animation translateAnimation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		v = View.inflate(getActivity(), R.layout.writeyourown_frament, null);
		mainActivity = (MainActivity)getActivity();
		context = getActivity();
		write_button=(ImageView) v.findViewById(R.id.write_button);
		// Looked up in the activity's layout, not in this fragment's view.
		editText=(EditText) getActivity().findViewById(R.id.searchtext);
		writeyourown_del=(TextView) v.findViewById(R.id.writeyourown_del);
		deleterall=(TextView) v.findViewById(R.id.deleterall);
		sharedPreferences = mainActivity.getSharedPreferences("searchpreferences",Context.MODE_PRIVATE);
		gridView = (Listview) v.findViewById(R.id.writeyourown_frament_grid);
		sqlitedao = new Historydata(helper,context);
		Writeyourowndata();
		list = sqlitedao.query();
		gridviewwriteyourown = new Gridviewwriteyourown(getActivity(),handler,list);
		gridView.setAdapter(gridviewwriteyourown);
		// Set after Writeyourowndata has run, so it replaces the listener that method installs;
		// later refreshes put the label-changing version back.
		writeyourown_del.setOnClickListener(new View.OnClickListener() {
			
		
			@Override
			public void onClick(View arg0) {
				System.out.println("isshowdelete:"+isshowdelete);
				// True means delete mode is off, so this tap turns it on and shows the delete-all
				// control.
				if(isshowdelete){
					deleterall.setVisibility(View.VISIBLE);
					System.out.println("进入显示删除");
					gridviewwriteyourown.setshowdelete(1);
					isshowdelete=false;
				}else
				{
					gridviewwriteyourown.setshowdelete(0);
					System.out.println("进入不显示删除");
					isshowdelete=true;
					deleterall.setVisibility(View.GONE);
				}
				// Redraws the rows so the adapter applies the new flag.
				gridviewwriteyourown.notifyDataSetChanged();
			}
		});
		
		deleterall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View v )
			{
				AlertDialog isExit = new AlertDialog.Builder( getActivity() ).create();
				isExit.setTitle("删除");
				isExit.setMessage("亲！你确定要全部删除吗？");
				isExit.setButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						// After every key is removed, Writeyourowndata reloads an empty list,
						// which hides both clear controls and installs a fresh adapter; the flag
						// is then set on that new adapter.
						sqlitedao.deleteallkey();
						Writeyourowndata();
						gridviewwriteyourown.setshowdelete(1);
						deleterall.setVisibility(View.GONE);
					}
				} );
				// The cancel button does nothing beyond the dialog closing itself.
				isExit.setButton2("取消", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						
					}
				} );
				isExit.show();

			}
		});

	write_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves delete mode before the popup opens, putting the label, colour and flag
				// back to their off state.
				deleterall.setVisibility(View.GONE);
				writeyourown_del.setText("清除");
				writeyourown_del.setTextColor(Color.parseColor("#FD2B01"));
				gridviewwriteyourown.setshowdelete(0);
				isshowdelete=true;
				createDialog(v);
				// Runs right after the popup is shown, so it refreshes with the entries as they
				// are before anything new is saved.
				Writeyourowndata();
				
			}
			public void createDialog (View v){
				popupWindow=new PopupWindow(getActivity());
				View view=LayoutInflater.from(getActivity()).inflate(R.layout.activity_popupwindow_items, null);
				nameEt=(EditText) view.findViewById(R.id.activity_popupwindow_name_et);
				Button popupwindow_sure_btn = (Button) view.findViewById(R.id.popupwindow_sure_btn);
				Button popupwindow_no_btn = (Button) view.findViewById(R.id.popupwindow_no_btn);
				// The last argument makes the popup focusable so its text field can take keyboard
				// input.
				popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
				// A background is set so that a touch outside the popup can dismiss it.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setOutsideTouchable(true);
				popupWindow.setOnDismissListener(new poponDismissListener());
				popupWindow.setAnimationStyle(R.style.PopupAnimation);
				popupWindow.update();
				popupWindow.setContentView(view);
				// Centred over the window holding v, shifted 60 pixels up.
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, -60);
				
				popupwindow_sure_btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String str=nameEt.getText().toString();
						 // A fresh query gives the current count for the limit check.
						 Historydata sqlitedao = new Historydata(helper,context);
						list = sqlitedao.query();
						// An entry is saved only when the text is non-empty and fewer than 100 are
						// stored: with 99 stored the 100th is added, with 100 the toast shows.
						// Empty text also reaches the toast branch.
						if(!"".equals(str)&&list.size()<100){
							 sqlitedao.add(str);
							 Writeyourowndata();
						}else{
							ShowToast("数据过多！无法保存","");
						}
						// The field is cleared and the popup closed whether or not anything was
						// saved.
						nameEt.setText("");
						gridviewwriteyourown.notifyDataSetChanged();
						popupWindow.dismiss();
					}
				});
				popupwindow_no_btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
			};
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// list is reassigned on every refresh together with the adapter, so position
				// indexes the same data the grid shows.
				mainActivity.setTextview(list.get(position).getNames().toString());
				mainActivity.settEditText(list.get(position).getNames().toString());
				editor=sharedPreferences.edit();
				editor.putString("searchtext", list.get(position).getNames().toString());
				// commit writes the preference synchronously, so the chosen text is stored before
				// this handler returns.
				editor.commit();
			}
		});
		
		return v;
	}
	 
	
	/**
	 * Built without a Looper argument, so it handles messages on the thread that constructs the
	 * fragment.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
		// Only what 1 is handled: the list is reloaded and a new adapter installed, then flagged 1
		// so the grid stays in delete mode.
		if(msg.what==1){
			Writeyourowndata();
			list = sqlitedao.query();
			gridviewwriteyourown = new Gridviewwriteyourown(getActivity(),handler,list);
			gridView.setAdapter(gridviewwriteyourown);
			gridviewwriteyourown.setshowdelete(1);
		}
			
		};		
	};
	
	/**
	 * Dismissal needs no extra work; the callback is empty.
	 */
	private class poponDismissListener implements PopupWindow.OnDismissListener{
		@Override
		public void   onDismiss() {
		}
	}
	/**
	 * True while delete mode is off; each toggle listener flips it.
	 */
	boolean isshowdelete = true;
	/**
	 * Hides both clear controls when the list is empty, since there is nothing to delete.
	 */
	private void Writeyourowndata(){
		list = sqlitedao.query();
		if (list.size()>0) {
			writeyourown_del.setVisibility(View.VISIBLE);
		}else {
			writeyourown_del.setVisibility(View.GONE);
			deleterall.setVisibility(View.GONE);
		}
		
		gridviewwriteyourown = new Gridviewwriteyourown(getActivity(),handler,list);
		gridView.setAdapter(gridviewwriteyourown);
		
		
		// Unlike the first listener, this one also swaps the label between its cancel and clear
		// texts and their colours.
		writeyourown_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				System.out.println("isshowdelete:"+isshowdelete);
				if(isshowdelete){
					writeyourown_del.setText("取消");
					deleterall.setVisibility(View.VISIBLE);
					writeyourown_del.setTextColor(Color.parseColor("#069DD5"));
					gridviewwriteyourown.setshowdelete(1);
					isshowdelete=false;
				}else
				{
					gridviewwriteyourown.setshowdelete(0);
					isshowdelete=true;
					writeyourown_del.setTextColor(Color.parseColor("#FD2B01"));
					writeyourown_del.setText("清除");
					deleterall.setVisibility(View.GONE);
				}
				gridviewwriteyourown.notifyDataSetChanged();
			}
		});	
	}
	
	/**
	 * Builds a long, centred toast from the custom toast layout, filling its title and url text
	 * views.
	 */
	public void ShowToast(String title, String url) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast, null);
		TextView toasttitle = (TextView) layout.findViewById(R.id.toasttitle);
		TextView toasturl = (TextView) layout.findViewById(R.id.toasturl);
		toasttitle.setText(title);
		toasturl.setText(url);
		Toast toast = new Toast(getActivity());
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		toast.show();
	}
}
