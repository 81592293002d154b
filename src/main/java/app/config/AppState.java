/*
 * Process-wide static state for the app. Initializer fills it by calling init, which records the
 * start time, the context and a Reporter built from the InitParams. channel, settings and registry
 * begin with defaults, and the getters return the current field values. getStore creates the
 * DataStore on first use from the context stored by init, so init has to run before it.
 */
package app.config;

import android.content.Context;

import core.DataStore;
import core.Reporter;
import core.Settings;

import java.util.concurrent.ConcurrentHashMap;

public abstract class AppState {

    private static Context context;
    private static volatile ConcurrentHashMap headers;
    private static volatile int versionCode;
    private static volatile String sessionId;
    private static String channel = "default";
    private static long startTime;
    private static boolean debug; // 调试模式
    private static Reporter reporter; // 组件：上报
    private static volatile DataStore store = null;
    private static Settings settings = new Settings();
    private static ListenerRegistry registry = new ListenerRegistry(); // 配置：各种监听器

    public static boolean isDebug() {
        return debug;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static ConcurrentHashMap getHeaders() {
        return headers;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static Context getContext() {
        return context;
    }

    public static String getChannel() {
        return channel;
    }

    public static Settings getSettings() {
        return settings;
    }

    public static ListenerRegistry getRegistry() {
        return registry;
    }

    /**
     * Double-checked locking: store is volatile, and the second null test under the class lock
     * ensures concurrent first callers share a single DataStore.
     */
    public static DataStore getStore() {
        if (store == null) {
            synchronized (AppState.class) {
                if (store == null) {
                    store = new DataStore(context);
                }
            }
        }
        return store;
    }

    public static Reporter getReporter() {
        return reporter;
    }

    /**
     * Package-private, so code outside app.config cannot reset the context or the Reporter.
     * startTime is recorded before the Reporter is constructed.
     */
    static void init(Context ctx, InitParams params) {
        startTime = System.currentTimeMillis();
        context = ctx;
        reporter = new Reporter(ctx, params);
    }
}
