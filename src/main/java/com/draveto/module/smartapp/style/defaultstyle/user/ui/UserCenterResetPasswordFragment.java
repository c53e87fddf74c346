/*
 * Password reset screen for the phone number passed in the arguments. It shows the number
 * read-only and takes a new password and an SMS code. There is no mode flag here, so the code
 * field is always part of the form.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.smart.module.ui.base.BaseFragment;
import lib.smart.module.ui.style.defaultstyle.user.listener.ResetPasswordClickListener;
import lib.smart.module.ui.style.defaultstyle.user.listener.ResetPasswordGetSmsClickListener;

import com.dorvitix.jigong.R;

/**
 * 找回密码：设置新密码
 */
public class UserCenterResetPasswordFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;

    public String phoneNumber;
    public EditText passwordInput;
    public EditText smsCodeInput; // 验证码
    public TextView getSmsButton; // 获取验证码文案

    public UserCenterResetPasswordFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_reset_password);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 参数
        Bundle bundle = requireArguments();
        // Null when the argument is absent, in which case setText shows an empty field.
        phoneNumber = bundle.getString("phone_number");

        // 手机号码
        EditText phoneNumberInput = view.findViewById(R.id.edit_text_phone);
        phoneNumberInput.setText(phoneNumber);
        phoneNumberInput.setFocusable(false);
        phoneNumberInput.setFocusableInTouchMode(false);

        // 新密码
        passwordInput = view.findViewById(R.id.edit_text_password);

        // 验证码
        smsCodeInput = view.findViewById(R.id.et_sms_code);
        getSmsButton = view.findViewById(R.id.btn_get_sms);
        // Both listeners receive this fragment, and the fields above are set before either can
        // fire.
        getSmsButton.setOnClickListener(new ResetPasswordGetSmsClickListener(this));

        // 重置密码
        view.findViewById(R.id.btn_reset_password).setOnClickListener(new ResetPasswordClickListener(this));
    }
}
