/*
 * Robolectric tests of the main screen against the local StubServer. They cover the update dialog
 * shown when the server offers a newer version, the history list in the Mine tab with its edit and
 * delete flow, and tab switching after recreation. Tests change the server's version settings, or
 * insert rows through ShuDataDao, before building MainActivity. They then tap views and idle the
 * main looper so posted work and background loads finish before they assert.
 */
package com.draromex.education.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draromex.education.db.ShuData;
import com.draromex.utillib.dialog.VersionDialog;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.rentevan.paizhaoshushu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import data.db.DatabaseHolder;
import data.db.ShuDataDao;
import network.ApiClient;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start(StubServer.configuredPort());
        // ApiClient is set up after the server starts, so the version check that follows
        // MainActivity's setup reaches it.
        ApiClient.getInstance().init(app, "", "124");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // About five seconds in 20 ms rounds, and each round moves the looper clock forward so
        // delayed posts also run.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static void click(View view) {
        view.performClick();
        // 50 ms of idling lets the click's posted work, such as a dialog or a list change, run
        // before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Opens the main screen once the server offers version 2.0, and waits for its dialog. */
    private MainActivity withVersionDialog(int enforce) throws InterruptedException {
        // An is_enforce of 0 makes the update optional and 1 forces it, as
        // declinedUpdateClosesOnlyWhenForced shows by which screen finishes.
        JsonObject version = StubServer.settings().getAsJsonObject("version");
        version.addProperty("version", "2.0");
        version.addProperty("is_enforce", enforce);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both checks are needed: the latest dialog must be a VersionDialog, and it must be on
        // screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog && ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    @Test
    public void updateDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        // Robolectric creates no service on bindService: bind FileDownloader's own service, as Android would
        Class<? extends Service> type = FileDownloadService.SeparateProcessService.class;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type),
                Robolectric.buildService(type).create().get().onBind(new Intent(app, type)));
        MainActivity main = withVersionDialog(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's message begins with the offered version.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_message)).getText().toString().startsWith("新版本：2.0"));

        dialog.findViewById(R.id.tv_commit).performClick();
        // The download runs in the FileDownloader service bound above. The installer intent is
        // read from the application's shadow, which is where it is started.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over through a FileProvider whose authority is the package name
        // plus .fileprovider, with read permission granted to the receiver.
        assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The main screen finishes once the installer has been started.
        assertTrue(main.isFinishing());
        // The download lands in the cache dir as app.apk, and its zip entry version.txt holding
        // 2.0 shows it is the package the server offered.
        try (ZipFile apk = new ZipFile(new File(app.getCacheDir(), "app.apk"))) {
            assertEquals("2.0", new String(apk.getInputStream(apk.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void declinedUpdateClosesOnlyWhenForced() throws Exception {
        MainActivity optional = withVersionDialog(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Declining an optional update leaves the screen open, while declining a forced one
        // finishes it.
        assertFalse(optional.isFinishing());
        MainActivity forced = withVersionDialog(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(forced.isFinishing());
    }

    private static ShuData record(int count) {
        ShuData data = new ShuData();
        data.type = "1";
        data.date = System.currentTimeMillis();
        // The paths point at no file, so the list must cope with rows whose images are missing;
        // only count tells the rows apart.
        data.imagePath = "/nonexistent/" + count + ".jpg";
        data.result = "[]";
        data.count = count;
        return data;
    }

    @Test
    public void historyDeletesTheSelectedThenAll() throws Exception {
        ShuDataDao dao = DatabaseHolder.getInstance().getDatabase().shuDataDao();
        // Three rows, with counts 3, 5 and 8.
        dao.insert(record(3), record(5), record(8));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        RecyclerView list = main.findViewById(R.id.rv_image);
        // The history loads asynchronously, so the test waits for three rows before checking the
        // empty-state image.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(View.GONE, main.findViewById(R.id.iv_nodata).getVisibility());

        click(main.findViewById(R.id.tv_edit));
        // In edit mode a tap selects a row. The second and third rows are selected, and after
        // confirming only the row reading 3根 remains, so those two rows held the 5 and 8 records.
        click(list.getChildAt(1));
        click(list.getChildAt(2));
        click(main.findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("3根", ((TextView) list.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());

        click(main.findViewById(R.id.tv_delete));
        // tv_all selects every remaining row; the delete that follows empties the table and brings
        // back the empty-state image.
        click(main.findViewById(R.id.tv_all));
        click(main.findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        waitFor(() -> main.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, dao.query().size());
    }

    @Test
    public void aRecreatedMainScreenStillSwitchesTabs() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().findViewById(R.id.mine));
        // recreate builds a new instance, which must come back on the Mine tab chosen before and
        // whose tab buttons must still work.
        MainActivity main = controller.recreate().get();
        assertTrue(main.findViewById(R.id.rv_image).isShown());
        click(main.findViewById(R.id.home));
        assertTrue(main.findViewById(R.id.iv_home_1).isShown());
        assertFalse(main.findViewById(R.id.rv_image).isShown());
    }
}
