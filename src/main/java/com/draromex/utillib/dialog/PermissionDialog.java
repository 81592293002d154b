/*
 * An explanation panel at the top of the screen. showPermissions shows it and lists one row per
 * permission.
 */
package com.draromex.utillib.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import com.draromex.utillib.R;
import com.draromex.utillib.entity.MyPermission;

import java.util.List;

/**
 * Tells why each permission is asked while the system prompt is up; it sits at the top of the
 * screen and BaseActivity dismisses it when the result arrives.
 */
public class PermissionDialog extends BaseDialog {

    public PermissionDialog(Activity activity) {
        super(activity, R.layout.permission_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Moves the full-width panel from the centre to the top edge.
        getWindow().setGravity(Gravity.TOP);
    }

    public void showPermissions(List<MyPermission> permissions) {
        // show() must come first: the first show runs onCreate, which creates the layout_list the
        // rows go into.
        show();
        showPermissionRows(R.layout.permission_dialog_item, permissions);
    }
}
