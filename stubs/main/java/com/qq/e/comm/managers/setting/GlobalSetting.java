package com.qq.e.comm.managers.setting;

import java.util.Map;

/**
 * Stand-in for the Tencent ads (YLH) SDK's global settings (the SDK can't be had). The stand-in
 * reads nothing from the device and shows no real ad, so it has no use for the privacy choices or
 * the extra user data.
 */
public class GlobalSetting {
    /**
     * These bodies are empty here, while the Tencent SDK keeps these settings.
     */
    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }

    public static void setExtraUserData(Map<String, String> data) {
    }
}
