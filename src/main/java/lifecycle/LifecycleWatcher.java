/*
 * Activity lifecycle callbacks that count started activities and call Initializer.onEvent when
 * that count moves between zero and one.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.config.Initializer;

/**
 * Counts started activities and reports when the app comes to the foreground and when it goes to
 * the background.
 */
public class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {

    final Context context;
    /**
     * Number of activities started and not yet stopped; it changes only in these callbacks, which
     * arrive on the main thread.
     */
    private int started;

    public LifecycleWatcher(Context context) {
        this.context = context;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value, so only the step from 0 to 1 reports foreground.
        // Switching from A to B starts B (count 2) before A stops (back to 1), so no event fires.
        if (started++ == 0) {
            Initializer.onEvent("foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the new value, so only the stop that leaves zero started
        // activities reports background.
        if (--started == 0) {
            Initializer.onEvent("background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
