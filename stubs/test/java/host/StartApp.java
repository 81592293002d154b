/*
 * Drives one app start inside a single test. The server runs only for the test and is stopped in
 * finally. Each screen opens through Robolectric from the intent that started it. The main looper
 * then advances in 20 ms steps, up to 500 times (10 s of looper time), before the test fails for
 * lack of a next screen.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.rentevan.paizhaoshushu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

/**
 * The host's part of a start (README: mvn -B test -Dtest=StartApp): starts the server stand-in,
 * builds the manifest's launcher activity in Robolectric with the app's own Application, agrees,
 * waits for the next screen and writes a PNG of each screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File dir = new File("target/screens");

    @Test
    public void start() throws Exception {
        StubServer.start(StubServer.configuredPort());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("[start] " + app.getClass().getName() + ", launcher " + launch.getComponent().getClassName());
            Activity splash = start(launch);
            Dialog agreement = ShadowDialog.getLatestDialog();
            save(agreement.getWindow().getDecorView(), "1-agreement");
            agreement.findViewById(R.id.tv_commit).performClick();
            save(splash.getWindow().getDecorView(), "2-splash");
            Intent next = null;
            for (int i = 0; i < 500 && next == null; i++) {
                idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null) throw new AssertionError("no screen after the splash");
            Activity main = start(next);
            for (int i = 0; i < 25; i++) idle();
            save(main.getWindow().getDecorView(), "3-" + main.getClass().getSimpleName());
        } finally {
            StubServer.stop();
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private void save(View view, String name) throws Exception {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] " + file.getAbsolutePath());
    }
}
