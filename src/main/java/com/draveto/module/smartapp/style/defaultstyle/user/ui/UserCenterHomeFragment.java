/*
 * Routing page for the user center. On each start it reloads the payment config and then sends a
 * signed-in user to personal info. A signed-out user goes to WeChat login when WeChat Pay is
 * supported, and to phone login/registration otherwise.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import androidx.navigation.Navigation;

import lib.smart.module.ui.base.BaseFragment;
import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;

import com.dorvitix.jigong.R;
import com.draveto.module.smartapp.style.defaultstyle.user.data.PayConfig;

public class UserCenterHomeFragment extends BaseFragment {

    /**
     * Reused across starts. loadConfig replaces the products each time, while supportWechatPay is
     * replaced only when its key is present.
     */
    public final PayConfig payConfig = new PayConfig();

    @Override
    public void onStart() {
        super.onStart();

        // Runs before the branch so that supportWechatPay reflects the current online or bundled
        // config.
        payConfig.loadConfig(requireContext());

        // The login check comes first, so supportWechatPay matters only for signed-out users.
        if (UserCenterUtils.isLoggedIn(requireContext())) {
            // 用户已登录：跳转到个人信息页
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_userCenterHomeFragment_to_userCenterPersonalInfoFragment, null);
        } else if (payConfig.supportWechatPay) {
            // 用户未登录，并且支持微信支付
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_userCenterHomeFragment_to_userCenterWeChatLoginFragment, null);
        } else {
            // 用户未登录，并且不支持微信支付
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_userCenterHomeFragment_to_userCenterLoginRegisterFragment, null);
        }
    }
}
