package com.huawei.hms.ads.splash;

/**
 * Stand-in for the Huawei ads SDK's splash display listener (the SDK can't be had).
 */
public interface SplashAdDisplayListener {
    void onAdShowed();

    void onAdClick();
}
