/*
 * Lets a signed-in user change the password. Submit checks that the old password and the new
 * password are non-empty and that the confirmation matches exactly, stopping at the first failure
 * with a toast. It then posts the three values through AuthApi.updatePassword on an IO thread and
 * handles the response on the main thread. A 200 code confirms with a toast and finishes, other
 * codes show the server's message, and a failed request hides the progress indicator and shows a
 * toast.
 */
package com.draromex.userlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import network.ApiClient;
import api.AuthApi;

import io.reactivex.rxjava3.core.Observer;

import com.google.gson.JsonObject;
import com.draromex.userlib.databinding.UpdatePwdActivityBinding;
import com.draromex.utillib.activity.BaseActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.Disposable;

public class UpdatePwdActivity extends BaseActivity {

    private UpdatePwdActivityBinding binding;

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Emptiness uses TextUtils.isEmpty, so passwords made only of spaces get through, and whether
     * the new password differs from the old one is not checked here.
     */
    private void onSubmitClick(View view) {
        String pwdOld = binding.etPwdOld.getText().toString();
        if (TextUtils.isEmpty(pwdOld)) {
            showToast("");
            return;
        }
        String pwd = binding.etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showToast("");
            return;
        }
        String pwdAgain = binding.etPwdAgain.getText().toString();
        // Compared with equals, so case and trailing spaces count: "Abc" and "abc" are treated as
        // a mismatch.
        if (!pwd.equals(pwdAgain)) {
            showToast("密码输入不一致！");
            return;
        }
        updatePassword(pwdOld, pwd, pwdAgain);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, UpdatePwdActivity.class);
        context.startActivity(intent);
    }

    private void updatePassword(String pwdOld, String pwd, String pwdAgain) {
        AuthApi authApi = ApiClient.getInstance().getRetrofit().create(AuthApi.class);
        // The confirmation is sent as well, so the server receives all three fields even though
        // they were already matched on the client.
        authApi.updatePassword(pwdOld, pwd, pwdAgain, "appAndroid")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is collected in the inherited container before the
                        // progress indicator appears, so a request cannot start without being
                        // tracked.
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
                            // On success the screen closes; on other codes it stays open with the
                            // typed values for correction.
                            showToast("密码已修改！");
                            finish();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UpdatePwdActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.btnCommit.setOnClickListener(this::onSubmitClick);
    }
}
