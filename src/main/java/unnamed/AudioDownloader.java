package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vallenix.android.downloader.FileMeta;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads audio files, one at a time per url and destination, on a background thread: the file
 * is written beside its destination and moved there only when complete (and, when the meta names an
 * MD5, when it matches), so a half-written file is never taken for a cached one. The callback hears
 * the end on the main thread.
 */
public class AudioDownloader {

    private static final String TAG = "AudioDownloader";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static volatile OkHttpClient client;

    private final Set<String> running = Collections.synchronizedSet(new HashSet<>());
    private final Handler main = new Handler(Looper.getMainLooper());

    private static OkHttpClient client() {
        if (client == null) {
            synchronized (AudioDownloader.class) {
                if (client == null) {
                    client = NetworkClient.getInstance().apply(new OkHttpClient.Builder()).build();
                }
            }
        }
        return client;
    }

    private static String key(String url, String dstPath) {
        return url + "\n" + dstPath;
    }

    public boolean isDownloading(String url, String dstPath) {
        return running.contains(key(url, dstPath));
    }

    /** Starts the download of {@code url} to {@code dstPath}, unless the same one is running already. */
    public void download(String url, String dstPath, FileMeta meta, DownloadCallback callback) {
        String key = key(url, dstPath);
        if (!running.add(key)) {
            return;
        }
        EXECUTOR.execute(() -> {
            DownloadError error = fetch(url, new File(dstPath), meta);
            running.remove(key);
            main.post(() -> {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSucceeded();
                } else {
                    callback.onFailed(error);
                }
            });
        });
    }

    /** Null on success, else why it failed. */
    private static DownloadError fetch(String url, File dst, FileMeta meta) {
        File part = new File(dst.getPath() + ".part");
        try {
            File dir = dst.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                return new DownloadError(0, "cannot create " + dir);
            }
            Request request = new Request.Builder().url(url).build();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (Response response = client().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return new DownloadError(response.code(), response.message());
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        md5.update(buffer, 0, n);
                    }
                }
            }
            String expected = meta == null ? null : meta.getMd5();
            if (expected != null && !expected.isEmpty()) {
                String actual = String.format("%032x", new BigInteger(1, md5.digest()));
                if (!actual.equalsIgnoreCase(expected)) {
                    return new DownloadError(0, "checksum mismatch");
                }
            }
            if (dst.exists() && !dst.delete() || !part.renameTo(dst)) {
                return new DownloadError(0, "cannot write " + dst);
            }
            return null;
        } catch (IOException | IllegalArgumentException | NoSuchAlgorithmException e) {
            Log.w(TAG, "download failed: " + url, e);
            return new DownloadError(0, String.valueOf(e.getMessage()));
        } finally {
            if (part.exists()) {
                part.delete();
            }
        }
    }
}
