/*
 * Builds a dialog whose content is fixed at construction from the dialog_normal layout. The
 * constructor inflates the layout once and caches the title and URL inputs, the two buttons and
 * the image views. Every public setContentView override then discards later content, so the cached
 * views stay the ones on screen. Callers attach click listeners and read the trimmed input through
 * the getters.
 */
package org.calradex.Navigation37abcCrossWalk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.calradex.Navigation37abcCrossWalk.R;

public class CustomDialog extends Dialog {
	
    private Button negativeButton;
    private Button positiveButton;
    ImageButton choseimg,chosebackimg;
    private EditText sharetitle,shareurl;
    TextView shareimg;

    /**
     * 构造方法
     */
    public CustomDialog(Context context) {
        super(context);
        // 定义自定义的布局
        setCustomDialog();
    }


    private void setCustomDialog() {
        // Inflating with a null parent means the root's layout attributes are not resolved against
        // any container.
        View mView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_normal, null);

         sharetitle = (EditText) mView.findViewById(R.id.sharetitle);
        shareurl = (EditText) mView.findViewById(R.id.shareurl);
 
        positiveButton = (Button) mView.findViewById(R.id.positiveButton);

        choseimg= (ImageButton) mView.findViewById(R.id.choseimg);
        // 取消按钮
        negativeButton = (Button) mView.findViewById(R.id.negativeButton);
 
        shareimg= (TextView) mView.findViewById(R.id.shareimg);

        chosebackimg= (ImageButton) mView.findViewById(R.id.chosebackimg);

        // Goes through super because this class's own setContentView overrides do nothing; calling
        // them would leave the dialog empty.
        super.setContentView(mView);
    }

 


    /**取得标题的EditText中的值（外部使用）*/
    public String getsharetitleText() {
        // Trimmed, so a field holding only spaces returns an empty string.
        return sharetitle.getText().toString().trim();
    }
    /**取得网址的EditText中的值（外部使用）*/
    public String getshareurlText() {
        return shareurl.getText().toString().trim();
    }



    // 布局固定，忽略外部设置的内容视图
    @Override
    public void setContentView(int layoutResID) {
    }


    /**
     * Treats imgurl as a local file path decoded into a bitmap, then makes the image button
     * visible.
     */
    public void setshosebg(String imgurl){
    	chosebackimg.setBackgroundDrawable(new BitmapDrawable(imgurl));
    	chosebackimg.setVisibility(View.VISIBLE);
    }
    /**
     * Ignored, like the other overloads, so the fixed layout cannot be replaced.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    @Override
    public void setContentView(View view) {
    }

    /**确定键监听器*/
    public void setOnPositiveListener(View.OnClickListener listener){
        // No dismiss happens here; the supplied listener must close the dialog if needed.
        positiveButton.setOnClickListener(listener);
    }
    /**取消键监听器*/
    public void setOnNegativeListener(View.OnClickListener listener){
        negativeButton.setOnClickListener(listener);
    }
    
    public void setOnChoseimg(View.OnClickListener listener){
    	choseimg.setOnClickListener(listener);

    }
}
