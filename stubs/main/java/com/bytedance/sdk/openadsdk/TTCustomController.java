package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

import java.util.Map;

/**
 * Stand-in for the CSJ ad SDK's privacy questions to the app (the SDK can't be had). The stand-in
 * reads nothing from the device, so it never asks.
 */
public interface TTCustomController {
    boolean isCanUseWifiState();

    boolean alist();

    boolean isCanUseWriteExternal();

    boolean isCanUseLocation();

    boolean isCanUsePhoneState();

    boolean isCanUseAndroidId();

    boolean isCanUsePermissionRecordAudio();

    Map userPrivacyConfig();

    MediationPrivacyConfig getMediationPrivacyConfig();
}
