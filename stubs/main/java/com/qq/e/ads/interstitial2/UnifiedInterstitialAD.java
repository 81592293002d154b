package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for a Tencent ads (YLH) interstitial (the SDK can't be had; nothing here contacts a
 * network). A load without a slot id fails; otherwise it is received, cached and rendered at once.
 * Showing draws nothing: the listener hears opened, exposure and closed. Valid from render until
 * shown or destroyed.
 */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "slot id is empty"));
                return;
            }
            listener.onADReceive();
            listener.onVideoCached();
            valid = true;
            listener.onRenderSuccess();
        });
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * This stub shows nothing and closes at once, unlike the Tencent SDK, which shows a
     * full-screen ad until the user closes it.
     */
    public void show() {
        valid = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public void destroy() {
        valid = false;
    }
}
