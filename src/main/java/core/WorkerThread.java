/*
 * Lazily starts one HandlerThread and hands out a Handler on its looper. Everything posted runs
 * there one task at a time, in posting order.
 */
package core;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread for the library's work. It starts on first use and lives as long as the
 * process.
 */
public final class WorkerThread {

    private static Handler handler;

    /**
     * Synchronized so concurrent first calls start only one thread; nothing here ever quits it.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("app-config-worker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
