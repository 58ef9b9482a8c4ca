package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.common.activity.FbActivity;

/**
 * The running app as the screens see it: the application's context (from {@link AppRuntime}),
 * its strings and resources, and the screen in front (from {@link ActivityTracker});
 * {@link #currentActivity} is that screen when it is one of the app's FbActivity screens.
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    /** The front FbActivity screen, brought up to date by {@link #getInstance()}. */
    public FbActivity currentActivity;

    public static AppContext getInstance() {
        INSTANCE.currentActivity = ActivityTracker.getInstance().currentActivity;
        return INSTANCE;
    }

    /** The application's context. */
    public static Context get() {
        return AppContextHolder.getContext();
    }

    public static Application getApp() {
        return AppContextHolder.getApp();
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    /** The front FbActivity screen, or null. */
    public FbActivity getTopActivity() {
        return ActivityTracker.getInstance().currentActivity;
    }

    /** The screen in front, else the application's context. */
    public Context getCurrentContext() {
        Activity current = ActivityTracker.getCurrentActivity();
        return current != null ? current : getContext();
    }

    /** A key of the logged-in user for values kept per user (a guest's is "0"). */
    public String getUserKey() {
        return String.valueOf(UserSession.getInstance().getUserId());
    }

    // ---- the course and quiz (kept by CourseManager) ----

    /** Hears how a switch of quiz goes; callers override either naming of the three steps. */
    public interface Callback {
        default void onStart() {
        }

        default void onSuccess() {
        }

        default void onFailure() {
        }

        default void onSwitchStart() {
            onStart();
        }

        default void onSwitchSuccess() {
            onSuccess();
        }

        default void onSwitchFailed() {
            onFailure();
        }
    }

    /** The current course, or null when none is known. */
    public CourseWithConfig getCourse() {
        return CourseManager.getInstance().getCourseWithConfig();
    }

    public CourseWithConfig getCurrentCourse() {
        return getCourse();
    }

    public CourseSet getCurrentCourseSet() {
        return CourseManager.getInstance().getCourseSet();
    }

    public int getCourseId() {
        return CourseManager.getInstance().getCurrentCourseId();
    }

    public String getCoursePrefix() {
        return CourseManager.getInstance().getCurrentCoursePrefix();
    }

    public String getTiCourse() {
        return CourseManager.getInstance().getCurrentCoursePrefix();
    }

    public void selectCourse(int courseId) {
        CourseManager.getInstance().setCurrentCourse(courseId);
    }

    /** Switches to the user's quiz {@code quizId} (0: none) and loads its courses. */
    public void setQuizId(int quizId, Callback callback) {
        CourseManager.getInstance().switchQuiz(quizId, callback);
    }

    public void switchQuiz(int quizId, Callback callback) {
        CourseManager.getInstance().switchQuiz(quizId, callback);
    }

    /** The key a paper download of {@code course} is kept under, per user ("download.{course}.{uid}"). */
    public String getDownloadKey(String course) {
        return PrefStore.userKey("download." + CourseManager.getInstance().getCoursePrefix(course));
    }

    /** The app's settings. */
    public PrefStore getConfig() {
        return PrefStore.getInstance();
    }
}
