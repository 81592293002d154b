package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Stand-in for the CSJ mediation options of an ad request (the SDK can't be had). The stand-in
 * plays no sound and asks no other network, so the options have nothing to act on.
 */
public class MediationAdSlot {
    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
