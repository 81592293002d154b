/*
 * Robolectric tests of Initializer: init runs its work once on the worker thread and ignores later
 * calls, callbacks are dispatched to that thread, and events are dropped while settings are
 * disabled and otherwise carry params added earlier, with later values winning.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import core.Reporter;
import core.WorkerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InitializerTest {

    private static InitParams params(String appId) {
        // Only the app id varies, so an event's appId shows which init call ran.
        return new InitParams() {
            public String getAppId() { return appId; }
            public String getAppKey() { return "key"; }
            public String getChannelId() { return "store"; }
            public List getAppList() { return Collections.emptyList(); }
            public Map getHeaders() { return Collections.emptyMap(); }
            public Map getUserInfo() { return Collections.emptyMap(); }
            public Map getExtras() { return Collections.emptyMap(); }
        };
    }

    private static void idleWorker() {
        // Runs everything queued on the worker looper, where the work of init and onEvent is
        // posted, before the asserts.
        shadowOf(WorkerThread.getHandler().getLooper()).idle();
    }

    private static Map last(Reporter reporter) {
        return reporter.getEvents().get(reporter.getEvents().size() - 1);
    }

    @Test
    public void initRunsOnceAndItsWorkRunsOnTheWorkerThread() {
        Application app = RuntimeEnvironment.getApplication();
        Initializer.init(app, params("first"), false, false);
        idleWorker();
        Reporter reporter = AppState.getReporter();
        assertEquals("launch", reporter.getEvents().get(0).get("event"));
        assertEquals("first", reporter.getEvents().get(0).get("appId"));
        long started = AppState.getStartTime();
        int events = reporter.getEvents().size();

        // Different params and flags: if this call ran, the reporter, the start time or the event
        // count would change.
        Initializer.init(app, params("second"), true, true);
        idleWorker();
        assertSame(reporter, AppState.getReporter());
        assertEquals(started, AppState.getStartTime());
        assertEquals(events, reporter.getEvents().size());

        Looper[] calledOn = new Looper[1];
        // The callback records the looper it runs on, which must be the worker's.
        Initializer.dispatchCallback(() -> calledOn[0] = Looper.myLooper());
        idleWorker();
        assertSame(WorkerThread.getHandler().getLooper(), calledOn[0]);
    }

    @Test
    public void eventsAreDroppedWhileDisabledAndCarryTheParams() {
        Initializer.init(RuntimeEnvironment.getApplication(), params("first"), false, false);
        idleWorker();
        Reporter reporter = AppState.getReporter();
        int before = reporter.getEvents().size();

        // Disabled settings make onEvent leave no event.
        AppState.getSettings().setEnabled(false);
        Initializer.onEvent("dropped");
        idleWorker();
        assertEquals(before, reporter.getEvents().size());

        AppState.getSettings().setEnabled(true);
        Initializer.addParams(Collections.singletonMap("plan", "a"));
        // Same key twice: the event must carry the later value, "b".
        Initializer.addParams(Collections.singletonMap("plan", "b"));
        Initializer.onEvent("opened");
        idleWorker();
        // Exactly one new event: the dropped one never comes back once reporting is re-enabled.
        assertEquals(before + 1, reporter.getEvents().size());
        assertEquals("opened", last(reporter).get("event"));
        assertEquals("b", last(reporter).get("plan"));
    }
}
