package unnamed;

import android.util.Log;

/**
 * A study room's screen as its presenter drives it: loading, errors, and the room's stages (the
 * room itself, the exercise, the report, the questions and answers, the end of the class).
 */
public interface RoomPage {

    void showLoading();

    void hideLoading();

    void onEnterFailed(Throwable throwable);

    void onLessonError(int lessonStatus);

    void toRoom();

    void toExercise();

    void refreshExercise();

    void toReport();

    void toQa();

    void endClass();

    /** Whether the screen stays on while the room is open. */
    default boolean keepScreenOn() {
        return false;
    }

    /** Gives the status bar the room's colours again. */
    default void resetStatusBar() {
    }

    /** Logs a step of the room's flow. */
    default void logStep(String step) {
        Log.i("StudyRoom", step);
    }
}
