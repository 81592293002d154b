package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the QQ SDK (not served): the signed-in QQ user's profile (nickname, gender,
 * figureurl_qq_2), made from the openid; the stand-in user has no picture, so its url is empty.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * This fetches nothing: the profile is made from the openid, while the QQ SDK asks its server.
     */
    public void getUserInfo(IUiListener listener) {
        String openId = token.getAccessToken() == null ? null : token.getOpenId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (openId == null) {
                listener.onError(new UiError(100030, "未登录", null));
                return;
            }
            listener.onComplete(new JSONObject(Map.of("ret", 0, "nickname", "QQ用户" + openId.substring(0, 6),
                    "gender", (openId.charAt(0) & 1) == 0 ? "男" : "女", "figureurl_qq_2", "")));
        });
    }
}
