package com.vallenix.android.common.misc;

import android.graphics.Bitmap;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;

/**
 * Where the app finds an image by its URL: first among the offline resource files, then from the
 * server. The app's BitmapCache says how each is done.
 */
public abstract class FbBitmapCache {

    /** The image from the offline resources, or null when it is not there. */
    public abstract Bitmap getImageFromOffline(String imageUrl);

    /** Fetches the image from the server, on the calling thread. */
    protected abstract Bitmap getImageFromServer(String imageUrl) throws ApiException,
            RequestAbortedException;

    /** The offline copy when there is one, otherwise the server's. */
    public Bitmap getImage(String imageUrl) throws ApiException, RequestAbortedException {
        Bitmap bitmap = getImageFromOffline(imageUrl);
        return bitmap != null ? bitmap : getImageFromServer(imageUrl);
    }
}
