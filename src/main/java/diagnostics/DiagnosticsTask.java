/*
 * A lazily created singleton whose start writes one debug log line. The line combines the package,
 * the environment map, the custom params and the time since AppState's start time.
 */
package diagnostics;

import android.content.Context;
import android.util.Log;

import app.config.AppState;
import env.ContextInitializer;

/**
 * Debug init only: logs the environment, the custom params and how long start-up took.
 */
public final class DiagnosticsTask {

    private static DiagnosticsTask instance;
    private final Context context;

    private DiagnosticsTask(Context context) {
        this.context = context;
    }

    /**
     * The first context passed is kept; later calls return that instance and ignore their
     * argument.
     */
    public static synchronized DiagnosticsTask getInstance(Context context) {
        if (instance == null) {
            instance = new DiagnosticsTask(context);
        }
        return instance;
    }

    public void start() {
        // Startup time is now minus AppState.getStartTime: a start time of 1200 read at 1500
        // prints startup=300ms.
        Log.d("Diagnostics", context.getPackageName() + " env=" + ContextInitializer.getEnv()
                + " params=" + AppState.getRegistry().getParams()
                + " startup=" + (System.currentTimeMillis() - AppState.getStartTime()) + "ms");
    }
}
