/*
 * First step of phone login: asks the server about the typed number, then routes to login or
 * registration.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;

import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;

import com.dorvitix.jigong.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginRegisterFragment;

/** A registered number goes to the login page, a new one to the register page. */
public class LoginRegisterNextClickListener implements View.OnClickListener {
    private final UserCenterLoginRegisterFragment fragment;
    private final EditText phoneNumberInput;

    public LoginRegisterNextClickListener(UserCenterLoginRegisterFragment fragment, EditText phoneNumberInput) {
        this.fragment = fragment;
        this.phoneNumberInput = phoneNumberInput;
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a field holding only spaces is caught by the empty check.
        String phoneNumber = phoneNumberInput.getText().toString().trim();
        if (UserCenterUtils.warnIfEmpty(fragment, phoneNumber, R.string.phone_number_empty)) {
            return;
        }
        UserCenterUtils.request(fragment, api -> api.checkPhone(phoneNumber), data -> {
            Bundle bundle = new Bundle();
            bundle.putString("phone_number", phoneNumber);
            // has_password becomes is_check_pass for both destinations, so the next page knows
            // whether a password exists. For example, registered true with has_password false
            // opens login with is_check_pass false.
            bundle.putBoolean("is_check_pass", data.get("has_password").getAsBoolean());
            // Both fields must be present in data, or getAsBoolean throws inside the success
            // handler.
            NavHostFragment.findNavController(fragment).navigate(data.get("registered").getAsBoolean()
                    ? R.id.action_userCenterLoginRegisterFragment_to_userCenterLoginFragment
                    : R.id.action_userCenterLoginRegisterFragment_to_userCenterRegisterFragment, bundle);
        });
    }
}
