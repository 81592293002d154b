package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ ad SDK's "not interested" menu of an ad (the SDK can't be had).
 */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
