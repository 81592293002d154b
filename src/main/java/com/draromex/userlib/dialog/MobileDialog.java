/*
 * Shows a dimmed, full-width confirmation dialog whose message is set after it appears. Only the
 * commit button reports back, by calling MobileDialogCallback.onConfirm after the dialog is
 * dismissed; the cancel button just closes it.
 */
package com.draromex.userlib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.draromex.userlib.databinding.MobileDialogBinding;

public class MobileDialog extends AppCompatDialog {
    private final MobileDialogCallback callback;
    private MobileDialogBinding binding;

    public MobileDialog(Context context, MobileDialogCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * show() has to come first because the first show runs onCreate, which inflates binding;
     * setting the text earlier would find binding still null.
     */
    public void showMessage(String msg) {
        super.show();
        binding.tvOldMobile.setText(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MobileDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Removing the window background lets the inflated layout draw its own shape. The
        // attributes then stretch the dialog to full screen width and darken what is behind it by
        // 70%.
        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.dimAmount = 0.7f;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attr);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        binding.tvCancel.setOnClickListener(this::onCloseClick);
        binding.tvCommit.setOnClickListener(this::onConfirmClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // The dialog is dismissed before the callback runs, so onConfirm sees it already closed.
        dismiss();
        callback.onConfirm();
    }

    public interface MobileDialogCallback {
        void onConfirm();
    }
}
