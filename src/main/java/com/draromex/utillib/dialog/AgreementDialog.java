/*
 * A consent dialog that reports each choice to its Callback and decides nothing itself.
 */
package com.draromex.utillib.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.draromex.utillib.R;

/**
 * First-start consent. The two documents open over it and leave it showing; it closes only
 * through agree or disagree.
 */
public class AgreementDialog extends BaseDialog {
    private final Callback callback;

    public AgreementDialog(Activity activity, Callback callback) {
        super(activity, R.layout.agreement_dialog);
        this.callback = callback;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plain listeners rather than onClick, so opening a document does not dismiss the dialog
        // and the user returns to it after reading.
        findViewById(R.id.tv_agreement).setOnClickListener(v -> callback.onUserAgreement());
        findViewById(R.id.tv_privacy).setOnClickListener(v -> callback.onPrivacyPolicy());
        // Through onClick the dialog is dismissed before onDisagree or onAgree runs, so the
        // callback can show the next dialog.
        onClick(R.id.tv_cancel, callback::onDisagree);
        onClick(R.id.tv_commit, callback::onAgree);
    }

    public interface Callback {
        void onAgree();

        void onDisagree();

        void onUserAgreement();

        void onPrivacyPolicy();
    }
}
