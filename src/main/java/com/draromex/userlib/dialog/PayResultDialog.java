/*
 * Shows a result title in a dimmed, full-width dialog that back and outside touches cannot cancel,
 * so only its two buttons close it. Both buttons dismiss the dialog and call
 * PayResultDialogCallback.onRefresh, so the caller gets one refresh for each close.
 */
package com.draromex.userlib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.draromex.userlib.databinding.PayResultDialogBinding;

public class PayResultDialog extends AppCompatDialog {
    private final PayResultDialogCallback callback;
    private PayResultDialogBinding binding;

    public PayResultDialog(Context context, PayResultDialogCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * show() comes first because binding is inflated in onCreate on the first show; before that
     * binding is null.
     */
    public void showMessage(String msg) {
        super.show();
        binding.tvTitle.setText(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PayResultDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.dimAmount = 0.7f;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attr);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // With both cancel paths turned off, no way of closing the dialog skips onRefresh.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        binding.tvCancel.setOnClickListener(this::onCloseClick);
        binding.tvCommit.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Behaves the same as the confirm button: either choice ends in a refresh.
     */
    private void onCloseClick(View view) {
        dismiss();
        callback.onRefresh();
    }

    private void onConfirmClick(View view) {
        dismiss();
        callback.onRefresh();
    }

    public interface PayResultDialogCallback {
        void onRefresh();
    }
}
