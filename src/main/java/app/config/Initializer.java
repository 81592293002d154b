/*
 * One-time setup. init and initWithOptions both funnel into initInternal. initInternal checks its
 * arguments, switches to the application context, stops if ProcessChecker says to skip, fills
 * AppState and ContextInitializer, sets the static flags, and posts the remaining startup work to
 * WorkerThread's handler. onEvent, addParams and setCrashListener then work through AppState's
 * Settings and ListenerRegistry. onEvent does nothing while Settings reports disabled.
 */
package app.config;

import android.app.Application;
import android.content.Context;

import callback.Callback;
import callback.CallbackDispatcher;
import core.WorkerThread;
import diagnostics.DiagnosticsTask;
import env.ContextInitializer;
import lifecycle.LifecycleMonitor;
import lifecycle.LifecycleWatcher;
import process.ProcessChecker;
import sync.SyncManager;

import java.util.Map;

public abstract class Initializer {

    private static boolean pendingSync;
    private static boolean debug;
    private static boolean initialized;
    private static boolean logEnabled;

    public static synchronized void init(Context context, InitParams params, boolean foreground, boolean debug) {
        // Log output is off on this path.
        initWithOptions(context, params, foreground, false, debug);
    }

    public static synchronized void initWithOptions(Context context, InitParams params, boolean foreground, boolean enableLog, boolean debug) {
        // foreground is passed as both foreground and synchronous, so on this path pendingSync
        // ends up true exactly when foreground is true.
        initInternal(context, params, foreground, foreground, enableLog, debug);
    }

    public static synchronized void initInternal(Context context, InitParams params, boolean foreground, boolean synchronous, final boolean enableLog, final boolean debug) {
        // Repeat calls return silently, even with different arguments. initialized is set only
        // further down, so a call that threw or returned at ProcessChecker leaves a later call
        // free to try again.
        if (Initializer.initialized) return;
        if (context == null) {
            throw new IllegalArgumentException("context must be not null.");
        }
        if (params == null) {
            throw new IllegalArgumentException("params must be not null.");
        }

        // Only an Application context is kept, so AppState does not hold the caller's component.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }

        // Returning here leaves AppState unfilled and initialized false.
        if (ProcessChecker.shouldSkip(context)) return;
        //初始化各类静态变量
        AppState.init(context, params);
        ContextInitializer.init(context);
        // If synchronous is true but foreground is false, which only a direct initInternal call
        // can do, no watcher is added but pendingSync is still set.
        if (foreground || synchronous) {
            LifecycleMonitor monitor = LifecycleMonitor.getInstance();
            if (foreground) {
                monitor.addWatcher(new LifecycleWatcher(context));
            }
            Initializer.pendingSync = true;
        }
        Initializer.logEnabled = enableLog;
        Initializer.initialized = true;
        Initializer.debug = debug;

        // The lambda needs a variable that is effectively final, and context was reassigned above,
        // so it captures this copy instead.
        final Context appContext = context;
        // Runs on the worker thread after initInternal returns. debug here is the captured
        // parameter, not the static field.
        WorkerThread.getHandler().post(() -> {
            SyncManager.getInstance().start(appContext);
            com.bytedance.d.hc.h.b_2.a(appContext);
            if (debug) {
                DiagnosticsTask.getInstance(appContext).start();
            }
        });
    }

    public static void onEvent(String label) {
        if (!AppState.getSettings().isEnabled()) {
            return;
        }

        LifecycleMonitor.postEvent(label);
    }

    /**
     * 添加自定义参数
     */
    public static void addParams(Map params) {
        // A null or empty map is ignored. Otherwise the entries are merged into the registry's
        // map, with new values replacing existing keys.
        if (params != null && !params.isEmpty()) {
            AppState.getRegistry().addParams(params);
        }
    }

    public static void dispatchCallback(final Callback callback) {
        // Runs on the worker thread after work posted earlier to the same handler, such as the
        // startup task.
        WorkerThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                CallbackDispatcher.dispatch(callback);
            }
        });
    }

    /**
     * Replaces any earlier handler. A null argument is stored as given.
     */
    public static void setCrashListener(CrashListener handler) {
        AppState.getRegistry().setCrashHandler(handler);
    }
}
