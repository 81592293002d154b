package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

/**
 * Stand-in for a Huawei banner (the SDK can't be had; nothing here contacts a network): a blank
 * view of the banner's height. A load without an ad id fails; otherwise the listener hears loaded,
 * impression and opened (shown). It never refreshes.
 */
public class BannerView extends FrameLayout {
    private String adId;
    private AdListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Unlike Huawei's banner, which takes the whole size, only the height is used, scaled from dp:
     * 57 dp at density 2 gives 114 px.
     */
    public void setBannerAdSize(BannerAdSize size) {
        setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    public void setBannerRefresh(long seconds) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed(1);
                return;
            }
            listener.onAdLoaded();
            listener.onAdImpression();
            listener.onAdOpened();
        });
    }
}
