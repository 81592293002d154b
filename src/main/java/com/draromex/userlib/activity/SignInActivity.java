/*
 * Sign-in screen that offers phone-and-password login, a WeChat OpenSDK login and a third-party
 * login run by CacheManager, each allowed only after the agreement toggle is on. Every path ends
 * in an AuthApi request whose result goes to the shared loginCallback. On code 200 that callback
 * saves the token, copies member fields into static AdRestriction fields, broadcasts a sign-in
 * action limited to this package, and finishes. WeChat login takes two steps: the SDK request is
 * sent from here, then a broadcast carrying a "code" extra reaches signInReceiver, which starts
 * the code request. The receiver lives from onCreate to onDestroy, and activity results are passed
 * on to CacheManager.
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
import android.text.TextUtils;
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
import com.draromex.userlib.databinding.SignInActivityBinding;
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

public class SignInActivity extends BaseActivity {

    private SignInActivityBinding binding;
    /**
     * Created and registered in onCreate; only onWxLoginClick uses it, to send the SDK auth
     * request.
     */
    private IWXAPI wxApi;
    /**
     * Starts false on every creation, including after a configuration change, because onCreate
     * never restores it from the Bundle; the WeChat, third-party and password handlers all refuse
     * to run while it is false.
     */
    private boolean agreed;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to CacheManager after the base class, so the flow started by
        // CacheManager.login from this activity can get its result.
        CacheManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SignInActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);

        // The factory gets a null app id and registerApp supplies AdConfig.WX_APP_ID right after;
        // sendReq depends on that registration.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AdConfig.WX_APP_ID);
        // Must run before any click handler can call CacheManager.getInstance().login.
        CacheManager.getInstance().init(this);

        binding.ivWx.setOnClickListener(this::onWxLoginClick);
        binding.ivQq.setOnClickListener(this::onThirdPartyLoginClick);
        binding.tvSignUp.setOnClickListener(this::onSignUpClick);
        binding.tvForgot.setOnClickListener(this::onForgotPasswordClick);
        binding.btnCommit.setOnClickListener(this::onPasswordLoginClick);
        binding.ivAgree.setOnClickListener(this::onAgreeToggleClick);
        TypedValue value = new TypedValue();
        // Passing true resolves references, so value.data holds the final colour used to tint both
        // links below.
        getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        int color = value.data;

        SpannableString privacyString = new SpannableString("《隐私政策》");

        // The span covers the whole bracketed title (0 to length), so a tap anywhere on it opens
        // the privacy policy page.
        privacyString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ZCContractActivity.startPrivacyPolicy(SignInActivity.this);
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
                ZCContractActivity.startUserAgreement(SignInActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
            }
        }, 0, agreementString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The sentence is built in pieces: plain prefix, privacy link, joining character,
        // agreement link, full stop. append keeps each piece's spans.
        binding.tvContract.setText("我已阅读并同意");
        binding.tvContract.append(privacyString);
        binding.tvContract.append("和");
        binding.tvContract.append(agreementString);
        binding.tvContract.append("。");
        // Without a LinkMovementMethod, taps on a TextView never reach ClickableSpan.onClick.
        binding.tvContract.setMovementMethod(LinkMovementMethod.getInstance());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_SIGN_IN_OK");
        intentFilter.addAction("com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_SIGN_IN_ERROR");

        // RECEIVER_NOT_EXPORTED exists only from API 33 and keeps broadcasts from other apps out
        // of this receiver; older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(signInReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(signInReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; the receiver is a field built at construction,
        // so the same instance is removed.
        unregisterReceiver(signInReceiver);
        super.onDestroy();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onWxLoginClick(View view) {
        // Same agreement gate as the other two login handlers: a toast, and nothing is sent.
        if (!agreed) {
            showToast("请先勾选并同意后再登录！");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The package name goes out as the OAuth state value; the shown code never checks it on
        // the way back.
        req.state = getPackageName();
        // Nothing comes back here; the outcome arrives later as a broadcast handled by
        // signInReceiver.
        wxApi.sendReq(req);
    }

    private void onThirdPartyLoginClick(View v) {
        if (!agreed) {
            showToast("请先勾选并同意后再登录！");
            return;
        }
        // The spinner stays up until loginListener calls back through onThirdPartyLogin, onError
        // or a failed bind.
        showProgress();
        CacheManager.getInstance().login(SignInActivity.this, loginListener);
    }

    private void onSignUpClick(View view) {
        SignUpActivity.launch(SignInActivity.this);
        // Closing this screen means back from sign-up does not return here.
        finish();
    }

    private void onForgotPasswordClick(View v) {
        ResetPwdActivity.start(SignInActivity.this);
    }

    private void onPasswordLoginClick(View view) {
        if (!agreed) {
            showToast("请先勾选并同意后再登录！");
            return;
        }
        String phone = binding.etAccount.getText().toString();
        // isEmpty only tests length, so a whitespace-only entry such as "  " passes and is sent
        // unchanged.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号！");
            return;
        }
        String password = binding.etPwd.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码！");
            return;
        }
        loginByPassword(phone, password);
    }

    private void onAgreeToggleClick(View view) {
        // Flips the flag and mirrors it in the view's selected state, which drives the checkbox
        // look.
        agreed = !agreed;
        binding.ivAgree.setSelected(agreed);
    }

    /**
     * Callbacks CacheManager uses during a third-party login: a found user leads to a sign-in
     * request, a bind request is forwarded to AuthApi, and failures show the message.
     */
    private final CacheManager.LoginListener loginListener = new CacheManager.LoginListener() {
        @Override
        public void onThirdPartyLogin(
            final String openId, final String union, String nick,
            String url, String gender, final String token) {
            // Hiding here is brief, because loginCallback.onSubscribe shows the spinner again when
            // loginByThirdParty subscribes.
            hideProgress();
            loginByThirdParty(openId, union, nick, url, gender, token);
        }

        @Override
        public void bindThirdParty(
            final String openId, final String union, final int sex, final String token) {
            // delay holds back the response 500 ms, but RxJava's delay(long, TimeUnit) passes
            // errors on at once, so onError does not wait.
            ApiClient.getInstance().getRetrofit().create(AuthApi.class)
                .bindAccount(openId, union, sex, token)
                .delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulerUtils.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JsonCallback() {
                    public void handleResponse(JsonObject response) {
                        // The raw bind response goes back to CacheManager, which decides what
                        // follows; this screen does not read it.
                        CacheManager.getInstance().onBindResult(response);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideProgress();
                        // CacheManager is told of the failure as well as the user, so its bind
                        // flow can end.
                        CacheManager.getInstance().onBindError();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((JsonObject) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Unlike loginCallback, subscribing here does not show progress; the
                        // spinner from onThirdPartyLoginClick is still up.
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
            // Matching on the action string means the receiver ignores any other intent that gets
            // past the filter.
            if ("com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_SIGN_IN_OK".equals(intent.getAction())) {
                // A missing extra yields null, which is passed to loginByWxCode as it is.
                String code = intent.getStringExtra("code");
                loginByWxCode(code);
            } else if ("com.rentevan.paizhaoshushu.util.UserAction.ACTION_WX_SIGN_IN_ERROR".equals(intent.getAction())) {
                showToast("微信登录失败！");
            }
        }
    };

    /**
     * Sends the phone and password unchanged with the fixed "appAndroid" value; loginCallback
     * shows progress on subscribe.
     */
    private void loginByPassword(String phone, String password) {
        ApiClient.getInstance().getRetrofit().create(AuthApi.class)
            .signInByPassword(phone, password, "appAndroid")
            .subscribeOn(SchedulerUtils.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(loginCallback);
    }

    private void loginByThirdParty(
        String openId, String union, String nick, String url, String gender, String token) {
        ApiClient.getInstance().getRetrofit().create(AuthApi.class)
            .signInByThirdParty(openId, union, nick, url, gender, token)
            .subscribeOn(SchedulerUtils.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(loginCallback);
    }

    private void loginByWxCode(String code) {
        ApiClient.getInstance().getRetrofit().create(AuthApi.class)
            .signInByWxCode(code, "appAndroid")
            .subscribeOn(SchedulerUtils.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(loginCallback);
    }

    // Shared handler for every sign-in response: stores the token and member info, then notifies the app.
    private final JsonCallback loginCallback = new JsonCallback() {
        // Runs on the main thread because of observeOn. Any response hides the spinner first, then
        // the code field picks success or error.
        public void handleResponse(final JsonObject response) {
            hideProgress();
            // Only 200 counts as success; for example, 401 goes to the else branch and its
            // "message" text is shown.
            if (response.get("code").getAsInt() == 200) {
                JsonObject data = response.get("data").getAsJsonObject();

                // The token is saved before member fields are read, so a member parse failure
                // later still leaves it stored.
                TokenStore.saveToken(
                    data.get("access_token").getAsString());

                JsonObject member = data.get("member").getAsJsonObject();
                // is_vip and id, and later vip_time and timestamp, are read with no null check, so
                // the response must carry them as non-null values.
                AdRestriction.isVip = member.get("is_vip").getAsInt();
                AdRestriction.memberId = member.get("id").getAsString();
                // Each guarded key must still be present, since get returns null for a missing
                // key; only an explicit JSON null is skipped, leaving the earlier static value in
                // place.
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
                    // Scaled by 1000 after reading; for example, 5 becomes 5000. vip_time below is
                    // stored as received, with no scaling.
                    AdRestriction.createdAt *= 1000L;
                }

                AdRestriction.vipTime = member.get("vip_time").getAsLong();
                if (!member.get("account").isJsonNull()) {
                    // Read only when account is not JSON null; user_integral inside it must then
                    // exist.
                    AdRestriction.points =
                        member.get("account").getAsJsonObject()
                            .get("user_integral").getAsInt();
                }
                // Taken from the top-level response, not from member, and scaled by 1000 like
                // createdAt.
                AdRestriction.serverTime = response.get("timestamp").getAsLong();
                AdRestriction.serverTime *= 1000L;

                showToast("登录成功！");

                Intent intent = new Intent("com.rentevan.paizhaoshushu.util.UserAction.ACTION_SIGN_IN");
                // setPackage limits delivery to receivers in this app.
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
            // Each of the three sign-in requests shows the spinner here; handleResponse or onError
            // hides it.
            disposables.add(d);
            showProgress();
        }

        @Override
        public void onError(Throwable t) {
            hideProgress();
            // Covers network failures and also exceptions thrown inside handleResponse, for
            // example when a required field is missing.
            showToast("网络连接错误，请重试！");
        }
    };

    /**
     * Starts the screen with no extras; SignInWxActivity uses it to switch to the account form.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SignInActivity.class);
        context.startActivity(intent);
    }

}
