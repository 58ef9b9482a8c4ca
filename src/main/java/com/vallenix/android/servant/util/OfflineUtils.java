/*
 * Maps a resource URL to a file in the offline cache. Absolute URLs are reduced to element 0 of
 * getBaseAndQuery, URLs ending in "/formulas" are left out, and the last path segment becomes the
 * cache file name. offlineResourceFile returns that file only if it exists on disk, and null
 * otherwise.
 */
package com.vallenix.android.servant.util;

import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UrlUtils;
import com.vallenix.android.servant.offline.OfflineLocalCache;

import java.io.File;

public class OfflineUtils {


    /**
     * Returns null for URLs that are not absolute and for the formulas path.
     */
    public static String offlineResourceName(String url) {
        String offlinePhotoName = null;
        if (UrlUtils.isAbsolutePath(url)) {
            url = UrlUtils.getBaseAndQuery(url)[0];
            if (!url.endsWith("/formulas")) {
                offlinePhotoName = offlineImageResourceName(url);
            }
        }
        return offlinePhotoName;
    }

    private static String offlineImageResourceName(String url) {
        // Takes the text after the last slash; with no slash, lastIndexOf gives -1 and the whole
        // string is returned.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static File offlineResourceFile(String url) {
        File localFile = null;
        String name = offlineResourceName(url);
        L.d("offline", "resourceName: " + name);

        if (name != null) {
            localFile = OfflineLocalCache.getInstance().offlineResourceFile(name);
            L.d("offline", "fileName: " + localFile.getAbsolutePath());
            if (!localFile.exists()) {
                localFile = null;
            }
        }
        return localFile;
    }

}
