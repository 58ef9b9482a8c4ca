/*
 * Keeps in-memory copies of user data: the logged-in user, per-course cache versions, and keyed
 * caches for question metadata, collects, notes, keypoint details and product lists. The user is
 * loaded lazily from preferences, and the version map lazily from the cache version table for the
 * login user id at that moment. The keyed caches share one id-course key format. Notes, keypoint
 * details and products are added with a keep duration, while question metadata and collects use
 * -1. clearMemCache drops the keyed caches it owns after the superclass clear.
 */
package com.vallenix.android.servant.datasource;

import com.vallenix.android.common.dataSource.FbMemStore;
import com.vallenix.android.servant.data.CacheVersion;
import com.vallenix.android.servant.data.Collect;
import com.vallenix.android.servant.data.KeypointDetail;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.data.pay.Product;
import com.vallenix.android.servant.data.question.note.Note;
import com.vallenix.android.servant.data.question.solution.QuestionMeta;
import com.vallenix.android.uni.logic.CacheLogic;
import com.vallenix.android.uni.datasource.PrefStore;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemStore extends FbMemStore {
    /**
     * Only questionMetaCache is built with a key string; the other caches use the no-argument
     * constructor.
     */
    private static final String KEY_QUESTION_META = "question.meta";
    private static final String KEY_PRODUCTS = "products";
    /**
     * 240 * 1000 = 240000, the duration handed to add for notes, keypoint details and products.
     */
    private static final long DURATION_CACHE_KEEP_DEFAULT = 240 * 1000;

    private final FbMemStore.MemCache<String, QuestionMeta> questionMetaCache =
            new FbMemStore.MemCache<String, QuestionMeta>(KEY_QUESTION_META) {
                @Override
                protected Type mapType() {
                    // mapType hands Gson the concrete map type through an anonymous TypeToken
                    // subclass, which keeps the generic arguments that erasure would drop at
                    // runtime.
                    return new TypeToken<HashMap<String, CacheItem<QuestionMeta>>>() {
                    }.getType();
                }
            };
    private final FbMemStore.MemCache<String, Collect> collectCache =
            new FbMemStore.MemCache<String, Collect>() {
                @Override
                protected Type mapType() {
                    return new TypeToken<HashMap<String, CacheItem<Boolean>>>() {
                    }.getType();
                }
            };
    private final FbMemStore.MemCache<String, Note> noteCache =
            new FbMemStore.MemCache<String, Note>() {
                @Override
                protected Type mapType() {
                    return new TypeToken<HashMap<String, CacheItem<Note>>>() {
                    }.getType();
                }
            };
    private final FbMemStore.MemCache<String, KeypointDetail> keypointDetailCache =
            new FbMemStore.MemCache<String, KeypointDetail>() {
                @Override
                protected Type mapType() {
                    return new TypeToken<HashMap<String, CacheItem<KeypointDetail>>>() {
                    }.getType();
                }
            };
    private final FbMemStore.MemCache<String, Object> commonCache =
            new FbMemStore.MemCache<String, Object>();
    private static MemStore me;

    private User loginUser;
    /**
     * Volatile so the null check outside the lock in getAllCacheVersions sees the map only after
     * initCacheVersion has filled and published it.
     */
    private volatile Map<Integer, CacheVersion> cacheVersionCache;

    private MemStore() {
    }

    public static MemStore getInstance() {
        if (me == null) {
            synchronized (MemStore.class) {
                if (me == null) {
                    me = new MemStore();
                }
            }
        }

        return me;
    }

    public User getLoginUser() {
        // A null result from preferences is not remembered, so each call retries the read until a
        // user is stored.
        if (loginUser == null) {
            loginUser = getPrefStore().getLoginUser();
        }
        return loginUser;
    }

    public void setLoginUser(User user) {
        loginUser = user;
    }

    public Integer getLoginUserId() {
        User user = getLoginUser();
        return user != null ? user.getId() : null;

    }

    /**
     * The value returned comes from a second lookup, so a course with no entry yields the new
     * version only if saveCacheVersion puts it into this map; the local object itself is never
     * returned.
     */
    public CacheVersion getCacheVersion(int courseId) {
        CacheVersion cacheVersion = getAllCacheVersions().get(courseId);

        if (cacheVersion == null) {
            cacheVersion = new CacheVersion(courseId);
            CacheLogic.getInstance().saveCacheVersion(courseId, cacheVersion);
        }

        return getAllCacheVersions().get(courseId);
    }


    private Map<Integer, CacheVersion> getAllCacheVersions() {
        if (cacheVersionCache == null) {
            initCacheVersion();
        }

        return cacheVersionCache;
    }

    public void setCacheVersion(int courseId, CacheVersion cacheVersion) {
        if (cacheVersionCache == null) {
            initCacheVersion();
        }

        // The map is a ConcurrentHashMap, which rejects null values, so passing a null
        // cacheVersion throws NullPointerException.
        getAllCacheVersions().put(courseId, cacheVersion);
    }

    @Override
    protected PrefStore getPrefStore() {
        return (PrefStore) super.getPrefStore();
    }

    private void initCacheVersion() {
        // The load runs inside the lock and the map is published only once it is filled.
        synchronized (CacheVersion.class) {
            // Second check: a thread that waited on the lock while another loaded returns without
            // reading the table again.
            if (cacheVersionCache != null) {
                return;
            }
            Map<Integer, CacheVersion> versions = new ConcurrentHashMap<Integer, CacheVersion>();

            // The query uses getLoginUserId(), which is null when no user is logged in; from then
            // on the map holds the rows for whichever user was current at load time.
            List<CacheVersion> cacheVersions = DbStore
                    .getInstance()
                    .getCacheVersionTable()
                    .getCacheVersion(getLoginUserId());
            // Keyed by course id, so if two rows share a course the later one in the list wins.
            for (CacheVersion cacheVersion : cacheVersions) {
                versions.put(cacheVersion.getCourseId(), cacheVersion);
            }
            cacheVersionCache = versions;
        }

    }

    public FbMemStore.MemCache<String, QuestionMeta> questionMetaCache() {
        return questionMetaCache;
    }

    public boolean saveQuestionMeta(int courseId, int testId, QuestionMeta questionMeta) {
        String key = genKey(courseId, testId);
        // The same key format is used by every cache, but each cache is its own map, so equal keys
        // in different caches never collide.
        return questionMetaCache.add(key, questionMeta, -1);
    }

    public QuestionMeta getQuestionMeta(int courseId, int testId) {
        String key = genKey(courseId, testId);
        FbMemStore.CacheResult<QuestionMeta> cacheResult = questionMetaCache.get(key);
        // A miss returns null rather than whatever data the result carries.
        return cacheResult.hit ? cacheResult.data : null;
    }

    public boolean saveCollect(int courseId, int testId, Collect collect) {
        String key = genKey(courseId, testId);
        return collectCache.add(key, collect, -1);
    }

    /**
     * keys[i] is built from testIds[i], so the key array follows the input order; an empty testIds
     * gives an empty key array.
     */
    public List<FbMemStore.CacheResult<Collect>> getCollectResult(int courseId, int[] testIds) {
        String[] keys = new String[testIds.length];
        for (int i = 0; i < testIds.length; i++) {
            keys[i] = genKey(courseId, testIds[i]);
        }
        return collectCache.get(keys);
    }

    public FbMemStore.CacheResult<Collect> getCollectResult(int courseId, int testId) {
        String key = genKey(courseId, testId);
        return collectCache.get(key);
    }

    public void deleteNote(int courseId, int testId) {
        String key = genKey(courseId, testId);
        noteCache.delete(key);
    }

    public boolean saveNote(int courseId, Note note) {
        // The key uses the note's question id, so getNote and deleteNote find it only when their
        // testId equals that id.
        String key = genKey(courseId, note.getQuestionId());
        return noteCache.add(key, note, DURATION_CACHE_KEEP_DEFAULT);
    }

    public Note getNote(int courseId, int testId) {
        String key = genKey(courseId, testId);
        // Reads data straight from the result without checking hit.
        return noteCache.get(key).data;
    }

    public KeypointDetail getKeypointDetail(int courseId, int id) {
        final String key = genKey(courseId, id);
        return keypointDetailCache.get(key).data;
    }

    public void saveKeypointDetail(int courseId, int id, KeypointDetail keypoint) {
        final String key = genKey(courseId, id);
        keypointDetailCache.add(key, keypoint, DURATION_CACHE_KEEP_DEFAULT);
    }

    public List<Product> getProducts() {
        // Unchecked cast: commonCache stores Object and generics are erased, so only the raw List
        // type is checked; a null value passes through as null.
        return (List<Product>) commonCache.get(KEY_PRODUCTS).data;
    }

    public void saveProducts(List<Product> products) {
        commonCache.add(KEY_PRODUCTS, products, DURATION_CACHE_KEEP_DEFAULT);
    }

    public void clearNoteCache() {
        noteCache.clear();
    }

    @Override
    public void clearMemCache() {
        super.clearMemCache();
        noteCache.clear();
        collectCache.clear();
        keypointDetailCache.clear();
        commonCache.clear();
    }

    private static String genKey(int courseId, int id) {
        // Id first, then course: courseId 3 and id 42 give "42-3".
        return id + "-" + courseId;
    }
}
