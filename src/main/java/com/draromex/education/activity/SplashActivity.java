/*
 * Launch screen that holds back all startup work until the user accepts the agreement and a
 * network is available. It then starts the SDKs and the API client, fetches remote config,
 * refreshes the user session, and either opens MainActivity directly or first shows a splash ad.
 * The initStarted flag is shared by the agreement path and a connectivity broadcast receiver, so
 * init runs at most once per activity instance, whichever trigger fires first. Network
 * subscriptions are added to the inherited disposables. Config responses that are missing or not
 * accepted finish the activity without opening the main screen.
 */
package com.draromex.education.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import app.ads.AdManager;

import network.ApiClient;

import com.google.gson.JsonObject;
import com.draromex.education.activity.main.MainActivity;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.dialog.AgreementDialog;
import com.draromex.utillib.dialog.OnDisagreeDialog;
import com.draromex.zcpagelib.ZCContractActivity;
import com.rentevan.paizhaoshushu.R;
import com.rentevan.paizhaoshushu.databinding.SplashActivityBinding;

import common.AppHelper;

import config.AdConfig;

import privacy.AgreementPrefs;

import report.AdReporter;

import sdk.SdkInitializer;

import user.AdRestriction;

import util.AppUtils;

public class SplashActivity extends BaseActivity {

    private SplashActivityBinding binding;
    /**
     * Set at the very start of init so that neither a later broadcast nor a second agreement
     * callback starts startup again while the asynchronous calls are pending.
     */
    private boolean initStarted;

    /**
     * Lets startup resume on its own when connectivity returns after the "network unavailable"
     * toast. It proceeds only if the network is up, the agreement is accepted and init has not yet
     * started.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!AppUtils.isNetworkAvailable(SplashActivity.this)) {
                return;
            }
            if (!AgreementPrefs.isAgreed()) {
                return;
            }
            if (initStarted) {
                return;
            }
            showToast("网络可用，正在初始化！");
            init();
        }
    };

    /**
     * Skips the dialogs when the agreement was accepted earlier. Declining opens a second dialog
     * that offers either accepting or leaving.
     */
    private void showAgreementDialog() {
        if (!AgreementPrefs.isAgreed()) {
            new AgreementDialog(this, new AgreementDialog.Callback() {
                @Override
                public void onAgree() {
                    AgreementPrefs.setAgreed(true);
                    checkNetworkAndInit();
                }

                @Override
                public void onDisagree() {
                    new OnDisagreeDialog(SplashActivity.this, new OnDisagreeDialog.Callback() {
                        @Override
                        public void onAgree() {
                            AgreementPrefs.setAgreed(true);
                            checkNetworkAndInit();
                        }

                        @Override
                        public void onExit() {
                            // Leaving here closes the splash screen without any initialization.
                            finish();
                        }

                        @Override
                        public void onUserAgreement() {
                            ZCContractActivity.startUserAgreement(SplashActivity.this);
                        }

                        @Override
                        public void onPrivacyPolicy() {
                            ZCContractActivity.startPrivacyPolicy(SplashActivity.this);
                        }
                    }).show();
                }

                @Override
                public void onUserAgreement() {
                    ZCContractActivity.startUserAgreement(SplashActivity.this);
                }

                @Override
                public void onPrivacyPolicy() {
                    ZCContractActivity.startPrivacyPolicy(SplashActivity.this);
                }
            }).show();
        } else {
            checkNetworkAndInit();
        }
    }

    private void checkNetworkAndInit() {
        if (initStarted) {
            return;
        }
        // Without a network it only shows a toast. The receiver then starts init once connectivity
        // changes.
        if (AppUtils.isNetworkAvailable(this)) {
            init();
        } else {
            showToast("网络不可用，请先连接网络！");
        }
    }

    private void goToMain() {
        // finish follows so that pressing back from the main screen does not return to the splash.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    private void init() {
        initStarted = true;

        SdkInitializer.init(this);

        ApiClient.getInstance().init(this, "", "124");

        AdConfig.fetch(new AdConfig.Callback() {
            @Override
            public void onResult(JsonObject value) {
                if (value != null) {
                    // Only code 200 continues. Any other code, or a null response, ends the
                    // activity.
                    if (value.get("code").getAsInt() == 200) {
                        JsonObject valueData = value.get("data").getAsJsonObject();
                        // This ratio is the divisor later used to turn points into a count on the
                        // settings screen.
                        AppHelper.pointsRatio = valueData.get("index_parm").getAsJsonObject().get("").getAsInt();
                        int status = valueData.get("status").getAsInt();
                        // Any status other than 1 stops startup here, before the reporter, session
                        // or ads are touched.
                        if (status != 1) {
                            finish();
                            return;
                        }

                        AdReporter.getInstance().init(SplashActivity.this);

                        AdRestriction.refreshUserInfo(SplashActivity.this, "", new AdRestriction.UserSessionCallback() {
                            @Override
                            public void onSuccess() {
                                // When ads are off, the main screen opens as soon as the session
                                // refresh succeeds.
                                if (!(AdConfig.adStatus == 1)) {
                                    goToMain();
                                } else {
                                    // 媒体商店标识名称
                                    String key = getString(R.string.market_name);
                                    boolean isInGroup = key.equals("");

                                    AdManager.getInstance().init(SplashActivity.this, null, new AdManager.FunctionInitCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // The counters are reset before the splash ad is
                                            // requested.
                                            AdManager.getInstance().setEnabled(false);
                                            AdManager.getInstance().resetAdTimes();
                                            AdManager.getInstance().resetFunctionAdTime();

                                            AdManager.getInstance().showSplash(SplashActivity.this, binding.layoutAd, new AdManager.SplashCallback() {
                                                @Override
                                                public void onReady() {
                                                    // The home-screen full-screen ad is preloaded as
                                                    // soon as the splash ad is ready, so it can be shown
                                                    // later without waiting.
                                                    AdManager.getInstance().loadHomeFullScreenAd(SplashActivity.this, 1);
                                                }

                                                @Override
                                                public void onAdClose() {
                                                    // The main screen opens only after the splash ad
                                                    // closes. The ad-init failure path below opens it
                                                    // directly instead.
                                                    goToMain();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure() {
                                            goToMain();
                                        }
                                    });
                                }

                            }

                            @Override
                            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                                disposables.add(d);
                            }
                        });
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                disposables.add(d);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SplashActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 注册网络状态监听
        IntentFilter filter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // The overload that takes a flag exists from API 33 (TIRAMISU). RECEIVER_EXPORTED lets the
        // system's connectivity broadcast reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(networkReceiver, filter);
        }

        // Called after the receiver is registered, so a network change while a dialog is open is
        // still caught once the agreement is accepted.
        showAgreementDialog();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate. Leaving it registered would leak the activity.
        // Clearing the ad container drops the splash ad's views.
        unregisterReceiver(networkReceiver);
        binding.layoutAd.removeAllViews();
        super.onDestroy();
    }

}
