package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei ads SDK's request options (the SDK can't be had); the app sets none.
 */
public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
