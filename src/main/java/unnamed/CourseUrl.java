package unnamed;

/** The addresses of the course-choice requests (the subjects offered and the user's followed subjects) and of the exercise history. */
public final class CourseUrl {

    private CourseUrl() {
    }

    private static String course(String keCheng) {
        return ApiHost.getBaseUrl() + "/android/" + keCheng;
    }

    /** The subjects (exam groups, each with its course sets) offered in the course. */
    public static String subjectListUrl(String keCheng) {
        return course(keCheng) + "/subjects";
    }

    /** The user's followed subjects: GET lists them, PUT replaces them all. */
    public static String updateAllSubjectsUrl(String keCheng) {
        return course(keCheng) + "/users/subjects";
    }

    /** The quizzes of the course, as one collapsed list. */
    public static String listCollapseQuizUrl(String keCheng) {
        return course(keCheng) + "/quizzes/collapse";
    }

    /** The user's quiz in the course. */
    public static String updateQuizUrl(String keCheng, int quizId) {
        return course(keCheng) + "/users/quiz/" + quizId;
    }

    /** One page of the current course's exercise history of a category (1 papers, 2 practice) from the cursor on. */
    public static String getExerciseHistoryUrl(int categoryId, int cursor, int count) {
        return course(AppContext.getInstance().getCoursePrefix())
                + "/category-exercises?categoryId=" + categoryId + "&cursor=" + cursor + "&count=" + count;
    }
}
