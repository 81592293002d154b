/*
 * Runs a Callback synchronously; any exception it throws reaches dispatch's caller unchanged.
 */
package callback;

public final class CallbackDispatcher {

    /**
     * Calls the callback on the current thread; a null callback is skipped.
     */
    public static void dispatch(Callback callback) {
        if (callback != null) {
            callback.call();
        }
    }
}
