/*
 * Requests an SMS code for the login page's number and starts the countdown on its get-code
 * button.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import android.view.View;

import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;

public class LoginGetSmsClickListener implements View.OnClickListener {
    private final UserCenterLoginFragment fragment;

    public LoginGetSmsClickListener(UserCenterLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps during the countdown do nothing, because sendSmsCode disables the button on
        // success.
        UserCenterUtils.sendSmsCode(fragment, fragment.phoneNumber, fragment.getSmsButton);
    }
}
