package com.vallenix.android.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.vallenix.android.uni.datasource.BitmapCache;

/**
 * An image view that shows a remote image: the app's bitmap cache finds it (memory, offline
 * resources, server) off the main thread, and the view shows it once found; a later load replaces
 * an earlier one still under way.
 */
public class AsyncImageView extends AppCompatImageView {

    private String imageUrl;
    private ImageLoadedCallback imageLoadedCallback;

    /** Told once a remote load ends, whether the image was found or not. */
    public interface ImageLoadedCallback {
        void onImageLoaded(boolean success);
    }

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the image the server keeps under {@code imageId} (its address). */
    public void loadFromRemoteImageId(final String imageId) {
        imageUrl = imageId;
        Bitmap cached = BitmapCache.getInstance().getBitmapIfExist(imageId);
        if (cached != null) {
            setImageBitmap(cached);
            notifyLoaded(true);
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    return BitmapCache.getInstance().getImage(imageId);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (imageId != null && imageId.equals(imageUrl)) {
                    if (bitmap != null) {
                        setImageBitmap(bitmap);
                    }
                    notifyLoaded(bitmap != null);
                }
            }
        }.execute();
    }

    /** Shows the image at this address once the cache has it (no placeholder meanwhile). */
    public void loadFromRemoteUrl(String url) {
        loadFromRemoteImageId(url);
    }

    /** Shows the placeholder, then the image at this address once the cache has it. */
    public void loadFromRemoteUrl(String url, int defaultResId) {
        setImageResource(defaultResId);
        loadFromRemoteImageId(url);
    }

    /**
     * Shows a picture from the device (a content or file URI), decoded no larger than about
     * width x height, over the placeholder; returns the address it is known by (the URI). The
     * square flag is not used: the whole picture shows.
     */
    public String loadFromLocalStorage(final Uri uri, final int width, final int height, boolean square,
                                       int defaultResId) {
        setImageResource(defaultResId);
        final String url = uri.toString();
        imageUrl = url;
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    decode(uri, bounds);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    while (width > 0 && height > 0 && bounds.outWidth / (options.inSampleSize * 2) >= width
                            && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                        options.inSampleSize *= 2;
                    }
                    return decode(uri, options);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (url.equals(imageUrl)) {
                    if (bitmap != null) {
                        setImageBitmap(bitmap);
                    }
                    notifyLoaded(bitmap != null);
                }
            }
        }.execute();
        return url;
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws java.io.IOException {
        java.io.InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /** The pictures keep their own colours under every theme; the flags are the theme's to read. */
    public void setThemeEnable(boolean themeEnable, boolean applyNow) {
    }

    public void setImageLoadedCallback(ImageLoadedCallback callback) {
        this.imageLoadedCallback = callback;
    }

    private void notifyLoaded(boolean success) {
        if (imageLoadedCallback != null) {
            imageLoadedCallback.onImageLoaded(success);
        }
    }
}
