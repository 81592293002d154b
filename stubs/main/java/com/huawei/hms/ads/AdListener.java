package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei ads SDK's listener of a banner or interstitial (the SDK can't be had).
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdOpened();

    void onAdImpression();

    void onAdClicked();

    void onAdLeave();

    void onAdClosed();
}
