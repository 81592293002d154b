package com.huawei.hms.ads.reward;

/**
 * Stand-in for the Huawei ads SDK's reward ad show listener (the SDK can't be had).
 */
public interface RewardAdStatusListener {
    void onRewardAdOpened();

    void onRewardAdFailedToShow(int errorCode);

    void onRewarded(Reward reward);

    void onRewardAdClosed();
}
