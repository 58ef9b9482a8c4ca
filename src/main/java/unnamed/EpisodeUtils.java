package unnamed;

import com.vallenix.android.business.ke.data.Episode;

/** Kinds of episodes, read from the episode's business type. */
public final class EpisodeUtils {
    private EpisodeUtils() {
    }

    /**
     * A teacher's lecture episode: the business type 0 of a course's lecture, where the teacher
     * holds the large video unless the room says otherwise (study rooms and others have their own
     * business types).
     */
    public static boolean isTeacherEpisode(Episode episode) {
        return episode.getBizType() == 0;
    }

    /** Students go on the mic in this episode's room. */
    public static boolean isInteractive(Episode episode) {
        return episode.isInteractive();
    }

    public static boolean hasExercise(Episode episode) {
        return episode.isHasExercise();
    }
}
