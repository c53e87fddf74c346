/*
 * Shows the user agreement in a dialog, with the company details from AppConfig filled in.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import android.view.View;

import androidx.fragment.app.Fragment;

import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;

import com.dorvitix.jigong.R;

public class RegisterUserAgreementClickListener implements View.OnClickListener {
    private final Fragment fragment;

    public RegisterUserAgreementClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The WeChat page's agreement listener extends this one and inherits this click.
        UserCenterUtils.showDocument(fragment, R.string.user_agreement, R.string.user_agreement_text);
    }
}
