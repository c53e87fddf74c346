/*
 * Phone login screen, opened with a phone number and a mode flag in its arguments. The flag
 * selects password entry or SMS-code entry, and the number is shown read-only. The get-code, login
 * and forgot-password listeners each receive this fragment, and its public view fields are
 * assigned before any of them is attached.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.smart.module.ui.base.BaseFragment;
import lib.smart.module.ui.style.defaultstyle.user.listener.ForgetPasswordClickListener;
import lib.smart.module.ui.style.defaultstyle.user.listener.LoginClickListener;
import lib.smart.module.ui.style.defaultstyle.user.listener.LoginGetSmsClickListener;

import com.dorvitix.jigong.R;

public class UserCenterLoginFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;

    public boolean checkPassed; // 是否使用密码登录
    public String phoneNumber; // 要登录的手机号码
    public EditText passwordInput;
    public EditText smsCodeInput; // 验证码
    public TextView getSmsButton; // 获取验证码文案
    public View verifyCodeView; // 验证码View

    public UserCenterLoginFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_login);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 参数
        Bundle bundle = requireArguments();
        // A missing flag means false, which selects the SMS-code form. requireArguments throws
        // IllegalStateException when no bundle was passed.
        checkPassed = bundle.getBoolean("is_check_pass", false);
        phoneNumber = bundle.getString("phone_number");

        // 验证码View
        verifyCodeView = view.findViewById(R.id.verify_code);
        // The code view and the password field are toggled in opposite directions: true shows the
        // password, false shows the code.
        verifyCodeView.setVisibility(checkPassed ? View.GONE : View.VISIBLE);

        // 手机号码
        EditText phoneNumberInput = view.findViewById(R.id.edit_text_phone);
        phoneNumberInput.setText(phoneNumber);
        // Both focus flags are cleared so the passed-in number can't be edited on this screen.
        phoneNumberInput.setFocusable(false);
        phoneNumberInput.setFocusableInTouchMode(false);

        // 输入密码自动获取焦点
        passwordInput = view.findViewById(R.id.edit_text_password);
        passwordInput.setVisibility(!checkPassed ? View.GONE : View.VISIBLE);
        passwordInput.requestFocus();

        // 验证码
        smsCodeInput = view.findViewById(R.id.et_sms_code);
        getSmsButton = view.findViewById(R.id.btn_get_sms);
        // The listeners receive this fragment rather than the views, so the fields above must be
        // set before a click can occur.
        getSmsButton.setOnClickListener(new LoginGetSmsClickListener(this));

        // 登录按钮
        view.findViewById(R.id.btn_login).setOnClickListener(new LoginClickListener(this));

        // 忘记密码
        view.findViewById(R.id.forget_pwd).setOnClickListener(new ForgetPasswordClickListener(this));
    }
}
