package unnamed;

/**
 * The premium lecture the user last opened, with its exam course, kept across starts (the
 * lecture's home saves it when it shows the lecture).
 */
public class LectureStore {

    private static final String PREF = "com.vallenix.android.module.jingpinban.pref";
    private static final LectureStore INSTANCE = new LectureStore();

    public static LectureStore get() {
        return INSTANCE;
    }

    public void save(long lectureId, String tiCourse) {
        PrefUtils.put(PREF, "last_lecture_id", lectureId);
        PrefUtils.put(PREF, "last_lecture_ti_course", tiCourse);
    }
}
