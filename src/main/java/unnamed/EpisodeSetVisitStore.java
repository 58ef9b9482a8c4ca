package unnamed;

/**
 * When the user last opened each extra episode set of a lecture (ms), kept in the preferences; the
 * set list compares it with a set's creation and last-added times to show its "new"/update dot.
 */
public class EpisodeSetVisitStore {
    static final String MODULE = "module.ke.episode_set";

    private static String key(long lectureId, long episodeSetId) {
        return "visit." + lectureId + "." + episodeSetId;
    }

    /** The last visit time, or 0 when the set was never opened. */
    public static long getVisitTime(long lectureId, long episodeSetId) {
        return ModulePreferences.get(MODULE, key(lectureId, episodeSetId), 0L);
    }

    public static void saveVisitTime(long lectureId, long episodeSetId, long time) {
        ModulePreferences.put(MODULE, key(lectureId, episodeSetId), time);
    }
}
