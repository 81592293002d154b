/*
 * An account deletion screen. The code goes to the number held in AdRestriction.mobile, not a
 * typed one, and logoff sends only that code. On success it clears the stored account fields and
 * cache, closes, and broadcasts the sign-out action so listeners react as on a normal sign-out.
 */
package com.draromex.userlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.draromex.userlib.databinding.LogoutActivityBinding;
import com.draromex.zcpagelib.ZCContractActivity;

import login.CacheManager;
import user.AdRestriction;

/**
 * Logs off (deletes) the account with a code sent to its mobile number; then the session ends as
 * on sign-out.
 */
public class LogoutActivity extends CodeActivity {

    private LogoutActivityBinding binding;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LogoutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LogoutActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.tvGetCode.setOnClickListener(this::onGetCodeClick);
        binding.tvContract.setOnClickListener(v -> ZCContractActivity.startUserAgreement(this));
        binding.btnCommit.setOnClickListener(this::onSubmitClick);
    }

    private void onGetCodeClick(View view) {
        // There is no input field or empty check here; the number is whatever AdRestriction.mobile
        // holds at the click.
        request(api().sendCode(AdRestriction.mobile, "logoff"), t -> showToast("验证码已发送！"));
    }

    private void onSubmitClick(View view) {
        String code = binding.etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码！");
            return;
        }
        request(api().logoff(code), t -> {
            // Local state is cleared only after the server confirms, so a failed logoff leaves the
            // session as it was.
            AdRestriction.clear();
            CacheManager.getInstance().clear();
            showToast("账号已注销！");
            finish();
            Intent intent = new Intent("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SIGN_OUT");
            // setPackage limits delivery to this app's own receivers.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        });
    }
}
