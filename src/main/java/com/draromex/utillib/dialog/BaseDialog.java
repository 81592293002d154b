/*
 * Subclasses pass a layout id to the constructor and wire their buttons in onCreate after super,
 * which inflates that layout and styles the window. onClick gives the dismiss-then-act button
 * behaviour. showPermissionRows fills the shared layout_list container from MyPermission entries.
 */
package com.draromex.utillib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.draromex.utillib.R;
import com.draromex.utillib.entity.MyPermission;

import java.util.List;

/**
 * Frame shared by the util dialogs: the layout spans the width over a dimmed window. The views
 * exist only after the first show(), which runs onCreate.
 */
abstract class BaseDialog extends AppCompatDialog {
    private final int layoutResId;

    BaseDialog(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);

        // With no window background, only the layout's own drawing shows, not a theme frame around
        // it.
        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Dimming strength on a scale from 0 (none) to 1 (black); FLAG_DIM_BEHIND below turns the
        // dimming on.
        attr.dimAmount = 0.7f;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attr);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * A click on the view dismisses the dialog first, then runs the action.
     */
    void onClick(int viewId, Runnable action) {
        findViewById(viewId).setOnClickListener(v -> {
            // Dismissing first lets the action open another dialog or finish the activity without
            // this one still showing.
            dismiss();
            action.run();
        });
    }

    /**
     * Fills layout_list with one row (name, description) per permission, replacing earlier rows.
     */
    void showPermissionRows(int itemLayoutResId, List<MyPermission> permissions) {
        ViewGroup list = findViewById(R.id.layout_list);
        // Clearing first makes repeat calls safe: two calls show each row once, not twice.
        list.removeAllViews();
        for (MyPermission permission : permissions) {
            // attachToRoot is false, so the row gets list's layout params and is added by addView
            // below.
            ViewGroup item = (ViewGroup) LayoutInflater.from(getContext()).inflate(itemLayoutResId, list, false);
            ((TextView) item.findViewById(R.id.tv_name)).setText(permission.name);
            ((TextView) item.findViewById(R.id.tv_info)).setText(permission.description);
            list.addView(item);
        }
    }
}
