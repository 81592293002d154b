/*
 * A two-step screen. tvGetCode asks the server to send a code to the typed number, then btnCommit
 * sends the number and code to bindMobile. Both steps read etMobile afresh, so the number in the
 * field at submit is the one bound. Server calls go through CodeActivity.request, which shows
 * progress and runs the success lambda only on code 200.
 */
package com.draromex.userlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.draromex.userlib.databinding.BindActivityBinding;
import com.draromex.zcpagelib.ZCFeedbackListActivity;

import user.AdRestriction;

/** Binds (or changes) the account's mobile number with a code sent to that number. */
public class BindActivity extends CodeActivity {

    private BindActivityBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, BindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BindActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.tvGetCode.setOnClickListener(this::onGetCodeClick);
        binding.btnCommit.setOnClickListener(this::onSubmitClick);
        binding.tvContact.setOnClickListener(v -> ZCFeedbackListActivity.start(this));
    }

    private void onGetCodeClick(View view) {
        String mobile = binding.etMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号！");
            return;
        }
        // "bind_mobile" marks the code for binding. An empty field never reaches the server.
        request(api().sendCode(mobile, "bind_mobile"), t -> showToast("验证码已发送！"));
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
        // AdRestriction.mobile changes only after the server confirms. From then on other screens,
        // such as LogoutActivity's code request, use the new number.
        request(api().bindMobile(mobile, code), t -> {
            AdRestriction.mobile = mobile;
            showToast("手机号已绑定！");
            finish();
        });
    }
}
