/*
 * Registers a one-off result callback with the activity's registry under a fresh key, launches the
 * content picker for any image type, and drops the registration as soon as a result arrives.
 */
package picker;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lets the user pick one image (the system's content picker) and hands it to the callback; a
 * cancelled pick hands back nothing. The screen needs no onActivityResult of its own.
 */
public class ImagePicker {
    /**
     * Makes each registry key unique, so two picks in flight never share a slot.
     */
    private static final AtomicInteger requests = new AtomicInteger();

    public interface Callback {
        void onPicked(PickResult result);
    }

    public static void pick(ComponentActivity activity, Callback callback) {
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        // Registering through the registry, rather than registerForActivityResult, also works
        // after onCreate but is not tied to the lifecycle, hence the explicit unregister below;
        // the one-element array lets the lambda reach the launcher assigned here.
        launcher[0] = activity.getActivityResultRegistry().register("picker.ImagePicker#" + requests.incrementAndGet(),
                new ActivityResultContracts.GetContent(), uri -> {
                    // Runs for both a picked and a cancelled result (uri null), so a result of
                    // either kind releases the key.
                    launcher[0].unregister();
                    if (uri != null) callback.onPicked(new PickResult(uri));
                });
        launcher[0].launch("image/*");
    }
}
