/*
 * Logs out locally only: the stored user is wiped and the user center opens again, with no server
 * call.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import android.view.View;

import androidx.fragment.app.Fragment;

import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;

public class LogoutClickListener implements View.OnClickListener {
    private final Fragment fragment;

    public LogoutClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserCenterUtils.logout(fragment);
    }
}
