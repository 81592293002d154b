/*
 * WeChat opens this screen with its result in the intent. The IWXAPI parses it and calls onResp,
 * which turns a payment response into one of two broadcasts and then closes the screen.
 */
package com.rentevan.paizhaoshushu.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.draromex.utillib.activity.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.AdConfig;

/**
 * Receives WeChat's answer to a payment (WeChat answers payments here, not to WXEntryActivity) and
 * rebroadcasts it within this app as the pay result VipActivity listens for, then closes itself.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api is built per screen from the app id fetched into AdConfig, so that id must be
        // loaded before any payment starts.
        api = WXAPIFactory.createWXAPI(this, AdConfig.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result when an open instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK counts as paid; cancel and every other error code send the error action. A
        // non-pay response sends nothing, but the screen closes either way.
        if (resp instanceof PayResp) {
            Intent intent = new Intent(resp.errCode == BaseResp.ErrCode.ERR_OK
                    ? "com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_PAY_OK"
                    : "com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_PAY_ERROR");
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        finish();
    }
}
