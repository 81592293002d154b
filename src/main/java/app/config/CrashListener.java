/*
 * Contract for crash handling, stored through Initializer.setCrashListener as the single crash
 * handler in ListenerRegistry.
 */
package app.config;

public interface CrashListener {
    boolean isEnabled();
    boolean handleCrash(Throwable e, Thread t);
}
