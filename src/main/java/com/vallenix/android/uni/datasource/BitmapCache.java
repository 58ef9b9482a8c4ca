/*
 * Supplies the bitmap cache with two image sources: a file from offline resources and a download
 * from the server. getBitmapFromRemoteUrl goes through the inherited getImage, and the two
 * overrides plug these sources into FbBitmapCache. The instance is a lazily built singleton.
 */
package com.vallenix.android.uni.datasource;

import android.graphics.Bitmap;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.misc.FbBitmapCache;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.api.addon.GetImageApi;
import com.vallenix.android.servant.util.OfflineUtils;

import java.io.File;

public class BitmapCache extends FbBitmapCache {

    private static BitmapCache me;

    public static BitmapCache getInstance() {
        if (me == null) {
            synchronized (BitmapCache.class) {
                if (me == null) {
                    me = new BitmapCache();
                }
            }
        }

        return me;
    }

    /** The image at imageUrl, fetched from the server when it is not kept yet; an abort fails it. */
    public Bitmap getBitmapFromRemoteUrl(String imageUrl) throws ApiException {
        try {
            return getImage(imageUrl);
        } catch (RequestAbortedException e) {
            // Wrapping the abort leaves callers a single checked exception type to handle.
            throw new ApiException(e);
        }
    }

    @Override
    public Bitmap getImageFromOffline(String imageUrl) {
        File offlineFile = OfflineUtils.offlineResourceFile(imageUrl);
        Bitmap bitmap = null;
        // A null file means no offline copy exists for the url, and the method returns null.
        if (offlineFile == null) {
            L.d("offline", "no-offline: " + imageUrl);
        } else {
            L.d("offline", "offline: " + offlineFile.getAbsolutePath());
            bitmap = ImageUtils.getBitmapFromFile(offlineFile);
        }
        return bitmap;
    }

    @Override
    protected Bitmap getImageFromServer(final String imageUrl) throws ApiException,
            RequestAbortedException {
        // onFailed is overridden only to log the request url and the exception under this cache.
        GetImageApi api = new GetImageApi(imageUrl) {
            @Override
            protected void onFailed(ApiException e) {
                L.e(BitmapCache.this, getUrl(), e);
            }
        };
        // The request is tied to whichever activity UniRuntime reports as current at the time of
        // the call.
        return api.syncCall(UniRuntime.getInstance().getCurrentActivity());
    }

}
