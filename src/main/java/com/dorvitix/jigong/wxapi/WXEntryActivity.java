/*
 * Empty subclass that gives this app's wxapi package the inherited WeChat entry handling.
 */
package com.dorvitix.jigong.wxapi;

import lib.smart.module.ui.wechat.WeChatEntryBaseActivity;

public class WXEntryActivity extends WeChatEntryBaseActivity {
}
