/*
 * init gathers the package, versionName, versionCode, OS release and model into a fresh map and
 * publishes it read-only in one volatile write. getEnv returns whatever map is current.
 */
package env;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the app's environment once from the context: package, version, OS and device. Every
 * reported event carries it.
 */
public final class ContextInitializer {

    /**
     * Empty until init, so events reported earlier carry no environment keys. volatile lets other
     * threads see the new map.
     */
    private static volatile Map<String, Object> env = Collections.emptyMap();

    public static void init(Context context) {
        Map<String, Object> values = new HashMap<>();
        values.put("package", context.getPackageName());
        try {
            // Flags 0 asks only for basic package info, which is enough for the version fields.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            values.put("versionName", info.versionName);
            values.put("versionCode", info.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
            // not installed under its own name: no version
        }
        values.put("os", Build.VERSION.RELEASE);
        values.put("model", Build.MODEL);
        // The map is filled completely before this single assignment, so readers never see it half
        // built; calling init again replaces it.
        env = Collections.unmodifiableMap(values);
    }

    public static Map<String, Object> getEnv() {
        return env;
    }
}
