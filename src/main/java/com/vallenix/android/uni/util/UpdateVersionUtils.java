/*
 * Decides whether the online release, an inner test build or this build, fixed here as "6.0.26",
 * is newest, and returns one of three constants.
 */
package com.vallenix.android.uni.util;

import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.uni.data.InnerTestVersion;
import com.vallenix.android.uni.datasource.DataSource;

public class UpdateVersionUtils {
    public static final int LATEST_VERSION_ONLINE = 0;
    public static final int LATEST_VERSION_INNER_TEST = 1;
    public static final int LATEST_VERSION_CURRENT = 2;

    public static int getLatestVersion(InnerTestVersion innerTestVersion) {
        // An inner test build counts only when it is newer than 6.0.26. In that case online wins
        // if it is at least as new: inner 6.1.0 with online 6.1.0 gives ONLINE, while online
        // 6.0.30 gives INNER_TEST.
        boolean hasInnerVersion = com.vallenix.truman.util.VersionUtils.compareVersion(innerTestVersion.getData().getAppVersion(), "6.0.26") > 0;
        VersionInfo onlineVersion = DataSource.getInstance().getPrefStore().getVersionInfo();
        if(hasInnerVersion){
            boolean isLatest = com.vallenix.truman.util.VersionUtils.compareVersion(onlineVersion.getCurrentVersion(), innerTestVersion.getData().getAppVersion()) >= 0;
            return isLatest ? LATEST_VERSION_ONLINE : LATEST_VERSION_INNER_TEST;
        }else{
            // 没有更新的内测版本时，比较线上版本与当前版本
            boolean isLatest = com.vallenix.truman.util.VersionUtils.compareVersion(onlineVersion.getCurrentVersion(), "6.0.26") >= 0;
            // Online 6.0.26 or higher gives ONLINE, and a lower online version gives CURRENT.
            return isLatest ? LATEST_VERSION_ONLINE : LATEST_VERSION_CURRENT;
        }
    }
}
