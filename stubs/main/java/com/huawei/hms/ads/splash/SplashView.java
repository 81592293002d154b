package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

/**
 * Stand-in for a Huawei splash (the SDK can't be had; nothing here contacts a network): a blank
 * view. A load without an ad id fails; otherwise it loads, shows and is dismissed as if the splash
 * ran out.
 */
public class SplashView extends FrameLayout {
    private SplashAdDisplayListener displayListener;

    public interface SplashAdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdDismissed();
    }

    public SplashView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the Huawei splash uses it to manage audio focus.
     */
    public void setAudioFocusType(int type) {
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailedToLoad(1);
                return;
            }
            listener.onAdLoaded();
            if (displayListener != null) {
                displayListener.onAdShowed();
            }
            listener.onAdDismissed();
        });
    }
}
