/*
 * Registers a new account. onCreate wires the toolbar, the agreement checkbox, the submit button
 * and the sign-in link, and builds the agreement text from two clickable spans. On submit the
 * inputs are checked in a fixed order, and the first failure stops with a toast; otherwise the
 * register endpoint is called on an IO thread and its response is handled on the main thread. A
 * 200 code stores the access token, copies member fields into AdRestriction's static fields, sends
 * a sign-in broadcast limited to this package and finishes; any other code shows the server's
 * message.
 */
package com.draromex.userlib.activity;

import user.AdRestriction;
import user.TokenStore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import network.ApiClient;
import api.AuthApi;

import io.reactivex.rxjava3.core.Observer;

import com.google.gson.JsonObject;
import com.draromex.userlib.R;
import com.draromex.userlib.databinding.SignUpActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.zcpagelib.ZCContractActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.Disposable;

public class SignUpActivity extends BaseActivity {

    private SignUpActivityBinding binding;
    /**
     * Starts false on every creation and is not written to saved instance state, so registration
     * is refused until the checkbox is tapped at least once.
     */
    private boolean agreed;

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void toggleAgreement(View view) {
        // Flips the flag and keeps the icon's selected state in step with it, so the view reflects
        // exactly what onSubmitClick will check.
        agreed = !agreed;
        binding.ivAgree.setSelected(agreed);
    }

    /**
     * Checks run in order: agreement, account, password, then confirmation. Emptiness uses
     * TextUtils.isEmpty, so input made only of spaces passes these checks.
     */
    private void onSubmitClick(View view) {
        if (!agreed) {
            showToast("请先勾选并同意后再注册！");
            return;
        }
        String account = binding.etAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast("请输入手机号！");
            return;
        }
        String pwd = binding.etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showToast("");
            return;
        }
        String pwdAgain = binding.etPwdAgain.getText().toString();
        // An exact, case-sensitive comparison: "abc" and "abc " differ, and an empty confirmation
        // fails here once the password is non-empty.
        if (!pwd.equals(pwdAgain)) {
            showToast("密码输入不一致！");
            return;
        }
        register(account, pwd, pwdAgain);
    }

    private void onLoginClick(View view) {
        SignInActivity.start(this);
        finish();
    }

    /**
     * Builds a fresh AuthApi proxy from the shared Retrofit instance on each call and sends the
     * confirmation along with the password.
     */
    private void register(String account, String pwd, String pwdAgain) {
        AuthApi authApi = ApiClient.getInstance().getRetrofit().create(AuthApi.class);
        authApi.register(account, pwd, pwdAgain, "appAndroid")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription goes into the inherited disposables container, and the
                        // progress indicator is shown before any response can arrive.
                        disposables.add(d);
                        showProgress();
                    }

                    @Override
                    public void onNext(JsonObject o) {
                        // The single emitted body is treated as the whole response and handed to
                        // onSuccess, which is a plain helper and not an Observer callback.
                        onSuccess(o);
                    }

                    public void onSuccess(@NonNull JsonObject t) {
                        hideProgress();
                        // Only code 200 counts as success; for any other value the server's
                        // "message" text is shown and the activity stays open.
                        int code = t.get("code").getAsInt();
                        if (code == 200) {
                            JsonObject data = t.get("data").getAsJsonObject();
                            TokenStore.saveToken(data.get("access_token").getAsString());
                            JsonObject member = data.get("member").getAsJsonObject();
                            AdRestriction.isVip = member.get("is_vip").getAsInt();
                            AdRestriction.memberId = member.get("").getAsString();
                            // Optional member fields are guarded by isJsonNull, so a JSON null
                            // leaves the previous static value in place instead of overwriting it.
                            if (!member.get("mobile").isJsonNull()) {
                                AdRestriction.mobile = member.get("mobile").getAsString();
                            }
                            if (!member.get("level").isJsonNull()) {
                                AdRestriction.level = member.get("level").getAsString();
                            }
                            if (!member.get("head_portrait").isJsonNull()) {
                                AdRestriction.headPortrait = member.get("head_portrait").getAsString();
                            }
                            if (!member.get("nickname").isJsonNull()) {
                                AdRestriction.nickname = member.get("nickname").getAsString();
                            }
                            if (!member.get("created_at").isJsonNull()) {
                                AdRestriction.createdAt = member.get("created_at").getAsLong();
                                // Converts seconds to milliseconds: a created_at of 1500 becomes
                                // 1500000.
                                AdRestriction.createdAt *= 1000;
                            }
                            // vip_time is kept in the server's unit; UserActivity multiplies it by
                            // 1000 when it formats the date.
                            AdRestriction.vipTime = member.get("vip_time").getAsLong();
                            if (!member.get("account").isJsonNull()) {
                                // Points come from the nested account object's user_integral
                                // field, read only when account is not null.
                                AdRestriction.points = member.get("account").getAsJsonObject().get("user_integral").getAsInt();
                            }
                            // The server time is read from the top-level "timestamp", not from
                            // "data", and is scaled to milliseconds like createdAt.
                            AdRestriction.serverTime = t.get("timestamp").getAsLong();
                            AdRestriction.serverTime *= 1000;
                            showToast("");
                            Intent intent = new Intent("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SIGN_IN");
                            // setPackage limits delivery to receivers in this app.
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                            // Finishes only after the token and profile have been stored, so any
                            // receiver of the broadcast already sees the new state.
                            finish();
                        } else {
                            String message = t.get("message").getAsString();
                            showToast(message);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // A transport or parse failure hides the progress indicator and shows a
                        // toast; the entered values remain for another try.
                        hideProgress();
                        showToast("");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SignUpActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SignUpActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.ivAgree.setOnClickListener(this::toggleAgreement);
        binding.btnCommit.setOnClickListener(this::onSubmitClick);
        binding.tvSignIn.setOnClickListener(this::onLoginClick);

        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, a colorPrimary that points to another resource is resolved
        // to its final value, and data then holds the color int used by both spans.
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        final int color = typedValue.data;
        SpannableString contract = new SpannableString("");
        int length = contract.length();
        // The span covers the whole string. updateDrawState sets only the color and does not call
        // super, so the link is drawn without the default underline.
        contract.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ZCContractActivity.startPrivacyPolicy(SignUpActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
            }
        }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Like the span above, this one covers the whole text and uses exclusive bounds, so text
        // appended next to it does not become part of the link.
        SpannableString userContract = new SpannableString("《用户协议》");
        length = userContract.length();
        userContract.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ZCContractActivity.startUserAgreement(SignUpActivity.this); // 跳转到用户协议页面
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
            }
        }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvContract.setText("我已阅读并同意");
        binding.tvContract.append(contract);
        binding.tvContract.append("");
        binding.tvContract.append(userContract);
        binding.tvContract.append("");
        // Without LinkMovementMethod the TextView does not send touches to ClickableSpans, and
        // neither agreement page could be opened.
        binding.tvContract.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
