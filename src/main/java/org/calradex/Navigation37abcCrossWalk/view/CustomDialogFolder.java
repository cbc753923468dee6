/*
 * Dialog offering two exclusive modes through checkboxes: a new-folder mode that shows one name
 * field, and an add mode that hides it and shows a panel with name and URL fields. The layout is
 * inflated once in the constructor and set through super, since the class's setContentView
 * overrides are empty. Callers read which box is checked and the trimmed texts after their
 * positive listener fires; the Set methods let them preselect a mode.
 */
package org.calradex.Navigation37abcCrossWalk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.calradex.Navigation37abcCrossWalk.R;

public class CustomDialogFolder extends Dialog {

	private TextView title;
	private Button custompositiveButton, customnegativeButton;
	private EditText customnewfolder,customfoldername,customfolderurl;
	CheckBox addfoldercb, newfoldernamecb;
	LinearLayout showorhideaddurl;


	public CustomDialogFolder(Context context) {
		super(context);
		setCustomDialog();
	}

	private void setCustomDialog() {
		//加载布局文件
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.customdialogfolder, null);
		title = (TextView) mView.findViewById(R.id.title);
		customnewfolder= (EditText) mView.findViewById(R.id.customnewfolder);
		customfoldername= (EditText) mView.findViewById(R.id.customfoldername);
		customfolderurl= (EditText) mView.findViewById(R.id.customfolderurl);
		custompositiveButton = (Button) mView.findViewById(R.id.custompositiveButton);
		customnegativeButton = (Button) mView.findViewById(R.id.customnegativeButton);
		newfoldernamecb= (CheckBox) mView.findViewById(R.id.newfoldernamecb);
		addfoldercb= (CheckBox) mView.findViewById(R.id.addfoldercb);
		showorhideaddurl= (LinearLayout) mView.findViewById(R.id.showorhideaddurl);

		// Only the checked case acts: it clears the other box, whose listener then sees false and
		// does nothing. Unchecking leaves visibility unchanged, so both boxes can be clear.
		newfoldernamecb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					showorhideaddurl.setVisibility(View.GONE);
					addfoldercb.setChecked(false);
					customnewfolder.setVisibility(View.VISIBLE);
				}
			}
		});
		addfoldercb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					newfoldernamecb.setChecked(false);
					customnewfolder.setVisibility(View.GONE);
					showorhideaddurl.setVisibility(View.VISIBLE);  //显示加入的名称和地址
				}
			}
		});
		super.setContentView(mView);
	}

	public View getEditText() {
		return customnewfolder;
	}
	public boolean geteditCheckBox() {
		return newfoldernamecb.isChecked();
	}
	public boolean getdelCheckBox() {
		return addfoldercb.isChecked();
	}
	/**
	 * setChecked(true) fires the listener only when the state changes, so the explicit clear of
	 * addfoldercb also covers a box that was already checked. Passing false just unchecks this box
	 * and leaves the other as it is.
	 */
	public void SetDitCheckBox(boolean boon) {
		newfoldernamecb.setChecked(boon);
		if(boon==true){
			addfoldercb.setChecked(!boon);
		}
	}
	public void SetDelCheckBox(boolean boon) {
		addfoldercb.setChecked(boon);
		if(boon==true){
			newfoldernamecb.setChecked(!boon);
		}
	}
	public void setEditText(String strin) {
		customnewfolder.setText(strin);
	}

	public String geteditText() {
		return customnewfolder.getText().toString().trim();
	}
	/**
	 * Reads the name field inside the add panel; it returns text even while the panel is hidden,
	 * so the checked mode decides whether the value means anything.
	 */
	public String geturlname() {
		return customfoldername.getText().toString().trim();
	}

	public String geturl() {
		return customfolderurl.getText().toString().trim();
	}


	//屏蔽基类的setContentView，布局只在setCustomDialog中设置
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {

	}
	@Override
	public void setContentView(View view) {

	}
	@Override
	public void setContentView(int layoutResID) {

	}

	// 确定按钮的设置
	public void setOnPositiveListener(View.OnClickListener listener) {
		custompositiveButton.setOnClickListener(listener);
	}

	//取消按钮的设置
	public void setOnNegativeListener(View.OnClickListener listener) {
		customnegativeButton.setOnClickListener(listener);
	}



}
