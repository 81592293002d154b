/*
 * String get and put over the app_config_store preferences file. Both go through prefs(), which
 * opens the file once and caches it.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store kept in the app's private preferences. The preferences open on first use, so a
 * store built before init (null context) fails only when it is used.
 */
public class DataStore {

    private final Context context;
    private SharedPreferences prefs;

    public DataStore(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads making the first call at once open and store a single instance.
     */
    private synchronized SharedPreferences prefs() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("app_config_store", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public String getString(String key) {
        // Returns null for a key that was never written.
        return prefs().getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so an immediate
        // getString already sees the new value.
        prefs().edit().putString(key, value).apply();
    }
}
