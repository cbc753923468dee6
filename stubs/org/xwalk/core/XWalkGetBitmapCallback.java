// Stand-in for the Crosswalk web engine's XWalkGetBitmapCallback: receives XWalkView.captureBitmapAsync's bitmap.
package org.xwalk.core;

import android.graphics.Bitmap;

public abstract class XWalkGetBitmapCallback {
	public abstract void onFinishGetBitmap(Bitmap bitmap, int response);
}
