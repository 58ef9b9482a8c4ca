/*
 * Turns version headers from server responses into CacheVersion objects and folds locally stored
 * versions into one cache key. Two headers feed a CacheVersion: one carries a single global
 * number, the other a semicolon list of key=value versions. The course-set header uses the same
 * list format. getCurrentVersion reads the versions CacheLogic stores locally and hashes the
 * chosen keys, so the result changes whenever any of those versions changes. The remaining helpers
 * build id arrays, unwrap expiring JSON payloads and map fixed category filters to negative cache
 * ids.
 */
package com.vallenix.android.uni.util;

import android.text.TextUtils;

import com.vallenix.android.common.data.DataWithExpiration;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.HttpUtils;
import com.vallenix.android.common.util.IdUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.NumberUtils;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.servant.data.CacheVersion;
import com.vallenix.android.uni.logic.CacheLogic;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

public class CacheUtils {

    /**
     * The fixed category ids count down from -100, giving -100, -101, -102 and -103. Being
     * negative keeps them apart from any non-negative category id in the same cache table.
     */
    public static final int CATEGORY_ID_ERROR_KEYPOINT = -100;
    public static final int CATEGORY_ID_COLLECT_KEYPOINT = CATEGORY_ID_ERROR_KEYPOINT - 1;
    public static final int CATEGORY_ID_NOTE_KEYPOINT = CATEGORY_ID_ERROR_KEYPOINT - 2;
    public static final int CATEGORY_ID_GIANT_KEYPOINT = CATEGORY_ID_ERROR_KEYPOINT - 3;

    private static final String KEY_VERSION_GLOBAL = "X-Yuantiku-Data-Version";
    public static final String KEY_VERSION_PERSONAL = "X-Yuantiku-Cache-Version";
    private static final String KEY_COURSESET_VERSION = "X-Yuantiku-CourseSet-Version";

    /**
     * Either header may be absent or empty, and parsing for it is then skipped. The result still
     * carries the quiz id, with only the versions that were present set on it.
     */
    public static CacheVersion parseCacheVersion(int quizId, Response resp) {
        final CacheVersion newestCacheVersion = new CacheVersion(quizId);
        String global = HttpUtils.getHeaderString(KEY_VERSION_GLOBAL, resp);
        if (!TextUtils.isEmpty(global)) {
            parseGlobalVersion(newestCacheVersion, global);
        }
        String personal = HttpUtils.getHeaderString(KEY_VERSION_PERSONAL, resp);
        if (!TextUtils.isEmpty(personal)) {
            parsePersonalVersion(newestCacheVersion, personal);
        }
        return newestCacheVersion;
    }

    /**
     * Only the course-set header is read from the map, and a CacheVersion with no quiz id is built
     * from it.
     */
    public static CacheVersion parseCourseSetCacheVersion(Map<String, String> headerValue) {
        CacheVersion cacheVersion = new CacheVersion();
        String quizSwitch = headerValue.get(KEY_COURSESET_VERSION);
        if (!TextUtils.isEmpty(quizSwitch)) {
            parseQuizSwitchVersion(cacheVersion, quizSwitch);
        }
        return cacheVersion;
    }

    /**
     * Each quiz id is parsed on its own, so the returned map has one entry for every key of the
     * input map.
     */
    public static Map<Integer, CacheVersion> parseCourseCacheVersions(
            Map<Integer, Map<String, String>> headerValue) {
        Map<Integer, CacheVersion> cacheVersions = new HashMap<Integer, CacheVersion>();
        Set<Integer> quizIds = headerValue.keySet();
        for (Integer i : quizIds) {
            Map<String, String> innerMap = headerValue.get(i);
            CacheVersion cacheVersion = parseCourseCacheVersion(i.intValue(),
                    innerMap);
            cacheVersions.put(i, cacheVersion);
        }
        return cacheVersions;
    }

    /**
     * Works like parseCacheVersion, but reads the same two headers from a plain map rather than
     * from a Response.
     */
    private static CacheVersion parseCourseCacheVersion(int quizId,
            Map<String, String> map) {
        String global;
        String personal;
        final CacheVersion newestCacheVersion = new CacheVersion(quizId);
        global = map.get(KEY_VERSION_GLOBAL);
        if (!TextUtils.isEmpty(global)) {
            parseGlobalVersion(newestCacheVersion, global);
        }
        personal = map.get(KEY_VERSION_PERSONAL);
        if (!TextUtils.isEmpty(personal)) {
            parsePersonalVersion(newestCacheVersion, personal);
        }
        return newestCacheVersion;
    }

    private static void parseQuizSwitchVersion(CacheVersion cacheVersion,
            String quizSwitch) {
        parseVersionFromString(cacheVersion, quizSwitch);
    }

    /**
     * Each ';'-separated entry must look like key=value. For "a=3;b=5" the result is version 3
     * under "a" and 5 under "b".
     */
    private static void parseVersionFromString(CacheVersion cacheVersion,
            String target) {
        String[] ary = target.split(";");
        for (String kv : ary) {
            int index = kv.indexOf("=");
            // Skips any entry with no '=', with '=' at position 0 (an empty key), or with nothing
            // after '='.
            if (index <= 0 || index + 1 >= kv.length()) {
                continue;
            }
            String key = kv.substring(0, index).trim();
            long value = NumberUtils.toLong(kv.substring(index + 1));
            cacheVersion.setVersion(key, value);
        }
    }

    /**
     * A global header that cannot be parsed as a number is stored as -1.
     */
    private static void parseGlobalVersion(CacheVersion cacheVersion, String global) {
        cacheVersion.setGlobalVersion(NumberUtils.toLong(global, -1));
    }
    private static void parsePersonalVersion(CacheVersion cacheVersion, String personal) {
        parseVersionFromString(cacheVersion, personal);
    }

    /**
     * The result always has the list's length. A null element leaves 0 in its slot, and an empty
     * or null list gives an empty array.
     */
    public static <T> int[] getIdArray(List<T> list, IdUtils.IdStripper<T> stripper) {
        if (CollectionUtils.isEmpty(list)) {
            return new int[0];
        }
        int[] ids = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            T t = list.get(i);
            if (t != null) {
                ids[i] = stripper.strip(t);
            }
        }
        return ids;
    }

    /**
     * Key "s" is read from the locally stored course-set version, and any other key from the
     * quiz's version. Returns 0 when keys is empty or either local version is missing.
     */
    public static int getCurrentVersion(int quizId, String[] keys) {
        if (ArrayUtils.isEmpty(keys)) {
            return 0;
        }

        int hash = 0;
        CacheLogic cacheLogic = CacheLogic.getInstance();
        CacheVersion latestCacheVersion = cacheLogic.getLocalCacheVersion(quizId);
        CacheVersion localQuizSwitchVersion = cacheLogic.getLocalCourseSetCacheVersion();

        if (latestCacheVersion == null || localQuizSwitchVersion == null) {
            return 0;
        }
        for (String key : keys) {
            long version = 0;
            if ("s".equals(key)) {
                version = localQuizSwitchVersion.getVersion(key);
            } else {
                version = latestCacheVersion.getVersion(key);
            }
            // The mask applies to the whole sum, so hash stays non-negative. Each long is folded
            // to an int by XOR-ing its high and low halves. With versions 1 then 2 the steps are
            // 0*31+1=1, then 1*31+2=33.
            hash = 31 * hash + (int)(version ^ (version >>> 32)) & (0x7FFFFFFF);
        }
        return hash;
    }

    /**
     * Returns null when rawData is empty or parsing throws. Otherwise getData decides from now and
     * version whether the stored data still counts.
     */
    public static <T> T parseDataWithExpiration(String rawData, long now, int version,
                                                TypeToken<DataWithExpiration<T>> dataWithExpirationType) {
        T data = null;
        if (!StringUtils.isEmpty(rawData)) {
            try {
                DataWithExpiration<T> dataWithExpiration = JsonMapper.jsonToDataWithExpiration(
                        rawData, dataWithExpirationType);
                data = dataWithExpiration.getData(now, version);
            } catch (Exception e) {
                L.e("CacheUtils", e);
            }
        }
        return data;
    }

    //分类数据库缓存中的id，使用负数，将固定分类的id作为缓存中区分具体分类的唯一标识
    public static int categoryTableColumn(ListCategoriesApi.Filter filter) {
        // Any filter value without a case here falls through to the RuntimeException below.
        switch (filter) {
            case ERROR:
                return CATEGORY_ID_ERROR_KEYPOINT;
            case COLLECT:
                return CATEGORY_ID_COLLECT_KEYPOINT;
            case NOTES:
                return CATEGORY_ID_NOTE_KEYPOINT;
            case GIANT:
                return CATEGORY_ID_GIANT_KEYPOINT;
        }
        throw new RuntimeException();
    }
}
