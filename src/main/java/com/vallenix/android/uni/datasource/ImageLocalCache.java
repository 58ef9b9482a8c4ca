/*
 * Provides one lazily created FbImageLocalCache subclass instance; getInstance builds it under a
 * class lock, and the private constructor and package-private getter keep creation within this
 * package.
 */
package com.vallenix.android.uni.datasource;

import com.vallenix.android.common.dataSource.localcache.FbImageLocalCache;

public class ImageLocalCache extends FbImageLocalCache {

    private static ImageLocalCache me;

    private ImageLocalCache() {

    }

    static ImageLocalCache getInstance() {
        if (me == null) {
            synchronized (ImageLocalCache.class) {
                if (me == null) {
                    me = new ImageLocalCache();
                }
            }
        }

        return me;
    }
}
