/*
 * Keeps in-memory caches for the logged-in user, per-course cache versions, question metadata,
 * collect states, notes, keypoint details and assorted flags, in front of the preference and
 * database stores. Per-item entries are keyed by genKey, which joins an item id and a course id,
 * and each write passes either the four-minute lifetime or -1L. The login user is reloaded from
 * PrefStore whenever the session's user object changes. The cache-version map is built once from
 * the database for the current user, then updated by setCacheVersion.
 */
package com.vallenix.android.uni.datasource;

import com.vallenix.android.common.dataSource.FbMemStore;
import com.vallenix.android.servant.data.CacheVersion;
import com.vallenix.android.servant.data.Collect;
import com.vallenix.android.servant.data.KeypointDetail;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.data.pay.Product;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.uni.data.question.solution.QuestionMeta;
import com.vallenix.android.uni.logic.CacheLogic;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemStore extends FbMemStore {

	private static MemStore me;

    private static final String KEY_QUESTION_META = "question.meta";
    private static final String KEY_PRODUCTS = "products";

    /**
     * These are keys into commonCache. The banner key is read by isBannerClose, and the public
     * mkds keys can be passed to getBool, getInt and set.
     */
    private static final String KEY_BANNER_CLOSE = "banner.close";

    public static final String KEY_MKDS_CHECK = "mkds.check";
    public static final String KEY_MKDS_ENTER_DELAY = "mkds.enter.delay";

    /**
     * 1000 * 60 * 4 = 240,000, used as the lifetime for notes, keypoint details and products; the
     * other writes pass -1L instead.
     */
    private static final long DURATION_CACHE_KEEP_DEFAULT = 1000 * 60 * 4L; // 4MIN


	private User loginUser;

	/**
	 * Each typed cache overrides mapType to give Gson the full generic map type, which type
	 * erasure would otherwise lose.
	 */
	private final MemCache<String, QuestionMeta> questionMetaCache = new MemCache<String, QuestionMeta>(KEY_QUESTION_META) {
		@Override
		protected Type mapType() {
			return new TypeToken<HashMap<String, CacheItem<QuestionMeta>>>() {}.getType();
		}
	};

	/**
	 * 缓存每条题目的收藏状态。
	 */
	private final FbMemStore.MemCache<String, Collect> collectCache = new FbMemStore.MemCache<String, Collect>() {
		@Override
		protected Type mapType() {
			return new TypeToken<HashMap<String, CacheItem<Boolean>>>() {
			}.getType();
		}
	};

	private final FbMemStore.MemCache<String, Note> noteCache = new FbMemStore.MemCache<String, Note>() {
		@Override
		protected Type mapType() {
			return new TypeToken<HashMap<String, CacheItem<Note>>>() {
			}.getType();
		}
	};

    private final FbMemStore.MemCache<String, KeypointDetail> keypointDetailCache = new FbMemStore.MemCache<String, KeypointDetail>() {
        @Override
        protected Type mapType() {
            return new TypeToken<HashMap<String, CacheItem<KeypointDetail>>>() {
            }.getType();
        }
    };

	/**
	 * Untyped cache for the products and the key/value flags. Flag values are read back through
	 * toString, so any stored object works for getBool and getInt as long as its text parses.
	 */
	private final MemCache<String, Object> commonCache = new MemCache<String, Object>();

	private MemStore() {
		super();
	}

	/**
	 * Package-private lazy singleton. Creation runs under the class lock with a second null check,
	 * so racing callers share one instance.
	 */
	static MemStore getInstance() {
		if (me == null) {
			synchronized(MemStore.class) {
				if (me == null) {
					me = new MemStore();
				}
			}
		}
		return me;
	}

	/** The session's user that {@link #loginUser} was read with. */
	private Object loginUserSource;

	/**
	 * Lazily loaded from PrefStore, again after setLoginUser(null) and whenever the session's user
	 * (a new login, a logout) changed.
	 */
	public User getLoginUser() {
		Object current = unnamed.UserSession.getInstance().getUser();
		// The session's user is compared by reference, so an equal but distinct user object still
		// forces a reload from PrefStore.
		if (this.loginUser == null || current != this.loginUserSource) {
			this.loginUser = this.getPrefStore().getLoginUser();
			this.loginUserSource = current;
		}
		return this.loginUser;
	}

	public void setLoginUser(User loginUser) {
		this.loginUser = loginUser;
	}

    public Integer getLoginUserId() {
        User user = getLoginUser();
        // Returns null rather than a default id when nobody is logged in; initCacheVersion relies
        // on this to skip the database.
        return user != null ? Integer.valueOf(user.getId()) : null;
    }

	/**
	 * Maps course id to CacheVersion and stays null until first use. It is volatile so that the
	 * map built inside initCacheVersion's lock is seen by threads that check it without locking.
	 */
	private volatile Map<Integer, CacheVersion> cacheVersionCache;

    public CacheVersion getCacheVersion(int courseId) {
		// A missing entry is created as a new CacheVersion for the course and handed to CacheLogic
		// to save. The second lookup then returns whatever the map holds after that save.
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
		getAllCacheVersions().put(courseId, cacheVersion);
	}

	private void initCacheVersion() {
		// Locks on CacheVersion.class and rechecks, so concurrent first callers build the map only
		// once. The map is a ConcurrentHashMap because setCacheVersion writes to it without this
		// lock.
		synchronized (CacheVersion.class) {
			if (cacheVersionCache != null) {
				return;
			}
			Map<Integer, CacheVersion> versions = new ConcurrentHashMap<Integer, CacheVersion>();
			Integer userId = getLoginUserId();
			if (userId != null) {
				List<CacheVersion> cacheVersionList = DbStore.getInstance().getCacheVersionTable().getCacheVersion(userId);
				for (CacheVersion cacheVersion : cacheVersionList) {
					versions.put(cacheVersion.getCourseId(), cacheVersion);
				}
			} else {
				// With no logged-in user, the stored cache versions are wiped from the table and
				// the map starts empty. cacheVersionCache is still null at this point, so only the
				// table is cleared.
				clearCacheVersionCache();
			}
			// Assigned only after the map is filled, so readers never see a partly filled map.
			cacheVersionCache = versions;
		}
	}

	public void clearCacheVersionCache() {
		// The map is emptied in place rather than set to null, so later reads find it empty and do
		// not reload it from the database. The table is wiped either way.
		if (cacheVersionCache != null) {
			cacheVersionCache.clear();
		}
		DbStore.getInstance().getCacheVersionTable().clear();
	}

    public MemCache<String, QuestionMeta> questionMetaCache() {
        return this.questionMetaCache;
    }

	public boolean saveQuestionMeta(int courseId, int questionMetaId, QuestionMeta qm) {
        String key = genKey(courseId, questionMetaId);
		return this.questionMetaCache.add(key, qm, -1L);
	}

	public QuestionMeta getQuestionMeta(int courseId, int questionId) {
        String key = genKey(courseId, questionId);
		CacheResult<QuestionMeta> cr = this.questionMetaCache.get(key);
		// A miss returns null instead of the cache result.
		return cr.hit ? cr.data : null;
	}

	public boolean saveCollect(int courseId, int questionMetaId, Collect collect) {
        String key = genKey(courseId, questionMetaId);
		return this.collectCache.add(key, collect, -1L);
	}

	/**
	 * Builds one key per question id, in order, and asks the cache for all of them in a single
	 * call.
	 */
	public List<FbMemStore.CacheResult<Collect>> getCollectResult(int courseId, int[] questionIds) {
		String[] keys = new String[questionIds.length];
		for (int i = 0; i < questionIds.length; i++) {
            keys[i] = genKey(courseId, questionIds[i]);
		}
		return this.collectCache.get(keys);
	}

	public FbMemStore.CacheResult<Collect> getCollectResult(int courseId, int questionMetaId) {
        String key = genKey(courseId, questionMetaId);
		return this.collectCache.get(key);
	}

	public void deleteNote(int courseId, int questionMetaId) {
        String key = genKey(courseId, questionMetaId);
		this.noteCache.delete(key);
	}

	public boolean saveNote(int courseId, Note note) {
        String key = genKey(courseId, note.getQuestionId());
		// The key comes from the note's own question id, so deleteNote and getNote must be given
		// that same id to find the entry.
		return this.noteCache.add(key, note, DURATION_CACHE_KEEP_DEFAULT);
	}

	public Note getNote(int courseId, int questionMetaId) {
        String key = genKey(courseId, questionMetaId);
		return this.noteCache.get(key).data;
	}

	public KeypointDetail getKeypointDetail(int courseId, int keypointId) {
        String key = genKey(courseId, keypointId);
		return this.keypointDetailCache.get(key).data;
	}

	public void saveKeypointDetail(int courseId, int keypointId, KeypointDetail keypointDetail) {
        String key = genKey(courseId, keypointId);
        this.keypointDetailCache.add(key, keypointDetail, DURATION_CACHE_KEEP_DEFAULT);
	}

	public List<Product> getProducts() {
		return (List<Product>) this.commonCache.get(KEY_PRODUCTS).data;
	}

	public void saveProducts(List<Product> products) {
		this.commonCache.add(KEY_PRODUCTS, products, DURATION_CACHE_KEEP_DEFAULT);
	}

	public boolean isBannerClose() {
		CacheResult<Object> result = this.commonCache.get(KEY_BANNER_CLOSE);
		// Boolean.valueOf on the stored text is true only for "true" in any letter case. A miss, a
		// null value or any other text gives false.
		return result != null && result.data != null ? Boolean.valueOf(result.data.toString()) : false;
	}

	public void setBannerClose() {
		this.commonCache.add(KEY_BANNER_CLOSE, Boolean.valueOf(true), -1L);
	}

	public boolean getBool(String key) {
		CacheResult<Object> result = this.commonCache.get(key);
		return result != null && result.data != null ? Boolean.valueOf(result.data.toString()) : false;
	}

	public int getInt(String key, int defaultValue) {
		CacheResult<Object> result = this.commonCache.get(key);
		// Integer.valueOf throws NumberFormatException when the stored text is not an integer;
		// only a miss or a null value falls back to defaultValue.
		return result != null && result.data != null ? Integer.valueOf(result.data.toString()) : defaultValue;
	}

	/** A value read back by {@link #getBool} and {@link #getInt}; kept until the memory cache is cleared. */
	public void set(String key, Object value) {
		this.commonCache.add(key, value, -1L);
	}

	public void clearNoteCache() {
		this.noteCache.clear();
	}

	@Override
	public void clearMemCache() {
		// Besides the base class's clearing, this empties the collect, note, keypoint and common
		// caches. The cache-version map is not touched here; DataSource clears it separately in
		// clearAllUserData.
		super.clearMemCache();
		this.collectCache.clear();
		this.noteCache.clear();
        this.keypointDetailCache.clear();
		this.commonCache.clear();
	}

	@Override
	protected PrefStore getPrefStore() {
		// Narrows the base store's preference store to this package's PrefStore, so its own
		// methods can be reached.
		return (PrefStore) super.getPrefStore();
	}

    /**
     * Puts the item id first: genKey(3, 42) gives "42-3". Question 42 in course 3 and question 3
     * in course 42 therefore get different keys.
     */
    private static String genKey(int courseId, int baseKey){
        return baseKey + "-" + courseId;
    }

}
