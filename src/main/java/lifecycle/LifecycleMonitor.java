/*
 * A singleton that registers watchers for activity callbacks and forwards event labels to the
 * current reporter on the shared worker thread. addWatcher needs the watcher's context to be the
 * Application itself, because of the cast.
 */
package lifecycle;

import android.app.Application;

import app.config.AppState;
import core.Reporter;
import core.WorkerThread;

public final class LifecycleMonitor {

    private static final LifecycleMonitor INSTANCE = new LifecycleMonitor();

    public static LifecycleMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Hooks the watcher into the application's activity callbacks.
     */
    public void addWatcher(LifecycleWatcher watcher) {
        ((Application) watcher.context).registerActivityLifecycleCallbacks(watcher);
    }

    /**
     * Hands the event to the reporter on the worker thread. Before init there is no reporter and
     * the event is dropped.
     */
    public static void postEvent(final String label) {
        // The reporter is read when the task runs, not when it is posted. An event posted just
        // before init can therefore still be recorded if the reporter exists by then. Posts keep
        // their order on the worker.
        WorkerThread.getHandler().post(() -> {
            Reporter reporter = AppState.getReporter();
            if (reporter != null) {
                reporter.report(label);
            }
        });
    }
}
