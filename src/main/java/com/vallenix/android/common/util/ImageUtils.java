package com.vallenix.android.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.vallenix.android.servant.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.AppContextHolder;

/**
 * Bitmaps of the older screens: decoding a picture no larger than needed (sampled, scaled, turned
 * upright by its EXIF orientation), shrinking, grey copies, JPEG streams, saving to the album,
 * recycling, and fitting one size into another.
 */
public final class ImageUtils {

    private static final int JPEG_QUALITY = 90;

    private ImageUtils() {
    }

    // ---- decoding ----

    public static Bitmap decodeBitmap(Uri uri, int maxWidth, int maxHeight) throws FileNotFoundException {
        return decodeBitmap(uri, maxWidth, maxHeight, false, true);
    }

    public static Bitmap decodeBitmap(Uri uri, int maxWidth, int maxHeight, boolean scaleToFit)
            throws FileNotFoundException {
        return decodeBitmap(uri, maxWidth, maxHeight, scaleToFit, true);
    }

    /**
     * The picture at {@code uri}, decoded at the smallest power-of-two reduction that is still at
     * least {@code maxWidth} x {@code maxHeight} (a bound of 0 does not limit); with
     * {@code scaleToFit} it is then scaled down to fit inside the bounds exactly; with
     * {@code rotateByExif} it is turned upright as its EXIF orientation says. Null when the data
     * is no picture.
     */
    public static Bitmap decodeBitmap(Uri uri, int maxWidth, int maxHeight, boolean scaleToFit,
                                      boolean rotateByExif) throws FileNotFoundException {
        ContentResolver resolver = AppContextHolder.getContext().getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(resolver, uri, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int degrees = rotateByExif ? exifRotation(resolver, uri) : 0;
        // Bounds apply to the upright picture.
        int width = degrees % 180 == 0 ? bounds.outWidth : bounds.outHeight;
        int height = degrees % 180 == 0 ? bounds.outHeight : bounds.outWidth;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(width, height, maxWidth, maxHeight);
        Bitmap bitmap = decode(resolver, uri, options);
        if (bitmap == null) {
            return null;
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        if (scaleToFit) {
            Bitmap scaled = compressImage(bitmap, maxWidth, maxHeight);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /** The picture at {@code uri}, its longer side reduced to about {@code maxSize}; null when it cannot be read. */
    public static Bitmap getBitmapFromUri(Uri uri, int maxSize) {
        try {
            return decodeBitmap(uri, maxSize, maxSize, false, false);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** The picture in the file at {@code path}, its longer side reduced to about {@code maxSize}; null when it cannot be read. */
    public static Bitmap decodeBitmap(String path, int maxSize) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return getBitmapFromUri(Uri.fromFile(new File(path)), maxSize);
    }

    /** The picture in {@code file}; null when it is missing or no picture. */
    public static Bitmap getBitmapFromFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options options)
            throws FileNotFoundException {
        InputStream in = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            closeQuietly(in);
        }
    }

    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        while ((maxWidth > 0 && width / (sample * 2) >= maxWidth || maxWidth <= 0)
                && (maxHeight > 0 && height / (sample * 2) >= maxHeight || maxHeight <= 0)
                && (maxWidth > 0 || maxHeight > 0)) {
            sample *= 2;
        }
        return sample;
    }

    private static int exifRotation(ContentResolver resolver, Uri uri) {
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return 0;
            }
            return new ExifInterface(in).getRotationDegrees();
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            closeQuietly(in);
        }
    }

    // ---- transforming ----

    /** {@code bitmap} scaled down, keeping its shape, to fit inside the bounds (0 does not limit); itself when it fits. */
    public static Bitmap compressImage(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        float scale = 1f;
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            scale = Math.min(scale, (float) maxWidth / bitmap.getWidth());
        }
        if (maxHeight > 0 && bitmap.getHeight() > maxHeight) {
            scale = Math.min(scale, (float) maxHeight / bitmap.getHeight());
        }
        if (scale >= 1f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** A grey copy of {@code bitmap}; null for null. */
    public static Bitmap toGrayImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }

    /** The largest size with the shape of {@code content} that fits inside {@code container}. */
    public static Point scaleToFit(Point container, Point content) {
        if (content.x <= 0 || content.y <= 0) {
            return new Point(container.x, container.y);
        }
        // Compare container.x / container.y with content.x / content.y without rounding.
        if ((long) container.x * content.y <= (long) container.y * content.x) {
            return new Point(container.x, (int) ((long) container.x * content.y / content.x));
        }
        return new Point((int) ((long) container.y * content.x / content.y), container.y);
    }

    /** {@code bitmap} as JPEG bytes to read. */
    public static InputStream bitmapToInputStream(Context context, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    // ---- album, recycling ----

    /** Adds {@code bitmap} to the pictures of the device as a JPEG, and tells the user how it went. */
    public static boolean saveImageToAlbum(Context context, Bitmap bitmap) {
        boolean saved = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = null;
            OutputStream out = null;
            try {
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    out = resolver.openOutputStream(uri);
                    saved = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
                }
            } catch (IOException | RuntimeException e) {
                saved = false;
            } finally {
                closeQuietly(out);
            }
            if (!saved && uri != null) {
                resolver.delete(uri, null, null);
            }
        }
        UIUtils.toast(context, saved ? R.string.tip_image_saved_to_album : R.string.save_fail);
        return saved;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Recycles {@code bitmap} when there is one that is not recycled yet. */
    public static void recycleBitmapIfNecessary(Bitmap bitmap) {
        recycleBitmap(bitmap);
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
