package unnamed;

import com.vallenix.android.module.video.table.EpisodeDownloadBean;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;

/** The user's downloads of lecture episodes. */
public final class EpisodeDownloadUtils {
    private EpisodeDownloadUtils() {
    }

    /** The user's finished download of the episode of the lecture course kePrefix; null when there is none. */
    public static EpisodeDownloadBean findDownload(RuntimeExceptionDao<EpisodeDownloadBean, ?> dao, long episodeId,
                                                   String kePrefix) {
        try {
            return dao.queryBuilder().where().eq("uid", UserSession.getInstance().getUserId())
                    .and().eq("episodeId", episodeId).and().eq("course_set", kePrefix)
                    .and().eq("status", 2).queryForFirst();
        } catch (SQLException e) {
            return null;
        }
    }

    /** The user's download of the episode, in any state (1: going, 2: done); null when there is none. */
    public static EpisodeDownloadBean findEpisode(RuntimeExceptionDao<EpisodeDownloadBean, ?> dao, long episodeId,
                                                  String kePrefix) {
        try {
            return dao.queryBuilder().where().eq("uid", UserSession.getInstance().getUserId())
                    .and().eq("episodeId", episodeId).and().eq("course_set", kePrefix).queryForFirst();
        } catch (SQLException e) {
            return null;
        }
    }
}
