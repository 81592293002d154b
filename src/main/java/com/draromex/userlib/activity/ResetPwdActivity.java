/*
 * Resets the password without a session. The user types the number and asks for a code (event
 * reset_pwd), then submits the number, the code and the new password twice. Fields are checked in
 * screen order, and the first failure toasts and stops, so each tap shows at most one message.
 */
package com.draromex.userlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.draromex.userlib.databinding.ResetPwdActivityBinding;

/** Forgot password: a code sent to the mobile number sets a new password. */
public class ResetPwdActivity extends CodeActivity {

    private ResetPwdActivityBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, ResetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ResetPwdActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.tvGetCode.setOnClickListener(this::onGetCodeClick);
        binding.btnCommit.setOnClickListener(this::onSubmitClick);
    }

    private void onGetCodeClick(View view) {
        String mobile = binding.etMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号！");
            return;
        }
        // The number is read again at submit, so if it is edited after the code is sent, the reset
        // goes out for the new number.
        request(api().sendCode(mobile, "reset_pwd"), t -> showToast("验证码已发送！"));
    }

    private void onSubmitClick(View view) {
        String mobile = binding.etMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号！");
            return;
        }
        String code = binding.etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码！");
            return;
        }
        String pwd = binding.etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码！");
            return;
        }
        String pwdAgain = binding.etPwdAgain.getText().toString();
        // Only the first password gets an empty check. An empty repeat then fails this equality
        // test, so it needs no check of its own.
        if (!pwd.equals(pwdAgain)) {
            showToast("密码输入不一致！");
            return;
        }
        // Both copies are sent because the endpoint takes password_repetition as well.
        request(api().resetPassword(mobile, code, pwd, pwdAgain), t -> {
            showToast("密码已重置！");
            finish();
        });
    }
}
