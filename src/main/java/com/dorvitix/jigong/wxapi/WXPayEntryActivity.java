/*
 * Empty subclass that gives this app's wxapi package the inherited WeChat Pay entry handling.
 */
package com.dorvitix.jigong.wxapi;

import lib.smart.module.ui.wechat.WeChatPayEntryBaseActivity;

public class WXPayEntryActivity extends WeChatPayEntryBaseActivity {
}
