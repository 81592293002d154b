/*
 * Static helpers for screens. share sends a plain-text intent through a chooser. runChecked runs
 * an action only when AdRestriction.isSignedIn is true and otherwise opens SignInWxActivity.
 * pointsRatio is a shared value that other code reads and sets.
 */
package common;

import android.app.Activity;
import android.content.Intent;

import com.draromex.userlib.activity.SignInWxActivity;
import com.rentevan.paizhaoshushu.R;

import config.AdConfig;
import user.AdRestriction;

public class AppHelper {
    /** Points per use, from the app config. */
    public static int pointsRatio = 1;

    /** Offers the app's link through the system share sheet. */
    public static void share(Activity activity) {
        // AdConfig.shareUrl is read at call time, so the value last applied by AdConfig.fetch is
        // what gets shared.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + AdConfig.shareUrl);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    /** Runs the action for a signed-in user; otherwise opens sign-in first. */
    public static void runChecked(Activity activity, Runnable action) {
        if (AdRestriction.isSignedIn()) {
            action.run();
        } else {
            // The action is neither run nor queued here; the user must trigger it again after
            // signing in.
            SignInWxActivity.start(activity);
        }
    }
}
