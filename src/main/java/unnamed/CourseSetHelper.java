package unnamed;

import com.vallenix.android.uni.logic.CourseSetManager;

/** The course sets the user can move between. */
public final class CourseSetHelper {

    private CourseSetHelper() {
    }

    /** Whether there is no other course set to change to. */
    public static boolean isCourseSetFixed() {
        java.util.List<?> sets = CourseSetManager.getInstance().getCourseSetList();
        return sets == null || sets.size() <= 1;
    }
}
