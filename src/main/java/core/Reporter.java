/*
 * Builds one map per reported event and appends it to an in-memory list that getEvents exposes.
 */
package core;

import android.content.Context;

import app.config.AppState;
import app.config.InitParams;
import env.ContextInitializer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the events reported since init. Each event carries the environment, the custom params
 * added so far (Initializer.addParams), the app id and channel from the InitParams, its label and
 * time.
 */
public class Reporter {

    private final InitParams params;
    /**
     * CopyOnWriteArrayList lets other threads iterate getEvents while the worker thread appends,
     * without locking.
     */
    private final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();

    public Reporter(Context context, InitParams params) {
        this.params = params;
    }

    public void report(String label) {
        // The layering order sets precedence: env first, then custom params, then the fixed keys.
        // A custom param named like an env key replaces it, and appId, channel, event and time
        // always win.
        Map<String, Object> event = new HashMap<>(ContextInitializer.getEnv());
        event.putAll(AppState.getRegistry().getParams());
        event.put("appId", params.getAppId());
        event.put("channel", params.getChannelId());
        event.put("event", label);
        event.put("time", System.currentTimeMillis());
        events.add(event);
    }

    /**
     * Returns the live list, not a copy, so later reports appear in it.
     */
    public List<Map<String, Object>> getEvents() {
        return events;
    }
}
