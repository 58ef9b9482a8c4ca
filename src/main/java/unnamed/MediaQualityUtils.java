package unnamed;

import com.vallenix.android.business.ke.data.MediaMeta;

import java.util.List;

/** Picks an episode's media by preferred quality. */
public class MediaQualityUtils {

    /** The first meta whose format comes first in {@code qualityOrder}; null when none matches. */
    public static MediaMeta pickMediaMeta(List<MediaMeta> metas, List<Integer> qualityOrder) {
        if (metas == null) {
            return null;
        }
        for (Integer quality : qualityOrder) {
            for (MediaMeta meta : metas) {
                if (meta.getFormat() == quality) {
                    return meta;
                }
            }
        }
        return null;
    }
}
