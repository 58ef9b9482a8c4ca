package unnamed;

import com.vallenix.android.business.ke.data.MediaMeta;

import java.util.List;

/** Picks the media an episode plays from its formats. */
public final class MediaMetaUtils {

    /** Whether a format can be played where it is asked for. */
    public interface Filter {
        boolean accept(MediaMeta meta);
    }

    private MediaMetaUtils() {
    }

    /** The first of the formats that the filter accepts, or null. */
    public static MediaMeta select(List<MediaMeta> metas, Filter filter) {
        if (metas != null) {
            for (MediaMeta meta : metas) {
                if (meta != null && filter.accept(meta)) {
                    return meta;
                }
            }
        }
        return null;
    }
}
