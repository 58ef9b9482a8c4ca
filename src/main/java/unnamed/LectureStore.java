package unnamed;

/**
 * The premium lectures the user opened, each with its exam course, kept across starts (a lecture's
 * home saves it when it shows the lecture); the course names the lecture in its events.
 */
public class LectureStore {

    private static final String PREF = "com.vallenix.android.module.jingpinban.pref";
    private static final LectureStore INSTANCE = new LectureStore();

    public static LectureStore get() {
        return INSTANCE;
    }

    public static LectureStore getInstance() {
        return INSTANCE;
    }

    public void save(long lectureId, String tiCourse) {
        PrefUtils.put(PREF, "last_lecture_id", lectureId);
        PrefUtils.put(PREF, "lecture_course_" + lectureId, tiCourse);
    }

    /** The exam course of a lecture the user opened ("" when unknown). */
    public String getCourseName(long lectureId) {
        return PrefUtils.get(PREF, "lecture_course_" + lectureId, "");
    }
}
