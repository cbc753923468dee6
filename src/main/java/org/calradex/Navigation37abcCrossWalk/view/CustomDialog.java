/*
 * Builds on CustomDialogEdit by hiding its URL field and installing its own listener on the rename
 * checkbox, which the parent class provides.
 */
package org.calradex.Navigation37abcCrossWalk.view;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import org.calradex.Navigation37abcCrossWalk.R;

/**
 * 文件夹修改对话框：CustomDialogEdit 去掉网址输入框，只改名或删除文件夹。
 */
public class CustomDialog extends CustomDialogEdit {

	public CustomDialog(Context context) {
		super(context);
		findViewById(R.id.editeurl).setVisibility(View.GONE);
		// Ticking rename unticks delete and shows the name field. Unticking rename does nothing
		// here, so the field stays visible.
		editfoldernamecbweb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					delfoldercbweb.setChecked(false);
					getEditText().setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
