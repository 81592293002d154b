/*
 * A single enabled flag shared between threads.
 */
package core;

/**
 * Library switches. Enabled by default; while disabled, Initializer.onEvent drops events.
 */
public class Settings {

    /**
     * volatile, so a change made on one thread is seen by the worker thread without locking.
     */
    private volatile boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
