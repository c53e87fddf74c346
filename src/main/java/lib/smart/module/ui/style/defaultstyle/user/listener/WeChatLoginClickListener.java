/*
 * Starts WeChat authorization once the privacy box is ticked and the WeChat app is present.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;

import com.dorvitix.jigong.R;

/** WeChat answers the auth request at WXEntryActivity. */
public class WeChatLoginClickListener implements View.OnClickListener {
    private final Fragment fragment;
    private final CheckBox privacyCheckBox;

    public WeChatLoginClickListener(Fragment fragment, CheckBox privacyCheckBox) {
        this.fragment = fragment;
        this.privacyCheckBox = privacyCheckBox;
    }

    @Override
    public void onClick(View v) {
        Context context = fragment.requireContext();
        // Consent is checked before touching the WeChat SDK, so nothing is sent without it.
        if (!privacyCheckBox.isChecked()) {
            UserCenterUtils.toast(context, R.string.privacy_unchecked);
            return;
        }
        String appId = context.getString(R.string.wechat_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        if (!api.isWXAppInstalled()) {
            UserCenterUtils.toast(context, R.string.wechat_not_installed);
            return;
        }
        // The app id must be registered with the WeChat SDK before any request is sent.
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the user's profile, not just an identifier.
        req.scope = "snsapi_userinfo";
        // WeChat echoes state back with its answer; here it carries the package name.
        req.state = context.getPackageName();
        api.sendReq(req);
    }
}
