package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Stand-in for the WeChat OpenSDK (not served): WeChat's answer to a payment request. */
public class PayResp extends BaseResp {
}
