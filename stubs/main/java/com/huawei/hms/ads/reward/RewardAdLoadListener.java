package com.huawei.hms.ads.reward;

/**
 * Stand-in for the Huawei ads SDK's reward ad load listener (the SDK can't be had).
 */
public interface RewardAdLoadListener {
    void onRewardedLoaded();

    void onRewardAdFailedToLoad(int errorCode);
}
