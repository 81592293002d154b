/*
 * Robolectric tests of the settings screen. Each test starts a local StubServer, points ApiClient
 * at it, drives SettingActivity through taps and lifecycle calls, and checks its views, toasts and
 * started intents. Helpers sign up an account through AuthApi, fetch the ad config and reload the
 * user session the way the app's screens do. Each helper waits on the main looper until its
 * asynchronous callback fires. Static fields in AdRestriction, AppHelper and AdConfig outlive a
 * test, so setUp and tearDown reset them, and the server must be running before ApiClient sends
 * anything.
 */
package com.draromex.education.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draromex.education.activity.main.MainActivity;
import com.draromex.userlib.activity.SignInWxActivity;
import com.draromex.userlib.activity.UserActivity;
import com.draromex.userlib.activity.ZuanActivity;
import com.draromex.zcpagelib.ZCAboutActivity;
import com.draromex.zcpagelib.ZCContractActivity;
import com.draromex.zcpagelib.ZCFeedbackListActivity;
import com.google.gson.JsonObject;
import com.huawei.hms.ads.banner.BannerView;
import com.rentevan.paizhaoshushu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import api.AuthApi;
import common.AppHelper;
import config.AdConfig;
import io.reactivex.rxjava3.disposables.Disposable;
import network.ApiClient;
import server.StubServer;
import user.AdRestriction;
import user.TokenStore;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears the cached user session first, so a signed-in state left by another test cannot
        // change what the header or the rows show.
        AdRestriction.clear();
        // The server listens on StubServer.configuredPort(), the same port the share test uses to
        // build its expected download link.
        StubServer.start(StubServer.configuredPort());
        // The screen and the helpers send their requests through ApiClient, so it is initialised
        // after the server is up.
        ApiClient.getInstance().init(RuntimeEnvironment.getApplication(), "", "124");
    }

    @After
    public void tearDown() {
        StubServer.stop();
        // These statics are set by fetchConfig, refreshSession or the tests themselves and stay
        // set for later tests in the same JVM. They are restored here to a ratio of 1, ads off and
        // no platform.
        AdRestriction.clear();
        AppHelper.pointsRatio = 1;
        AdConfig.adStatus = AdConfig.adSwitch = 0;
        AdConfig.platform = null;
    }

    @Test
    public void eachPageRowFromHomeSettingsOpensItsPage() {
        // Enters settings the way a user does, from the home screen's settings icon, and builds
        // SettingActivity from the intent MainActivity started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Each row pairs a view id with the page's own static entry point. The casts give each
        // method reference its Consumer<Context> target type, which an Object array element cannot
        // supply.
        Object[][] rows = {
                {R.id.tv_feedback, (Consumer<Context>) ZCFeedbackListActivity::start},
                {R.id.tv_privacy, (Consumer<Context>) ZCContractActivity::startPrivacyPolicy},
                {R.id.tv_agreement, (Consumer<Context>) ZCContractActivity::startUserAgreement},
                {R.id.tv_about, (Consumer<Context>) ZCAboutActivity::start},
        };
        for (Object[] row : rows) {
            // Intents are compared as URI strings because Intent does not override equals.
            assertEquals(opened(setting, (Consumer<Context>) row[1]), tapped(setting, (int) row[0]));
        }
    }

    @Test
    public void clearCacheEmptiesTheCacheDirAndToastsTheSizeCleared() throws Exception {
        SettingActivity setting = open().get();
        // The file sits one directory down, and the assertion expects the cache dir itself to end
        // up empty, so nested folders must be removed too.
        File file = new File(setting.getCacheDir(), "images/a.jpg");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[3000]);
        setting.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, setting.getCacheDir().list().length);
        // 3000 bytes divided by 1024 is about 2.93, so the toast is expected to give the cleared
        // size in KB to one decimal place.
        assertEquals("2.9KB", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheAppLinkFromTheConfig() throws Exception {
        // The config is fetched before the screen opens, because the share text's link must match
        // the one the server config supplies.
        fetchConfig();
        SettingActivity setting = open().get();
        // The share action sits on the iv_vip view and starts a chooser that wraps an ACTION_SEND
        // intent.
        setting.findViewById(R.id.iv_vip).performClick();
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String link = "http://127.0.0.1:" + StubServer.configuredPort() + "/files/app.apk";
        // endsWith allows any wording before the link, and the message argument prints the actual
        // text if the check fails.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }

    @Test
    public void signedOutHeaderShowsNoUse() {
        SettingActivity setting = open().get();
        // With no token saved, the three counters read 0, the info line falls back to the app name
        // and the VIP badge stays hidden.
        assertEquals("0", text(setting, R.id.tv_used));
        assertEquals("0", text(setting, R.id.tv_zuan));
        assertEquals("0", text(setting, R.id.tv_count));
        assertEquals(setting.getString(R.string.app_name), text(setting, R.id.tv_info));
        assertEquals(View.GONE, setting.findViewById(R.id.iv_header_vip).getVisibility());
    }

    @Test
    public void signedInHeaderShowsTheMemberAndVipShowsItsBadge() throws Exception {
        String id = signUp("13800000009");
        ApiClient.getInstance().getRetrofit().create(AuthApi.class)
                .updateUserInfo(Collections.singletonMap("nickname", "数数达人"), id).blockingFirst();
        // The member holds 7 points and pointsRatio is 2, so tv_zuan is expected to show the raw 7
        // and tv_count 3, which is 7 / 2 with integer division.
        StubServer.addPoints(id, 7);
        AppHelper.pointsRatio = 2;
        // The controller is built but not set up yet, so refreshSession fills the session before
        // onCreate and the header reads it when first built.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class);
        refreshSession(controller.get());
        SettingActivity setting = controller.setup().get();
        assertEquals("数数达人", text(setting, R.id.tv_nickname));
        assertEquals("1", text(setting, R.id.tv_used));
        assertEquals("7", text(setting, R.id.tv_zuan));
        assertEquals("3", text(setting, R.id.tv_count));
        assertEquals(View.GONE, setting.findViewById(R.id.iv_header_vip).getVisibility());

        // Membership is set to end 30 days (30 * 86400 seconds) after the current time in epoch
        // seconds.
        StubServer.setVip(id, System.currentTimeMillis() / 1000L + 30 * 86400L);
        refreshSession(setting);
        // After the session is refreshed, pausing and resuming the same instance must be enough
        // for the badge to show and for tv_info to stop showing the app name.
        controller.pause().resume();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.iv_header_vip).getVisibility());
        assertNotEquals(setting.getString(R.string.app_name), text(setting, R.id.tv_info));
    }

    @Test
    public void userAndPointsRowsAskSignedOutUsersToSignInFirst() {
        SettingActivity setting = open().get();
        // While signed out, both the avatar and the points row lead to the sign-in page.
        assertEquals(opened(setting, SignInWxActivity::start), tapped(setting, R.id.iv_header));
        assertEquals(opened(setting, SignInWxActivity::start), tapped(setting, R.id.tv_zuan));
        // signUp only saves a token, yet the same activity instance then routes to the user and
        // points pages, so the signed-in check is made at tap time.
        signUp("13800000009");
        assertEquals(opened(setting, UserActivity::launch), tapped(setting, R.id.iv_header));
        assertEquals(opened(setting, ZuanActivity::start), tapped(setting, R.id.tv_zuan));
    }

    @Test
    public void withAdsOnTheBannerLandsInTheAdSpace() throws Exception {
        // Both switches are set to 1 in the server's config before the fetch, and tearDown puts
        // the AdConfig statics back to 0.
        StubServer.settings().getAsJsonObject("config").addProperty("adStatus", 1);
        StubServer.settings().getAsJsonObject("config").addProperty("adSwitch", 1);
        fetchConfig();
        ViewGroup adSpace = open().get().findViewById(R.id.layout_ad);
        assertEquals(1, adSpace.getChildCount());
        assertTrue(adSpace.getChildAt(0) instanceof BannerView);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 20 ms, about four seconds. The sleep lets network threads progress,
        // and idling the main looper runs the callbacks they post there.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ActivityController<SettingActivity> open() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        // Idling once more runs any main-thread work posted during setup before the test reads the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The intent a tap on the view starts. */
    private static String tapped(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        // getNextStartedActivity also takes the intent off the queue, so each call sees only what
        // the latest action started.
        return shadowOf(from).getNextStartedActivity().toUri(0);
    }

    /** The intent the page's own entry starts. */
    private static String opened(Activity from, Consumer<Context> entry) {
        entry.accept(from);
        return shadowOf(from).getNextStartedActivity().toUri(0);
    }

    /** Config fetched as SplashActivity fetches it. */
    private static void fetchConfig() throws InterruptedException {
        // A one-element array lets the anonymous callback set a flag that the lambda passed to
        // waitFor can read.
        boolean[] done = {false};
        AdConfig.fetch(new AdConfig.Callback() {
            public void onResult(JsonObject value) {
                done[0] = true;
            }

            public void onSubscribe(Disposable d) {
            }
        });
        waitFor(() -> done[0]);
    }

    /** Session reloaded as the screens reload it. */
    private static void refreshSession(Activity activity) throws InterruptedException {
        boolean[] done = {false};
        // Only onSuccess sets the flag, so a refresh that never succeeds makes waitFor fail the
        // test.
        AdRestriction.refreshUserInfo(activity, "", new AdRestriction.UserSessionCallback() {
            public void onSubscribe(Disposable d) {
            }

            public void onSuccess() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** A new account, signed in; answers its member id. */
    private static String signUp(String mobile) {
        // register is sent the mobile, the same password twice and a client name, and
        // blockingFirst waits for the server's answer. The token comes from data.access_token and
        // the id from data.member.id.
        JsonObject data = ApiClient.getInstance().getRetrofit().create(AuthApi.class)
                .register(mobile, "abc123", "abc123", "appAndroid").blockingFirst().getAsJsonObject("data");
        TokenStore.saveToken(data.get("access_token").getAsString());
        return data.getAsJsonObject("member").get("id").getAsString();
    }
}
