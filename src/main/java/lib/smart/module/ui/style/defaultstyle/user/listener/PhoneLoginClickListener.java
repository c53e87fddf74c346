/*
 * Leaves the WeChat login page for phone number entry.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dorvitix.jigong.R;

public class PhoneLoginClickListener implements View.OnClickListener {
    private final Fragment fragment;

    public PhoneLoginClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The action id belongs to the WeChat login destination, so NavController rejects it from
        // any other page.
        NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_userCenterWeChatLoginFragment_to_userCenterLoginRegisterFragment);
    }
}
