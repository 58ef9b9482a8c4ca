package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.vallenix.android.servant.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import com.vallenix.android.network.exception.ApiException;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's image loader: {@code ImageLoader.with(context).load(url).apply(options).into(imageView)}
 * shows the placeholder, loads the image off the main thread and shows it (or the error drawable)
 * on the main thread, cut to a circle or rounded corners when the options say so. A url is a web
 * address (fetched with the app's HTTP client, so the host setting applies), a file path, a
 * file:// or content:// uri. Decoded bitmaps are kept in a memory cache (an eighth of the heap),
 * downloaded files in a disk cache under the app's cache dir; {@link #lock}/{@link #unlock} guard
 * one url's entries while a caller replaces them. An ImageView shows only the image it asked for
 * last (a recycled row does not get an older row's image).
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";
    private static final ImageLoader INSTANCE = new ImageLoader();

    /** Gets a loaded bitmap, or null when the image could not be loaded. */
    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    public final LruCache<String, Bitmap> memoryCache;
    public final DiskCache diskCache = new DiskCache();

    private final Map<String, ReentrantLock> locks = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<ImageView, Object> pending = new WeakHashMap<>();

    ImageLoader() {
        int maxKb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(Math.max(1024, maxKb)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }

    public static ImageRequest with(View view) {
        return new ImageRequest(view == null ? null : view.getContext());
    }

    public static ImageRequest with(Fragment fragment) {
        return new ImageRequest(fragment == null ? null : fragment.getContext());
    }

    /** Loads {@code url} into {@code view}. */
    public static void load(ImageView view, String url) {
        with(view).load(url).into(view);
    }

    public static void loadImage(ImageView view, String url) {
        load(view, url);
    }

    /** An avatar: a circle, with the default avatar while it loads and when it fails. */
    public static void loadAvatar(ImageView view, String url) {
        with(view).load(url).circleCrop()
                .placeholder(R.drawable.user_avatar_default)
                .error(R.drawable.user_avatar_default)
                .into(view);
    }

    /** Loads the bitmap off the main thread; {@code callback} gets it (or null) on the main thread. */
    public void loadBitmap(final String url, final Callback callback) {
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = fetch(null, url, 0);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "cannot load " + url, e);
            }
            final Bitmap result = bitmap;
            mainHandler.post(() -> callback.onLoaded(result));
        });
    }

    /**
     * The bitmap of {@code url}, scaled down to about {@code maxHeight} pixels high (0: full size),
     * loaded on the calling thread (not the main one); null when it cannot be loaded.
     */
    public Bitmap loadBitmap(String url, int maxHeight) {
        try {
            return fetch(null, url, maxHeight);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot load " + url, e);
            return null;
        }
    }

    public Bitmap getBitmap(String url, int maxHeight) {
        return loadBitmap(url, maxHeight);
    }

    /** The full-size bitmap of {@code url}: the cached one once {@link #loadImage(String)} loaded it. */
    public Bitmap getBitmap(String url) {
        return loadBitmap(url, 0);
    }

    /** Loads {@code url}'s image into the caches on the calling thread (not the main one). */
    public void loadImage(String url) throws ApiException {
        try {
            if (fetch(null, url, 0) == null) {
                throw new ApiException("cannot decode " + url);
            }
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    /** Holds {@code url}'s cache entries for the caller until {@link #unlock}. */
    public void lock(String url) {
        ReentrantLock lock = locks.get(url);
        if (lock == null) {
            ReentrantLock created = new ReentrantLock();
            lock = locks.putIfAbsent(url, created);
            if (lock == null) {
                lock = created;
            }
        }
        lock.lock();
    }

    public void unlock(String url) {
        ReentrantLock lock = locks.get(url);
        if (lock != null && lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }

    // ---- loading ----

    private static String memoryKey(String url, int maxHeight) {
        return maxHeight > 0 ? url + "#h" + maxHeight : url;
    }

    Bitmap fetch(Context context, String url, int maxHeight) throws IOException {
        if (url == null || url.isEmpty()) {
            return null;
        }
        String key = memoryKey(url, maxHeight);
        Bitmap cached = memoryCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }
        lock(url);
        try {
            byte[] bytes = readBytes(context, url);
            if (bytes == null) {
                return null;
            }
            Bitmap bitmap = decode(bytes, maxHeight);
            if (bitmap != null) {
                memoryCache.put(key, bitmap);
            }
            return bitmap;
        } finally {
            unlock(url);
        }
    }

    private byte[] readBytes(Context context, String url) throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            byte[] cached = diskCache.read(url);
            if (cached != null) {
                return cached;
            }
            Request request = new Request.Builder().url(url).build();
            try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                byte[] bytes = body.bytes();
                diskCache.write(url, bytes);
                return bytes;
            }
        }
        if (url.startsWith("content://") || url.startsWith("android.resource://")) {
            Context ctx = context != null ? context : AppRuntime.getInstance().getContext();
            if (ctx == null) {
                return null;
            }
            try (InputStream in = ctx.getContentResolver().openInputStream(Uri.parse(url))) {
                return in == null ? null : readAll(in);
            }
        }
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("no image at " + url);
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes, halving the size while it stays at least {@code maxHeight} high. */
    static Bitmap decode(byte[] bytes, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            while (options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    // ---- showing ----

    void show(final ImageRequest request, final ImageView view) {
        final ImageOptions options = request.options;
        final Context context = request.context != null ? request.context : view.getContext();
        if (options.centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        final Object token = new Object();
        pending.put(view, token);
        if (request.resourceId != 0) {
            view.setImageResource(request.resourceId);
            return;
        }
        if (request.bitmap != null) {
            setDrawable(view, shaped(context, request.bitmap, options));
            return;
        }
        final String url = request.url;
        if (url == null || url.isEmpty()) {
            setDrawable(view, options.errorId != 0 || options.errorDrawable != null
                    ? drawable(context, options.errorId, options.errorDrawable)
                    : drawable(context, options.placeholderId, options.placeholderDrawable));
            return;
        }
        final int maxHeight = Math.max(0, options.height);
        Bitmap cached = memoryCache.get(memoryKey(url, maxHeight));
        if (cached != null && !cached.isRecycled()) {
            setDrawable(view, shaped(context, cached, options));
            return;
        }
        setDrawable(view, drawable(context, options.placeholderId, options.placeholderDrawable));
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = fetch(context, url, maxHeight);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "cannot load " + url + ": " + e.getMessage());
            }
            final Bitmap result = bitmap;
            mainHandler.post(() -> {
                if (pending.get(view) != token) {
                    return;
                }
                pending.remove(view);
                if (result != null) {
                    setDrawable(view, shaped(context, result, options));
                } else if (options.errorId != 0 || options.errorDrawable != null) {
                    setDrawable(view, drawable(context, options.errorId, options.errorDrawable));
                }
            });
        });
    }

    private static void setDrawable(ImageView view, Drawable drawable) {
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }

    private static Drawable drawable(Context context, int id, Drawable drawable) {
        if (drawable != null) {
            return drawable;
        }
        if (id == 0 || context == null) {
            return null;
        }
        try {
            return androidx.core.content.ContextCompat.getDrawable(context, id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static Drawable shaped(Context context, Bitmap bitmap, ImageOptions options) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        if (options.circle) {
            drawable.setCircular(true);
        } else if (options.cornerRadius > 0) {
            drawable.setCornerRadius(options.cornerRadius);
        }
        return drawable;
    }

    /** One image being asked for: its source and options, shown by {@link #into}. */
    public static class ImageRequest {
        final Context context;
        String url;
        int resourceId;
        Bitmap bitmap;
        Drawable drawable;
        ImageOptions options = new ImageOptions();

        ImageRequest(Context context) {
            this.context = context;
        }

        public ImageRequest load(String url) {
            this.url = url;
            return this;
        }

        public ImageRequest load(Uri uri) {
            this.url = uri == null ? null : uri.toString();
            return this;
        }

        public ImageRequest load(File file) {
            this.url = file == null ? null : file.getAbsolutePath();
            return this;
        }

        public ImageRequest load(Integer resourceId) {
            this.resourceId = resourceId == null ? 0 : resourceId;
            return this;
        }

        /** A drawable shown as it is. */
        public ImageRequest load(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        /** A picture already in memory (shaped by the options like a downloaded one). */
        public ImageRequest load(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /** Takes the options' settings (a copy: the options object may be shared). */
        public ImageRequest apply(ImageOptions options) {
            if (options != null) {
                this.options = options.clone();
            }
            return this;
        }

        public ImageRequest placeholder(int drawableId) {
            options.placeholder(drawableId);
            return this;
        }

        public ImageRequest placeholder(Drawable drawable) {
            options.placeholder(drawable);
            return this;
        }

        public ImageRequest error(int drawableId) {
            options.error(drawableId);
            return this;
        }

        public ImageRequest error(Drawable drawable) {
            options.error(drawable);
            return this;
        }

        public ImageRequest circleCrop() {
            options.circleCrop();
            return this;
        }

        public ImageRequest centerCrop() {
            options.centerCrop();
            return this;
        }

        public ImageRequest dontAnimate() {
            options.dontAnimate();
            return this;
        }

        public void into(ImageView view) {
            if (view != null && drawable != null) {
                view.setImageDrawable(drawable);
            } else if (view != null) {
                INSTANCE.show(this, view);
            }
        }

        /** Loads the picture and hands the drawable (shaped by the options) to the target on the main thread. */
        public void into(DrawableTarget target) {
            final Context ctx = context != null ? context : target.getView().getContext();
            final ImageOptions opts = options;
            if (bitmap != null || url == null || url.isEmpty()) {
                deliver(target, bitmap != null ? shaped(ctx, bitmap, opts)
                        : drawable(ctx, resourceId != 0 ? resourceId : opts.placeholderId, opts.placeholderDrawable));
                return;
            }
            INSTANCE.executor.execute(() -> {
                Bitmap result = null;
                try {
                    result = INSTANCE.fetch(ctx, url, Math.max(0, opts.height));
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "cannot load " + url + ": " + e.getMessage());
                }
                final Bitmap loaded = result;
                INSTANCE.mainHandler.post(() -> deliver(target, loaded != null ? shaped(ctx, loaded, opts)
                        : drawable(ctx, opts.errorId != 0 ? opts.errorId : opts.placeholderId,
                        opts.errorDrawable != null ? opts.errorDrawable : opts.placeholderDrawable)));
            });
        }

        /** A picture goes to the target as ready; with none to show (no picture, no placeholder) the target is cleared. */
        @SuppressWarnings("unchecked")
        private void deliver(DrawableTarget target, Drawable drawable) {
            if (drawable != null) {
                target.onResourceReady(drawable, null);
            } else {
                target.onLoadCleared(null);
            }
        }

        /** Shows the image in the target's view; the target hears of it once it is shown. */
        public void into(final ViewImageTarget<Drawable> target) {
            final ImageView view = target.getView();
            if (view == null) {
                return;
            }
            final Context ctx = context != null ? context : view.getContext();
            final ImageOptions opts = options;
            if (opts.centerCrop) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            final Object token = new Object();
            INSTANCE.pending.put(view, token);
            if (drawable != null || resourceId != 0 || bitmap != null) {
                Drawable shown = drawable != null ? drawable
                        : bitmap != null ? shaped(ctx, bitmap, opts) : drawable(ctx, resourceId, null);
                if (shown != null) {
                    view.setImageDrawable(shown);
                    target.onResourceReady(shown);
                }
                return;
            }
            final String source = url;
            final int maxHeight = Math.max(0, opts.height);
            INSTANCE.executor.execute(() -> {
                Bitmap result = null;
                try {
                    result = INSTANCE.fetch(ctx, source, maxHeight);
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "cannot load " + source + ": " + e.getMessage());
                }
                final Bitmap loaded = result;
                INSTANCE.mainHandler.post(() -> {
                    if (INSTANCE.pending.get(view) != token) {
                        return;
                    }
                    INSTANCE.pending.remove(view);
                    if (loaded != null) {
                        Drawable shown = shaped(ctx, loaded, opts);
                        view.setImageDrawable(shown);
                        target.onResourceReady(shown);
                    } else {
                        setDrawable(view, drawable(ctx, opts.errorId, opts.errorDrawable));
                    }
                });
            });
        }

        /** Downloads the image into the disk cache; the target gets the file on the main thread. */
        public void downloadInto(final ResourceTarget<File> target) {
            final String source = url;
            INSTANCE.executor.execute(() -> {
                File file = null;
                try {
                    if (source != null) {
                        INSTANCE.lock(source);
                        try {
                            byte[] bytes = INSTANCE.readBytes(context, source);
                            if (bytes != null && (source.startsWith("content://") || source.startsWith("android.resource://"))) {
                                INSTANCE.diskCache.write(source, bytes);
                                file = INSTANCE.diskCache.get(source);
                            } else if (bytes != null) {
                                file = source.startsWith("http://") || source.startsWith("https://")
                                        ? INSTANCE.diskCache.get(source) : new File(source.startsWith("file://") ? Uri.parse(source).getPath() : source);
                            }
                        } finally {
                            INSTANCE.unlock(source);
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "cannot load " + source, e);
                }
                final File result = file;
                INSTANCE.mainHandler.post(() -> {
                    if (result != null && result.isFile()) {
                        target.onResourceReady(result, null);
                    } else {
                        target.onLoadFailed();
                    }
                });
            });
        }
    }

    /** Downloaded image files, one a url (named by the url's MD5) under the app's cache dir. */
    public static class DiskCache {

        private File dir() {
            Context context = AppRuntime.getInstance().getContext();
            File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
            File dir = new File(base, "images");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                Log.w(TAG, "cannot make " + dir);
            }
            return dir;
        }

        public File get(String url) {
            return new File(dir(), name(url));
        }

        byte[] read(String url) throws IOException {
            File file = get(url);
            if (!file.isFile()) {
                return null;
            }
            try (InputStream in = new FileInputStream(file)) {
                return readAll(in);
            }
        }

        void write(String url, byte[] bytes) {
            File file = get(url);
            File tmp = new File(file.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(bytes);
            } catch (IOException e) {
                Log.w(TAG, "cannot cache " + url, e);
                tmp.delete();
                return;
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        }

        public boolean remove(String url) {
            return get(url).delete();
        }

        private static String name(String url) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
                return String.format("%032x", new BigInteger(1, digest));
            } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
                return Integer.toHexString(url.hashCode());
            }
        }
    }
}
