package com.vallenix.android.common.misc;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;

/**
 * Where the app finds an image by its URL: among those found lately (kept in memory), then among
 * the offline resource files, then from the server. The app's BitmapCache says how each is done.
 */
public abstract class FbBitmapCache {

    /** The image from the offline resources, or null when it is not there. */
    public abstract Bitmap getImageFromOffline(String imageUrl);

    /** Fetches the image from the server, on the calling thread. */
    protected abstract Bitmap getImageFromServer(String imageUrl) throws ApiException,
            RequestAbortedException;

    /** The images found lately, by URL, up to an eighth of the app's memory. */
    private final LruCache<String, Bitmap> memory =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    /** The image found lately, else the offline copy when there is one, otherwise the server's. */
    public Bitmap getImage(String imageUrl) throws ApiException, RequestAbortedException {
        Bitmap bitmap = memory.get(imageUrl);
        if (bitmap != null) {
            return bitmap;
        }
        bitmap = getImageFromOffline(imageUrl);
        if (bitmap == null) {
            bitmap = getImageFromServer(imageUrl);
        }
        if (bitmap != null) {
            memory.put(imageUrl, bitmap);
        }
        return bitmap;
    }

    /** Lets go of the images kept in memory (before a large one is decoded). */
    public void clear() {
        memory.evictAll();
    }

    /** Finds the image (memory, offline, server) on the calling thread and keeps it; a failure leaves nothing kept. */
    public void loadBitmapSync(String imageUrl) {
        if (imageUrl == null) {
            return;
        }
        try {
            getImage(imageUrl);
        } catch (ApiException | RequestAbortedException e) {
            // not kept: getBitmapIfExist answers null
        }
    }

    /** Keeps an image found elsewhere (a download) under its URL. */
    public void put(String imageUrl, Bitmap bitmap) {
        if (imageUrl != null && bitmap != null) {
            memory.put(imageUrl, bitmap);
        }
    }

    /** Keeps a picture the user sent (a note image just uploaded) under the address it will be asked by. */
    public void save(String imageUrl, Bitmap bitmap) {
        put(imageUrl, bitmap);
    }

    /** Lets go of one image kept in memory. */
    public void remove(String imageUrl) {
        memory.remove(imageUrl);
    }

    /** The image kept in memory, or null when it has not been found (yet). */
    public Bitmap getBitmapIfExist(String imageUrl) {
        return imageUrl == null ? null : memory.get(imageUrl);
    }
}
