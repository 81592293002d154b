package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the WeChat OpenSDK (not served). It also plays the WeChat app: a sign-in or share
 * request is answered the way WeChat answers, by starting the app's <package>.wxapi.WXEntryActivity
 * with the answer, which handleIntent there hands to onResp. A sign-in answer carries a one-time
 * code "<appId>_<state>_<n>". Billing: a payment pays nothing; WeChat answers it, as WeChat
 * does, to the app's <package>.wxapi.WXPayEntryActivity, as a payment the user left (ERR_USER_CANCEL).
 */
public class WXAPIFactory {
    private static final String TYPE = "wx_type", ERR_CODE = "wx_err_code", TRANSACTION = "wx_transaction";
    private static final String CODE = "wx_code", STATE = "wx_state";
    private static final int AUTH = 1, SHARE = 2, PAY = 3;
    private static final AtomicInteger codes = new AtomicInteger();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context, appId);
    }

    private static class WXApi implements IWXAPI {
        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return !TextUtils.isEmpty(appId);
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // WeChat turns away an app that registered no app id
            if (TextUtils.isEmpty(appId)) return false;
            // WeChat is never started here: the stub starts the app's own entry activity with a
            // made-up answer, where the real SDK hands the request to the WeChat app.
            String entry = req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
            Intent answer = new Intent().setClassName(context, context.getPackageName() + entry)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK)
                    .putExtra(TRANSACTION, req.transaction);
            if (req instanceof SendAuth.Req) {
                String state = ((SendAuth.Req) req).state;
                answer.putExtra(TYPE, AUTH).putExtra(STATE, state)
                        .putExtra(CODE, appId + "_" + state + "_" + codes.incrementAndGet());
            } else if (req instanceof SendMessageToWX.Req) {
                answer.putExtra(TYPE, SHARE);
            } else if (req instanceof PayReq) {
                // A payment here always comes back cancelled and charges nothing.
                answer.putExtra(TYPE, PAY).putExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            } else {
                return true;
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp;
            switch (intent.getIntExtra(TYPE, 0)) {
                case AUTH:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(CODE);
                    auth.state = intent.getStringExtra(STATE);
                    resp = auth;
                    break;
                case SHARE:
                    resp = new SendMessageToWX.Resp();
                    break;
                case PAY:
                    resp = new PayResp();
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
            resp.transaction = intent.getStringExtra(TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
