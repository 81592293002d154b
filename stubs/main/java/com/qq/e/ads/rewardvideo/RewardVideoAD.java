package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/**
 * Stand-in for a Tencent ads (YLH) reward video (the SDK can't be had; nothing here contacts a
 * network). A load without a slot id fails; otherwise it loads and caches at once. Showing draws
 * nothing: the listener hears shown, exposed, played to the end, the reward and closed. Valid from
 * cache until shown.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean valid;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(1, "slot id is empty"));
                return;
            }
            listener.onADLoad();
            valid = true;
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * This stub plays nothing and rewards at once with an empty map, unlike the Tencent SDK, which
     * rewards after its video plays.
     */
    public void showAD() {
        valid = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
    }
}
