/*
 * Opens the reset-password page from the login page, handing over the number already entered.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import android.view.View;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import com.dorvitix.jigong.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterLoginFragment;

public class ForgetPasswordClickListener implements View.OnClickListener {
    private final UserCenterLoginFragment fragment;

    public ForgetPasswordClickListener(UserCenterLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The number travels in the bundle under phone_number, so the reset page receives it
        // without asking again.
        bundle.putString("phone_number", fragment.phoneNumber);
        NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_userCenterLoginFragment_to_userCenterResetPasswordFragment, bundle);
    }
}
