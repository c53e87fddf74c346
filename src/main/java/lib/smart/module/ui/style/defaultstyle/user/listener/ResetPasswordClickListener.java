/*
 * Sets a new password for the number using an SMS code, then returns to the previous page.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;

import com.dorvitix.jigong.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterResetPasswordFragment;

public class ResetPasswordClickListener implements View.OnClickListener {
    private final UserCenterResetPasswordFragment fragment;

    public ResetPasswordClickListener(UserCenterResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String smsCode = fragment.smsCodeInput.getText().toString().trim();
        String password = fragment.passwordInput.getText().toString();
        // The code is checked first, and || stops at the first warning, so each tap shows at most
        // one toast.
        if (UserCenterUtils.warnIfEmpty(fragment, smsCode, R.string.sms_code_empty)
                || UserCenterUtils.warnIfEmpty(fragment, password, R.string.password_empty)) {
            return;
        }
        // The reply's data is ignored; success alone triggers the toast and the pop.
        UserCenterUtils.request(fragment, api -> api.resetPassword(fragment.phoneNumber, smsCode, password), data -> {
            UserCenterUtils.toast(fragment.requireContext(), R.string.password_reset_done);
            // Popping rather than navigating returns the user to the page that opened this one,
            // such as login after ForgetPasswordClickListener.
            NavHostFragment.findNavController(fragment).popBackStack();
        });
    }
}
