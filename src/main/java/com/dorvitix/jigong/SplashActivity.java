/*
 * Splash screen that shows the start-up loading fragment over the whole content area.
 */
package com.dorvitix.jigong;

import android.os.Bundle;

import lib.smart.module.ui.base.BaseActivity;

import com.draveto.module.smartapp.style.defaultstyle.StartLoadingFragment;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StartLoadingFragment()).commit();
        }
    }
}
