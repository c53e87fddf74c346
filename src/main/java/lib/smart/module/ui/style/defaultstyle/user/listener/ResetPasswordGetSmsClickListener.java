/*
 * Requests an SMS code for the reset page's number and runs the countdown on its get-code button.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import android.view.View;

import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterResetPasswordFragment;

public class ResetPasswordGetSmsClickListener implements View.OnClickListener {
    private final UserCenterResetPasswordFragment fragment;

    public ResetPasswordGetSmsClickListener(UserCenterResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The code texted here is the one that ResetPasswordClickListener later submits with the
        // new password.
        UserCenterUtils.sendSmsCode(fragment, fragment.phoneNumber, fragment.getSmsButton);
    }
}
