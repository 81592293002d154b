package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for the mediation side of a CSJ ad (the SDK can't be had). A stand-in ad holds no
 * network's resources, so destroy has nothing to free.
 */
public class MediationBaseManager {
    public void destroy() {
    }
}
