package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The question-bank course (tiCourse, such as "xingce") of each premium class the user has open:
 * the class's screens register it ({@link #put}) and the task handlers read it by the class id.
 */
public final class TiCourseProvider {

    private static final TiCourseProvider INSTANCE = new TiCourseProvider();

    private final Map<Long, String> tiCourses = new ConcurrentHashMap<>();

    public static TiCourseProvider get() {
        return INSTANCE;
    }

    public void put(long lectureId, String tiCourse) {
        if (tiCourse != null) {
            tiCourses.put(lectureId, tiCourse);
        }
    }

    /** The class's tiCourse, or null when no screen of it registered one. */
    public String getTiCourse(long lectureId) {
        return tiCourses.get(lectureId);
    }
}
