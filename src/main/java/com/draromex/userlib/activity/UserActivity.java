/*
 * Shows and edits the signed-in user's profile stored in AdRestriction's static fields. onCreate
 * connects each row to a dialog, another activity or a request, and registers a receiver that
 * finishes this screen on the sign-out broadcast. onResume redraws from the static fields every
 * time the screen returns to the front. Edits reach the server through updateField, which sends
 * one field and, on code 200, reloads the profile and redraws it. An avatar change runs from
 * picker to 1:1 crop to onActivityResult to upload, then to updateField with the returned URL.
 * Logout clears local state and broadcasts sign-out whether or not the server call succeeds.
 */
package com.draromex.userlib.activity;

import user.AdRestriction;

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

import network.ApiClient;
import api.AuthApi;

import io.reactivex.rxjava3.core.Observer;

import login.CacheManager;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.JsonObject;
import com.draromex.userlib.R;
import com.draromex.userlib.databinding.UserActivityBinding;
import com.draromex.userlib.dialog.MobileDialog;
import com.draromex.userlib.dialog.NicknameDialog;
import com.draromex.utillib.activity.BaseActivity;
import com.yalantis.ucrop.UCrop;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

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
    /**
     * Registered in onCreate and unregistered in onDestroy. It also receives the broadcast that
     * requestLogout sends from this activity, and the action check ignores any other action added
     * to the filter.
     */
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
        // The dialog hands the entered nickname to setNickname, which sends it as a single
        // "nickname" field.
        new NicknameDialog(this, this::setNickname).show();
    }

    private void cropImage(PickResult result) {
        // Each crop writes to a new cache file named after the current time in milliseconds, so an
        // earlier output is not overwritten.
        Uri dest = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".png"));
        // Forces a square crop no larger than 256 by 256. The result comes back through
        // onActivityResult with UCrop.REQUEST_CROP.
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
        // With no stored number (null or empty) the bind screen opens at once; otherwise a dialog
        // shows the current number and its callback opens the same screen.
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

    /**
     * Wired to tvLogout in onCreate and opens LogoutActivity, while btnLogoff is the control that
     * calls requestLogout.
     */
    private void onDeleteAccountClick(View view) {
        LogoutActivity.launch(this);
    }

    /**
     * Shows no progress indicator and never reads the response body. onSuccess and onError do the
     * same local sign-out, so the user is always signed out on this device once the request ends
     * either way.
     */
    private void requestLogout() {
        AuthApi authApi = ApiClient.getInstance().getRetrofit().create(AuthApi.class);
        authApi.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JsonObject o) {
                        onSuccess(o);
                    }

                    public void onSuccess(@NonNull JsonObject t) {
                        // Clears the static profile and the cache before the broadcast, so
                        // receivers that react to sign-out already see the cleared state.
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
        // The callback's subscription joins this activity's disposables, and a successful reload
        // redraws the screen from the refreshed static fields.
        AdRestriction.refreshUserInfo(this, "", new AdRestriction.UserSessionCallback() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess() {
                showUserInfo();
            }
        });
    }

    /**
     * Reads only static fields, so it can run before any network reply. Glide shows the default
     * header image while the avatar loads and also when the URL is null or the load fails.
     */
    private void showUserInfo() {
        binding.tvNicknameValue.setText(AdRestriction.nickname);
        com.bumptech.glide.Glide.with(this).load(AdRestriction.headPortrait)
                .transform(new CircleCrop())
                .placeholder(R.mipmap.all_header_default)
                .error(R.mipmap.all_header_default)
                .into(binding.ivHeader);
        binding.tvMobileValue.setText(AdRestriction.mobile);
        // The mobile row is visible only to VIP users. A level of "100" gets a fixed text, and
        // other VIP levels show vipTime converted from seconds: 1000 becomes 1000000 ms before
        // formatting.
        if (AdRestriction.isVip()) {
            binding.tvMobile.setVisibility(View.VISIBLE);
            binding.tvMobileValue.setVisibility(View.VISIBLE);
            binding.ivMobile.setVisibility(View.VISIBLE);
            if (AdRestriction.level.equals("100")) {
                binding.tvVipValue.setText("");
            } else {
                binding.tvVipValue.setText(AppUtils.formatDate(AdRestriction.vipTime * 1000, ""));
            }
        } else {
            binding.tvMobile.setVisibility(View.GONE);
            binding.tvMobileValue.setVisibility(View.GONE);
            binding.ivMobile.setVisibility(View.GONE);
            binding.tvVipValue.setText("");
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, UserActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends a one-entry map keyed by the field name, together with the stored memberId. Unlike the
     * avatar upload, it shows no progress indicator.
     */
    private void updateField(String field, String value) {
        Map<String, String> fields = new HashMap<>();
        fields.put(field, value);
        AuthApi authApi = ApiClient.getInstance().getRetrofit().create(AuthApi.class);
        authApi.updateUserInfo(fields, AdRestriction.memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JsonObject o) {
                        onSuccess(o);
                    }

                    public void onSuccess(@NonNull JsonObject t) {
                        int code = t.get("code").getAsInt();
                        if (code == 200) {
                            // The screen is not updated from the local value; it waits for the
                            // reloaded profile, so what is displayed matches the server.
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
        AuthApi authApi = ApiClient.getInstance().getRetrofit().create(AuthApi.class);
        File file = new File(path);
        // The whole cropped file is the body of a part named "file" that carries the file's own
        // name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        authApi.uploadAvatar(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        showProgress();
                    }

                    @Override
                    public void onNext(JsonObject o) {
                        onSuccess(o);
                    }

                    public void onSuccess(@NonNull JsonObject t) {
                        hideProgress();
                        int code = t.get("code").getAsInt();
                        if (code == 200) {
                            // A change of avatar takes two requests: this upload returns the
                            // stored URL, and updateField then saves it as head_portrait.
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
        // Only a successful crop result is uploaded, and a missing intent, URI or path skips the
        // upload with no message. The error branch does not check the request code.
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
        binding.tvNickname.setOnClickListener(this::onNicknameClick);
        binding.ivHeader.setOnClickListener(this::onAvatarClick);
        binding.tvMobile.setOnClickListener(this::onMobileClick);
        binding.tvVip.setOnClickListener(this::onVipClick);
        binding.tvPwd.setOnClickListener(this::onPasswordClick);
        binding.tvLogout.setOnClickListener(this::onDeleteAccountClick);
        binding.btnLogoff.setOnClickListener(this::onLogoutClick);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SIGN_OUT");
        // From API 33 on, the receiver is registered as not exported, so only broadcasts from
        // inside the app reach it; earlier versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(signOutReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(signOutReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate; it is removed before super.onDestroy runs.
        unregisterReceiver(signOutReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume, so values changed while another activity was in front appear
        // when the user comes back.
        showUserInfo();
    }
}
