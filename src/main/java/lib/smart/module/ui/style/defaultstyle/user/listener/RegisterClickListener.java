/*
 * Registers the number entered earlier with a password and, unless checkPassed is set, an SMS
 * code, then logs the new user in.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import android.view.View;

import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;

import com.dorvitix.jigong.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterRegisterFragment;

public class RegisterClickListener implements View.OnClickListener {
    private final UserCenterRegisterFragment fragment;

    public RegisterClickListener(UserCenterRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Consent comes first; nothing else is checked while the box is clear.
        if (!fragment.privacyCheckBox.isChecked()) {
            UserCenterUtils.toast(fragment.requireContext(), R.string.privacy_unchecked);
            return;
        }
        String smsCode = fragment.checkPassed ? null : fragment.smsCodeInput.getText().toString().trim();
        String password = fragment.passwordInput.getText().toString();
        // && binds tighter than ||, and || stops early. With checkPassed false and an empty code,
        // only the code warning shows. With checkPassed true, only the password is checked.
        if (!fragment.checkPassed && UserCenterUtils.warnIfEmpty(fragment, smsCode, R.string.sms_code_empty)
                || UserCenterUtils.warnIfEmpty(fragment, password, R.string.password_empty)) {
            return;
        }
        UserCenterUtils.request(fragment, api -> api.register(fragment.phoneNumber, smsCode, password),
                user -> UserCenterUtils.onLoggedIn(fragment, 0, user));
    }
}
