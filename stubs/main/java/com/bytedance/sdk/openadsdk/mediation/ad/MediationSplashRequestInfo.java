package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Stand-in for the CSJ mediation fallback splash request (the SDK can't be had): the network, its
 * slot id, app id and app key to ask when mediation has no answer. The stand-in always answers.
 */
public abstract class MediationSplashRequestInfo {
    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
    }
}
