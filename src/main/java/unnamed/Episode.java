package unnamed;

import android.app.Application;

import com.vallenix.truman.data.EpisodeMeta;

/**
 * The replay engine's entry: load() readies it once per process, init() hands it the application
 * and the callback that turns a downloaded meta file into an EpisodeMeta.
 */
public final class Episode {

    /** Parses the bytes of an episode's meta file. */
    public interface Cb {
        EpisodeMeta parseMeta(byte[] bytes, int size);
    }

    private static boolean loaded;
    private static Application application;
    private static Cb callback;

    private Episode() {
    }

    public static synchronized void load() {
        loaded = true;
    }

    public static synchronized void init(Application app, Cb cb) {
        if (!loaded) {
            load();
        }
        application = app;
        callback = cb;
    }

    /** The meta of a downloaded episode, through the callback given to init; null before init. */
    public static EpisodeMeta parseMeta(byte[] bytes, int size) {
        Cb cb = callback;
        return cb == null ? null : cb.parseMeta(bytes, size);
    }
}
