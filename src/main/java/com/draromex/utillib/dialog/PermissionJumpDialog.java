/*
 * A two-button dialog. Both buttons dismiss it, and only commit calls onConfirm, leaving the jump
 * to settings to the caller.
 */
package com.draromex.utillib.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.draromex.utillib.R;

/**
 * Shown when a permission can no longer be asked for: confirm leads to the system settings through
 * the callback, cancel only closes.
 */
public class PermissionJumpDialog extends BaseDialog {
    private final Callback callback;

    public PermissionJumpDialog(Activity activity, Callback callback) {
        super(activity, R.layout.permission_jump_dialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancel has no action of its own. The dialog stays cancelable, so back also just closes
        // it.
        onClick(R.id.tv_cancel, () -> {});
        onClick(R.id.tv_commit, callback::onConfirm);
    }

    public interface Callback {
        void onConfirm();
    }
}
