package unnamed;

/** The players' load, play and screenshot events, recorded through {@link EventLogger}. */
public final class MediaLogger {
    private MediaLogger() {
    }

    public static void logPlay(long episodeId) {
        EventLogger.log(40011713L, "episode_id", episodeId);
    }

    public static void logLoadSuccess(long episodeId) {
        EventLogger.log(40011714L, "episode_id", episodeId, "result", "success");
    }

    public static void logLoadFailed(long episodeId, String message) {
        EventLogger.log(40011714L, "episode_id", episodeId, "result", "fail", "message", message);
    }

    /** An engine opened the episode's room ({@code live}) or replay. */
    public static void logOpenSuccess(boolean live, long episodeId) {
        EventLogger.log(40011714L, "episode_id", episodeId, "live", live, "result", "success");
    }

    public static void logOpenFailure(boolean live, long episodeId) {
        EventLogger.log(40011714L, "episode_id", episodeId, "live", live, "result", "fail");
    }

    /** A screenshot of the player that could not be made: why, and the picture's size (0 when none). */
    public static void logBitmapError(String message, int width, int height) {
        EventLogger.log(40011757L, "message", message, "width", width, "height", height);
    }
}
