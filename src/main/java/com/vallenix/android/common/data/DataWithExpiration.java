package com.vallenix.android.common.data;

/**
 * A cached value with the time it was stored and the cache version it was stored under. A reader
 * gets the value back only while it is younger than the given age and, when it asks for a
 * version, only while the stored version is that one.
 */
public class DataWithExpiration<T> {

    private T data;

    private long updateTime;

    private int cacheVersion = -1;

    public DataWithExpiration() {
    }

    public DataWithExpiration(T data) {
        setData(data);
    }

    public void setData(T data) {
        this.data = data;
        this.updateTime = System.currentTimeMillis();
    }

    /** Stores the value under the cache version current when it was written. */
    public void setDataUpdatingCacheVersion(T data, int cacheVersion) {
        setData(data);
        this.cacheVersion = cacheVersion;
    }

    /**
     * The value, or null when it is older than expiration milliseconds (-1: no age limit) or was
     * stored under another version than version (-1: any version).
     */
    public T getData(long expiration, int version) {
        if (expiration != -1 && System.currentTimeMillis() - updateTime > expiration) {
            return null;
        }
        if (version != -1 && version != cacheVersion) {
            return null;
        }
        return data;
    }
}
