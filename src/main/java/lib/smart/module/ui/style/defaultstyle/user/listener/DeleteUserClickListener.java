/*
 * Deletes the account on the server, then wipes the local user through logout.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import android.view.View;

import androidx.fragment.app.Fragment;

import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;

public class DeleteUserClickListener implements View.OnClickListener {
    private final Fragment fragment;

    public DeleteUserClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Read at click time; with no stored token, the empty default is sent and the server's
        // reply decides.
        String token = UserCenterUtils.getString(fragment.requireContext(), "key_token", "");
        UserCenterUtils.request(fragment, api -> api.deleteUser(token), data -> UserCenterUtils.logout(fragment));
    }
}
