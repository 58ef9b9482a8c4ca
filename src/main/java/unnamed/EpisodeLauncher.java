package unnamed;

import android.app.Activity;

import com.vallenix.truman.data.BaseEpisode;

/** Opens an episode's player by the video part's route (/{kePrefix}/episode/{episodeId}/play). */
public final class EpisodeLauncher {

    private EpisodeLauncher() {
    }

    public static boolean launch(Activity activity, String kePrefix, BaseEpisode episode, boolean fromDownload) {
        return Router.getInstance().open(activity, "/" + kePrefix + "/episode/" + episode.getId() + "/play");
    }
}
