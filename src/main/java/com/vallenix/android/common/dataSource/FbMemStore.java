/*
 * Keeps the clock offset between device and server, and defines MemCache, a lock-guarded map whose
 * entries may expire. Each entry stores a value with an absolute expiry in milliseconds, where -1
 * means it never expires. Expired entries are dropped lazily when they are read, or in bulk by
 * clearExpired. A cache built with a non-blank persistence key can write its map as JSON into a
 * preference store and read it back. That needs mapType to give Gson the map's generic type.
 */
package com.vallenix.android.common.dataSource;

import com.vallenix.android.common.util.L;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FbMemStore extends FbStore {

    /**
     * Null until first loaded from the preference store, or until set; a stored zero is not cached
     * here.
     */
    private Long timeDelta;

    /**
     *  内存数据清理
     */
    public void clearMemCache() {
    }

    /**
     * Separates a miss (hit false) from a hit whose stored value is itself null.
     */
    public static class CacheResult<V> {
        public final boolean hit;
        public final V data;

        public CacheResult(boolean hit, V data) {
            this.hit = hit;
            this.data = data;
        }
    }

    public static class CacheItem<T> {
        public final T data;
        /**
         * Absolute time in epoch milliseconds after which the item is stale, or -1 for no expiry.
         */
        public final long expireTime;

        public CacheItem() {
            this.data = null;
            this.expireTime = 0;
        }

        public CacheItem(T data, long expireTime) {
            this.data = data;
            this.expireTime = expireTime;
        }
    }

    /**
     * A single ReentrantReadWriteLock guards the map; reads that may remove expired entries take
     * the write lock.
     */
    public static class MemCache<K, V> {
        private final ReentrantReadWriteLock  lock = new ReentrantReadWriteLock();
        private final ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        private final ReentrantReadWriteLock.ReadLock readLock = lock.readLock();

        private final Map<K, CacheItem<V>> map = new HashMap<K, CacheItem<V>>();

        /**
         * Preference key for the JSON copy; blank or null means the cache is memory-only and the
         * persistence methods throw.
         */
        private String persistenceKey;

        public MemCache() {
        }

        public MemCache(String persistenceKey) {
            this.persistenceKey = persistenceKey;
        }

        public void clear() {
            writeLock.lock();
            try {
                map.clear();
                // With a key set, the empty map is written too, so a later load does not bring
                // back the cleared entries. dumpToPersistence runs with the write lock held, and
                // taking the read lock inside it is allowed because this thread owns the write
                // lock.
                if (!StringUtils.isBlank(persistenceKey)) {
                    dumpToPersistence();
                }
            } finally {
                writeLock.unlock();
            }
        }

        /**
         * Throws for a blank key, then prunes expired entries so they are not stored. Any failure
         * while serialising or writing is only logged.
         */
        public void dumpToPersistence() {
            if (StringUtils.isBlank(persistenceKey)) {
                throw new RuntimeException("illegal persistenceKey");
            }

            try {
                clearExpired();

                String json;
                readLock.lock();
                try {
                    Gson gson = JsonMapper.getSerializer();
                    json = gson.toJson(map, mapType());
                } finally {
                    readLock.unlock();
                }
                // Written after the lock is let go, so that no reader or writer waits on the disk.
                FbDataSource.getInstance().getPrefStore()
                        .memCachePreference().edit()
                        .putString(persistenceKey, json)
                        .commit();
            } catch (Throwable e) {
                L.e(this, e);
            }
        }

        /**
         * Throws for a blank key. An empty stored string empties the map, and other text replaces
         * the whole map. The JSON is parsed before the write lock is taken, so a parse failure is
         * logged and the current contents stay as they were.
         */
        public void loadFromPersistence() {
            if (StringUtils.isBlank(persistenceKey)) {
                throw new RuntimeException("illegal persistenceKey");
            }

            try {
                String json = FbDataSource.getInstance().getPrefStore()
                        .memCachePreference()
                        .getString(persistenceKey, "");
                if (StringUtils.isBlank(json)) {
                    writeLock.lock();
                    try {
                        map.clear();
                    } finally {
                        writeLock.unlock();
                    }
                } else {
                    Gson gson = JsonMapper.getDeserializer();
                    Type mapType = mapType();
                    Map<K, CacheItem<V>> m = gson.fromJson(json, mapType);

                    writeLock.lock();
                    try {
                        map.clear();
                        map.putAll(m);
                    } finally {
                        writeLock.unlock();
                    }
                }
            } catch (Throwable e) {
                L.e(this, e);
            }
        }

        /**
         * Both persistence methods pass this type to Gson to read and write the generic map; this
         * base version returns null.
         */
        protected Type mapType() {
            return null;
        }

        public int size() {
            readLock.lock();
            try {
                return map.size();
            } finally {
                readLock.unlock();
            }
        }

        public void clearExpired(){
            if(map.size() == 0){
                return;
            }
            writeLock.lock();
            long now = System.currentTimeMillis();
            try {
                Iterator<Map.Entry<K, CacheItem<V>>> iterator = map.entrySet().iterator();
                while(iterator.hasNext()){
                    Map.Entry<K, CacheItem<V>> entry = iterator.next();
                    final long expireTime = entry.getValue().expireTime;
                    // An item whose expiry is exactly now survives here, although get treats the
                    // same item as a miss.
                    if(expireTime != -1 && expireTime < now){
                        iterator.remove();
                    }
                }
            } finally {
                writeLock.unlock();
            }
        }

        /**
         * Overwrites any existing entry and always returns true. Example: duration 5000 at now
         * 1000 stores expiry 6000; duration -1 stores -1.
         */
        public final boolean add(K key, V val, long duration) {
            long expire = -1;
            if (duration != -1) {
                expire = System.currentTimeMillis() + duration;
            }
            CacheItem<V> newItem = new CacheItem<V>(val, expire);
            writeLock.lock();
            try {
                map.put(key, newItem);
            } finally {
                writeLock.unlock();
            }
            return true;
        }

        /**
         * Compare-and-set: stores only when the key is absent or expired, or when old was a hit
         * whose data equals the current value (null matches null). Otherwise it returns false and
         * leaves the entry as it is. Example: old (hit, "a") with current "b" fails, while old
         * (hit, "a") with current "a" replaces it.
         */
        public final boolean add(CacheResult<V> old, K key, V val, long duration) {
            long expire = -1;
            if (duration != -1) {
                expire = System.currentTimeMillis() + duration;
            }
            CacheItem<V> newItem = new CacheItem<V>(val, expire);

            writeLock.lock();
            try {
                // get takes the write lock, which is reentrant, so this thread may take it again
                // while holding it.
                CacheResult<V> newResult = get(key);
                if (newResult.hit) {
                    if (old.hit && (old.data == null ? newResult.data == null : old.data.equals(newResult.data))) {
                        map.put(key, newItem);
                    } else {
                        return false;
                    }
                } else {
                    map.put(key, newItem);
                }
            } finally {
                writeLock.unlock();
            }
            return true;
        }

        /**
         * Returns one result per key, in key order, so duplicate keys give repeated results;
         * expired entries are removed as they are met.
         */
        public final List<CacheResult<V>> get(K[] keys) {
            List<CacheResult<V>> results = new ArrayList<CacheResult<V>>();

            long now = System.currentTimeMillis();
            writeLock.lock();
            try {
                for (K key : keys) {
                    CacheItem<V> item = map.get(key);
                    if (item != null) {
                        if (item.expireTime != -1 && item.expireTime <= now) {
                            map.remove(key);
                            results.add(new CacheResult<V>(false, null));
                        } else {
                            results.add(new CacheResult<V>(true, item.data));
                        }
                    } else {
                        results.add(new CacheResult<V>(false, null));
                    }
                }
            } finally {
                writeLock.unlock();
            }

            return results;
        }

        /**
         * The write lock is needed because an expired item is removed before the miss is returned.
         */
        public final CacheResult<V> get(K key) {
            long now = System.currentTimeMillis();
            writeLock.lock();
            try {
                CacheItem<V> item = map.get(key);
                if (item != null) {
                    if (item.expireTime != -1 && item.expireTime <= now) {
                        map.remove(key);
                    } else {
                        return new CacheResult<V>(true, item.data);
                    }
                }
                return new CacheResult<V>(false, null);
            } finally {
                writeLock.unlock();
            }
        }

        public final void delete(K key) {
            writeLock.lock();
            try {
                map.remove(key);
            } finally {
                writeLock.unlock();
            }
        }

    }

    /**
     * Falls back to the preference store on each call while the value is unset or zero, and caches
     * it once it is non-zero.
     */
    public long getTimeDelta() {
        long d;
        if (timeDelta == null) {
            d = getPrefStore().getTimeDelta();
            if (d != 0) {
                timeDelta = d;
            }
        } else {
            d = timeDelta;
        }
        return d;
    }

    /**
     * Updates the in-memory value and the stored copy together, so later reads agree after a
     * restart.
     */
    public void setTimeDelta(long timeDelta) {
        this.timeDelta = timeDelta;
        getPrefStore().setTimeDelta(timeDelta);
    }

}
