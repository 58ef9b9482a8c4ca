package unnamed;

import com.vallenix.android.uni.logic.CourseSetManager;

import java.util.function.Consumer;

/** Whether the user's current course set, quiz and course are the given ones, and switching to them. */
public final class CourseSwitchHelper {

    private CourseSwitchHelper() {
    }

    public static boolean isCurrent(int courseSetId, int quizId, int courseId) {
        return CourseSetManager.getInstance().getCurrentCourseSetId() == courseSetId
                && QuizManager.getInstance().getQuizId() == quizId
                && CourseManager.getInstance().getCurrCourseId() == courseId;
    }

    /**
     * Makes the course set current, switches to the quiz (its courses loaded) and then to the
     * course; {@code done} hears whether the switch went through.
     */
    public static void switchTo(int courseSetId, int quizId, int courseId, Consumer<Boolean> done) {
        CourseSetManager.getInstance().setCurrentCourseSet(CourseSetManager.getInstance().getCourseSet(courseSetId));
        CourseManager.getInstance().switchQuiz(quizId, new AppContext.Callback() {
            @Override
            public void onSwitchSuccess() {
                CourseManager.getInstance().setCurrentCourse(courseId);
                done.accept(true);
            }

            @Override
            public void onSwitchFailed() {
                done.accept(false);
            }
        });
    }
}
