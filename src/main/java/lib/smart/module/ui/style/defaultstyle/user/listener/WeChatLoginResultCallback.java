/*
 * Finishes a WeChat login: closes the loading dialog, records the auth code as handled, and on
 * success stores the user as login type 1.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import com.google.gson.JsonObject;

import lib.smart.module.ui.style.defaultstyle.LoadingDialog;
import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;

import com.dorvitix.jigong.R;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.UserCenterWeChatLoginFragment;

public class WeChatLoginResultCallback {
    private final UserCenterWeChatLoginFragment fragment;
    private final LoadingDialog loadingDialog;
    private final String loginCode;

    public WeChatLoginResultCallback(UserCenterWeChatLoginFragment fragment, LoadingDialog loadingDialog, String loginCode) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
        this.loginCode = loginCode;
    }

    /** The code is used up either way. On success result holds the user. */
    public void onComplete(boolean success, JsonObject result) {
        loadingDialog.dismissAllowingStateLoss();
        // Recorded before the isAdded check, so even a reply for a page that is gone still marks
        // the code; keep this order.
        UserCenterWeChatLoginFragment.handledLoginCodes.add(loginCode);
        // A page that is gone gets no navigation or toast, since both need its context.
        if (!fragment.isAdded()) {
            return;
        }
        if (success) {
            UserCenterUtils.onLoggedIn(fragment, 1, result);
        } else {
            UserCenterUtils.toast(fragment.requireContext(), R.string.wechat_login_failed);
        }
    }
}
