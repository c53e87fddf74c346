/*
 * Entry page for phone sign-in or sign-up. It focuses the phone field and hands that field to the
 * next-step listener.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.smart.module.ui.base.BaseFragment;
import lib.smart.module.ui.style.defaultstyle.user.listener.LoginRegisterNextClickListener;

import com.dorvitix.jigong.R;

/**
 * 用户注册/登录页：输入手机号码后进入下一步
 */
public class UserCenterLoginRegisterFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;

    public UserCenterLoginRegisterFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_login_register);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 手机号码
        EditText phoneNumberInput = view.findViewById(R.id.edit_text_phone);
        phoneNumberInput.requestFocus();

        // 下一步
        view.findViewById(R.id.btn_next).setOnClickListener(new LoginRegisterNextClickListener(this, phoneNumberInput));
    }
}
