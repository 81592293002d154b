/*
 * Checks the VIP page as a member reaches it from Settings and the user page, with ads and the
 * reward video switched off. setUp registers the member and stores its token. The test waits for
 * three products, selects the second, then tries each pay option. Each try must end with exactly
 * one new toast and no PayResultDialog, and the server must still report the member as not VIP.
 * waitFor and config come from ZuanActivityTest, so polling and config loading work the same way
 * in both classes.
 */
package com.draromex.userlib.activity;

import static com.draromex.userlib.activity.ZuanActivityTest.config;
import static com.draromex.userlib.activity.ZuanActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draromex.education.activity.SettingActivity;
import com.draromex.userlib.R;
import com.draromex.userlib.dialog.PayResultDialog;
import com.google.gson.JsonObject;
import com.rentevan.paizhaoshushu.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.AuthApi;
import network.ApiClient;
import server.StubServer;
import user.AdRestriction;
import user.TokenStore;

/**
 * A single test that runs the page as far as it can go without its window being shown.
 */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    private AuthApi api;

    @Before
    public void setUp() throws Exception {
        StubServer.start(StubServer.configuredPort());
        ApiClient.getInstance().init(RuntimeEnvironment.getApplication(), "", "124");
        api = ApiClient.getInstance().getRetrofit().create(AuthApi.class);
        // Registers a member through the API and stores its access_token in TokenStore before any
        // screen is built.
        JsonObject answer = api.register("13800000002", "abc123", "abc123", "appAndroid").blockingFirst();
        TokenStore.saveToken(answer.getAsJsonObject("data").get("access_token").getAsString());
        config(false);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        // refreshUserInfo fills AdRestriction's static fields, so they are cleared for the next
        // test.
        AdRestriction.clear();
    }

    /**
     * Picks the given pay option and commits. For layout_pay_wx the pay start is answered by
     * building WXPayEntryActivity, which must finish itself. Either way the call returns once
     * exactly one new toast has appeared.
     */
    private void buyAndWaitForTheAnswer(VipActivity page, int payLayout) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        page.findViewById(payLayout).performClick();
        page.findViewById(R.id.tv_commit).performClick();
        if (payLayout == R.id.layout_pay_wx) {
            // peek leaves the intent queued, so the get that follows returns the same one.
            waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent answer = shadowOf(page).getNextStartedActivity();
            assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
            assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        }
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
    }

    /** Lays out the product list alone (the page's window can't be shown, see below). */
    private static void layOut(RecyclerView list) {
        // The width is fixed at 1080 and the height left unspecified so every row is measured; the
        // layout then uses that height so all rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /**
     * The page is created and resumed but its window is not shown: the first measure of the
     * agreement text runs Color.parseColor("") (VipActivity:193, a hidden literal) and throws, so
     * a user never sees this page. What runs without it is checked here.
     */
    @Test
    public void productsAreListedAndBothPayTypesAreRefusedByTheBillingStandIns() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Loads the member into AdRestriction; waiting for level to be set shows the answer has
        // been applied before the header is tapped.
        AdRestriction.refreshUserInfo(settings, "", new AdRestriction.UserSessionCallback() {
            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
            }

            @Override
            public void onSuccess() {
            }
        });
        waitFor(() -> AdRestriction.level != null);
        // The header lives in Settings' own layout, hence the other R class.
        settings.findViewById(com.rentevan.paizhaoshushu.R.id.iv_header).performClick();
        UserActivity user = Robolectric.buildActivity(UserActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        user.findViewById(R.id.tv_vip).performClick();
        VipActivity page = Robolectric.buildActivity(VipActivity.class, shadowOf(user).getNextStartedActivity())
                .create().start().resume().get();
        RecyclerView goods = page.findViewById(R.id.rv_good);
        // The product list arrives asynchronously; the server offers three.
        waitFor(() -> goods.getAdapter().getItemCount() == 3);
        layOut(goods);
        goods.getChildAt(1).performClick();
        // Laid out again so the rebound row shows the new selection state.
        layOut(goods);
        assertTrue(goods.getChildAt(1).findViewById(R.id.layout_item).isSelected());

        buyAndWaitForTheAnswer(page, R.id.layout_pay_ali);
        buyAndWaitForTheAnswer(page, R.id.layout_pay_wx);
        // Neither try reached a successful payment: no result dialog, the page stays, and is_vip
        // is still 0.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayResultDialog);
        assertFalse(page.isFinishing());
        assertEquals(0, api.getUserInfo().blockingFirst().getAsJsonObject("data").getAsJsonObject("member")
                .get("is_vip").getAsInt());
    }
}
