/*
 * Logs in with a password or an SMS code, as the login page's checkPassed selects, and stores the
 * user on success.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import android.view.View;

import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;

import com.dorvitix.jigong.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;

public class LoginClickListener implements View.OnClickListener {
    private final UserCenterLoginFragment fragment;

    public LoginClickListener(UserCenterLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Exactly one of the two is non-null. The password is taken as typed, while the code is
        // trimmed, so " 1234 " becomes "1234".
        String password = fragment.checkPassed ? fragment.passwordInput.getText().toString() : null;
        String smsCode = fragment.checkPassed ? null : fragment.smsCodeInput.getText().toString().trim();
        if (UserCenterUtils.warnIfEmpty(fragment, fragment.checkPassed ? password : smsCode,
                fragment.checkPassed ? R.string.password_empty : R.string.sms_code_empty)) {
            return;
        }
        // Type 0 records a phone login.
        UserCenterUtils.request(fragment, api -> api.login(fragment.phoneNumber, password, smsCode),
                user -> UserCenterUtils.onLoggedIn(fragment, 0, user));
    }
}
