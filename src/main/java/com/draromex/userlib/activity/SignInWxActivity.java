/*
 * WeChat-first sign-in screen with buttons for WeChat, CacheManager third-party login and a switch
 * to SignInActivity's account form, the first two allowed only once the agreement toggle is on.
 * The WeChat SDK request goes out from a click, and its result comes back as a broadcast whose
 * "code" extra signInReceiver sends to AuthApi. CacheManager's listener covers the other path,
 * calling a third-party sign-in or a bind request. Both sign-in requests end in loginCallback,
 * which on code 200 stores the token and member fields, broadcasts the sign-in action to this
 * package and finishes. The receiver is registered in onCreate and removed in onDestroy.
 */
package com.draromex.userlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import callback.JsonCallback;

import com.google.gson.JsonObject;
import com.draromex.userlib.R;
import com.draromex.userlib.databinding.SignInWxActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.zcpagelib.ZCContractActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import login.CacheManager;
import schedulers.SchedulerUtils;
import config.AdConfig;
import network.ApiClient;
import api.AuthApi;
import user.AdRestriction;
import user.TokenStore;

import java.util.concurrent.TimeUnit;

public class SignInWxActivity extends BaseActivity {

    private SignInWxActivityBinding binding;
    /**
     * Resets to false on every creation because it is never saved; the WeChat and third-party
     * handlers check it first.
     */
    private boolean agreed;
    private IWXAPI wxApi;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gives CacheManager every activity result so a login it started from this screen can
        // finish.
        CacheManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SignInWxActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);

        wxApi = WXAPIFactory.createWXAPI(this, null);
        // registerApp supplies the id left null in createWXAPI; wxApi.sendReq relies on it.
        wxApi.registerApp(AdConfig.WX_APP_ID);
        // Has to come before btnQq can start CacheManager.login.
        CacheManager.getInstance().init(this);

        binding.ivAgree.setOnClickListener(this::onAgreeToggleClick);
        binding.btnWx.setOnClickListener(this::onWxLoginClick);
        binding.btnQq.setOnClickListener(this::onThirdPartyLoginClick);
        binding.btnAccount.setOnClickListener(this::onSignInClick);
        TypedValue value = new TypedValue();
        // With resolveRefs true, value.data ends up as the colour used by both spans.
        getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        int color = value.data;

        SpannableString privacyString = new SpannableString("《隐私政策》");

        // Spans the whole title, so a tap on any character opens the privacy policy.
        privacyString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ZCContractActivity.startPrivacyPolicy(SignInWxActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
            }
        }, 0, privacyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString agreementString = new SpannableString("《用户协议》");

        agreementString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ZCContractActivity.startUserAgreement(SignInWxActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
            }
        }, 0, agreementString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvContract.setText("我已阅读并同意");
        binding.tvContract.append(privacyString);
        binding.tvContract.append("和");
        binding.tvContract.append(agreementString);
        binding.tvContract.append("。");
        // Needed for taps to reach the ClickableSpans added by append.
        binding.tvContract.setMovementMethod(LinkMovementMethod.getInstance());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_SIGN_IN_OK");
        intentFilter.addAction("com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_SIGN_IN_ERROR");

        // The NOT_EXPORTED flag only exists from API 33; it blocks broadcasts from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(signInReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(signInReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Removes the instance registered in onCreate; calling it without a matching registration
        // would throw.
        unregisterReceiver(signInReceiver);
        super.onDestroy();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onAgreeToggleClick(View view) {
        agreed = !agreed;
        // The selected state drives the checkbox image.
        binding.ivAgree.setSelected(agreed);
    }

    private void onWxLoginClick(View view) {
        if (!agreed) {
            showToast("请先勾选并同意后再登录！");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Uses the package name as state; the reply is not checked against it here.
        req.state = getPackageName();
        // The result comes back only as a broadcast to signInReceiver, never as a return value.
        wxApi.sendReq(req);
    }

    private void onThirdPartyLoginClick(View v) {
        if (!agreed) {
            showToast("请先勾选并同意后再登录！");
            return;
        }
        // Stays visible until a loginListener callback hides it.
        showProgress();
        CacheManager.getInstance().login(SignInWxActivity.this, loginListener);
    }

    private void onSignInClick(View view) {
        SignInActivity.start(SignInWxActivity.this);
        // Finishing swaps screens, so back from SignInActivity does not return here.
        finish();
    }

    private final CacheManager.LoginListener loginListener = new CacheManager.LoginListener() {
        @Override
        public void onThirdPartyLogin(
            final String openId, final String union, String nick,
            String url, String gender, final String token) {
            // loginCallback.onSubscribe shows the spinner again right after, once
            // loginByThirdParty subscribes.
            hideProgress();
            loginByThirdParty(openId, union, nick, url, gender, token);
        }

        @Override
        public void bindThirdParty(
            final String openId, final String union, final int sex, final String token) {
            ApiClient.getInstance().getRetrofit().create(AuthApi.class)
                .bindAccount(openId, union, sex, token)
                .delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulerUtils.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JsonCallback() {
                    public void handleResponse(JsonObject response) {
                        // CacheManager reads the bind response; this screen only passes it on.
                        CacheManager.getInstance().onBindResult(response);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideProgress();
                        // Tells CacheManager before the toast so its pending bind ends.
                        CacheManager.getInstance().onBindError();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((JsonObject) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds no progress display; the one from onThirdPartyLoginClick is still
                        // visible.
                        disposables.add(d);
                    }
                });
        }

        @Override
        public void onError(String message) {
            hideProgress();
            showToast(message);
        }
    };

    private final BroadcastReceiver signInReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_SIGN_IN_OK".equals(intent.getAction())) {
                // May be null when the extra is missing; it is sent as it is.
                String code = intent.getStringExtra("code");
                loginByWxCode(code);
            } else if ("com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_SIGN_IN_ERROR".equals(intent.getAction())) {
                showToast("微信登录失败！");
            }
        }
    };

    private void loginByThirdParty(
        String openId, String union, String nick, String url, String gender, String token) {
        ApiClient.getInstance().getRetrofit().create(AuthApi.class)
            .signInByThirdParty(openId, union, nick, url, gender, token)
            .subscribeOn(SchedulerUtils.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(loginCallback);
    }

    private void loginByWxCode(String code) {
        // Sends the code with the fixed "appAndroid" value, and its response goes to
        // loginCallback.
        ApiClient.getInstance().getRetrofit().create(AuthApi.class)
            .signInByWxCode(code, "appAndroid")
            .subscribeOn(SchedulerUtils.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(loginCallback);
    }

    // Shared handler for every sign-in response: stores the token and member info, then notifies the app.
    private final JsonCallback loginCallback = new JsonCallback() {
        // Same steps as SignInActivity's loginCallback: hide the spinner, then branch on code 200.
        public void handleResponse(final JsonObject response) {
            hideProgress();
            if (response.get("code").getAsInt() == 200) {
                JsonObject data = response.get("data").getAsJsonObject();

                // Stored before member parsing, so it survives a later failure in this method.
                TokenStore.saveToken(
                    data.get("access_token").getAsString());

                JsonObject member = data.get("member").getAsJsonObject();
                // is_vip, id, vip_time and timestamp have no null check and must be non-null in
                // the response.
                AdRestriction.isVip = member.get("is_vip").getAsInt();
                AdRestriction.memberId = member.get("id").getAsString();
                // The key must exist; a JSON null keeps the previous static value.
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
                    // Multiplied by 1000; for example, 7 becomes 7000. vipTime below is kept
                    // unscaled.
                    AdRestriction.createdAt *= 1000L;
                }

                AdRestriction.vipTime = member.get("vip_time").getAsLong();
                if (!member.get("account").isJsonNull()) {
                    AdRestriction.points =
                        member.get("account").getAsJsonObject()
                            .get("user_integral").getAsInt();
                }
                // Read from the top-level response and scaled by 1000.
                AdRestriction.serverTime = response.get("timestamp").getAsLong();
                AdRestriction.serverTime *= 1000L;

                showToast("登录成功！");

                Intent intent = new Intent("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SIGN_IN");
                // Keeps the sign-in broadcast inside this app.
                intent.setPackage(getPackageName());
                sendBroadcast(intent);

                finish();
            } else {
                String message = response.get("message").getAsString();
                showToast(message);
            }
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(Object o) {
            handleResponse((JsonObject) o);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Each subscription shows progress, and handleResponse or onError hides it.
            disposables.add(d);
            showProgress();
        }

        @Override
        public void onError(Throwable t) {
            hideProgress();
            // Also reached when handleResponse throws on a missing field.
            showToast("网络连接错误，请重试！");
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, SignInWxActivity.class);
        context.startActivity(intent);
    }

}
