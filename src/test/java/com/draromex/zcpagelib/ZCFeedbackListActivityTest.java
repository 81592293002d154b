/*
 * Checks the feedback list for a member registered in setUp. The list first shows its empty label
 * once the server has answered. Feedback is written through the add menu item and committed; after
 * a pause and resume the list shows exactly that entry and hides the empty label. waitFor polls as
 * in the other tests, running real time and the paused main looper together for about 4 s at most.
 */
package com.draromex.zcpagelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rentevan.paizhaoshushu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.AuthApi;
import network.ApiClient;
import server.StubServer;
import user.TokenStore;

@RunWith(RobolectricTestRunner.class)
public class ZCFeedbackListActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start(StubServer.configuredPort());
        Context context = RuntimeEnvironment.getApplication();
        ApiClient.getInstance().init(context, "", "124");
        JsonObject answer = ApiClient.getInstance().getRetrofit().create(AuthApi.class)
                .register("13800000001", "abc123", "abc123", "appAndroid").blockingFirst();
        // The stored token makes this member the owner of the feedback below.
        TokenStore.saveToken(answer.getAsJsonObject("data").get("access_token").getAsString());
    }

    @After
    public void tearDown() {
        StubServer.stop();
        // Clears the stored token so no later test starts already signed in.
        TokenStore.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void feedbackSentShowsInTheList() throws Exception {
        ActivityController<ZCFeedbackListActivity> controller = Robolectric.buildActivity(ZCFeedbackListActivity.class).setup();
        ZCFeedbackListActivity list = controller.get();
        // The empty label shows only after the server's answer arrives, so this is waited for
        // rather than checked at once.
        waitFor(() -> list.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        // The add menu item starts the writing screen, which is then built from that intent.
        shadowOf(list).clickMenuItem(R.id.add);
        ZCFeedbackActivity write = Robolectric.buildActivity(ZCFeedbackActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((TextView) write.findViewById(R.id.et_content)).setText("数量少算了一个");
        ((TextView) write.findViewById(R.id.et_contact)).setText("13800000001");
        write.findViewById(R.id.btn_commit).performClick();
        // The writing screen finishes once the server has accepted the feedback.
        waitFor(write::isFinishing);

        // The list reloads on resume; without it the new entry would not appear.
        controller.pause().resume();
        RecyclerView rv = list.findViewById(R.id.rv_feedback);
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("数量少算了一个", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
    }
}
