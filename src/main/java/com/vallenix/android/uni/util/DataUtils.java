/*
 * Wipes local user state. It clears DataSource user data, auth info and preference caches, tells
 * CacheLogic the user cleared data, and then empties each listed database table by name.
 */
package com.vallenix.android.uni.util;

import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.logic.CacheLogic;
import com.vallenix.truman.datasource.DbHelper;

public class DataUtils {
    public static void ClearALlLocalData() {
        DataSource.getInstance().clearAllUserData();
        DataSource.getInstance().clearAuthInfo();
        DataSource.getInstance().getPrefStore().clearMemCache();
        DataSource.getInstance().getPrefStore().clearCommon();
        CacheLogic.getInstance().onUserClearData();
        DbHelper.deleteAll("kvdb");
        DbHelper.deleteAll("api_cache");
        DbHelper.deleteAll("place");
        DbHelper.deleteAll("question");
        DbHelper.deleteAll("solution_keypoints");
        DbHelper.deleteAll("solution_pure");
        DbHelper.deleteAll("episode");
        DbHelper.deleteAll("episode_download");
        DbHelper.deleteAll("play_progress");
        DbHelper.deleteAll("user_name");
        DbHelper.deleteAll("course");
    }
}
