package com.tencent.tauth;

/** Stand-in for the QQ SDK (not served): hears how a QQ request ended. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
