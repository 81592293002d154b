/*
 * Passes true and the device model from Build.MODEL to the SDK's static permission setter.
 */
package sdk;

import android.app.Activity;
import android.os.Build;

import com.tencent.tauth.Tencent;

/** Tells the outside SDKs that wait for the user's consent that the user has agreed (Splash calls it then). */
public class SdkInitializer {
    public static void init(Activity activity) {
        Tencent.setIsPermissionGranted(true, Build.MODEL);
    }
}
