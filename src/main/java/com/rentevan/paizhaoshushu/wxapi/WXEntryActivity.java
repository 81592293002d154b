/*
 * Receives results that the WeChat SDK delivers to this activity and turns them into broadcasts
 * limited to this app. onCreate and onNewIntent both hand the current intent to the SDK, which
 * calls back onReq or onResp; only responses are acted on. A login response broadcasts the auth
 * code or a failure. A share response broadcasts success keyed by its transaction tag, or a
 * failure. Either kind of response closes the activity.
 */
package com.rentevan.paizhaoshushu.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.draromex.utillib.activity.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.AdConfig;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API handle must exist before handleIntent; onNewIntent reuses it, relying on
        // onCreate having run.
        api = WXAPIFactory.createWXAPI(this, AdConfig.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new result, not the one that
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            //此处代表是登录请求返回
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                String code = ((SendAuth.Resp) resp).code;
                Intent intent = new Intent("com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_SIGN_IN_OK");
                intent.putExtra("code", code);
                // Limits delivery to receivers in this app's own package, so the code reaches no
                // other app.
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            } else {
                //微信认证失败
                Intent intent = new Intent("com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_SIGN_IN_ERROR");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
            finish();
        } else if (resp instanceof SendMessageToWX.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                //0分享成功
                if (resp.transaction.equals("transaction_share_wx")) {
                    Intent intent = new Intent("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SHARE_WX");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                } else if (resp.transaction.equals("transaction_share_peng")) {
                    Intent intent = new Intent("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SHARE_PENG");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                }
            } else {
                Intent intent = new Intent("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SHARE_ERROR");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
            finish();
        }
    }

}
