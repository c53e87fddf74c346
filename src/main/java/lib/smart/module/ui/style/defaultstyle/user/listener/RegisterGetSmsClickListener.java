/*
 * Requests an SMS code for the register page's number and starts the countdown on that page's
 * get-code button.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import android.view.View;

import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;

import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterRegisterFragment;

public class RegisterGetSmsClickListener implements View.OnClickListener {
    private final UserCenterRegisterFragment fragment;

    public RegisterGetSmsClickListener(UserCenterRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Same flow as on the login and reset pages.
        UserCenterUtils.sendSmsCode(fragment, fragment.phoneNumber, fragment.getSmsButton);
    }
}
