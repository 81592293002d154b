/*
 * A confirmation dialog. Both buttons dismiss it through onClick; cancel's action is empty, and
 * delete then calls onConfirm.
 */
package com.draromex.utillib.dialog;

import android.content.Context;
import android.os.Bundle;

import com.draromex.utillib.R;

/**
 * Asks before deleting; the callback runs only from the delete button.
 */
public class DeleteDialog extends BaseDialog {
    private final Callback callback;

    public DeleteDialog(Context context, Callback callback) {
        super(context, R.layout.delete_dialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty action still wires the button to close the dialog. The dialog stays
        // cancelable, so back also closes it.
        onClick(R.id.tv_cancel, () -> {});
        onClick(R.id.tv_commit, callback::onConfirm);
    }

    public interface Callback {
        void onConfirm();
    }
}
