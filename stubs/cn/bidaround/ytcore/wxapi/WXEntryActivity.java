// Stand-in for YouTui share SDK cn.bidaround.ytcore.wxapi.WXEntryActivity (WeChat callback screen): a plain activity.
package cn.bidaround.ytcore.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
