/*
 * Robolectric tests of the launch flow. SplashActivity shows the agreement dialog when nothing is
 * stored, fetches the config from the local StubServer, then opens MainActivity and finishes. It
 * finishes without opening anything when the user declines, the config is switched off or the
 * server fails. Each test wipes stored data, starts the server and taps the dialog buttons, and
 * waitFor moves the main looper's clock forward so delayed and posted work runs while background
 * requests complete.
 */
package com.draromex.education.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.draromex.education.activity.main.MainActivity;
import com.draromex.utillib.dialog.OnDisagreeDialog;
import com.google.gson.JsonObject;
import com.rentevan.paizhaoshushu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import config.AdConfig;
import io.paperdb.Paper;
import privacy.AgreementPrefs;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Destroying the default Paper book drops whatever an earlier test stored, so each splash
        // starts as on a fresh install; AdConfig.platform is cleared for the same reason.
        Paper.book().destroy();
        AdConfig.platform = null;
        StubServer.start(StubServer.configuredPort());
    }

    @After
    public void tearDown() {
        StubServer.stop();
        AdConfig.adStatus = AdConfig.adSwitch = 0;
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms give about five seconds.
        return waitFor(250, done);
    }

    /**
     * Returns the result instead of asserting, so a test can also check that something did not
     * happen. idleFor moves the looper clock 20 ms ahead so delayed posts come due, where idle()
     * would only run tasks already due.
     */
    private static boolean waitFor(int tries, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return done.getAsBoolean();
    }

    /** Builds the splash and answers the agreement dialog (if it shows) with the given button. */
    private static SplashActivity start(int button) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A button of 0 means the agreement is already stored, so no dialog is expected and none
        // is touched.
        if (button != 0) ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return splash;
    }

    private static Intent assertOpensMain(SplashActivity splash) throws InterruptedException {
        // The wait's result is not checked here, because the lines below fail anyway if nothing
        // was started.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void agreeFetchesConfigAndReachesMainWithItsTabs() throws Exception {
        Intent next = assertOpensMain(start(R.id.tv_commit));
        assertTrue(AgreementPrefs.isAgreed());
        // The platform must equal the value the local server's config supplies.
        assertEquals("jhdn", AdConfig.platform);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling runs the work posted during setup before tab visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View home = main.findViewById(R.id.iv_home_1), history = main.findViewById(R.id.rv_image);
        assertTrue(home.isShown());
        assertFalse(history.isShown());
        main.findViewById(R.id.mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(history.isShown());
        assertFalse(home.isShown());
    }

    @Test
    public void disagreeThenExitCloses() throws Exception {
        SplashActivity splash = start(R.id.tv_cancel);
        // Declining shows a second dialog. Its agreement link opens the contract page without
        // closing the splash, and only its cancel button closes it.
        OnDisagreeDialog second = (OnDisagreeDialog) ShadowDialog.getLatestDialog();
        second.findViewById(R.id.tv_agreement).performClick();
        assertEquals("com.draromex.zcpagelib.ZCContractActivity", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        second.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(AgreementPrefs.isAgreed());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void adsOnShowsTheSplashAdFirst() throws Exception {
        JsonObject config = StubServer.settings().getAsJsonObject("config");
        config.addProperty("adStatus", 1);
        config.addProperty("adSwitch", 1);
        assertOpensMain(start(R.id.tv_commit));
        // The splash ad counts as shown once the server holds a report with this ad id and event;
        // waitFor returns false if none arrives within about five seconds.
        assertTrue(waitFor(() -> StubServer.adReports().stream().anyMatch(r ->
                "880000001".equals(r.get("ad_id")) && "2".equals(r.get("event")))));
    }

    @Test
    public void configNotOkOrMissingCloses() throws Exception {
        AgreementPrefs.setAgreed(true);
        StubServer.settings().getAsJsonObject("config").addProperty("status", 0); // the app is switched off
        // start(0) is used because the agreement was stored above, so no dialog appears.
        SplashActivity off = start(0);
        assertTrue(waitFor(off::isFinishing));
        StubServer.settings().remove("config"); // the server answers code 500
        SplashActivity failed = start(0);
        assertTrue(waitFor(failed::isFinishing));
        StubServer.stop(); // no answer at all
        SplashActivity unreachable = start(0);
        assertTrue(waitFor(unreachable::isFinishing));
        // None of the three failures may go on to open MainActivity.
        for (SplashActivity splash : new SplashActivity[]{off, failed, unreachable}) {
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void noNetworkWaitsForItThenStarts() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept so it can be restored later.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = start(R.id.tv_commit);
        assertEquals("网络不可用，请先连接网络！", ShadowToast.getTextOfLatestToast());
        // About one second of idling (50 rounds) must pass with the splash neither opening
        // anything nor finishing, because it is waiting for a network.
        assertFalse(waitFor(50, () -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing()));

        shadowOf(cm).setActiveNetworkInfo(connected);
        // The connectivity broadcast is what the waiting splash reacts to before it goes on to
        // MainActivity.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertOpensMain(splash);
        assertEquals("网络可用，正在初始化！", ShadowToast.getTextOfLatestToast());
    }
}
