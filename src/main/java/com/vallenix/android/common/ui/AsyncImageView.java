package com.vallenix.android.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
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

    public void setImageLoadedCallback(ImageLoadedCallback callback) {
        this.imageLoadedCallback = callback;
    }

    private void notifyLoaded(boolean success) {
        if (imageLoadedCallback != null) {
            imageLoadedCallback.onImageLoaded(success);
        }
    }
}
