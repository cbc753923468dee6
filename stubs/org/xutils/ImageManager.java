// Stand-in for xUtils 3 org.xutils.ImageManager: bind loads the image at a URL into the ImageView.
package org.xutils;

import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

public class ImageManager {
	public void bind(ImageView view, String url) {
		new BitmapUtils(view.getContext()).display(view, url);
	}
}
