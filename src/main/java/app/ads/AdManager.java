/*
 * Shows splash, banner, interstitial and reward-video ads through one of three SDKs, chosen on
 * every call by AdConfig.platform: "jhdn" uses the HwAds classes, "ylh" uses the GDTAdSdk classes,
 * and any other value uses TTAdSdk with mediation. Each show method first checks AdConfig switches
 * (and for interstitials and banners also AdRestriction and a minimum interval), then loads the
 * ad, reports load, show, click and error events to AdReporter, and drives the caller's callback.
 * Last-show times are kept per ad id or per banner placement in the default Paper book;
 * saveShowTime and the two reset methods write them, and isExpired reads them. For TTAdSdk
 * interstitials, a cached ad, a loading flag and a pending load callback are shared between the
 * load and show methods. A failed init sets AdConfig.adSwitch to 0, after which every load and
 * show method returns early.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.draromex.utillib.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import io.paperdb.Paper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.AdConfig;
import report.AdReporter;
import user.AdRestriction;
import util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Held as one instance from getInstance; its fields carry state from a request to the SDK
 * callbacks that the request starts, so a later request can find an ad cached, a load running, or
 * a splash still open.
 */
public class AdManager {

    /**
     * volatile so that the double-checked locking in getInstance hands every thread a fully
     * constructed object.
     */
    private static volatile AdManager instance;
    /**
     * Read only by preloadFunctionAd; the show methods and the other load method do not consult
     * it.
     */
    private boolean adEnabled = true;
    /**
     * Splash of the "ylh" branch, kept so onADLoaded can check its validity and show it into the
     * container; it is cleared whenever that splash ends.
     */
    private SplashAD splashAd;
    /**
     * Caller callback of the splash in progress. Every ending path sets it to null after
     * onAdClose, so a late SDK event finds null and cannot close the splash a second time; a new
     * showSplash replaces it.
     */
    private SplashCallback splashCallback;

    /**
     * True from the start of a TTAdSdk function load until the SDK reports cached or error;
     * showFunctionInterstitial reads it to wait for the running load instead of starting a second
     * one.
     */
    private boolean functionAdLoading;
    /**
     * Pending result handler installed by showFunctionInterstitial; the load listener calls it
     * once and it then clears itself. A preload with no show request waiting leaves it null, so
     * the load result goes nowhere but the cached ad is kept.
     */
    private FunctionLoadCallback functionLoadCallback;
    /**
     * TTAdSdk function ad that has finished caching and waits to be shown; set by the load
     * listener and cleared when the shown ad closes.
     */
    private TTFullScreenVideoAd functionFullScreenAd;
    /**
     * When true at the moment a waiting load finishes, the ad stays cached but is not shown and
     * the caller gets onAdClose; cleared at the start of each TTAdSdk-branch function request.
     */
    private boolean functionAdPaused;
    /**
     * Function interstitial of the "ylh" branch; destroyed and set to null on no-ad, render
     * failure, invalid render and close.
     */
    private UnifiedInterstitialAD functionInterstitialAd;

    /**
     * Home counterpart of functionAdLoading, set and cleared by loadHomeFullScreenAd.
     */
    private boolean homeAdLoading;
    /**
     * Home counterpart of functionLoadCallback, installed by showHomeInterstitial.
     */
    private HomeLoadCallback homeLoadCallback;
    /**
     * Set by pauseHomeAd and cleared by each TTAdSdk-branch showHomeInterstitial; when true as a
     * waiting load finishes, the ad is kept and not shown.
     */
    private boolean homeAdPaused;
    /**
     * Cached TTAdSdk home ad, set on caching and cleared on close.
     */
    private TTFullScreenVideoAd homeFullScreenAd;
    /**
     * Home interstitial of the "ylh" branch, with the same destroy-and-clear handling as
     * functionInterstitialAd.
     */
    private UnifiedInterstitialAD homeInterstitialAd;

    /**
     * Banner of the "ylh" branch from the most recent showBanner call; older banners are cleaned
     * up by their own listeners, as described in showBanner.
     */
    private UnifiedBannerView bannerView;
    /**
     * Reward ad of the "ylh" branch; its listener reads this field to show the ad once the video
     * is cached.
     */
    private RewardVideoAD rewardVideoAd;

    private AdManager() {
    }

    /**
     * The unsynchronized null check keeps later calls free of locking, and the second check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    final void logMessage(String message) {
    }

    /**
     * Adds placement to the JSON array string kept by AdRecordStore, once per distinct name, so
     * resetAdTimes can later zero the show time of every banner placement ever requested. Example:
     * stored ["a"] with placement "b" saves ["a","b"]; placement "a" finds a match and returns
     * without saving.
     */
    private void recordPlacement(String placement) {
        try {
            JSONArray jsonArray = new JSONArray(AdRecordStore.getPlacements());
            for (int i = 0; i < jsonArray.length(); i++) {
                String value = jsonArray.getString(i);
                if (value.equals(placement)) {
                    return;
                }
            }

            jsonArray.put(placement);
            AdRecordStore.savePlacements(jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cached functionFullScreenAd, which must be non-null on entry. The show time is
     * saved before showing and again on close, so the interval checked by isExpired counts from
     * the moment the ad is dismissed, and the first write already blocks a repeat while the ad is
     * on screen.
     */
    private void showFunctionFullScreenAd(Activity activity, final FunctionAdCallback callback) {
        saveShowTime(AdConfig.functionInterstitialId);
        functionFullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClose() {
                saveShowTime(AdConfig.functionInterstitialId);
                // The caller is told first; the ad is then released, so the callback must not rely
                // on the ad object.
                callback.onAdClose();
                // Releasing the mediation resources and clearing the field means the next request
                // finds no cached ad and starts a fresh load.
                if (functionFullScreenAd != null && functionFullScreenAd.getMediationManager() != null) {
                    functionFullScreenAd.getMediationManager().destroy();
                }
                functionFullScreenAd = null;
            }

            @Override
            public void onAdShow() {
                logMessage("功能插屏展示");
                AdReporter.getInstance().report(AdConfig.appId, AdConfig.functionInterstitialId, "2", "3", functionFullScreenAd.getMediationManager());
            }

            @Override
            public void onAdVideoBarClick() {
                logMessage("功能插屏点击");
                AdReporter.getInstance().report(AdConfig.appId, AdConfig.functionInterstitialId, "3", "3", functionFullScreenAd.getMediationManager());
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {
            }
        });
        functionFullScreenAd.showFullScreenVideoAd(activity);
    }

    /**
     * Home counterpart of showFunctionFullScreenAd, with the same two show-time writes and the
     * same release on close, reporting under homeInterstitialId with second code "2" instead of
     * "3".
     */
    private void showHomeFullScreenAd(Activity activity, final HomeAdCallback callback) {
        saveShowTime(AdConfig.homeInterstitialId);
        homeFullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClose() {
                saveShowTime(AdConfig.homeInterstitialId);
                callback.onAdClose();
                if (homeFullScreenAd != null && homeFullScreenAd.getMediationManager() != null) {
                    homeFullScreenAd.getMediationManager().destroy();
                }
                homeFullScreenAd = null;
            }

            @Override
            public void onAdShow() {
                logMessage("首页插屏展示");
                AdReporter.getInstance().report(AdConfig.appId, AdConfig.homeInterstitialId, "2", "2", homeFullScreenAd.getMediationManager());
            }

            @Override
            public void onAdVideoBarClick() {
                logMessage("首页插屏点击");
                AdReporter.getInstance().report(AdConfig.appId, AdConfig.homeInterstitialId, "3", "2", homeFullScreenAd.getMediationManager());
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {
            }
        });
        homeFullScreenAd.showFullScreenVideoAd(activity);
    }

    /**
     * Starts a TTAdSdk full-screen load for the function placement. It returns without starting
     * anything, and without any callback, when restricted, when adSwitch is not 1, or when
     * functionInterstitialEnabled is 0; any other enabled value lets the load proceed. orientation
     * comes from the caller, which is the scene argument of showFunctionInterstitial.
     */
    private void loadFunctionFullScreenAd(Context context, int orientation) {
        if (AdRestriction.isRestricted() || AdConfig.adSwitch != 1 || AdConfig.functionInterstitialEnabled == 0) {
            return;
        }
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setMuted(true)
                .build();
        AdSlot adSlot = new AdSlot.Builder()
                .setImageAcceptedSize(600, 600)
                .setCodeId(AdConfig.functionInterstitialId)
                .setOrientation(orientation)
                .setMediationAdSlot(mediationAdSlot)
                .build();
        // Set before the request so that a show request arriving during the load attaches to this
        // load through functionLoadCallback instead of starting another.
        functionAdLoading = true;
        TTAdSdk.getAdManager().createAdNative(context)
                .loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        logMessage("功能插屏加载失败 " + message + " " + code);
                        AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.functionInterstitialId, "-1", "3", "功能插屏加载失败 " + message + " " + code);
                        functionAdLoading = false;
                        // A waiting show request then gets onReady followed by onAdClose; a plain
                        // preload fails without any callback.
                        if (functionLoadCallback != null) {
                            functionLoadCallback.onFailed();
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                    }

                    // Only this cached overload stores the ad, so an ad is offered for showing
                    // only once its media is cached.
                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        logMessage("功能插屏加载成功");
                        AdReporter.getInstance().report(AdConfig.appId, AdConfig.functionInterstitialId, "1", "3", ttFullScreenVideoAd.getMediationManager());
                        // Flag cleared and ad stored before onCached runs, because the pending
                        // handler calls showFunctionFullScreenAd, which reads
                        // functionFullScreenAd.
                        functionAdLoading = false;
                        functionFullScreenAd = ttFullScreenVideoAd;
                        if (functionLoadCallback != null) {
                            functionLoadCallback.onCached();
                        }
                    }
                });
    }

    /**
     * Gates only preloadFunctionAd; interstitial, banner, reward and splash requests ignore it.
     */
    public void setEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    /**
     * Initializes the SDK chosen by AdConfig.platform and reports through callback. The "jhdn"
     * branch calls onSuccess right after HwAds.init, in the same call. The other two branches
     * answer from the SDK's start listener, and on any failure set AdConfig.adSwitch to 0 before
     * onFailure. metaName names a local config read through AppUtils.readConfig and is used only
     * by the TTAdSdk branch.
     */
    public void init(Context context, String metaName, FunctionInitCallback callback) {
        if ("jhdn".equals(AdConfig.platform)) {
            HwAds.init(context.getApplicationContext());
            callback.onSuccess();
        } else if ("ylh".equals(AdConfig.platform)) {
            // Privacy flags handed to the SDK before it starts, so they apply from its first
            // request: the four keys listed first are false and "soate" is true.
            Map<String, Boolean> map = new HashMap<>();
            map.put("cell_id", false);
            map.put("android_id", false);
            map.put("mipaddr", false);
            map.put("wipaddr", false);
            map.put("soate", true);
            GlobalSetting.setAgreeReadPrivacyInfo(map);

            // Setup and start are separate; success or failure only arrives later through
            // OnStartListener.
            GDTAdSdk.initWithoutStart(context.getApplicationContext(), AdConfig.appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartFailed(Exception e) {
                    logMessage(e.toString());
                    // Switching ads off here makes every later load and show call return early,
                    // not just this one.
                    AdConfig.adSwitch = 0;
                    callback.onFailure();
                }

                @Override
                public void onStartSuccess() {
                    callback.onSuccess();
                }
            });
        } else {
            // An empty appId or the value "x" disables ads and fails at once, without touching the
            // SDK.
            if (TextUtils.isEmpty(AdConfig.appId) || "x".equals(AdConfig.appId)) {
                AdConfig.adSwitch = 0;
                callback.onFailure();
                return;
            }
            // Stays null when metaName is empty, when the config reads as empty, or when it does
            // not parse as JSON; null is then what setCustomLocalConfig receives.
            JSONObject jsonObject = null;
            if (!TextUtils.isEmpty(metaName)) {
                String json = AppUtils.readConfig(context, metaName);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        jsonObject = new JSONObject(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            MediationConfig mediationConfig = new MediationConfig.Builder().setCustomLocalConfig(jsonObject).build();
            // Every device-data permission method of the controller returns false; the mediation
            // privacy config does not limit personal ads and allows programmatic recommendation
            // and OAID.
            TTCustomController controller = new TTCustomController() {
                @Override
                public boolean isCanUseWifiState() {
                    return false;
                }

                @Override
                public boolean alist() {
                    return false;
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    return false;
                }

                @Override
                public boolean isCanUseLocation() {
                    return false;
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return false;
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return false;
                }

                @Override
                public boolean isCanUsePermissionRecordAudio() {
                    return false;
                }

                @Override
                public Map userPrivacyConfig() {
                    Map map = new HashMap<>();
                    map.put("mcod", "0");
                    return map;
                }

                @Override
                public MediationPrivacyConfig getMediationPrivacyConfig() {
                    return new MediationPrivacyConfig() {
                        @Override
                        public boolean isLimitPersonalAds() {
                            return false;
                        }

                        @Override
                        public boolean isProgrammaticRecommend() {
                            return true;
                        }

                        @Override
                        public boolean isCanUseOaid() {
                            return true;
                        }
                    };
                }
            };
            // useMediation(true) matches the MediationAdSlot attached to each load in this class
            // and the getMediationManager calls made on loaded ads; the app name comes from the
            // library's string resource.
            TTAdConfig config = new TTAdConfig.Builder()
                    .appId(AdConfig.appId)
                    .appName(context.getString(R.string.app_name))
                    .useMediation(true)
                    .debug(false)
                    .supportMultiProcess(true)
                    .setMediationConfig(mediationConfig)
                    .customController(controller)
                    .build();
            // init and start are separate calls, and the outcome arrives in the Callback; a failed
            // start sets adSwitch to 0 like the other branches.
            TTAdSdk.init(context.getApplicationContext(), config);
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String message) {
                    AdConfig.adSwitch = 0;
                    callback.onFailure();
                }

                @Override
                public void success() {
                    callback.onSuccess();
                }
            });
        }
    }

    /**
     * Reports whether more than interval milliseconds have passed since the time stored under pid.
     * It computes now minus last time minus interval and returns true only if that is positive.
     * Example: last show at 1,000,000, interval 30 minutes (1,800,000), now 2,500,000 gives
     * -300,000, so not expired; at 2,900,000 it gives 100,000 and is expired.
     */
    public boolean isExpired(String pid, long interval) {
        // 0 is both the default for a missing key and the value the reset methods write, so a
        // placement never shown or just reset counts as expired for any current clock time above
        // interval.
        long lastTime = Paper.book().read(pid, 0l);
        long curTime = Calendar.getInstance().getTimeInMillis();
        long diffTime = curTime - lastTime - interval;
        logMessage(pid + " 大于0是过期  " + diffTime);
        return diffTime > 0;
    }

    /**
     * onReady comes once the splash has loaded, failed or been skipped; onAdClose ends the splash.
     * On failure or skip both are called, onReady first.
     */
    public interface SplashCallback {
        void onReady();

        void onAdClose();
    }

    /**
     * onLoadStart comes just before the request; onLoadDone follows on both success and failure;
     * onAdCached is called only on the TTAdSdk branch, with the ad about to be shown; onRewarded
     * comes when the SDK grants the reward.
     */
    public interface RewardCallback {
        void onLoadStart();

        void onAdCached(TTRewardVideoAd rewardAd);

        void onLoadDone();

        void onRewarded();
    }

    /**
     * Called only by BannerLoader, so only on the TTAdSdk branch, before the banner's listeners
     * are set and its view is attached.
     */
    public interface BannerCallback {
        void onBannerLoaded(TTNativeExpressAd expressAd);
    }

    /**
     * A TTAdSdk home ad still loading when this is called is kept in homeFullScreenAd but not
     * shown, and the waiting caller gets onAdClose. The flag is cleared by the next TTAdSdk
     * showHomeInterstitial; it has no effect on the other branches or on an ad already on screen.
     */
    public void pauseHomeAd() {
        homeAdPaused = true;
    }


    /**
     * Starts the function load ahead of a show request, so the later showFunctionInterstitial
     * finds an ad cached or a load running. It checks adEnabled but not AdConfig.platform.
     */
    public void preloadFunctionAd(Context context, int orientation) {
        if (!adEnabled) {
            return;
        }
        loadFunctionFullScreenAd(context, orientation);
    }

    /**
     * Public home counterpart of loadFunctionFullScreenAd with the same flag and callback
     * handling; unlike the function load, it proceeds only when homeInterstitialEnabled is exactly
     * 1, and it does not check adEnabled.
     */
    public void loadHomeFullScreenAd(Context context, int orientation) {
        if (AdRestriction.isRestricted() || AdConfig.adSwitch != 1 || AdConfig.homeInterstitialEnabled != 1) {
            return;
        }
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setMuted(true)
                .build();
        AdSlot adSlot = new AdSlot.Builder()
                .setImageAcceptedSize(600, 600)
                .setCodeId(AdConfig.homeInterstitialId)
                .setOrientation(orientation)
                .setMediationAdSlot(mediationAdSlot)
                .build();
        // Set before the request so a showHomeInterstitial arriving meanwhile waits on this load
        // through homeLoadCallback.
        homeAdLoading = true;
        TTAdSdk.getAdManager().createAdNative(context)
                .loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        logMessage("首页插屏加载失败 " + message + " " + code);
                        AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.homeInterstitialId, "-1", "2", "首页插屏加载失败 " + message + " " + code);
                        // A waiting show request gets onReady and onAdClose through
                        // homeLoadCallback; with none waiting, the failure only reaches
                        // AdReporter.
                        homeAdLoading = false;
                        if (homeLoadCallback != null) {
                            homeLoadCallback.onFailed();
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    }

                    @Override
                    public void onFullScreenVideoCached() {

                    }

                    // The ad is stored only once cached; the flag and field are updated before
                    // onCached so that showHomeFullScreenAd finds the ad.
                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        logMessage("首页插屏加载成功");
                        AdReporter.getInstance().report(AdConfig.appId, AdConfig.homeInterstitialId, "1", "2", ttFullScreenVideoAd.getMediationManager());
                        homeAdLoading = false;
                        homeFullScreenAd = ttFullScreenVideoAd;
                        if (homeLoadCallback != null) {
                            homeLoadCallback.onCached();
                        }
                    }
                });
    }

    /**
     * Rewrites the function interstitial's last-show time so that the next show becomes allowed
     * functionResetMinutes from now instead of waiting out the full interval. Example: interval 10
     * and reset 2 write now minus 480,000; isExpired then gives elapsed time minus 120,000, which
     * turns positive two minutes later. With functionResetMinutes 0 it writes 0, which allows a
     * show immediately.
     */
    public void resetFunctionAdTime() {
        if (AdConfig.functionResetMinutes != 0) {
            logMessage("重置 功能插屏");
            long nowTime = Calendar.getInstance().getTimeInMillis();
            // 上次展示时间 = 当前时间 - 间隔时间 + 重置间隔
            nowTime = nowTime - AdConfig.functionIntervalMinutes * 60000L + AdConfig.functionResetMinutes * 60000L;
            Paper.book().write(AdConfig.functionInterstitialId, nowTime);
        } else {
            Paper.book().write(AdConfig.functionInterstitialId, 0L);
        }
    }

    /**
     * Prepares the stored interval times: with homeResetFlag 1 it clears the home time, then seeds
     * a cleared or never-set home time so it expires after homeResetMinutes, and finally zeroes
     * every banner placement recorded by recordPlacement.
     */
    public void resetAdTimes() {
        if (AdConfig.homeResetFlag == 1) {
            logMessage("重置 首页插屏");
            Paper.book().write(AdConfig.homeInterstitialId, 0l);
        }

        // Read after the optional clear, so homeResetFlag 1 always leads to the seeded value
        // below; a non-zero stored time from an earlier show is left alone when the flag is not 1.
        long homeTime = Paper.book().read(AdConfig.homeInterstitialId, 0l);
        if (homeTime == 0l) {
            long nowTime = Calendar.getInstance().getTimeInMillis();
            // 上次展示时间 = 当前时间 - 间隔时间 + 重置间隔
            nowTime = nowTime - AdConfig.homeIntervalMinutes * 60000L + AdConfig.homeResetMinutes * 60 * 1000L;
            // Example: homeIntervalMinutes 30 and homeResetMinutes 5 store now minus 1,500,000 ms,
            // so isExpired becomes true five minutes from now.
            Paper.book().write(AdConfig.homeInterstitialId, nowTime);
        }
        try {
            // Writing 0 for each recorded placement makes every banner placement count as expired
            // at the next showBanner; an unparsable placement list skips this step.
            JSONArray jsonArray = new JSONArray(AdRecordStore.getPlacements());
            for (int i = 0; i < jsonArray.length(); i++) {
                String placement = jsonArray.getString(i);
                Paper.book().write(placement, 0l);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current time in milliseconds under pid for isExpired to compare against; pid is
     * an ad id for interstitials and a placement name for banners, all keys sharing the default
     * Paper book.
     */
    public void saveShowTime(String pid) {
        logMessage("设置当前时间 " + pid);
        Paper.book().write(pid, Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Loads and shows a banner in container. width and height are used only by the TTAdSdk
     * branch, and placement only by the TTAdSdk branch for its per-placement interval. callback is
     * only invoked by BannerLoader.
     */
    public void showBanner(final Activity activity, final ViewGroup container, int width, int height, final String placement, final BannerCallback callback) {
        // The HwAds branch does not check the interval or record the placement; it replaces the
        // container's content with a new BannerView before loading.
        if ("jhdn".equals(AdConfig.platform)) {
            if (AdRestriction.isRestricted() || AdConfig.adSwitch != 1 || AdConfig.bannerEnabled != 1) {
                return;
            }
            BannerView bannerView = new BannerView(activity);
            container.removeAllViews();
            container.addView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bannerView.setAdId(AdConfig.bannerId);
            bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
            // The SDK refreshes this banner by itself using this value as its refresh interval, so
            // one call keeps a rotating banner on screen.
            bannerView.setBannerRefresh(60);
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    logMessage("banner点击");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.bannerId, "3", "7", null);
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailed(int errorCode) {
                    logMessage("banner加载失败 " + errorCode);
                    AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.bannerId, "-1", "7", "banner加载失败 " + errorCode);
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdLeave() {
                }

                @Override
                public void onAdLoaded() {
                    logMessage("banner加载成功");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.bannerId, "1", "7", null);
                }

                @Override
                public void onAdOpened() {
                    logMessage("banner展示");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.bannerId, "2", "7", null);
                }
            });
            AdParam adParam = new AdParam.Builder().build();
            bannerView.loadAd(adParam);
        } else if ("ylh".equals(AdConfig.platform)) {
            // The "ylh" branch also skips the interval check and does not clear the container; the
            // view is attached only when an ad arrives.
            if (AdRestriction.isRestricted() || AdConfig.adSwitch != 1 || AdConfig.bannerEnabled != 1) {
                return;
            }
            // The field is replaced on each call. The listener acts on its own banner, held in
            // banner[0], and clears the field only while the field still holds that banner.
            final UnifiedBannerView[] banner = new UnifiedBannerView[1];
            bannerView = banner[0] = new UnifiedBannerView(activity, AdConfig.bannerId, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    logMessage("banner加载失败 " + adError.getErrorMsg());
                    AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.bannerId, "-1", "7", "banner加载失败 " + adError.getErrorMsg());
                    banner[0].destroy();
                    if (bannerView == banner[0]) {
                        bannerView = null;
                    }
                }

                @Override
                public void onADReceive() {
                    logMessage("banner展示");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.bannerId, "2", "7", null);
                    // The view is attached once, when an ad has arrived and is still valid; a
                    // refresh finds it attached. An invalid ad is destroyed and the field cleared.
                    if (banner[0].isValid()) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (banner[0].getParent() == null) {
                            // addView on a view that already has a parent throws
                            // IllegalStateException, so this check is what lets a refresh pass
                            // through onADReceive again.
                            container.addView(banner[0], layoutParams);
                        }
                    } else {
                        banner[0].destroy();
                        if (bannerView == banner[0]) {
                            bannerView = null;
                        }
                    }
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClosed() {
                    banner[0].destroy();
                    if (bannerView == banner[0]) {
                        bannerView = null;
                    }
                }

                @Override
                public void onADClicked() {
                    logMessage("banner点击");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.bannerId, "3", "7", null);
                }

                @Override
                public void onADLeftApplication() {
                }
            });
            bannerView.loadAD();
        } else {
            // Recorded before the checks, so resetAdTimes can zero this placement even when the
            // current request is blocked.
            recordPlacement(placement);
            // The interval key is the placement name, not bannerId, so placements with different
            // names are timed independently while sharing one banner id.
            if (AdRestriction.isRestricted() || AdConfig.adSwitch != 1 || AdConfig.bannerEnabled != 1 || !isExpired(placement, AdConfig.bannerIntervalMinutes * 60000L)) {
                return;
            }
            // width and height go only into the slot's accepted image size.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.bannerId)
                    .setImageAcceptedSize(width, height)
                    .build();
            // BannerLoader carries the container, placement and activity into the SDK callback,
            // where the view is attached and dislike is handled.
            TTAdSdk.getAdManager().createAdNative(activity)
                    .loadBannerExpressAd(adSlot, new BannerLoader(this, callback, activity, placement, container));
        }
    }

    /**
     * Shows the function interstitial when allowed. A blocked request (restricted, adSwitch not 1,
     * functionInterstitialEnabled 0, or still inside functionIntervalMinutes) gets onReady and
     * onAdClose at once, so the caller proceeds the same way whatever the cause. scene is used
     * only by the TTAdSdk branch, as the slot orientation.
     */
    public void showFunctionInterstitial(final Activity activity, int scene, final FunctionAdCallback callback) {
        if ("jhdn".equals(AdConfig.platform)) {
            // Here any functionInterstitialEnabled value other than 0 counts as enabled.
            if (AdRestriction.isRestricted() || AdConfig.adSwitch != 1 || AdConfig.functionInterstitialEnabled == 0 || !isExpired(AdConfig.functionInterstitialId, AdConfig.functionIntervalMinutes * 60000L)) {
                callback.onReady();
                callback.onAdClose();
                return;
            }
            final InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdId(AdConfig.functionInterstitialId);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    logMessage("功能插屏点击");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.functionInterstitialId, "3", "3", null);
                }

                @Override
                public void onAdClosed() {
                    callback.onAdClose();
                }

                @Override
                public void onAdFailed(int errorCode) {
                    logMessage("功能插屏加载失败 " + errorCode);
                    AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.functionInterstitialId, "-1", "3", "功能插屏加载失败 " + errorCode);
                    // Load failure answers the caller with both calls, as a blocked request does.
                    callback.onReady();
                    callback.onAdClose();
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdLeave() {
                }

                @Override
                public void onAdLoaded() {
                    logMessage("功能插屏加载成功");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.functionInterstitialId, "1", "3", null);
                    // onReady comes before showing, and the show time is stored at load, before
                    // the ad opens, so the interval starts even if the ad then fails to open.
                    callback.onReady();
                    saveShowTime(AdConfig.functionInterstitialId);
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show(activity);
                    }
                }

                @Override
                public void onAdOpened() {
                    logMessage("功能插屏展示");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.functionInterstitialId, "2", "3", null);
                }
            });
            VideoConfiguration.Builder videoConfigurationBuilder = new VideoConfiguration.Builder();
            videoConfigurationBuilder.setAutoPlayNetwork(0);
            videoConfigurationBuilder.setStartMuted(true);
            interstitialAd.setVideoConfiguration(videoConfigurationBuilder.build());
            AdParam adParam = new AdParam.Builder().build();
            interstitialAd.loadAd(adParam);
        } else if ("ylh".equals(AdConfig.platform)) {
            if (AdRestriction.isRestricted() || AdConfig.adSwitch != 1 || AdConfig.functionInterstitialEnabled == 0 || !isExpired(AdConfig.functionInterstitialId, AdConfig.functionIntervalMinutes * 60000L)) {
                callback.onReady();
                callback.onAdClose();
                return;
            }
            // Each call replaces the field, and the listener reads the field, so its
            // destroy-and-clear steps act on whatever ad the field holds at that moment.
            functionInterstitialAd = new UnifiedInterstitialAD(activity, AdConfig.functionInterstitialId, new UnifiedInterstitialADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    logMessage("功能插屏加载失败 " + adError.getErrorMsg());
                    AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.functionInterstitialId, "-1", "3", "功能插屏加载失败 " + adError.getErrorMsg());
                    callback.onReady();
                    callback.onAdClose();
                    if (functionInterstitialAd != null) {
                        functionInterstitialAd.destroy();
                    }
                    functionInterstitialAd = null;
                }

                @Override
                public void onADReceive() {
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onRenderSuccess() {
                    logMessage("功能插屏加载成功");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.functionInterstitialId, "1", "3", null);
                    // As on the HwAds branch, the show time is stored when rendering succeeds,
                    // before the ad opens.
                    callback.onReady();
                    saveShowTime(AdConfig.functionInterstitialId);
                    if (functionInterstitialAd != null && functionInterstitialAd.isValid()) {
                        functionInterstitialAd.show();
                    } else {
                        if (functionInterstitialAd != null) {
                            functionInterstitialAd.destroy();
                        }
                        functionInterstitialAd = null;
                    }
                }

                @Override
                public void onRenderFail() {
                    logMessage("功能插屏展示失败 ");
                    AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.functionInterstitialId, "-2", "3", "功能插屏展示失败 ");
                    // Render failure is reported with "-2" rather than the "-1" of a load failure,
                    // and the caller gets onReady and onAdClose.
                    callback.onReady();
                    callback.onAdClose();
                    if (functionInterstitialAd != null) {
                        functionInterstitialAd.destroy();
                    }
                    functionInterstitialAd = null;
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClicked() {
                    logMessage("功能插屏点击");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.functionInterstitialId, "3", "3", null);
                }

                @Override
                public void onADClosed() {
                    // The caller is told before the ad is destroyed and the field cleared.
                    callback.onAdClose();
                    if (functionInterstitialAd != null) {
                        functionInterstitialAd.destroy();
                    }
                    functionInterstitialAd = null;
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpened() {
                    logMessage("功能插屏展示");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.functionInterstitialId, "2", "3", null);
                }
            });
            functionInterstitialAd.loadAD();
        } else {
            // Cleared at the start of each request, so the flag only affects a request already
            // waiting on a load.
            functionAdPaused = false;
            if (AdRestriction.isRestricted() || AdConfig.adSwitch != 1 || AdConfig.functionInterstitialEnabled == 0 || !isExpired(AdConfig.functionInterstitialId, AdConfig.functionIntervalMinutes * 60000L)) {
                callback.onReady();
                callback.onAdClose();
                return;
            }
            // Three cases: a load is running, so wait for it; an ad is cached, so show it now; or
            // neither, so install a handler and start a load with scene as the orientation.
            if (functionAdLoading) {
                // Replaces any earlier pending handler, so when the running load finishes only the
                // latest request is answered.
                functionLoadCallback = new FunctionLoadCallback() {
                    @Override
                    public void onFailed() {
                        callback.onReady();
                        callback.onAdClose();
                        functionLoadCallback = null;
                    }

                    @Override
                    public void onCached() {
                        callback.onReady();
                        // When paused, the cached ad remains in functionFullScreenAd for the next
                        // request and this caller just gets onAdClose.
                        if (functionAdPaused) {
                            logMessage("功能插屏暂停展示");
                            callback.onAdClose();
                        } else {
                            showFunctionFullScreenAd(activity, callback);
                        }
                        // Cleared after use so a later load, such as a preload, does not act for
                        // this finished request.
                        functionLoadCallback = null;
                    }
                };
            } else {
                if (functionFullScreenAd != null) {
                    callback.onReady();
                    showFunctionFullScreenAd(activity, callback);
                } else {
                    functionLoadCallback = new FunctionLoadCallback() {
                        @Override
                        public void onFailed() {
                            callback.onReady();
                            callback.onAdClose();
                            functionLoadCallback = null;
                        }

                        @Override
                        public void onCached() {
                            callback.onReady();
                            if (functionAdPaused) {
                                logMessage("功能插屏暂停展示");
                                callback.onAdClose();
                            } else {
                                showFunctionFullScreenAd(activity, callback);
                            }
                            functionLoadCallback = null;
                        }
                    };
                    // The handler is installed before the load starts, so a result that arrives
                    // quickly still finds it; if the load returns early on its own checks, no
                    // result arrives.
                    loadFunctionFullScreenAd(activity, scene);
                }
            }
        }
    }

    /**
     * Home counterpart of showFunctionInterstitial with the same blocked-request handling.
     * Differences: enabled means homeInterstitialEnabled is exactly 1, and on the HwAds and
     * GDTAdSdk branches the show time is saved when the ad opens rather than when it loads, so a
     * load that never opens leaves the interval untouched.
     */
    public void showHomeInterstitial(final Activity activity, int scene, final HomeAdCallback callback) {
        if ("jhdn".equals(AdConfig.platform)) {
            if (AdRestriction.isRestricted() || AdConfig.adSwitch != 1 || AdConfig.homeInterstitialEnabled != 1 || !isExpired(AdConfig.homeInterstitialId, AdConfig.homeIntervalMinutes * 60000L)) {
                callback.onReady();
                callback.onAdClose();
                return;
            }
            final InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdId(AdConfig.homeInterstitialId);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    logMessage("首页插屏点击");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.homeInterstitialId, "3", "2", null);
                }

                @Override
                public void onAdClosed() {
                    callback.onAdClose();
                }

                @Override
                public void onAdFailed(int errorCode) {
                    logMessage("首页插屏加载失败 " + errorCode);
                    // On failure the caller is answered before the error is reported.
                    callback.onReady();
                    callback.onAdClose();
                    AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.homeInterstitialId, "-1", "2", "首页插屏加载失败 " + errorCode);
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdLeave() {
                }

                @Override
                public void onAdLoaded() {
                    logMessage("首页插屏加载成功");
                    callback.onReady();
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.homeInterstitialId, "1", "2", null);
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show(activity);
                    }
                }

                @Override
                public void onAdOpened() {
                    logMessage("首页插屏展示");
                    // Show time stored on open, which starts the home interval only for an ad
                    // actually shown.
                    saveShowTime(AdConfig.homeInterstitialId);
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.homeInterstitialId, "2", "2", null);
                }
            });
            VideoConfiguration.Builder videoConfigurationBuilder = new VideoConfiguration.Builder();
            videoConfigurationBuilder.setAutoPlayNetwork(0);
            videoConfigurationBuilder.setStartMuted(true);
            interstitialAd.setVideoConfiguration(videoConfigurationBuilder.build());
            AdParam adParam = new AdParam.Builder().build();
            interstitialAd.loadAd(adParam);
        } else if ("ylh".equals(AdConfig.platform)) {
            if (AdRestriction.isRestricted() || AdConfig.adSwitch != 1 || AdConfig.homeInterstitialEnabled != 1 || !isExpired(AdConfig.homeInterstitialId, AdConfig.homeIntervalMinutes * 60000L)) {
                callback.onReady();
                callback.onAdClose();
                return;
            }
            // Each call replaces the field; the listener's destroy-and-clear steps act on whatever
            // the field holds.
            homeInterstitialAd = new UnifiedInterstitialAD(activity, AdConfig.homeInterstitialId, new UnifiedInterstitialADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    logMessage("首页插屏加载失败 " + adError.getErrorMsg());
                    callback.onReady();
                    callback.onAdClose();
                    AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.homeInterstitialId, "-1", "2", "首页插屏加载失败 " + adError.getErrorMsg());
                    if (homeInterstitialAd != null) {
                        homeInterstitialAd.destroy();
                    }
                    homeInterstitialAd = null;
                }

                @Override
                public void onADReceive() {
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onRenderSuccess() {
                    logMessage("首页插屏加载成功");
                    callback.onReady();
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.homeInterstitialId, "1", "2", null);
                    if (homeInterstitialAd != null && homeInterstitialAd.isValid()) {
                        homeInterstitialAd.show();
                    } else {
                        if (homeInterstitialAd != null) {
                            homeInterstitialAd.destroy();
                        }
                        homeInterstitialAd = null;
                    }
                }

                @Override
                public void onRenderFail() {
                    logMessage("首页插屏展示失败 ");
                    callback.onReady();
                    callback.onAdClose();
                    AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.homeInterstitialId, "-2", "2", "首页插屏加载失败 ");
                    if (homeInterstitialAd != null) {
                        homeInterstitialAd.destroy();
                    }
                    homeInterstitialAd = null;
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClicked() {
                    logMessage("首页插屏点击");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.homeInterstitialId, "3", "2", null);
                }

                @Override
                public void onADClosed() {
                    callback.onAdClose();
                    if (homeInterstitialAd != null) {
                        homeInterstitialAd.destroy();
                    }
                    homeInterstitialAd = null;
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpened() {
                    logMessage("首页插屏展示");
                    // Show time is saved on open here too, unlike the function branch which saves
                    // on render success.
                    saveShowTime(AdConfig.homeInterstitialId);
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.homeInterstitialId, "2", "2", null);
                }
            });
            homeInterstitialAd.loadAD();
        } else {
            // Clears any pauseHomeAd from before this request.
            homeAdPaused = false;
            if (AdRestriction.isRestricted() || AdConfig.adSwitch != 1 || AdConfig.homeInterstitialEnabled != 1 || !isExpired(AdConfig.homeInterstitialId, AdConfig.homeIntervalMinutes * 60000L)) {
                callback.onReady();
                callback.onAdClose();
                return;
            }
            if (homeAdLoading) {
                // Replaces any earlier pending handler; the running load answers only the latest
                // request.
                homeLoadCallback = new HomeLoadCallback() {
                    @Override
                    public void onFailed() {
                        callback.onReady();
                        callback.onAdClose();
                        homeLoadCallback = null;
                    }

                    @Override
                    public void onCached() {
                        callback.onReady();
                        // Set by pauseHomeAd while this load was running: the ad stays cached in
                        // homeFullScreenAd for the next request and this caller gets onAdClose.
                        if (homeAdPaused) {
                            logMessage("首页插屏暂停展示");
                            callback.onAdClose();
                        } else {
                            showHomeFullScreenAd(activity, callback);
                        }
                        // Cleared so a later loadHomeFullScreenAd with no request waiting only
                        // caches its ad.
                        homeLoadCallback = null;
                    }
                };
            } else {
                if (homeFullScreenAd != null) {
                    callback.onReady();
                    // onReady before showing, matching the path where the ad is still loading.
                    showHomeFullScreenAd(activity, callback);
                } else {
                    homeLoadCallback = new HomeLoadCallback() {
                        @Override
                        public void onFailed() {
                            callback.onReady();
                            callback.onAdClose();
                            homeLoadCallback = null;
                        }

                        @Override
                        public void onCached() {
                            callback.onReady();
                            if (homeAdPaused) {
                                logMessage("首页插屏暂停展示");
                                callback.onAdClose();
                            } else {
                                showHomeFullScreenAd(activity, callback);
                            }
                            homeLoadCallback = null;
                        }
                    };
                    // Handler installed first so the load result finds it.
                    loadHomeFullScreenAd(activity, scene);
                }
            }
        }
    }

    /**
     * Loads a reward video and shows it as soon as it is ready. There is no AdRestriction or
     * interval check, and when adSwitch is not 1 or rewardEnabled is 0 it returns without calling
     * the callback at all. scene is used only by the TTAdSdk branch, as the slot orientation.
     */
    public void showRewardVideo(final Activity activity, int scene, final RewardCallback callback) {
        if ("jhdn".equals(AdConfig.platform)) {
            if (AdConfig.adSwitch != 1 || AdConfig.rewardEnabled == 0) {
                return;
            }
            // onLoadStart comes only after the switch check, so a caller that sees it will also
            // see onLoadDone on success or load failure.
            callback.onLoadStart();
            final RewardAd rewardAd = new RewardAd(activity, AdConfig.rewardId);
            RewardAdLoadListener adLoadListener = new RewardAdLoadListener() {
                @Override
                public void onRewardAdFailedToLoad(int errorCode) {
                    logMessage("激励加载失败 " + errorCode);
                    AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.rewardId, "-1", "5", "激励加载失败 " + errorCode);
                    callback.onLoadDone();
                }

                @Override
                public void onRewardedLoaded() {
                    logMessage("激励加载成功");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.rewardId, "1", "5", null);
                    // onLoadDone comes before the show, so the caller's load state ends whether or
                    // not isLoaded still holds.
                    callback.onLoadDone();
                    if (rewardAd.isLoaded()) {
                        rewardAd.show(activity, new RewardAdStatusListener() {
                            @Override
                            public void onRewardAdClosed() {
                            }

                            @Override
                            public void onRewardAdFailedToShow(int errorCode) {
                                logMessage("激励展示失败 " + errorCode);
                                AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.rewardId, "-2", "5", "激励展示失败 " + errorCode);
                            }

                            @Override
                            public void onRewardAdOpened() {
                                logMessage("激励展示");
                                AdReporter.getInstance().report(AdConfig.appId, AdConfig.rewardId, "2", "5", null);
                            }

                            @Override
                            public void onRewarded(Reward reward) {
                                // onRewarded is the only event forwarded to the caller after the
                                // show starts; closing is not forwarded.
                                callback.onRewarded();
                            }
                        });
                    }
                }
            };
            AdParam adParam = new AdParam.Builder().build();
            rewardAd.loadAd(adParam, adLoadListener);
        } else if ("ylh".equals(AdConfig.platform)) {
            if (AdConfig.adSwitch != 1 || AdConfig.rewardEnabled == 0) {
                return;
            }
            callback.onLoadStart();
            rewardVideoAd = new RewardVideoAD(activity, AdConfig.rewardId, new RewardVideoADListener() {
                @Override
                public void onADLoad() {

                }

                @Override
                public void onVideoCached() {
                    logMessage("激励加载成功");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.rewardId, "1", "5", null);
                    callback.onLoadDone();
                    // The ad is shown only if the field still holds a valid ad; otherwise the
                    // field is cleared and nothing is shown after onLoadDone.
                    if (rewardVideoAd != null && rewardVideoAd.isValid()) {
                        rewardVideoAd.showAD();
                    } else {
                        rewardVideoAd = null;
                    }
                }

                @Override
                public void onADShow() {
                    logMessage("激励展示");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.rewardId, "2", "5", null);
                }

                @Override
                public void onADExpose() {

                }

                @Override
                public void onReward(Map map) {
                    callback.onRewarded();
                    // The field is cleared on reward, close and error, so the next call starts
                    // with a new ad.
                    rewardVideoAd = null;
                }

                @Override
                public void onADClick() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onADClose() {
                    rewardVideoAd = null;
                }

                @Override
                public void onError(AdError adError) {
                    // onLoadDone also comes from this error callback, which keeps onLoadStart
                    // paired when loading fails.
                    callback.onLoadDone();
                    rewardVideoAd = null;
                }
            }, false);
            rewardVideoAd.loadAD();
        } else {
            if (AdConfig.adSwitch != 1 || AdConfig.rewardEnabled == 0) {
                return;
            }
            MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                    .setMuted(true)
                    .build();
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.rewardId)
                    .setOrientation(scene)
                    .setMediationAdSlot(mediationAdSlot)
                    .build();
            // onLoadStart is sent after the slot is built and just before the request.
            callback.onLoadStart();
            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    logMessage("激励加载失败 " + message + " " + code);
                    AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.rewardId, "-1", "5", "激励加载失败 " + message + " " + code);
                    callback.onLoadDone();
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

                }

                @Override
                public void onRewardVideoCached() {

                }

                @Override
                public void onRewardVideoCached(final TTRewardVideoAd rewardVideoAd) {
                    logMessage("激励加载成功");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.rewardId, "1", "5", rewardVideoAd.getMediationManager());
                    // The caller receives the ad object before the interaction listener is set and
                    // the show starts.
                    callback.onAdCached(rewardVideoAd);
                    callback.onLoadDone();
                    rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClose() {

                        }

                        @Override
                        public void onAdShow() {
                            logMessage("激励展示");
                            AdReporter.getInstance().report(AdConfig.appId, AdConfig.rewardId, "2", "5", rewardVideoAd.getMediationManager());
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            logMessage("激励点击");
                            AdReporter.getInstance().report(AdConfig.appId, AdConfig.rewardId, "3", "5", rewardVideoAd.getMediationManager());
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onVideoError() {
                            logMessage("激励展示失败 视频错误");
                            AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.rewardId, "-2", "5", "激励展示失败 视频错误");
                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                            // The reward is forwarded from onRewardArrived; onRewardVerify does
                            // nothing, so only this method decides when the caller is rewarded.
                            callback.onRewarded();
                        }
                    });
                    // Shown right after caching, in the same callback that delivered the ad.
                    rewardVideoAd.showRewardVideoAd(activity);
                }
            });
        }
    }

    /**
     * Loads a splash into container and drives SplashCallback. Each branch first stores callback
     * in splashCallback so the SDK listeners, which fire later, can reach it; every ending path
     * nulls it after onAdClose, so a late event cannot reach the caller again. Splashes check only
     * adSwitch and splashEnabled, with no restriction or interval.
     */
    public void showSplash(final Activity activity, final ViewGroup container, final SplashCallback callback) {
        if ("jhdn".equals(AdConfig.platform)) {
            splashCallback = callback;
            if (AdConfig.adSwitch != 1 || AdConfig.splashEnabled != 1) {
                // Switched off: onReady and onAdClose at once, and the stored callback is dropped.
                callback.onReady();
                splashCallback.onAdClose();
                splashCallback = null;
                return;
            }
            SplashView view = new SplashView(activity);
            // The SplashView fills the container and is added before loading, so the SDK draws
            // into it directly.
            container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            SplashView.SplashAdLoadListener listener = new SplashView.SplashAdLoadListener() {
                @Override
                public void onAdDismissed() {
                    if (splashCallback != null) {
                        splashCallback.onAdClose();
                        splashCallback = null;
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    logMessage("开屏加载失败 " + errorCode);
                    AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.splashId, "-1", "1", "开屏加载失败 " + errorCode);
                    if (splashCallback != null) {
                        splashCallback.onReady();
                        splashCallback.onAdClose();
                        splashCallback = null;
                    }
                }

                @Override
                public void onAdLoaded() {
                    logMessage("开屏加载成功");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.splashId, "1", "1", null);
                    if (splashCallback != null) {
                        // onReady on load; onAdClose waits for onAdDismissed.
                        splashCallback.onReady();
                    }
                }
            };
            view.setAudioFocusType(1);
            view.setAdDisplayListener(new SplashAdDisplayListener() {
                @Override
                public void onAdClick() {
                    logMessage("开屏点击");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.splashId, "3", "1", null);
                }

                @Override
                public void onAdShowed() {
                    logMessage("开屏展示");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.splashId, "2", "1", null);
                }
            });
            view.load(AdConfig.splashId, 1, new AdParam.Builder().build(), listener);
        } else if ("ylh".equals(AdConfig.platform)) {
            splashCallback = callback;
            if (AdConfig.adSwitch != 1 || AdConfig.splashEnabled != 1) {
                callback.onReady();
                splashCallback.onAdClose();
                splashCallback = null;
                splashAd = null;
                return;
            }
            Map<String, String> map = new HashMap<>();
            // 摇一摇功能
            map.put("shakable", "0");
            GlobalSetting.setExtraUserData(map);
            // splashAd is assigned before fetchAdOnly so onADLoaded can read it.
            splashAd = new SplashAD(activity, AdConfig.splashId, new SplashADListener() {
                @Override
                public void onADPresent() {
                    logMessage("开屏展示");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.splashId, "2", "1", null);
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {
                    logMessage("开屏点击");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.splashId, "3", "1", null);
                }

                @Override
                public void onADDismissed() {
                    if (splashCallback != null) {
                        // The field is cleared together with the callback, so a dismissed splash
                        // is not reused.
                        splashCallback.onAdClose();
                        splashCallback = null;
                        splashAd = null;
                    }
                }

                @Override
                public void onADTick(long l) {

                }

                @Override
                public void onADLoaded(long l) {
                    logMessage("开屏加载成功");
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.splashId, "1", "1", null);
                    if (splashCallback != null) {
                        splashCallback.onReady();
                    }
                    // fetchAdOnly only fetches; the ad is put on screen here with
                    // showAd(container) if still valid, otherwise the splash ends with onAdClose.
                    if (splashAd != null && splashAd.isValid()) {
                        splashAd.showAd(container);
                    } else {
                        splashCallback.onAdClose();
                        splashCallback = null;
                        splashAd = null;
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    logMessage("开屏加载失败 " + adError.getErrorMsg());
                    AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.splashId, "-1", "1", "开屏加载失败 " + adError.getErrorMsg());
                    if (splashCallback != null) {
                        splashCallback.onReady();
                        splashCallback.onAdClose();
                        splashCallback = null;
                        splashAd = null;
                    }
                }
            });
            splashAd.fetchAdOnly();
        } else {
            splashCallback = callback;
            if (AdConfig.adSwitch != 1 || AdConfig.splashEnabled != 1) {
                callback.onReady();
                splashCallback.onAdClose();
                splashCallback = null;
                return;
            }
            // Carries splashRequestId and appId into the mediation slot below.
            MediationSplashRequestInfo requestInfo = new MediationSplashRequestInfo("pangle", AdConfig.splashRequestId, AdConfig.appId, "") {
            };

            MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                    .setMediationSplashRequestInfo(requestInfo)
                    .build();
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.splashId)
                    .setImageAcceptedSize(AppUtils.getScreenWidth(activity), AppUtils.getScreenHeight(activity))
                    .setMediationAdSlot(mediationAdSlot)
                    .build();
            TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

                @Override
                public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                }

                @Override
                public void onSplashLoadFail(CSJAdError error) {
                    logMessage("开屏加载失败 " + error.getMsg() + " " + error.getCode());
                    AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.splashId, "-1", "1", "开屏加载失败 " + error.getMsg() + " " + error.getCode());
                    if (splashCallback != null) {
                        splashCallback.onReady();
                        splashCallback.onAdClose();
                        splashCallback = null;
                    }
                }

                @Override
                public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                    logMessage("开屏渲染成功");
                    // Load success is reported on render success, since onSplashLoadSuccess does
                    // nothing; onReady therefore waits for rendering.
                    AdReporter.getInstance().report(AdConfig.appId, AdConfig.splashId, "1", "1", csjSplashAd.getMediationManager());
                    if (splashCallback != null) {
                        splashCallback.onReady();
                    }
                    csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                            logMessage("开屏展示");
                            AdReporter.getInstance().report(AdConfig.appId, AdConfig.splashId, "2", "1", csjSplashAd.getMediationManager());
                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                            logMessage("开屏点击");
                            AdReporter.getInstance().report(AdConfig.appId, AdConfig.splashId, "3", "1", csjSplashAd.getMediationManager());
                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                            // Mediation resources are released before the caller is told the
                            // splash closed.
                            if (csjSplashAd.getMediationManager() != null) {
                                csjSplashAd.getMediationManager().destroy();
                            }
                            if (splashCallback != null) {
                                splashCallback.onAdClose();
                                splashCallback = null;
                            }
                        }
                    });
                    // The container is emptied before the splash view is shown into it.
                    container.removeAllViews();
                    csjSplashAd.showSplashView(container);
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                    logMessage("开屏渲染失败 " + error.getMsg() + " " + error.getCode());
                    AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.splashId, "-1", "1", "开屏渲染失败 " + error.getMsg() + " " + error.getCode());
                    // A render failure releases mediation resources and ends the splash the same
                    // way as a load failure, with onReady then onAdClose.
                    if (csjSplashAd.getMediationManager() != null) {
                        csjSplashAd.getMediationManager().destroy();
                    }
                    if (splashCallback != null) {
                        splashCallback.onReady();
                        splashCallback.onAdClose();
                        splashCallback = null;
                    }
                }
            }, 3500);
        }
    }

    /**
     * Result of init; on the GDTAdSdk and TTAdSdk branches, onFailure comes after adSwitch has
     * been set to 0.
     */
    public interface FunctionInitCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * onReady comes once the outcome is known (blocked, failed or loaded); onAdClose comes when
     * nothing will be shown or the shown ad closes.
     */
    public interface HomeAdCallback {
        void onReady();

        void onAdClose();
    }

    /**
     * Same contract as HomeAdCallback, for the function interstitial.
     */
    public interface FunctionAdCallback {
        void onReady();

        void onAdClose();
    }

    /**
     * Bridge from the TTAdSdk home load listener to a waiting showHomeInterstitial; it clears
     * homeLoadCallback after use.
     */
    interface HomeLoadCallback {
        void onCached();

        void onFailed();
    }

    /**
     * Bridge from the TTAdSdk function load listener to a waiting showFunctionInterstitial.
     */
    interface FunctionLoadCallback {
        void onCached();

        void onFailed();
    }

    /**
     * Handles the TTAdSdk banner load and holds what its callbacks need: the manager for logging
     * and saveShowTime, the activity for the dislike dialog, the placement key, and the container.
     */
    static class BannerLoader implements TTAdNative.NativeExpressAdListener {
        final AdManager adManager;
        final BannerCallback callback;
        final Activity activity;
        final String placement;
        final ViewGroup container;

        BannerLoader(AdManager adManager, BannerCallback callback, Activity activity, String placement, ViewGroup container) {
            this.adManager = adManager;
            this.callback = callback;
            this.activity = activity;
            this.placement = placement;
            this.container = container;
        }

        @Override
        public void onError(int code, String message) {
            adManager.logMessage("banner加载失败 " + message + " " + code);
            AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.bannerId, "-1", "7", "banner加载失败 " + message + " " + code);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty list is reported as a load error; otherwise only the first ad is
            // used.
            if (ads == null || ads.size() <= 0) {
                adManager.logMessage("banner加载失败 广告为空");
                AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.bannerId, "-1", "7", "banner加载失败 广告为空");
                return;
            }
            TTNativeExpressAd bannerAd = ads.get(0);
            adManager.logMessage("banner加载成功");
            AdReporter.getInstance().report(AdConfig.appId, AdConfig.bannerId, "1", "7", bannerAd.getMediationManager());
            // The caller sees the ad before listeners are set and the view is attached.
            callback.onBannerLoaded(bannerAd);
            bannerAd.setExpressInteractionListener(new BannerInteractionListener(this, bannerAd));
            bannerAd.setDislikeCallback(activity, new BannerDislikeListener(this));
            View view = bannerAd.getExpressAdView();
            // The container is emptied only when a view exists, so a missing view leaves any
            // previous banner in place.
            if (view != null) {
                container.removeAllViews();
                container.addView(view);
            } else {
                adManager.logMessage("banner展示失败 视图为空");
                AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.bannerId, "-2", "7", "banner展示失败 视图为空");
            }
        }
    }

    /**
     * Reports show, click and render failure for one banner; ad is kept to pass its mediation
     * manager to AdReporter.
     */
    static class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
        final BannerLoader loader;
        final TTNativeExpressAd ad;

        BannerInteractionListener(BannerLoader loader, TTNativeExpressAd ad) {
            this.loader = loader;
            this.ad = ad;
        }

        @Override
        public void onAdClicked(View view, int type) {
            loader.adManager.logMessage("banner点击");
            AdReporter.getInstance().report(AdConfig.appId, AdConfig.bannerId, "3", "7", ad.getMediationManager());
        }

        @Override
        public void onAdShow(View view, int type) {
            loader.adManager.logMessage("banner展示");
            AdReporter.getInstance().report(AdConfig.appId, AdConfig.bannerId, "2", "7", ad.getMediationManager());
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            loader.adManager.logMessage("banner渲染失败 " + message + " " + code);
            AdReporter.getInstance().reportError(AdConfig.appId, AdConfig.bannerId, "-2", "7", "banner渲染失败 " + message + " " + code);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
        }
    }

    /**
     * Handles the dislike dialog of a TTAdSdk banner; only a selection acts.
     */
    static class BannerDislikeListener implements TTAdDislike.DislikeInteractionCallback {
        final BannerLoader loader;

        BannerDislikeListener(BannerLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onSelected(int position, String value, boolean isFunction) {
            loader.adManager.logMessage("banner不喜欢");
            // Stamps the placement's show time so showBanner skips this placement until
            // bannerIntervalMinutes have passed; within this class only this handler and
            // resetAdTimes write placement keys.
            loader.adManager.saveShowTime(loader.placement);
            // Removes the banner from the container at once.
            loader.container.removeAllViews();
        }

        @Override
        public void onShow() {
        }
    }

}
