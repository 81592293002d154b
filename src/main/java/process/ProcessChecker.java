/*
 * Finds the current process's name and compares it with the package name, so start-up code can
 * return early in secondary processes.
 */
package process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public final class ProcessChecker {

    /**
     * True in the app's other processes (a name other than the package name): init runs only in
     * the main process. An unknown name does not skip.
     */
    public static boolean shouldSkip(Context context) {
        String name = processName(context);
        return name != null && !name.equals(context.getPackageName());
    }

    private static String processName(Context context) {
        // API 28 adds Application.getProcessName; older systems need the running-process scan
        // below.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Matches this process by pid; a list without it, or a null list, falls through to
                // null, which shouldSkip treats as the main process.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
