/*
 * An activity with no screen of its own that receives WeChat's replies. onCreate passes the
 * launching intent to a new IWXAPI, whose handleIntent calls onReq or onResp on this activity. The
 * activity then finishes itself. Only a successful SendAuth response goes any further; subclasses
 * override onResp to handle other kinds of reply.
 */
package lib.smart.module.ui.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.dorvitix.jigong.R;

/** 接收微信的回复：登录授权码在本地广播给微信登录页 */
public class WeChatEntryBaseActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument turns signature checking off. handleIntent runs the callbacks before
        // finish() below, so onResp sends its broadcast while the activity is still alive.
        WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id), false).handleIntent(getIntent(), this);
        // There is nothing to show, so finishing at once keeps this entry off the back stack.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or denied login (any errCode but ERR_OK) sends nothing, so listeners only
        // ever get a usable code.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The receiver must register this exact action and read this exact extra key. If
            // either differs, the code is dropped without any error.
            Intent intent = new Intent("com.draveto.module.smartapp.ACTION_WECHAT_LOGIN_STATUS_CHANGED");
            intent.putExtra("extra_wechat_login_code", ((SendAuth.Resp) resp).code);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }
}
