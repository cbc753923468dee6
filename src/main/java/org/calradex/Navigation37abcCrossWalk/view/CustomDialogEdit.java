/*
 * Dialog whose layout is inflated once in the constructor, with two checkboxes acting as exclusive
 * modes: checking the edit box shows the number and URL fields, and checking the delete box hides
 * them. Callers attach positive and negative click listeners, then read which box is checked and
 * the trimmed field text. The setContentView overrides do nothing, so the inflated view stays the
 * only content.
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
import android.widget.TextView;

import org.calradex.Navigation37abcCrossWalk.R;
import org.calradex.Navigation37abcCrossWalk.widget.ClearEdit;

public class CustomDialogEdit  extends Dialog {

	private TextView title;
	private Button editpositiveButton, editnegativeButton;
	CheckBox delfoldercbweb, editfoldernamecbweb;
	private ClearEdit editenumber, editeurl;

	public CustomDialogEdit(Context context) {
		super(context);
		setCustomDialog();
	}

	private void setCustomDialog() {
		//加载布局文件
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialogedit_normal_layout, null);
		title = (TextView) mView.findViewById(R.id.title);
		editenumber= (ClearEdit) mView.findViewById(R.id.editenumber);
		editpositiveButton = (Button) mView.findViewById(R.id.editpositiveButton);
		editnegativeButton = (Button) mView.findViewById(R.id.editnegativeButton);
		editeurl= (ClearEdit) mView.findViewById(R.id.editeurl);
		editfoldernamecbweb = (CheckBox) mView.findViewById(R.id.editfoldernamecbweb);
		delfoldercbweb = (CheckBox) mView.findViewById(R.id.delfoldercbweb);

		// Checking one box calls setChecked(false) on the other, which fires that box's listener
		// with false; the false branch does nothing, so the two listeners don't loop. Unchecking
		// changes no visibility, so both boxes can end up clear with the fields still shown.
		editfoldernamecbweb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					delfoldercbweb.setChecked(false);
					editenumber.setVisibility(View.VISIBLE);
					editeurl.setVisibility(View.VISIBLE);
				}
			}
		});
		delfoldercbweb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					editfoldernamecbweb.setChecked(false);
					editenumber.setVisibility(View.GONE);
					editeurl.setVisibility(View.GONE);
				}
			}
		});
		// Goes to super because this class's own setContentView overrides are empty.
		super.setContentView(mView);
	}

	public boolean geteditCheckBox() {
		return editfoldernamecbweb.isChecked();
	}
	public boolean getdelCheckBox() {
		return delfoldercbweb.isChecked();
	}

	/**
	 * Returns the number field typed as View, so a caller needs a cast to use text methods.
	 */
	public View getEditText() {
		return editenumber;
	}

	public void setEditText(String strin) {
		editenumber.setText(strin);
	}

	public void setEditurlText(String strin) {
		editeurl.setText(strin);
	}

	/**
	 * Trims surrounding whitespace: "  12 " gives "12", and a blank field gives an empty string.
	 */
	public String geteditText() {
		return editenumber.getText().toString().trim();
	}

	public String getediturlText() {
		return editeurl.getText().toString().trim();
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
		editpositiveButton.setOnClickListener(listener);
	}

	//取消按钮的设置
	public void setOnNegativeListener(View.OnClickListener listener) {
		editnegativeButton.setOnClickListener(listener);
	}
}
