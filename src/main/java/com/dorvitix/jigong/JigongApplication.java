/*
 * Creates the shared AppConfig once per process, before any activity runs, and names the user
 * center as the home screen.
 */
package com.dorvitix.jigong;

import android.app.Application;

import com.draveto.module.smartapp.base.AppConfig;

public class JigongApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.instance = new AppConfig(this);
        AppConfig.instance.homeActivityClass = UserCenterActivity.class;
    }
}
