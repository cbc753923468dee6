/*
 * Empty subclass; all behaviour is inherited from the ytcore WXEntryActivity base.
 */
package org.calradex.Navigation37abcCrossWalk.wxapi;

public class WXEntryActivity extends cn.bidaround.ytcore.wxapi.WXEntryActivity{
}
