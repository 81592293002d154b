package com.huawei.hms.ads.reward;

/**
 * Stand-in for the reward a Huawei reward ad grants (the SDK can't be had). The app grants its own
 * points, so it carries nothing.
 */
public class Reward {
}
