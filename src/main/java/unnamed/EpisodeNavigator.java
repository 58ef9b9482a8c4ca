package unnamed;

import android.app.Activity;

import com.vallenix.truman.data.BaseEpisode;

/**
 * Opens an episode's screens by route: the player (live or not yet replayed), the replay and the
 * comments; the episode itself goes along as the screens' "baseEpisode" extra.
 */
public final class EpisodeNavigator {

    private EpisodeNavigator() {
    }

    /** The player ({@code /{kePrefix}/episode/{id}/play}); requestCode answers to the opener. */
    public static boolean openEpisodePlayer(Activity activity, String kePrefix, BaseEpisode episode, int requestCode) {
        return Router.getInstance().open(activity, new RouteRequest.Builder()
                .path(String.format("/%s/episode/%d/play", kePrefix, episode.getId()))
                .putExtra("baseEpisode", episode)
                .requestCode(requestCode)
                .build());
    }

    /** The replay ({@code /webrtc/offline/{kePrefix}/episode/{id}}). */
    public static boolean openEpisodeReplay(Activity activity, String kePrefix, BaseEpisode episode, int requestCode) {
        return Router.getInstance().open(activity, new RouteRequest.Builder()
                .path(String.format("/webrtc/offline/%s/episode/%d", kePrefix, episode.getId()))
                .putExtra("baseEpisode", episode)
                .requestCode(requestCode)
                .build());
    }

    /** The comments ({@code /{kePrefix}/episode/comment/list/{id}}); canComment lets the user write one. */
    public static boolean openEpisodeComments(Activity activity, String kePrefix, BaseEpisode episode, boolean canComment) {
        return Router.getInstance().open(activity, new RouteRequest.Builder()
                .path(String.format("/%s/episode/comment/list/%d", kePrefix, episode.getId()))
                .putExtra("baseEpisode", episode)
                .putExtra("canComment", canComment)
                .putExtra("isLectureEpisode", true)
                .build());
    }
}
