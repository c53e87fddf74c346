/*
 * Shows WeChat's reply to a payment as a short toast. It replaces the inherited onResp, so login
 * replies that reach this activity are not broadcast.
 */
package lib.smart.module.ui.wechat;

import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import com.dorvitix.jigong.R;

public class WeChatPayEntryBaseActivity extends WeChatEntryBaseActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK gives pay_success and ERR_USER_CANCEL gives pay_cancelled. Every other code
            // gives pay_failed.
            int message = resp.errCode == BaseResp.ErrCode.ERR_OK ? R.string.pay_success
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? R.string.pay_cancelled : R.string.pay_failed;
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
