/*
 * Stores named long version numbers in a map, with three fixed keys and typed getters and setters
 * over them. A key that was never set reads as 0. equals and hashCode look only at the map, so two
 * instances with the same entries are interchangeable as map keys or in sets.
 */
package com.vallenix.android.essay.logic.cache;

import android.text.TextUtils;

import com.vallenix.android.common.data.BaseData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.CollectionUtils;
import unnamed.UserSession;

public class CacheVersion extends BaseData {
    private Map<String, Long> versionMap = new HashMap<>();

    public static final String KEY_GLOBAL = "global";
    public static final String KEY_LAST_COMMIT = "lc";
    public static final String KEY_LAST_ANSWER = "la";

    public CacheVersion() {
    }

    /**
     * Delegates to the no-argument constructor; the int argument has no effect.
     */
    public CacheVersion(int i) {
        this();
    }

    public void setVersion(String key, long version) {
        // A null or empty key is ignored, so no entry is ever stored under it.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        versionMap.put(key, version);
    }

    /**
     * Absent keys return 0. For example, getLastCommitVersion() on a fresh instance is 0, the same
     * value as after an explicit setLastCommitVersion(0).
     */
    public long getVersion(String key) {
        Long number = versionMap.get(key);
        return number == null ? 0 : number;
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

    public Set<String> keys() {
        // HashMap.keySet() is a live view, so removing keys through the returned set removes them
        // from this object.
        return versionMap == null ? null : versionMap.keySet();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheVersion)) {
            return false;
        }
        CacheVersion o = (CacheVersion) obj;

        // Equality is entry by entry, so {global=3, lc=5} equals {lc=5, global=3} whatever the
        // insertion order.
        if (versionMap != null ? !versionMap.equals(o.versionMap) : o.versionMap != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The hash depends only on the map, as equals compares only the maps.
        int result = 0;
        result = 31 * result + (versionMap != null ? versionMap.hashCode() : 0);
        return result;
    }
}
