package unnamed;

import com.vallenix.android.business.tiku.common.model.CourseWithConfig;

import java.util.List;

/**
 * Keeps what a home card loaded for the course set chosen now ({@link CourseManager}): its course
 * list and the course chosen in it.
 */
public final class CourseConfigStore {
    private static final CourseConfigStore INSTANCE = new CourseConfigStore();

    private CourseConfigStore() {
    }

    public static CourseConfigStore getInstance() {
        return INSTANCE;
    }

    public void saveCurrentCourse(int quizId, int courseId) {
        CourseManager.getInstance().keepCurrentCourse(courseId);
    }

    public void saveCourseList(int courseSetId, int quizId, List<CourseWithConfig> courses) {
        CourseManager.getInstance().setCourses(courses);
    }
}
