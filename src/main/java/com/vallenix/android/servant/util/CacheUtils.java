/*
 * Cache helpers. They map list filters to fixed negative category ids, read data-version headers
 * from an HTTP response into a CacheVersion, collect item ids from a list, fold locally stored
 * versions into one hash, and decode cached JSON that carries an expiration. The personal header's
 * key=value pairs become per-key versions through setVersion, the same kind of key that
 * getCurrentVersion reads back with getVersion.
 */
package com.vallenix.android.servant.util;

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
import com.vallenix.android.servant.api.ListCategoriesApi;
import com.vallenix.android.servant.data.CacheVersion;
import com.vallenix.android.uni.logic.CacheLogic;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.apache.http.HttpResponse;

public class CacheUtils {

    public static final int CATEGORY_ID_ERROR_KEYPOINT = -100;
    public static final int CATEGORY_ID_COLLECT_KEYPOINT = -101;
    public static final int CATEGORY_ID_NOTE_KEYPOINT = -102;
    public static final int CATEGORY_ID_GIANT_KEYPOINT = -103;

    private static final String KEY_VERSION_GLOBAL = "X-Yuantiku-Data-Version";
    private static final String KEY_VERSION_HOME_MENU = "X-Yuantiku-Menu";
    private static final String KEY_VERSION_PERSONAL = "X-Yuantiku-Cache-Version";
    private static final String KEY_VERSION_PERSONAL_MODIFY = "X-Yuantiku-Modify-Cache-Version";

    /**
     * @return the category id used for the given filter
     */
    public static int categoryTableColumn(ListCategoriesApi.Filter filter) {
        int column;
        switch (filter) {
            case ERROR:
                column = CATEGORY_ID_ERROR_KEYPOINT;
                break;
            case COLLECT:
                column = CATEGORY_ID_COLLECT_KEYPOINT;
                break;
            case NOTES:
                column = CATEGORY_ID_NOTE_KEYPOINT;
                break;
            case GIANT:
                column = CATEGORY_ID_GIANT_KEYPOINT;
                break;
            // Any other filter value throws a RuntimeException with no message.
            default:
                throw new RuntimeException();
        }
        return column;
    }

    public static CacheVersion parseCacheVersion(int courseId, HttpResponse response) {
        String globalStr = HttpUtils.getHeaderString(KEY_VERSION_GLOBAL, response);
        // Each header is optional; a missing or empty one leaves that part of the CacheVersion as
        // the constructor set it.
        CacheVersion cacheVersion = new CacheVersion(courseId);
        if (!TextUtils.isEmpty(globalStr)) {
            parseGlobalVersion(cacheVersion, globalStr);
        }
        String homeMenuStr = HttpUtils.getHeaderString(KEY_VERSION_HOME_MENU, response);
        if (!TextUtils.isEmpty(homeMenuStr)) {
            parseHomeMenuVersion(cacheVersion, homeMenuStr);
        }
        String personalStr = HttpUtils.getHeaderString(KEY_VERSION_PERSONAL, response);
        String personalModifyStr = HttpUtils.getHeaderString(KEY_VERSION_PERSONAL_MODIFY, response);
        //prefer modify str
        if (!TextUtils.isEmpty(personalModifyStr)) {
            // When the modify header is present, the plain personal header is ignored entirely
            // rather than merged.
            parsePersonalVersion(cacheVersion, personalModifyStr);
        } else {
            if (!TextUtils.isEmpty(personalStr)) {
                parsePersonalVersion(cacheVersion, personalStr);
            }
        }
        return cacheVersion;
    }

    private static void parseGlobalVersion(CacheVersion cacheVersion, String versionStr) {
        // -1 is the fallback passed for text that does not parse as a number.
        cacheVersion.setGlobalVersion(NumberUtils.toLong(versionStr, -1));
    }

    private static void parseHomeMenuVersion(CacheVersion cacheVersion, String versionStr) {
        cacheVersion.setHomeMenuVersion(NumberUtils.toLong(versionStr, -1));
    }

    private static void parsePersonalVersion(CacheVersion version, String versionStr) {
        // Example: "a=3;b=7" sets key a to 3 and key b to 7; the key is trimmed, the value is not.
        String[] pairs = versionStr.split(";");
        for (String s : pairs) {
            int sepIndex = s.indexOf("=");
            // Skips pieces with no '=', with '=' first, or with nothing after it, such as "=5" or
            // "a=".
            if (sepIndex > 0 && sepIndex + 1 < s.length()) {
                String k = s.substring(0, sepIndex).trim();
                // The one-argument toLong is used here, so its own default applies to a bad value,
                // not the -1 used above.
                long v = NumberUtils.toLong(s.substring(sepIndex + 1));
                version.setVersion(k, v);
            }
        }
    }

    public static <T> int[] getIdArray(List<T> list, IdUtils.IdStripper<T> stripper) {
        int[] ids;
        if (CollectionUtils.isEmpty(list)) {
            ids = new int[0];
        } else {
            ids = new int[list.size()];
            for (int i = 0, j = list.size(); i < j; i++) {
                T item = list.get(i);
                // A null item leaves 0 in its slot, which keeps the ids aligned with the list
                // positions.
                if (item != null) {
                    ids[i] = stripper.strip(item);
                }
            }
        }
        return ids;
    }

    public static int getCurrentVersion(int courseId, String[] versionKeys) {
        if (ArrayUtils.isEmpty(versionKeys)) {
            // A null or empty key array gives 0, the same value the hash starts from.
            return 0;
        }
        //init hashcode
        int res = 0;
        CacheLogic logic = CacheLogic.getInstance();
        CacheVersion cacheVersion = logic.getLocalCacheVersion(courseId);
        for (String key : versionKeys) {
            long version;
            //special case: the quiz version is kept separately
            if ("s".equals(key)) {
                version = logic.getLocalQuizCacheVersion().getVersion(key);
            } else {
                version = cacheVersion.getVersion(key);
            }
            //hashcode of long
            int hash = (int) (version >>> 32 ^ version);
            //combine into a non-negative hash
            res = res * 31 + hash & Integer.MAX_VALUE;
        }
        return res;
    }

    public static <T> T parseDataWithExpiration(String json,
                                                long expiration,
                                                int curVersion,
                                                TypeToken<DataWithExpiration<T>> typeToken) {
        T data = null;
        // Null or empty JSON, or any parse or unwrap failure, yields null; failures are logged,
        // not thrown.
        if (!StringUtils.isEmpty(json)) {
            try {
                DataWithExpiration<T> dataWrapper = JsonMapper.jsonToDataWithExpiration(json, typeToken);
                // The wrapper receives the expiration and the current version and decides what to
                // return; its result is passed on unchanged.
                data = dataWrapper.getData(expiration, curVersion);
            } catch (Exception e) {
                L.e("CacheUtils", e);
            }
        }
        return data;
    }
}
