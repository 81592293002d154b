package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for a Tencent ads (YLH) banner (the SDK can't be had; nothing here contacts a network):
 * a blank view. A load without a slot id fails; otherwise the listener hears received, and
 * exposure once the view is on screen. Valid from load until destroyed.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean valid;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        // This stub fetches nothing and receives any non-empty slot id, unlike the Tencent SDK,
        // which asks its server and may report no ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "slot id is empty"));
                return;
            }
            valid = true;
            listener.onADReceive();
            post(() -> {
                if (valid) {
                    listener.onADExposure();
                }
            });
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void destroy() {
        valid = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
