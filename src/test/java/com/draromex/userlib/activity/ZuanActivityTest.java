/*
 * Tests the points page as a signed-in member opens it from Settings. setUp registers the member
 * and stores its token. Each test loads the config with the reward video on or off, which sets
 * whether the list has 4 or 5 rows. It then clicks row buttons and compares the shown total with
 * user_integral read from the server. waitFor and config are package-visible so VipActivityTest
 * reuses them; tearDown resets the static session and ad switches they leave behind.
 */
package com.draromex.userlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draromex.education.activity.SettingActivity;
import com.draromex.userlib.R;
import com.draromex.userlib.dialog.PayResultDialog;
import com.google.gson.JsonObject;
import com.rentevan.paizhaoshushu.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.AuthApi;
import config.AdConfig;
import io.reactivex.rxjava3.disposables.Disposable;
import network.ApiClient;
import server.StubServer;
import user.AdRestriction;
import user.TokenStore;

/** The points page, opened from Settings by a signed-in user; points are read back from the server. */
@RunWith(RobolectricTestRunner.class)
public class ZuanActivityTest {
    private Application app;
    private String memberId;
    /**
     * Kept so a test can destroy the page and open a fresh one.
     */
    private ActivityController<ZuanActivity> page;

    @Before
    public void setUp() throws Exception {
        StubServer.start(StubServer.configuredPort());
        app = RuntimeEnvironment.getApplication();
        ApiClient.getInstance().init(app, "", "124");
        JsonObject answer = api().register("13800000001", "abc123", "abc123", "appAndroid").blockingFirst();
        TokenStore.saveToken(answer.getAsJsonObject("data").get("access_token").getAsString());
        // Needed to mark this member VIP on the server.
        memberId = answer.getAsJsonObject("data").getAsJsonObject("member").get("id").getAsString();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        AdRestriction.clear();
        // AdConfig's switches are static fields, so a reward-video setting would otherwise carry
        // into later tests.
        AdConfig.adSwitch = AdConfig.rewardVideoSwitch = 0;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static AuthApi api() {
        return ApiClient.getInstance().getRetrofit().create(AuthApi.class);
    }

    /**
     * Reads the points straight from the server, blocking, so the shown total can be checked
     * against them.
     */
    private static int serverPoints() {
        return api().getUserInfo().blockingFirst().getAsJsonObject("data").getAsJsonObject("member")
                .getAsJsonObject("account").get("user_integral").getAsInt();
    }

    /** Fetches the config as the splash does, with ads and the reward video switched on or off. */
    static void config(boolean rewardVideo) throws InterruptedException {
        // Edits the server's settings in place; both switches always get the same value.
        JsonObject config = StubServer.settings().getAsJsonObject("config");
        config.addProperty("adSwitch", rewardVideo ? 1 : 0);
        config.addProperty("rewardVideoSwitch", rewardVideo ? 1 : 0);
        // Nulled first because an earlier fetch may have set it; the wait below passes only once
        // this fetch has stored a new value.
        AdConfig.WX_APP_ID = null;
        AdConfig.fetch(new AdConfig.Callback() {
            @Override
            public void onResult(JsonObject value) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
        waitFor(() -> AdConfig.WX_APP_ID != null);
    }

    /** Settings -> points entry -> the page, once its list is there. */
    private ZuanActivity open(int rows) throws InterruptedException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(com.rentevan.paizhaoshushu.R.id.tv_zuan).performClick();
        page = Robolectric.buildActivity(ZuanActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        RecyclerView list = page.get().findViewById(R.id.rv_item);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return page.get();
    }

    private static View button(ZuanActivity page, int row) {
        RecyclerView list = page.findViewById(R.id.rv_item);
        // Scrolls and idles so the row is laid out; findViewHolderForAdapterPosition gives null
        // for a row that is not.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_btn);
    }

    private static String total(ZuanActivity page) {
        return ((TextView) page.findViewById(R.id.tv_total_count)).getText().toString();
    }

    @Test
    public void claimingTheDailyTaskGrantsItsPoints() throws Exception {
        config(false);
        ZuanActivity page = open(4);
        assertEquals("点数", ((TextView) page.findViewById(R.id.tv_tag)).getText().toString());
        // Row 0 is the daily claim, worth 10 points.
        button(page, 0).performClick();
        waitFor(() -> !button(page, 0).isEnabled());
        assertEquals("10", total(page));
        assertEquals(10, serverPoints());
    }

    @Test
    public void watchingARewardVideoGrantsItsPoints() throws Exception {
        config(true);
        ZuanActivity page = open(5);
        // With the reward video on, row 1 is the video; one view grants 20.
        button(page, 1).performClick();
        waitFor(() -> "20".equals(total(page)));
        assertEquals(20, serverPoints());
    }

    @Test
    public void sharingToWechatFriendsGrantsItsPointsWhenWechatAnswers() throws Exception {
        config(false);
        ZuanActivity page = open(4);
        // With the video off, row 1 is the share. The share is started from the application, so it
        // is read from the app's queue and answered by building WXEntryActivity.
        button(page, 1).performClick();
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayResultDialog);
        // Points are granted only after the result dialog is confirmed; then the button turns off
        // and the total is 10.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        waitFor(() -> !button(page, 1).isEnabled());
        assertEquals("10", total(page));
        assertEquals(10, serverPoints());
    }

    @Test
    public void aVipGetsTheConfiguredMultiple() throws Exception {
        config(false);
        StubServer.setVip(memberId, -1);
        ZuanActivity page = open(4);
        // The daily claim gives 20 instead of 10 for a VIP member.
        button(page, 0).performClick();
        waitFor(() -> "20".equals(total(page)));
        assertEquals(20, serverPoints());
    }

    @Test
    public void theListAllowsOneClaimAndThreeVideosADay() throws Exception {
        config(true);
        ZuanActivity page = open(5);
        button(page, 0).performClick();
        waitFor(() -> !button(page, 0).isEnabled());
        // After the 10-point claim each video adds 20, so the expected totals are 30, 50 and 70;
        // after the third the video button turns off while row 2 stays enabled.
        for (int i = 1; i <= 3; i++) {
            assertTrue(button(page, 1).isEnabled());
            button(page, 1).performClick();
            String points = String.valueOf(10 + 20 * i);
            waitFor(() -> points.equals(total(page)));
        }
        waitFor(() -> !button(page, 1).isEnabled());
        assertTrue(button(page, 2).isEnabled());
    }

    @Test
    public void theDayRecordIsReadBackWhenThePageIsOpenedAgain() throws Exception {
        config(true);
        ZuanActivity page = open(5);
        button(page, 0).performClick();
        waitFor(() -> !button(page, 0).isEnabled());
        button(page, 1).performClick();
        waitFor(() -> "30".equals(total(page)));
        // Destroyed so the second open is a new page that must read the day's record back from the
        // server.
        this.page.pause().stop().destroy();

        ZuanActivity again = open(5);
        assertFalse(button(again, 0).isEnabled());
        assertTrue(button(again, 1).isEnabled());
        TextView videoTitle = ((View) button(again, 1).getParent()).findViewById(R.id.tv_title);
        // The title beside the video button reads "1" after one video.
        assertEquals("1", videoTitle.getText().toString());
        assertEquals("30", total(again));
    }
}
