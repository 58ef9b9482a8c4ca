package unnamed;

import com.vallenix.android.retrofit.cache.version.CacheVersion;

/**
 * The cache versions of a course for a user, kept in the preferences ("module.cache.version"):
 * {@link #bump} moves one on (after an answer, a commit, a quiz switch), so answers cached under
 * the older versions are no longer used.
 */
public final class CacheVersionQuery {
    private static final String MODULE = "module.cache.version";
    public static final String GLOBAL = "global";
    public static final String LAST_ANSWER = "last_answer";
    public static final String LAST_COMMIT = "last_commit";
    public static final String QUIZ_SWITCH = "quiz_switch";
    public static final String ERROR = "error";
    public static final String COLLECT = "collect";
    public static final String NOTE = "note";

    private final String course;
    private final int userId;

    private CacheVersionQuery(String course, int userId) {
        this.course = course;
        this.userId = userId;
    }

    /** {@code currentCourse}: the course chosen now; {@code course}: the one asked about. */
    public static CacheVersionQuery create(String currentCourse, String course, int userId) {
        return new CacheVersionQuery(course != null ? course : currentCourse, userId);
    }

    public CacheVersion build() {
        return new CacheVersion(read(GLOBAL), read(LAST_ANSWER), read(LAST_COMMIT), read(QUIZ_SWITCH))
                .withListVersions(read(ERROR), read(COLLECT), read(NOTE));
    }

    public void bump(String kind) {
        ModulePreferences.put(MODULE, key(kind), read(kind) + 1);
    }

    private long read(String kind) {
        Object value = ModulePreferences.get(MODULE, key(kind), 0L);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    private String key(String kind) {
        return kind + "." + course + "." + userId;
    }
}
