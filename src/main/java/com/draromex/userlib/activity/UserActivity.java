package com.draromex.userlib.activity;

import account.AdRestriction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.ApiClient;
import api.AuthApi;

import c4.j_2;

import cache.CacheManager;

import com.bumptech.glide.load.resource.bitmap.m_2;
import com.google.gson.JsonObject;
import com.draromex.userlib.R;
import com.draromex.userlib.databinding.UserActivityBinding;
import com.draromex.userlib.dialog.MobileDialog;
import com.draromex.userlib.dialog.NicknameDialog;
import com.draromex.utillib.activity.BaseActivity;
import com.yalantis.ucrop.UCrop;

import i4.a_2;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import picker.ImagePicker;
import picker.PickResult;

import util.AppUtils;

public class UserActivity extends BaseActivity {

    private UserActivityBinding binding;
    private final BroadcastReceiver signOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SIGN_OUT".equals(intent.getAction())) {
                finish();
            }
        }
    };

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void setNickname(String nickname) {
        updateField("nickname", nickname);
    }

    private void onLogoutClick(View view) {
        requestLogout();
    }

    private void onNicknameClick(View view) {
        new NicknameDialog(this, this::setNickname).show();
    }

    private void cropImage(PickResult result) {
        Uri dest = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".png"));
        UCrop.of(result.uri, dest)
                .withAspectRatio(1, 1)
                .withMaxResultSize(256, 256)
                .start(this);
    }

    private void onAvatarClick(View view) {
        ImagePicker.pick(this, this::cropImage);
    }

    private void openBindActivity() {
        BindActivity.start(this);
    }

    private void onMobileClick(View view) {
        if (TextUtils.isEmpty(AdRestriction.mobile)) {
            BindActivity.start(this);
        } else {
            new MobileDialog(this, this::openBindActivity).showMessage(AdRestriction.mobile);
        }
    }

    private void onVipClick(View view) {
        VipActivity.start(this);
    }

    private void onPasswordClick(View view) {
        UpdatePwdActivity.launch(this);
    }

    private void onSignOutClick(View view) {
        LogoutActivity.launch(this);
    }

    private void requestLogout() {
        AuthApi authApi = (AuthApi) ApiClient.getInstance().getRetrofit().b(AuthApi.class);
        authApi.logout()
                .A(a_2.b())
                .s(b4.b_2.e())
                .a(new j_2() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.c(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((JsonObject) o);
                    }

                    public void onSuccess(@NonNull JsonObject t) {
                        AdRestriction.clear();
                        CacheManager.getInstance().clear();
                        finish();
                        Intent intent = new Intent("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SIGN_OUT");
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        AdRestriction.clear();
                        CacheManager.getInstance().clear();
                        finish();
                        Intent intent = new Intent("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SIGN_OUT");
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void refreshUserInfo() {
        AdRestriction.refresh(this, "", new AdRestriction.UserSessionCallback() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.c(d);
            }

            @Override
            public void onUpdated() {
                showUserInfo();
            }
        });
    }

    private void showUserInfo() {
        binding.nicknameValue.setText(AdRestriction.nickname);
        com.bumptech.glide.b_2.t(this).s(AdRestriction.headPortrait)
                .h0(new m_2())
                .W(R.mipmap.all_header_default)
                .j(R.mipmap.all_header_default)
                .y0(binding.headerImage);
        binding.mobileValue.setText(AdRestriction.mobile);
        if (AdRestriction.isVip()) {
            binding.mobileLabel.setVisibility(View.VISIBLE);
            binding.mobileValue.setVisibility(View.VISIBLE);
            binding.mobileImage.setVisibility(View.VISIBLE);
            if (AdRestriction.level.equals("100")) {
                binding.vipValue.setText("");
            } else {
                binding.vipValue.setText(AppUtils.formatDate(AdRestriction.vipTime * 1000, ""));
            }
        } else {
            binding.mobileLabel.setVisibility(View.GONE);
            binding.mobileValue.setVisibility(View.GONE);
            binding.mobileImage.setVisibility(View.GONE);
            binding.vipValue.setText("");
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, UserActivity.class);
        context.startActivity(intent);
    }

    private void updateField(String field, String value) {
        Map<String, String> field2 = new HashMap<>();
        field2.put(field, value);
        AuthApi authApi = (AuthApi) ApiClient.getInstance().getRetrofit().b(AuthApi.class);
        authApi.updateUserInfo(field2, AdRestriction.memberId)
                .A(a_2.b())
                .s(b4.b_2.e())
                .a(new j_2() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.c(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((JsonObject) o);
                    }

                    public void onSuccess(@NonNull JsonObject t) {
                        int code = t.get("code").getAsInt();
                        if (code == 200) {
                            refreshUserInfo();
                        } else {
                            String message = t.get("message").getAsString();
                            showToast(message);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        showToast("");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void uploadAvatar(String path) {
        AuthApi authApi = (AuthApi) ApiClient.getInstance().getRetrofit().b(AuthApi.class);
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        authApi.uploadAvatar(part)
                .A(a_2.b())
                .s(b4.b_2.e())
                .a(new j_2() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.c(d);
                        showProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((JsonObject) o);
                    }

                    public void onSuccess(@NonNull JsonObject t) {
                        hideProgress();
                        int code = t.get("code").getAsInt();
                        if (code == 200) {
                            String url = t.get("data").getAsJsonObject().get("url").getAsString();
                            updateField("head_portrait", url);
                        } else {
                            String message = t.get("message").getAsString();
                            showToast(message);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        hideProgress();
                        showToast("");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                Uri output = UCrop.getOutput(data);
                if (output != null) {
                    String path = output.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        uploadAvatar(path);
                    }
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            if (data != null) {
                Throwable error = UCrop.getError(data);
                if (error != null) {
                    String message = error.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        showToast(message);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UserActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.nicknameLabel.setOnClickListener(this::onNicknameClick);
        binding.headerImage.setOnClickListener(this::onAvatarClick);
        binding.mobileLabel.setOnClickListener(this::onMobileClick);
        binding.vipLabel.setOnClickListener(this::onVipClick);
        binding.passwordText.setOnClickListener(this::onPasswordClick);
        binding.logoutText.setOnClickListener(this::onSignOutClick);
        binding.logoffButton.setOnClickListener(this::onLogoutClick);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SIGN_OUT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(signOutReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(signOutReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(signOutReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUserInfo();
    }
}
