/*
 * Settings screen that links each row to another screen, clears the app cache, shows the signed-in
 * user's nickname, days of use, points and VIP state, and hosts a banner ad. onCreate inflates the
 * view binding and attaches every click listener once. onResume rereads the static user fields of
 * AdRestriction each time the screen comes back to the foreground, so changes made on the user or
 * points screens appear on return. Account and points clicks hand their open step to
 * AppHelper.runChecked instead of starting the screen directly. The ad object that AdManager hands
 * back is kept so onDestroy can release it.
 */
package com.draromex.education.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.ads.AdManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.draromex.userlib.activity.UserActivity;
import com.draromex.userlib.activity.ZuanActivity;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.zcpagelib.ZCAboutActivity;
import com.draromex.zcpagelib.ZCContractActivity;
import com.draromex.zcpagelib.ZCFeedbackListActivity;
import com.rentevan.paizhaoshushu.R;
import com.rentevan.paizhaoshushu.databinding.SettingActivityBinding;

import common.AppHelper;

import java.io.File;
import java.util.Calendar;

import user.AdRestriction;

import util.AppUtils;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    /**
     * Assigned in onCreate. Every listener and onResume read views through it, so none of them may
     * run before onCreate.
     */
    private SettingActivityBinding binding;
    /**
     * Filled later through the setBannerAd callback, so it is still null if the ad never loaded.
     */
    private TTNativeExpressAd bannerAd;

    private void goBack(View view) {
        onBackPressed();
    }

    private void openFeedback(View view) {
        ZCFeedbackListActivity.start(this);
    }

    private void onShareClick(View view) {
        AppHelper.share(this);
    }

    private void openZuanPage() {
        ZuanActivity.start(this);
    }

    private void onZuanPageClick(View view) {
        // The open step is passed as a method reference so AppHelper.runChecked decides whether
        // and when ZuanActivity starts.
        AppHelper.runChecked(this, this::openZuanPage);
    }

    private void openZuanOffer() {
        ZuanActivity.start(this);
    }

    private void onZuanOfferClick(View view) {
        AppHelper.runChecked(this, this::openZuanOffer);
    }

    private void openZuanTask() {
        ZuanActivity.start(this);
    }

    private void onZuanTaskClick(View view) {
        AppHelper.runChecked(this, this::openZuanTask);
    }

    private void openZuanReward() {
        ZuanActivity.start(this);
    }

    private void onZuanRewardClick(View view) {
        AppHelper.runChecked(this, this::openZuanReward);
    }

    private void onPrivacyClick(View view) {
        ZCContractActivity.startPrivacyPolicy(this);
    }

    private void onUserAgreementClick(View view) {
        ZCContractActivity.startUserAgreement(this);
    }

    private void onAboutClick(View view) {
        ZCAboutActivity.start(this);
    }

    private void onClearCacheClick(View view) {
        File cacheFile = getCacheDir();
        // The size is measured before anything is deleted, so the toast reports how much the cache
        // held rather than what is left.
        String cacheSize = AppUtils.getDirSizeText(cacheFile);
        // listFiles returns null when the path is not a readable directory. Only the children are
        // deleted, so the cache directory itself stays in place for later use.
        File[] fs = cacheFile.listFiles();
        if (fs != null) {
            for (File f : fs) {
                AppUtils.deleteFile(f);
            }
        }
        showToast(cacheSize + "");
    }

    private void openUserPage() {
        UserActivity.launch(this);
    }

    private void onUserPageClick(View view) {
        AppHelper.runChecked(this, this::openUserPage);
    }

    private void openUserCenter() {
        UserActivity.launch(this);
    }

    private void onUserCenterClick(View view) {
        AppHelper.runChecked(this, this::openUserCenter);
    }

    private void setBannerAd(TTNativeExpressAd ad) {
        bannerAd = ad;
    }

    private void loadBannerAd() {
        String adCodeId = SettingActivity.class.getSimpleName() + "-banner";
        // The banner spans the screen minus a 17dp margin on each side. For example, a 1080px-wide
        // screen at density 3 gives 1080 - 51 * 2 = 978px.
        int displayWidth = AppUtils.getScreenWidth(this) - AppUtils.dp2px(this, 17f) * 2;
        // 横幅按 300:45 的宽高比计算高度
        int displayHeight = (int) (displayWidth / 300f * 45);
        // The returned ad arrives through setBannerAd so that onDestroy can destroy it.
        AdManager.getInstance().showBanner(this, binding.layoutAd, displayWidth, displayHeight, adCodeId, this::setBannerAd);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SettingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        applyStatusBarMargin(binding.toolbar);

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::goBack);

        binding.tvFeedback.setOnClickListener(this::openFeedback);
        binding.tvPrivacy.setOnClickListener(this::onPrivacyClick);
        binding.tvAgreement.setOnClickListener(this::onUserAgreementClick);
        binding.tvAbout.setOnClickListener(this::onAboutClick);
        binding.tvClear.setOnClickListener(this::onClearCacheClick);

        binding.ivHeader.setOnClickListener(this::onUserPageClick);
        binding.tvNickname.setOnClickListener(this::onUserCenterClick);
        binding.ivVip.setOnClickListener(this::onShareClick);

        binding.tvZuan.setOnClickListener(this::onZuanPageClick);
        binding.tvZuanTag.setOnClickListener(this::onZuanOfferClick);
        binding.tvCount.setOnClickListener(this::onZuanTaskClick);
        binding.tvCountTag.setOnClickListener(this::onZuanRewardClick);

        // Runs after setContentView because the banner is placed into binding.layoutAd.
        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
        // The ad is released before super.onDestroy. Clearing the field afterwards drops the last
        // reference this activity holds.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AdRestriction.isSignedIn()) {
            if (TextUtils.isEmpty(AdRestriction.nickname)) {
                binding.tvNickname.setText("");
            } else {
                binding.tvNickname.setText(AdRestriction.nickname);
            }
            long now = Calendar.getInstance().getTimeInMillis();
            long oneDay = 24 * 60 * 60 * 1000;
            // Both times are treated as milliseconds. Integer division counts whole days, and the
            // +1 makes the creation day itself count as day 1. For example, 36 hours after
            // creation gives 129,600,000 / 86,400,000 = 1, then 1 + 1 = 2.
            long useDay = (now - AdRestriction.createdAt) / oneDay + 1;
            binding.tvUsed.setText(useDay + "");
            // Integer division drops any remainder, so 250 points with a ratio of 100 shows 2. The
            // ratio is set by SplashActivity from remote config, and a ratio of 0 would throw
            // ArithmeticException here.
            int count = AdRestriction.points / AppHelper.pointsRatio;
            binding.tvCount.setText(count + "");
        } else {
            binding.tvNickname.setText("");
            binding.tvUsed.setText("0");
            binding.tvCount.setText("0");
        }
        // Runs for signed-in and signed-out users alike. A missing portrait or one that fails to
        // load shows the default header image.
        Glide.with(this)
                .load(AdRestriction.headPortrait)
                .transform(new CircleCrop())
                .placeholder(R.mipmap.all_header_default)
                .error(R.mipmap.all_header_default)
                .into(binding.ivHeader);

        // This block comes after the count was written, so for VIP users it overwrites tvCount
        // with an empty string. vipTime is multiplied as a long (1000L) to turn seconds into
        // milliseconds without int overflow.
        if (AdRestriction.isVip()) {
            binding.ivHeaderVip.setVisibility(View.VISIBLE);
            binding.tvInfo.setText(AppUtils.formatTime(AdRestriction.vipTime * 1000L, ""));
            binding.tvCount.setText("");
        } else {
            binding.ivHeaderVip.setVisibility(View.GONE);
            binding.tvInfo.setText(getString(R.string.app_name));
        }

        // Shows the raw point total even when no user is signed in.
        binding.tvZuan.setText(AdRestriction.points + "");
    }

}
