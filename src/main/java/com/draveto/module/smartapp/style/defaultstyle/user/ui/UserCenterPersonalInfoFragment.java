/*
 * Shows the signed-in user's profile from stored values: a round avatar, the phone number or
 * WeChat nickname depending on login type, and the creation date. It wires the logout and
 * account-deletion listeners, and reapplies the activity setup on every start.
 */
package com.draveto.module.smartapp.style.defaultstyle.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import lib.smart.module.ui.base.BaseFragment;
import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;
import lib.smart.module.ui.style.defaultstyle.user.listener.DeleteUserClickListener;
import lib.smart.module.ui.style.defaultstyle.user.listener.LogoutClickListener;
import lib.smart.module.ui.style.defaultstyle.user.listener.PersonalInfoStartAction;

import com.dorvitix.jigong.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserCenterPersonalInfoFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;

    public UserCenterPersonalInfoFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_user_center_personal_info);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on each start, not only on creation, so coming back to this screen reapplies the
        // personal-info action.
        UserCenterUtils.setupActivity(requireActivity(), PersonalInfoStartAction.INSTANCE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 头像（圆形裁剪）
        ImageView circleAvatarView = view.findViewById(R.id.avatar);
        String headImgUrl = UserCenterUtils.getString(requireContext(), "key_head_img_url", "");
        // With no stored URL, Glide is skipped and the ImageView keeps the image set in the
        // layout.
        if (!TextUtils.isEmpty(headImgUrl)) {
            // The placeholder shows while the image loads, and CircleCrop crops the loaded bitmap
            // to a circle.
            Glide.with(requireContext())
                    .load(headImgUrl)
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .placeholder(R.drawable.smartapp_defaultstyle_ic_avatar)
                    .into(circleAvatarView);
        }

        // 用户类型：手机号码 / 微信
        int loginType = requireContext().getApplicationContext().getSharedPreferences("user_info_pref", Context.MODE_PRIVATE)
                .getInt("key_login_type", 0);
        // The type is read from the "user_info_pref" preferences in private mode via the
        // application context. 0 is also the default when nothing is stored, so the phone row
        // shows. Any value other than 0 or 1 makes neither container visible here.
        switch (loginType) {
            case 0: {
                // 用户手机号
                view.findViewById(R.id.phone_number_container).setVisibility(View.VISIBLE);
                TextView tvPhoneNumber = view.findViewById(R.id.phone_number);
                // A missing number is shown as empty text.
                String phoneNumber = UserCenterUtils.getString(requireContext(), "key_phone_number", "");
                tvPhoneNumber.setText(phoneNumber);
                break;
            }
            case 1: {
                // 微信昵称
                view.findViewById(R.id.wechat_nickname_container).setVisibility(View.VISIBLE);
                TextView tvWeChatNickName = view.findViewById(R.id.wechat_nickname);
                // A missing nickname is shown as empty text.
                String nickName = UserCenterUtils.getString(requireContext(), "key_wechat_nickname", "");
                tvWeChatNickName.setText(nickName);
                break;
            }
        }

        // 注册时间
        TextView tvCreateTimestamp = view.findViewById(R.id.create_timestamp);
        // An unset timestamp defaults to 0, the epoch. In the default time zone that formats as
        // 1970/01/01 at UTC or east of it, and as 1969/12/31 west of it.
        long createTimestamp = UserCenterUtils.getLong(requireContext(), "key_create_timestamp", 0L);
        // Only the day is shown, since the time of day is not in the pattern. Month and day are
        // zero-padded to two digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        tvCreateTimestamp.setText(sdf.format(new Date(createTimestamp)));

        // 退出登录
        view.findViewById(R.id.btn_logout).setOnClickListener(new LogoutClickListener(this));

        // 删除账户
        view.findViewById(R.id.delete_user_container).setOnClickListener(new DeleteUserClickListener(this));
    }
}
