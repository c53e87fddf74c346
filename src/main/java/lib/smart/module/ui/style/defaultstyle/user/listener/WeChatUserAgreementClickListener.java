/*
 * Reuses the register page's agreement listener, unchanged, on the WeChat login page.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import androidx.fragment.app.Fragment;

/** The same text as on the register page. */
public class WeChatUserAgreementClickListener extends RegisterUserAgreementClickListener {

    public WeChatUserAgreementClickListener(Fragment fragment) {
        super(fragment);
    }
}
