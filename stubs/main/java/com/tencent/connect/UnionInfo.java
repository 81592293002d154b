package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.Map;

/** Stand-in for the QQ SDK (not served): the signed-in QQ user's union id ("UID_" + openid). */
public class UnionInfo {
    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * This fetches nothing: the union id is made from the openid, while the QQ SDK asks its
     * server.
     */
    public void getUnionId(IUiListener listener) {
        String openId = token.getAccessToken() == null ? null : token.getOpenId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (openId == null) {
                listener.onError(new UiError(100030, "未登录", null));
            } else {
                listener.onComplete(new JSONObject(Map.of("openid", openId, "unionid", "UID_" + openId)));
            }
        });
    }
}
