/*
 * Sign-up screen for the phone number passed in the arguments. The user sets a password, may enter
 * an SMS code and ticks the agreement. As on the login screen, the mode flag hides or shows the
 * code view, but here the password field is always shown. Every listener receives this fragment,
 * and its public fields are assigned before the listeners are attached.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.smart.module.ui.base.BaseFragment;
import lib.smart.module.ui.style.defaultstyle.user.listener.RegisterClickListener;
import lib.smart.module.ui.style.defaultstyle.user.listener.RegisterGetSmsClickListener;
import lib.smart.module.ui.style.defaultstyle.user.listener.RegisterPrivacyClickListener;
import lib.smart.module.ui.style.defaultstyle.user.listener.RegisterUserAgreementClickListener;

import com.dorvitix.jigong.R;

/**
 * 设置密码注册
 */
public class UserCenterRegisterFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;

    public boolean checkPassed;
    public String phoneNumber;
    public EditText passwordInput;
    public CheckBox privacyCheckBox;
    public EditText smsCodeInput; // 验证码
    public TextView getSmsButton; // 获取验证码文案
    public View verifyCodeView; // 验证码View

    public UserCenterRegisterFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_register);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 参数
        Bundle bundle = requireArguments();
        // A missing flag means false, so the code view is shown.
        checkPassed = bundle.getBoolean("is_check_pass", false);
        phoneNumber = bundle.getString("phone_number");

        // 验证码View
        verifyCodeView = view.findViewById(R.id.verify_code);
        verifyCodeView.setVisibility(checkPassed ? View.GONE : View.VISIBLE);

        // 手机号码
        EditText phoneNumberInput = view.findViewById(R.id.edit_text_phone);
        phoneNumberInput.setText(phoneNumber);
        phoneNumberInput.setFocusable(false);
        // Focus is disabled so the passed-in number stays as given.
        phoneNumberInput.setFocusableInTouchMode(false);

        // 输入设置密码自动获取焦点
        passwordInput = view.findViewById(R.id.edit_text_password);
        passwordInput.requestFocus();

        // 是否勾选了用户协议
        privacyCheckBox = view.findViewById(R.id.check_privacy);

        // 验证码
        smsCodeInput = view.findViewById(R.id.et_sms_code);
        getSmsButton = view.findViewById(R.id.btn_get_sms);
        // The get-code, agreement, privacy and register listeners all receive this fragment, not
        // individual views.
        getSmsButton.setOnClickListener(new RegisterGetSmsClickListener(this));

        // 用户协议
        view.findViewById(R.id.user_agreement_info).setOnClickListener(new RegisterUserAgreementClickListener(this));

        // 隐私政策
        view.findViewById(R.id.privacy_info).setOnClickListener(new RegisterPrivacyClickListener(this));

        // 注册
        view.findViewById(R.id.btn_register).setOnClickListener(new RegisterClickListener(this));
    }
}
