/*
 * A second consent dialog, wired like AgreementDialog except that cancel reports onExit. What
 * exiting means is up to the callback.
 */
package com.draromex.utillib.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.draromex.utillib.R;

/**
 * Second chance after a disagree: agree and go on, or exit. Like AgreementDialog, the documents
 * open over it and it closes only through its buttons.
 */
public class OnDisagreeDialog extends BaseDialog {
    private final Callback callback;

    public OnDisagreeDialog(Activity activity, Callback callback) {
        super(activity, R.layout.on_disagree_dialog);
        this.callback = callback;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The document links use plain listeners, so the dialog stays open behind the opened page.
        findViewById(R.id.tv_agreement).setOnClickListener(v -> callback.onUserAgreement());
        findViewById(R.id.tv_privacy).setOnClickListener(v -> callback.onPrivacyPolicy());
        // Both buttons dismiss first, then call back.
        onClick(R.id.tv_cancel, callback::onExit);
        onClick(R.id.tv_commit, callback::onAgree);
    }

    public interface Callback {
        void onAgree();

        void onExit();

        void onUserAgreement();

        void onPrivacyPolicy();
    }
}
