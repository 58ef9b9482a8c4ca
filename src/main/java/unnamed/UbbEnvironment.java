package unnamed;

import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * What the question text viewer (UBB) needs from the app: the loader of the resources (images,
 * formulas) its text points to, by url, with the last 4 MB kept in memory.
 */
public class UbbEnvironment {
    private static final UbbEnvironment INSTANCE = new UbbEnvironment();

    /** Loads the bytes of a resource. */
    public interface ResourceLoader {
        byte[] load(String url) throws IOException;
    }

    private final LruCache<String, byte[]> cache = new LruCache<String, byte[]>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    private final ResourceLoader loader = url -> {
        byte[] cached = cache.get(url);
        if (cached != null) {
            return cached;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream()) {
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            byte[] bytes = out.toByteArray();
            cache.put(url, bytes);
            return bytes;
        } finally {
            conn.disconnect();
        }
    };

    public static UbbEnvironment getInstance() {
        return INSTANCE;
    }

    public ResourceLoader getResourceLoader() {
        return loader;
    }
}
