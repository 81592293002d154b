package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Stand-in for the QQ SDK (not served). It also plays the QQ app of this device, whose one user
 * signs in to each app that asks: openid = MD5 of "appId:package" (upper-case hex), a new access
 * token at each login. Nothing is done before the user's consent (setIsPermissionGranted).
 * Answers come later on the main thread through the request's listener, never as an activity
 * result, so onActivityResultData finds nothing of its own.
 */
public class Tencent {
    private static boolean permissionGranted;
    private static int logins;
    private final Context context;
    private final QQToken token;

    private Tencent(String appId, Context context) {
        this.context = context;
        this.token = new QQToken(appId);
    }

    public static void setIsPermissionGranted(boolean granted, String model) {
        permissionGranted = granted;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext());
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * No QQ app is involved: the openid and a new token are made locally and the scope is ignored,
     * unlike the QQ SDK, which opens QQ for the user to approve.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (!permissionGranted) return refuse(listener);
        String openId = md5(token.getAppId() + ":" + context.getPackageName());
        JSONObject answer = new JSONObject(Map.of("ret", 0, "openid", openId,
                "access_token", md5(openId + ":" + ++logins), "expires_in", "7776000"));
        post(() -> listener.onComplete(answer));
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!permissionGranted) {
            refuse(listener);
            return;
        }
        post(() -> listener.onComplete(new JSONObject(Map.of("ret", 0))));
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /**
     * expiresIn is ignored here, unlike the QQ SDK, which keeps the expiry with the token.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null);
    }

    private static int refuse(IUiListener listener) {
        post(() -> listener.onError(new UiError(-1, "请先同意隐私政策！", null)));
        return -1;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
