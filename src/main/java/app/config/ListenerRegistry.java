/*
 * Registry, reached through AppState.getRegistry, for listener lists, one crash handler, extra
 * parameters and provider lists keyed by type. The four listener lists are CopyOnWriteArrayList,
 * so iterating them never throws ConcurrentModificationException while they change. params and
 * providersByType are plain HashMaps. Getters return the live collections, not copies.
 */
package app.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听器注册器
 */
public class ListenerRegistry {

    private final List startListeners = new CopyOnWriteArrayList<>();
    private final List stopListeners = new CopyOnWriteArrayList<>();
    private final List errorListeners = new CopyOnWriteArrayList<>();
    private final List crashListeners = new CopyOnWriteArrayList<>();
    private CrashListener crashHandler = null;
    private Map params = new HashMap();
    private Map<com.bytedance.d.hc.b_2, List> providersByType = new HashMap<>();

    public List getCrashListeners() {
        return crashListeners;
    }

    public CrashListener getCrashHandler() {
        return crashHandler;
    }

    /**
     * Returns null for a type that has no list.
     */
    public List getProviders(com.bytedance.d.hc.b_2 type) {
        return providersByType.get(type);
    }

    public Map getParams() {
        return params;
    }

    /**
     * Reached from Initializer.addParams, which has already dropped null and empty maps.
     */
    void addParams(Map pairs) {
        params.putAll(pairs);
    }

    void setCrashHandler(CrashListener listener) {
        crashHandler = listener;
    }

    public List getStopListeners() {
        return stopListeners;
    }
}
