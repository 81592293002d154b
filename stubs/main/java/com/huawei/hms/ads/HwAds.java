package com.huawei.hms.ads;

import android.content.Context;

/**
 * Stand-in for the Huawei ads SDK's entry point (the SDK can't be had; nothing here contacts a
 * network). Its stand-in ads need no set-up.
 */
public class HwAds {
    /**
     * Empty here, whereas HwAds.init sets up the Huawei ads SDK.
     */
    public static void init(Context context) {
    }
}
