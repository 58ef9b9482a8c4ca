package com.vallenix.android.common.network.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests a screen has running: an api registers itself when it is sent with the screen and
 * unregisters when it finishes, so the screen can cancel them all when it goes away, or those of
 * one api class when their answer is no longer wanted.
 */
public class RequestManager {

    private final List<IServerApi<?>> requests = new ArrayList<>();

    public synchronized void register(IServerApi<?> api) {
        if (api != null && !requests.contains(api)) {
            requests.add(api);
        }
    }

    public synchronized void unregister(IServerApi<?> api) {
        requests.remove(api);
    }

    /** Cancels the running requests that are instances of {@code apiClass}; returns them. */
    public <T> List<T> cancel(Class<T> apiClass) {
        List<T> hits = new ArrayList<>();
        synchronized (this) {
            for (IServerApi<?> api : requests) {
                if (apiClass.isInstance(api)) {
                    hits.add(apiClass.cast(api));
                }
            }
            requests.removeAll(hits);
        }
        for (T api : hits) {
            ((IServerApi<?>) api).cancel();
        }
        return hits;
    }

    /** Cancels every running request of the screen. */
    public void cancelAll() {
        List<IServerApi<?>> all;
        synchronized (this) {
            all = new ArrayList<>(requests);
            requests.clear();
        }
        for (IServerApi<?> api : all) {
            api.cancel();
        }
    }
}
