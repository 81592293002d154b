package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for a Huawei interstitial ad (the SDK can't be had; nothing here contacts a network).
 * A load without an ad id fails; otherwise it loads at once. Showing draws nothing: the listener
 * hears opened, impression and closed. A loaded ad shows once.
 */
public class InterstitialAd {
    private String adId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the Huawei SDK applies these video options.
     */
    public void setVideoConfiguration(VideoConfiguration configuration) {
    }

    public void loadAd(AdParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed(1);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdOpened();
            listener.onAdImpression();
            listener.onAdClosed();
        });
    }
}
