/*
 * Collects a nickname in a dimmed, full-width dialog and passes it to
 * NicknameDialogCallback.onSubmit only after the dialog closes. The cancel button closes it
 * without calling back. Submitting with an empty field shows a toast and leaves the dialog open so
 * the user can try again.
 */
package com.draromex.userlib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.draromex.userlib.databinding.NicknameDialogBinding;

import util.AppUtils;

public class NicknameDialog extends AppCompatDialog {
    private final NicknameDialogCallback callback;
    private NicknameDialogBinding binding;

    public NicknameDialog(Context context, NicknameDialogCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Binding exists only after this runs, which happens on the first show(); both click handlers
     * depend on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NicknameDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.dimAmount = 0.7f;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attr);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        binding.tvCancel.setOnClickListener(this::onCancelClick);
        binding.tvCommit.setOnClickListener(this::onSubmitClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onSubmitClick(View view) {
        // The text is not trimmed, so input made only of spaces counts as non-empty and is
        // submitted as it is.
        String nickname = binding.etInput.getText().toString();

        if (TextUtils.isEmpty(nickname)) {
            AppUtils.showToast(getContext(), "请输入昵称！");
            return;
        }

        // Dismissal comes before the callback, so onSubmit runs with the dialog already closed.
        dismiss();
        callback.onSubmit(nickname);
    }

    public interface NicknameDialogCallback {
        void onSubmit(String nickname);
    }
}
