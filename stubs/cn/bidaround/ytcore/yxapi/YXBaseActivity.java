// Stand-in for YouTui share SDK cn.bidaround.ytcore.yxapi.YXBaseActivity (Yixin callback screen): a plain activity.
package cn.bidaround.ytcore.yxapi;

import android.app.Activity;

public class YXBaseActivity extends Activity {
}
