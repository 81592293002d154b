/*
 * Robolectric tests that drive AdManager through each ad format as the screens do, for each of
 * three platform values, and check the order of callbacks, the views placed, the ad events a stub
 * server receives, and how show times kept in Paper decide when an ad is due. Each test resets
 * Paper and AdConfig in setUp and turns ads and reporting off in tearDown, since AdManager,
 * AdConfig and AdReporter are shared static state.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import config.AdConfig;
import io.paperdb.Paper;
import network.ApiClient;
import report.AdReporter;
import server.StubServer;
import user.AdRestriction;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private static final String[] PLATFORMS = {"jhdn", "ylh", "csj"};
    /**
     * The shared instance, so setUp must reset everything it reads.
     */
    private final AdManager ads = AdManager.getInstance();
    private Activity activity;
    private FrameLayout splashBox;
    private FrameLayout bannerBox;
    /**
     * Each callback appends a fixed label here; tests compare the whole list, so both order and
     * count matter.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Clears every stored show time, so each format is due on its first call.
        Paper.book().destroy();
        // A VIP would get no ads, so tests run as a non-VIP.
        AdRestriction.isVip = 0;
        AdConfig.appId = "5000001";
        AdConfig.adSwitch = 1;
        AdConfig.splashId = "s1";
        AdConfig.splashEnabled = 1;
        AdConfig.homeInterstitialId = "h1";
        AdConfig.homeInterstitialEnabled = 1;
        AdConfig.homeIntervalMinutes = 3;
        AdConfig.functionInterstitialId = "f1";
        AdConfig.functionInterstitialEnabled = 1;
        AdConfig.functionIntervalMinutes = 3;
        AdConfig.bannerId = "b1";
        AdConfig.bannerEnabled = 1;
        AdConfig.bannerIntervalMinutes = 1;
        AdConfig.rewardId = "r1";
        AdConfig.rewardEnabled = 1;
        // A real activity with two boxes in its content, one for the splash and one for the
        // banner, so child counts show what each format placed.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout content = new LinearLayout(activity);
        splashBox = new FrameLayout(activity);
        bannerBox = new FrameLayout(activity);
        content.addView(splashBox);
        content.addView(bannerBox);
        activity.setContentView(content);
        idle();
    }

    @After
    public void tearDown() {
        AdConfig.adSwitch = 0;
        // Stops reporting and the stub server so no request from this test reaches the next one.
        AdReporter.getInstance().release();
        StubServer.stop();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so callbacks posted there have fired before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs each format as the screens call it; every callback goes to calls. */
    private void runEachFormat() {
        ads.showSplash(activity, splashBox, new AdManager.SplashCallback() {
            public void onReady() {
                calls.add("splash ready");
            }

            public void onAdClose() {
                calls.add("splash closed");
            }
        });
        idle();
        ads.showHomeInterstitial(activity, 1, new AdManager.HomeAdCallback() {
            public void onReady() {
                calls.add("home ready");
            }

            public void onAdClose() {
                calls.add("home closed");
            }
        });
        idle();
        ads.showFunctionInterstitial(activity, 1, new AdManager.FunctionAdCallback() {
            public void onReady() {
                calls.add("function ready");
            }

            public void onAdClose() {
                calls.add("function closed");
            }
        });
        idle();
        ads.showBanner(activity, bannerBox, 300, 45, "AdManagerTest-banner", ad -> { });
        idle();
        ads.showRewardVideo(activity, 1, new AdManager.RewardCallback() {
            public void onLoadStart() {
                calls.add("reward loading");
            }

            public void onAdCached(TTRewardVideoAd rewardAd) {
            }

            public void onLoadDone() {
                calls.add("reward loaded");
            }

            public void onRewarded() {
                calls.add("rewarded");
            }
        });
        idle();
    }

    /**
     * Collects the distinct ad types with a shown event ("2") that the stub server got for one app
     * id; the TreeSet makes the comparison order-free.
     */
    private static Set<String> shownAdTypes(String appId) {
        Set<String> types = new TreeSet<>();
        for (Map<String, String> report : StubServer.adReports()) {
            if (appId.equals(report.get("app_id")) && "2".equals(report.get("event"))) {
                types.add(report.get("ad_type"));
            }
        }
        return types;
    }

    @Test
    public void eachFormatRunsToItsCallbacksAndIsReported() throws Exception {
        // Reports go to a local stub server, and the reporter must be started or send drops every
        // event.
        StubServer.start(StubServer.configuredPort());
        ApiClient.getInstance().init(activity, "", "124");
        AdReporter.getInstance().init(activity);
        for (String platform : PLATFORMS) {
            AdConfig.platform = platform;
            // A distinct app id per platform lets shownAdTypes tell the three runs' reports apart.
            AdConfig.appId = "app-" + platform;
            // Clearing show times per platform keeps the home and function intervals from blocking
            // the next run.
            Paper.book().destroy();
            calls.clear();
            ads.init(activity, null, new AdManager.FunctionInitCallback() {
                public void onSuccess() {
                    calls.add("init");
                }

                public void onFailure() {
                    calls.add("init failed");
                }
            });
            idle();
            runEachFormat();
            // Init's success comes first and the reward run ends with rewarded; any extra or
            // missing callback fails the test.
            assertEquals(platform, Arrays.asList("init", "splash ready", "splash closed", "home ready", "home closed",
                    "function ready", "function closed", "reward loading", "reward loaded", "rewarded"), calls);
            assertEquals(platform, 1, bannerBox.getChildCount());
            splashBox.removeAllViews();
            bannerBox.removeAllViews();
        }
        Set<String> allTypes = new TreeSet<>(Arrays.asList("1", "2", "3", "5", "7"));
        // Reports are sent on RxJava's io threads, so the test polls up to 250 times at 20 ms,
        // about 5 seconds, until all three apps show the full set of types.
        for (int i = 0; i < 250 && !(shownAdTypes("app-jhdn").equals(allTypes)
                && shownAdTypes("app-ylh").equals(allTypes) && shownAdTypes("app-csj").equals(allTypes)); i++) {
            Thread.sleep(20);
        }
        for (String platform : PLATFORMS) {
            assertEquals(platform, allTypes, shownAdTypes("app-" + platform));
        }
    }

    @Test
    public void aSecondYlhBannerLeavesTheFirstItsOwnView() {
        AdConfig.platform = "ylh";
        FrameLayout secondBox = new FrameLayout(activity);
        ads.showBanner(activity, bannerBox, 300, 45, "first", ad -> { });
        ads.showBanner(activity, secondBox, 300, 45, "second", ad -> { });
        idle();
        assertEquals(1, bannerBox.getChildCount());
        assertEquals(1, secondBox.getChildCount());
    }

    @Test
    public void showIntervalCountsFromTheLastShow() {
        // A key with no stored time counts as due; a time saved just now is not due within 60 s,
        // and one written 61 s back is.
        assertTrue(ads.isExpired("never-shown", 60000L));
        ads.saveShowTime("slot");
        assertFalse(ads.isExpired("slot", 60000L));
        Paper.book().write("slot", System.currentTimeMillis() - 61000L);
        assertTrue(ads.isExpired("slot", 60000L));
    }

    @Test
    public void resetsMakeTheNextShowDueAfterTheResetTime() {
        long minute = 60000L;
        // With a 30-minute interval and a 5-minute reset, the stored time is now minus 25 minutes,
        // so the next show is due 5 minutes on; the 2000 ms tolerance allows for the time the
        // calls take.
        AdConfig.functionIntervalMinutes = 30;
        AdConfig.functionResetMinutes = 5;
        ads.resetFunctionAdTime();
        long functionTime = Paper.book().read("f1", 0L);
        assertEquals(System.currentTimeMillis() - 25 * minute, functionTime, 2000);
        // A zero reset stores now minus the full interval, so the function ad is due at once.
        AdConfig.functionResetMinutes = 0;
        ads.resetFunctionAdTime();
        assertTrue(ads.isExpired("f1", 30 * minute));

        // The home time is seeded when empty, kept when set, and re-seeded when the flag says so.
        AdConfig.homeIntervalMinutes = 20;
        AdConfig.homeResetMinutes = 3;
        AdConfig.homeResetFlag = 0;
        ads.resetAdTimes();
        long seeded = Paper.book().read("h1", 0L);
        // 20 minus 3 gives now minus 17 minutes for the home key.
        assertEquals(System.currentTimeMillis() - 17 * minute, seeded, 2000);
        Paper.book().write("h1", 12345L);
        ads.resetAdTimes();
        assertEquals(12345L, (long) Paper.book().read("h1", 0L));
        AdConfig.homeResetFlag = 1;
        ads.resetAdTimes();
        assertEquals(System.currentTimeMillis() - 17 * minute, (long) Paper.book().read("h1", 0L), 2000);

        // A banner placement held back after a dislike is due again after the reset.
        AdConfig.platform = "csj";
        // With ads off and csj the banner call loads nothing, yet resetAdTimes must still clear
        // the time saved for its key.
        AdConfig.adSwitch = 0;
        ads.showBanner(activity, bannerBox, 300, 45, "held", ad -> { });
        ads.saveShowTime("held");
        assertFalse(ads.isExpired("held", minute));
        ads.resetAdTimes();
        assertTrue(ads.isExpired("held", minute));
    }

    @Test
    public void withAdsOffNothingLoadsAndEachScreenGoesOn() {
        AdConfig.adSwitch = 0;
        for (String platform : PLATFORMS) {
            AdConfig.platform = platform;
            calls.clear();
            runEachFormat();
            // With ads off, the splash, home and function formats still report ready and closed so
            // each screen goes on, the reward video reports nothing, and no view is added.
            assertEquals(platform, Arrays.asList("splash ready", "splash closed", "home ready", "home closed",
                    "function ready", "function closed"), calls);
            assertEquals(platform, 0, splashBox.getChildCount() + bannerBox.getChildCount());
        }
    }
}
