/*
 * A non-cancelable dialog that lists the given permissions and reports the choice. Both buttons
 * dismiss it before calling back.
 */
package com.draromex.utillib.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.draromex.utillib.R;
import com.draromex.utillib.entity.MyPermission;

import java.util.List;

/**
 * Explains the permissions before the system prompt. It closes only through its buttons, so the
 * caller always hears onConfirm or onCancel.
 */
public class TipPermissionDialog extends BaseDialog {
    /**
     * Kept from construction, because the rows can only be built in onCreate, once layout_list
     * exists.
     */
    private final List<MyPermission> permissions;
    private final Callback callback;

    public TipPermissionDialog(Activity activity, List<MyPermission> permissions, Callback callback) {
        super(activity, R.layout.tip_permission_dialog);
        this.permissions = permissions;
        this.callback = callback;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rows are built once, when the first show creates the views; a list changed afterwards is
        // not redrawn.
        showPermissionRows(R.layout.tip_permission_dialog_item, permissions);
        onClick(R.id.tv_cancel, callback::onCancel);
        onClick(R.id.tv_commit, callback::onConfirm);
    }

    public interface Callback {
        void onConfirm();

        void onCancel();
    }
}
