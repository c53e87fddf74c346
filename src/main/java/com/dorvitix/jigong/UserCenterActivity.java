/*
 * Hosts the user center layout; its pages and navigation come from that layout, not from code
 * here.
 */
package com.dorvitix.jigong;

import android.os.Bundle;

import lib.smart.module.ui.base.BaseActivity;

public class UserCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smartapp_defaultstyle_activity_user_center);
    }
}
