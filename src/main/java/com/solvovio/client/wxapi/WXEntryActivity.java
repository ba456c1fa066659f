/*
 * Empty subclass; WXCallbackActivity supplies all of its behavior.
 */
package com.solvovio.client.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
