package com.vallenix.android.common.network.http;

import org.apache.http.impl.client.BasicCookieStore;

/**
 * The older framework's one cookie store: the login cookies it keeps are read by the web views
 * and the log upload, and cleared on logout.
 */
public class FbCookieStore extends BasicCookieStore {

    private static volatile FbCookieStore instance;

    public static FbCookieStore getInstance() {
        if (instance == null) {
            synchronized (FbCookieStore.class) {
                if (instance == null) {
                    instance = new FbCookieStore();
                }
            }
        }
        return instance;
    }
}
