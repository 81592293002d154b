/*
 * Holds the content Uri of the image that ImagePicker returned to its callback.
 */
package picker;

import android.net.Uri;

/** The image the user picked. */
public class PickResult {
    public final Uri uri;

    public PickResult(Uri uri) {
        this.uri = uri;
    }
}
