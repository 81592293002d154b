/*
 * A no-argument hook with no result, run by CallbackDispatcher.dispatch.
 */
package callback;

/**
 * Caller code handed to Initializer.dispatchCallback; it is called on the worker thread.
 */
public interface Callback {
    void call();
}
