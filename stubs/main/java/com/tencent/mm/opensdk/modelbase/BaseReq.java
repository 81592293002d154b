package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat OpenSDK (not served): a request the app hands to WeChat. */
public abstract class BaseReq {
    /** Comes back unchanged in the answer's transaction. */
    public String transaction;
}
