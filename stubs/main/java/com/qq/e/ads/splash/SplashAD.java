package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for a Tencent ads (YLH) splash (the SDK can't be had; nothing here contacts a network).
 * A fetch without a slot id fails; otherwise it loads at once and stays valid for 30 minutes or
 * until shown. Showing puts a blank view in the container; the listener hears present, exposure
 * and dismissed as if the splash ran out.
 */
public class SplashAD {
    private final String posId;
    private final SplashADListener listener;
    private long expireTime;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "slot id is empty"));
            } else {
                expireTime = System.currentTimeMillis() + 30 * 60000L;
                listener.onADLoaded(expireTime);
            }
        });
    }

    public boolean isValid() {
        return System.currentTimeMillis() < expireTime;
    }

    public void showAd(ViewGroup container) {
        expireTime = 0;
        container.addView(new View(container.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        new Handler(Looper.getMainLooper()).post(() -> {
            // There is no countdown here: onADTick is never called and dismissal follows at once,
            // unlike the Tencent SDK, which ticks while the splash shows.
            listener.onADPresent();
            listener.onADExposure();
            listener.onADDismissed();
        });
    }
}
