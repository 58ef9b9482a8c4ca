/*
 * Holds named version numbers in a map, with fixed keys for the global, last-answer and
 * last-commit versions and typed getters and setters over them. Missing keys read as 0 and empty
 * keys are ignored on write, while equality and hashing both derive from the map alone.
 */
package com.vallenix.android.module.shenlun.cache;

import android.text.TextUtils;

import com.vallenix.android.common.data.BaseData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.CollectionUtils;

public class CacheVersion extends BaseData {

    public static final String KEY_LAST_ANSWER = "la";
    public static final String KEY_LAST_COMMIT = "lc";
    public static final String KEY_GLOBAL = "global";
    private Map<String, Long> versionMap = new HashMap<>();

    public CacheVersion() {
    }

    public CacheVersion(int ignored) {
        this();
    }

    public void setVersion(String key, long version) {
        // A null or empty key is dropped silently, so setVersion("", 5) leaves the map unchanged.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        versionMap.put(key, version);
    }

    public long getVersion(String key) {
        Long version = versionMap.get(key);
        // An absent key yields 0, so a fresh instance reports 0 for every version and callers
        // cannot tell an unset key from one stored as 0.
        return version == null ? 0 : version;
    }

    public long getGlobalVersion() {
        return getVersion(KEY_GLOBAL);
    }

    public long getLastCommitVersion() {
        return getVersion(KEY_LAST_COMMIT);
    }

    public long getLastAnswerVersion() {
        return getVersion(KEY_LAST_ANSWER);
    }

    public void setGlobalVersion(long version) {
        setVersion(KEY_GLOBAL, version);
    }

    public void setLastAnswerVersion(long version) {
        setVersion(KEY_LAST_ANSWER, version);
    }


    public void setLastCommitVersion(long version) {
        setVersion(KEY_LAST_COMMIT, version);
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(versionMap);
    }

    /**
     * Returns the map's live key set, so removing a key through it also removes that version from
     * this object.
     */
    public Set<String> keys() {
        return versionMap == null ? null : versionMap.keySet();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CacheVersion)) return false;

        CacheVersion that = (CacheVersion) o;

        // Two instances are equal when their maps hold the same keys with the same versions,
        // whatever the insertion order; hashCode uses the same map, so equal instances hash alike.
        return versionMap != null ? versionMap.equals(that.versionMap) : that.versionMap == null;

    }

    @Override
    public int hashCode() {
        return 62 + (versionMap != null ? versionMap.hashCode() : 0);
    }
}
