package unnamed;

import com.vallenix.android.business.common.model.KeCourseSet;

/** The signed-in session's current choices: the lecture course (prefix of the lecture course set). */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** The prefix of the chosen lecture course set, or null before one is chosen. */
    public String getCurrentKeCourse() {
        KeCourseSet set = KeCourseSetStore.getInstance().getKeCourseSet();
        return set == null ? null : set.getPrefix();
    }
}
