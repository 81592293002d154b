/*
 * Holds one process-wide instance whose start fires the launch event through Initializer.onEvent a
 * single time.
 */
package sync;

import android.content.Context;

import app.config.Initializer;

public final class SyncManager {

    private static final SyncManager INSTANCE = new SyncManager();
    private boolean started;

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs once per process, on the worker thread after init: the app's launch becomes the first
     * event.
     */
    public synchronized void start(Context context) {
        // synchronized plus this flag make repeated or concurrent calls after the first return
        // without a second event.
        if (started) {
            return;
        }
        started = true;
        Initializer.onEvent("launch");
    }
}
