/*
 * WeChat sign-in screen. While its view exists it listens for a local broadcast carrying a WeChat
 * login code. For each code not already handled, it shows a loading dialog and sends the code,
 * with app and device details, to the account API, and WeChatLoginResultCallback receives the
 * result. The other controls switch to phone login, open the agreement and privacy texts, or start
 * WeChat login with the agreement checkbox passed in.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lib.common.sdk.core.util.AppInfoUtils;
import lib.smart.module.client.ClientParams;
import lib.smart.module.ui.base.BaseFragment;
import lib.smart.module.ui.style.defaultstyle.LoadingDialog;
import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;
import lib.smart.module.ui.style.defaultstyle.user.callback.WeChatLoginObserver;
import lib.smart.module.ui.style.defaultstyle.user.listener.PhoneLoginClickListener;
import lib.smart.module.ui.style.defaultstyle.user.listener.WeChatLoginClickListener;
import lib.smart.module.ui.style.defaultstyle.user.listener.WeChatLoginResultCallback;
import lib.smart.module.ui.style.defaultstyle.user.listener.WeChatPrivacyClickListener;
import lib.smart.module.ui.style.defaultstyle.user.listener.WeChatUserAgreementClickListener;

import com.dorvitix.jigong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信登录
 */
public class UserCenterWeChatLoginFragment extends BaseFragment {

    /**
     * Static, so it is shared by every instance and survives view recreation for the life of the
     * process. This class only reads it: a code already in the list is ignored.
     */
    public static final List<String> handledLoginCodes = new ArrayList<>();
    /**
     * Non-null only after onViewCreated, which is why onDestroyView checks it first.
     */
    public BroadcastReceiver wechatLoginReceiver; // 微信登录广播监听器

    public UserCenterWeChatLoginFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_wechat_login);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 监听微信返回结果
        wechatLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String loginCode = intent.getStringExtra("extra_wechat_login_code");
                // Broadcasts without a code are ignored.
                if (TextUtils.isEmpty(loginCode)) {
                    return;
                }

                if (!handledLoginCodes.contains(loginCode)) {
                    LoadingDialog loadingDialog = new LoadingDialog();
                    // Shown through the child fragment manager before the request starts. The
                    // callback receives the dialog along with the code.
                    loadingDialog.show(getChildFragmentManager(), "DefaultStyleLoadingDialog");

                    Activity activity = requireActivity();
                    WeChatLoginResultCallback callback = new WeChatLoginResultCallback(UserCenterWeChatLoginFragment.this, loadingDialog, loginCode);
                    try {
                        // 应用信息
                        final ClientParams.Params params = ClientParams.obtain();
                        // The package name serves as the app id. The device id falls back to an
                        // empty string when none is stored.
                        final String appId = activity.getApplicationContext().getPackageName();
                        final String deviceId = UserCenterUtils.getString(activity.getApplicationContext(), "key_device_id", "");
                        String scene = AppInfoUtils.getScene();
                        UserCenterUtils.getApiService(activity.getApplicationContext())
                                .wechatLogin(appId, loginCode, deviceId, params.value, scene)
                                .subscribe(new WeChatLoginObserver(activity, callback));
                    } catch (Exception e) {
                        // Any exception while building or subscribing the request is reported
                        // through the callback as an unsuccessful result with no data.
                        callback.onComplete(false, null);
                    }
                }
            }
        };
        // Registered with the app-local broadcast manager under a fixed action. It is paired with
        // the unregister in onDestroyView, so the receiver does not outlive this view.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(wechatLoginReceiver, new IntentFilter("com.draveto.module.smartapp.ACTION_WECHAT_LOGIN_STATUS_CHANGED"));

        // 手机登录
        TextView phoneLoginView = view.findViewById(R.id.phone_login);
        // setFlags replaces every Paint flag with underline alone, so anti-aliasing has to be
        // switched back on afterwards.
        phoneLoginView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phoneLoginView.getPaint().setAntiAlias(true);
        phoneLoginView.setOnClickListener(new PhoneLoginClickListener(this));

        // 是否勾选了用户协议
        CheckBox privacyCheckBox = view.findViewById(R.id.check_privacy);

        // 用户协议
        view.findViewById(R.id.user_agreement_info).setOnClickListener(new WeChatUserAgreementClickListener(this));

        // 隐私政策
        view.findViewById(R.id.privacy_info).setOnClickListener(new WeChatPrivacyClickListener(this));

        // 微信登录
        view.findViewById(R.id.btn_wechat_login).setOnClickListener(new WeChatLoginClickListener(this, privacyCheckBox));
    }

    @Override
    public void onDestroyView() {
        if (wechatLoginReceiver != null) {
            // Each onViewCreated registers a new receiver, so this removes the one tied to the
            // view being destroyed.
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(wechatLoginReceiver);
        }

        super.onDestroyView();
    }
}
