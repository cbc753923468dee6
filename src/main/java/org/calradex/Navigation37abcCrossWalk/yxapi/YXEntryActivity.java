/*
 * Empty subclass; all behaviour is inherited from the ytcore YXBaseActivity base.
 */
package org.calradex.Navigation37abcCrossWalk.yxapi;

import cn.bidaround.ytcore.yxapi.YXBaseActivity;

public class YXEntryActivity extends YXBaseActivity{
}
