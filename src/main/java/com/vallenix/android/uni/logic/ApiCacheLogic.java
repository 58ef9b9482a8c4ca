/*
 * Stores raw API response strings in a database table keyed by string, optionally scoped to the
 * logged-in user, and reads them back as text, as a typed object or as a list through the JSON
 * deserializer. Reads and writes find the same row through the "key" column; user-scoped keys are
 * built with ApiResultCache.composeKey(key, uid), so one key holds separate rows per user. Writes
 * longer than SAVE_LIMIT are refused, and database or login failures are printed and reported as
 * null or false.
 */
package com.vallenix.android.uni.logic;

import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.uni.storage.table.ApiResultCache;
import com.vallenix.truman.datasource.DbHelper;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class ApiCacheLogic extends BaseLogic {
    public static final String KEY_HOMEWORK_LIST = "homework.list";
    public static final String KEY_LECTURE_MINE = "lecture.mine";
    public static final String KEY_LECTURE_ALL = "lecture.all";
    public static final String KEY_LOGISTICS_LAST = "logistics.last";
    public static final String KEY_AD_LAUNCHER = "ad.launcher";
    public static final String KEY_REMOTE_CONFIG = "config.remote";
    public static final String KEY_BANNER = "banner";

    /**
     * Limit on content length in characters as counted by String.length: 600 * 1024 = 614400.
     */
    public static final int SAVE_LIMIT = 600 * 1024;

    private static final String LOG_TAG = ApiCacheLogic.class.getName();
    /**
     * Created lazily on the first getInstance call and shared by all callers.
     */
    private static ApiCacheLogic instance = null;

    public static ApiCacheLogic getInstance() {
        if (instance == null) {
            synchronized (ApiCacheLogic.class) {
                if (instance == null) {
                    instance = new ApiCacheLogic();
                }
            }
        }
        return instance;
    }

    public String get(String key) {
        return get(key, false);
    }

    /**
     * Returns null when no row matches, on a SQLException, or when currUser is true and no user is
     * logged in, since NotLoginException is caught here.
     */
    public String get(String key, boolean currUser) {
        try {
            int currUid = 0;
            if (currUser) {
                currUid = UserLogic.getInstance().getUserId();
            }
            RuntimeExceptionDao<ApiResultCache, Integer> dao = DbHelper.createDao(ApiResultCache.class);
            String s = currUser ? ApiResultCache.composeKey(key, currUid) : key;
            ApiResultCache apiResult = dao.queryBuilder().where().eq("key", s).queryForFirst();
            if (apiResult != null) {
                return apiResult.getContent();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NotLoginException e) {
            e.printStackTrace();
        }

        return null;
    }

    public <T> T get(String key, Class<T> clazz) {
        return get(key, clazz, false);
    }

    /**
     * Missing or empty content gives null without calling the deserializer.
     */
    public <T> T get(String key, Class<T> clazz, boolean currUser) {
        String content = get(key, currUser);
        return StringUtils.isEmpty(content) ? null : JsonMapper.getDeserializer().fromJson(content, clazz);
    }

    public <T> List<T> getList(String key, TypeToken<List<T>> typeToken, boolean currUser) {
        String json = get(key, currUser);
        return StringUtils.isEmpty(json) ? null : JsonMapper.jsonToList(json, typeToken);
    }


    public boolean set(String key, String content) {
        return set(key, content, false);
    }

    /**
     * Synchronized so that one call's lookup and createOrUpdate are not interleaved with another
     * call on this instance.
     */
    public synchronized boolean set(String key, String content, boolean currUser) {
        boolean saved = false;
        try {
            // Oversized content returns false before any lookup, so the row already stored under
            // the key stays as it was; e.g. 700,000 characters is refused.
            if (content.length() > SAVE_LIMIT) {
                return false;
            }

            int currUid = 0;
            if (currUser) {
                currUid = UserLogic.getInstance().getUserId();
            }
            RuntimeExceptionDao<ApiResultCache, Integer> dao = DbHelper.createDao(ApiResultCache.class);
            String s = currUser ? ApiResultCache.composeKey(key, currUid) : key;
            // Reusing an existing row keeps its id, so createOrUpdate updates it rather than
            // adding a second row with the same key.
            ApiResultCache apiResult = dao.queryBuilder().where().eq("key", s).queryForFirst();
            if (apiResult == null) {
                apiResult = new ApiResultCache();
                apiResult.setKey(s);
            }
            apiResult.setContent(content);
            // The modification time is restamped on every successful save, including saves that
            // leave the content unchanged.
            apiResult.setMtime(new Date());
            dao.createOrUpdate(apiResult);
            saved = true;
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NotLoginException e) {
            e.printStackTrace();
        }

        return saved;
    }
}
