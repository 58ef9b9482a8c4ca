package unnamed;

import android.util.Log;

/** The study room's steps in the log; failures also go to the app's statistics log. */
public final class StudyRoomLogger {

    private static final String TAG = "StudyRoom";

    private StudyRoomLogger() {
    }

    public static void logLessonLoaded(long zixiId, long lessonId, String page) {
        info(page, "lesson loaded", zixiId, lessonId);
    }

    public static void logLessonLoadFailed(long zixiId, long lessonId, String page, String error) {
        warn(page, "lesson load failed: " + error, zixiId, lessonId);
    }

    public static void logEnterRoomSuccess(long zixiId, long lessonId, String page) {
        info(page, "enter room", zixiId, lessonId);
    }

    public static void logEnterRoomFailed(long zixiId, long lessonId, String page) {
        warn(page, "enter room failed", zixiId, lessonId);
    }

    public static void logExerciseEnd(long zixiId, long lessonId, long sheetId, String page) {
        info(page, "exercise end, sheet " + sheetId, zixiId, lessonId);
    }

    public static void logExerciseSubmitted(long zixiId, long exerciseId, long sheetId, String page) {
        info(page, "exercise " + exerciseId + " submitted, sheet " + sheetId, zixiId, 0);
    }

    public static void logPermissionDenied(long zixiId, long lessonId, String page, boolean audio, boolean video) {
        warn(page, String.format("permission audio:%s video:%s", audio, video), zixiId, lessonId);
    }

    public static void logRoomError(long zixiId, long lessonId, String page, String error) {
        warn(page, "room error: " + error, zixiId, lessonId);
    }

    private static void info(String page, String message, long zixiId, long lessonId) {
        Log.i(TAG, String.format("%s room %s lesson %s: %s", page, zixiId, lessonId, message));
    }

    private static void warn(String page, String message, long zixiId, long lessonId) {
        String line = String.format("room %s lesson %s: %s", zixiId, lessonId, message);
        Log.w(TAG, line);
        StatLogger.getInstance().log("warning", "zixi", page, line);
    }
}
