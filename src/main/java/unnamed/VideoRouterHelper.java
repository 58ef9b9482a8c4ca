/*
 * Static routing entry points that take an open callback and an episode; routeWithTag also takes a
 * string tag.
 */
package unnamed;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.module.video.VideoRouterUtil;

public final class VideoRouterHelper {

    public static void route(VideoRouterUtil.OpenCallback callback, Episode episode) {
    }

    public static void routeWithTag(VideoRouterUtil.OpenCallback callback, Episode episode, String tag) {
    }
}
