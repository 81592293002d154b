package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK (not served). Billing: no payment is ever made, so each order ends
 * as the Alipay app reports a payment the user left: resultStatus "6001", not "9000" (paid).
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Always returns the fixed cancel result, whereas Alipay's payV2 runs the payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
