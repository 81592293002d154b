package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Tencent ads (YLH) SDK's entry point (the SDK can't be had; nothing here contacts
 * a network). start answers on the main thread: ready once initWithoutStart was given an app id.
 */
public class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    /**
     * This contacts nothing and starts for any non-empty app id, unlike the Tencent SDK, which
     * starts its own services.
     */
    public static void start(OnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onStartFailed(new IllegalStateException("not initialised"));
            } else {
                listener.onStartSuccess();
            }
        });
    }
}
