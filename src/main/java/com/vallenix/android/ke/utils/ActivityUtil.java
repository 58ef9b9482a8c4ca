package com.vallenix.android.ke.utils;

import android.app.Activity;

import com.vallenix.truman.data.BaseEpisode;

import unnamed.EpisodeNavigator;
import unnamed.Router;

/**
 * Opens a watched episode's screens from a list row: the content (a lecture's episode list), the
 * episode's player while it is live, and its replay.
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    public static void startContentActivity(Activity activity, String kePrefix, long contentId) {
        Router.getInstance().open(activity, String.format("/%s/lecture/%d/episode/list", kePrefix, contentId));
    }

    public static void startLectureActivity(Activity activity, String kePrefix, BaseEpisode episode) {
        EpisodeNavigator.openEpisodePlayer(activity, kePrefix, episode, 10);
    }

    public static void startEpisodeReviewActivity(Activity activity, String kePrefix, BaseEpisode episode) {
        EpisodeNavigator.openEpisodeReplay(activity, kePrefix, episode, 10);
    }
}
