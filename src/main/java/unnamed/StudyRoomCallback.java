package unnamed;

/**
 * The newer study room's screen as its view model and pages drive it: the lesson loading, entering
 * the room, the room's pages (video, exercise, report) and moving back from them.
 */
public interface StudyRoomCallback {

    void onLessonLoaded();

    void onLessonLoadFailed(String error);

    void onEnterRoomSuccess();

    void onEnterRoomFailed();

    void showVideo();

    void showExercise();

    void showReport();

    void onVideoBack();

    void onReportBack();

    /** The room ended the exercise stage (its time is up). */
    void onExerciseEnd();

    void onExerciseSubmitted(long examId);

    void showLoading();

    void dismissLoading();

    void showError(String message);

    /** The room's question-bank course. */
    String getTiCourse();
}
