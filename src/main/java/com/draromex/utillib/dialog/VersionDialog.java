/*
 * An update notice whose text is set on each show. The listener gets onUpdate or onCancel, each
 * after the dialog is dismissed.
 */
package com.draromex.utillib.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.draromex.utillib.R;

/**
 * New-version notice. It closes only through update or cancel, so a forced update cannot be
 * skipped with the back key.
 */
public class VersionDialog extends BaseDialog {
    private final OnVersionListener listener;

    public VersionDialog(Activity activity, OnVersionListener listener) {
        super(activity, R.layout.version_dialog);
        this.listener = listener;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both buttons dismiss before the listener runs, so the listener decides whether to show
        // the notice again.
        onClick(R.id.tv_cancel, listener::onCancel);
        onClick(R.id.tv_commit, listener::onUpdate);
    }

    /**
     * show() comes before setText, because the views are created on the first show.
     */
    public void show(String message) {
        // On the first call super.show() runs onCreate, which creates tv_message. Later calls find
        // the views in place and only change the text.
        super.show();
        ((TextView) findViewById(R.id.tv_message)).setText(message);
    }

    public interface OnVersionListener {
        void onUpdate();

        void onCancel();
    }
}
