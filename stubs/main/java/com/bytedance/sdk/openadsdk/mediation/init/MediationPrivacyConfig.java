package com.bytedance.sdk.openadsdk.mediation.init;

/**
 * Stand-in for the CSJ mediation privacy questions to the app (the SDK can't be had). The
 * stand-in reads nothing from the device, so it never asks.
 */
public interface MediationPrivacyConfig {
    boolean isLimitPersonalAds();

    boolean isProgrammaticRecommend();

    boolean isCanUseOaid();
}
