package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.tiku.common.api.CourseListApi;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.uni.BuildConfig;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The course the user works in: the chosen course set (exam category), the courses of the user's
 * quiz in it (as the server lists them at "/android/{courseSet}/courses?quizId=") and the current
 * one of those courses. All of it is kept per user in the preferences ("module.course"), the
 * course list and the current course also per course set and quiz. Where no course is known the
 * course set's prefix stands for the course (as the home cards do); where no course set was chosen
 * it is the app's own one ({@link BuildConfig#COURSE_SET_PREFIX}).
 */
public class CourseManager {

    private static final String MODULE = "module.course";
    private static final String KEY_COURSE_SET = "course_set";
    private static final String KEY_COURSES = "courses";
    private static final String KEY_CURRENT_COURSE = "current_course";
    private static final String NO_CACHE = "no-cache";

    private static final CourseManager INSTANCE = new CourseManager();

    private final Gson gson = new Gson();

    /** The chosen course set, brought up to date by {@link #getInstance()}. */
    public CourseSet courseSet;

    private CourseManager() {
    }

    public static CourseManager getInstance() {
        INSTANCE.courseSet = INSTANCE.getCourseSet();
        return INSTANCE;
    }

    // ---- course set ----

    /** The chosen course set, else the app's own one (prefix only). */
    public CourseSet getCourseSet() {
        String json = read(userKey(KEY_COURSE_SET), "");
        CourseSet stored = TextUtils.isEmpty(json) ? null : gson.fromJson(json, CourseSet.class);
        if (stored != null && !TextUtils.isEmpty(stored.getPrefix())) {
            return stored;
        }
        CourseSet fallback = new CourseSet();
        fallback.setPrefix(BuildConfig.COURSE_SET_PREFIX);
        return fallback;
    }

    /** Keeps {@code set} as the user's course set (null forgets the choice). */
    public void setCourseSet(CourseSet set) {
        ModulePreferences.put(MODULE, userKey(KEY_COURSE_SET), set == null ? null : gson.toJson(set));
        courseSet = getCourseSet();
    }

    /** Whether the user chose a course set (else the app's own one stands for it). */
    public boolean isCourseSetSelected() {
        return !TextUtils.isEmpty(read(userKey(KEY_COURSE_SET), ""));
    }

    public int getCourseSetId() {
        return getCourseSet().getId();
    }

    /** The prefix of the chosen course set. */
    public String getCurrentCourseSet() {
        return getCourseSet().getPrefix();
    }

    public String getCourseSetPrefix() {
        return getCurrentCourseSet();
    }

    // ---- the courses of the quiz ----

    /** The user's quiz in the course set (0: none). */
    public int getQuizId() {
        return UserSession.getInstance().getQuizId();
    }

    /** The courses of the current course set and quiz, as last loaded; empty before any load. */
    public List<CourseWithConfig> getCourses() {
        return getCourses(getCurrentCourseSet(), getQuizId());
    }

    private List<CourseWithConfig> getCourses(String setPrefix, int quizId) {
        String json = read(listKey(KEY_COURSES, setPrefix, quizId), "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<CourseWithConfig> list = gson.fromJson(json, new TypeToken<List<CourseWithConfig>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** Keeps the server's course list of the current course set and quiz. */
    public void setCourses(List<CourseWithConfig> courses) {
        ModulePreferences.put(MODULE, listKey(KEY_COURSES, getCurrentCourseSet(), getQuizId()),
                gson.toJson(courses == null ? new ArrayList<CourseWithConfig>() : courses));
    }

    /** The course with {@code courseId} in the current list, or null. */
    public CourseWithConfig getCourse(int courseId) {
        for (CourseWithConfig course : getCourses()) {
            if (course.getId() == courseId) {
                return course;
            }
        }
        return null;
    }

    private CourseWithConfig findByPrefix(String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return null;
        }
        for (CourseWithConfig course : getCourses()) {
            if (prefix.equals(course.getPrefix())) {
                return course;
            }
        }
        return null;
    }

    // ---- the current course ----

    /**
     * The current course's id: the one chosen for this course set and quiz while it is still in the
     * list, else the list's first; 0 when no course is known.
     */
    public int getCurrentCourseId() {
        List<CourseWithConfig> courses = getCourses();
        if (courses.isEmpty()) {
            return 0;
        }
        int chosen = read(listKey(KEY_CURRENT_COURSE, getCurrentCourseSet(), getQuizId()), 0);
        for (CourseWithConfig course : courses) {
            if (course.getId() == chosen) {
                return chosen;
            }
        }
        return courses.get(0).getId();
    }

    public int getCurrCourseId() {
        return getCurrentCourseId();
    }

    public int getCourseId() {
        return getCurrentCourseId();
    }

    /** The course a screen opened without one works in: the current course. */
    public int getDefaultCourseId() {
        return getCurrentCourseId();
    }

    /** The current course, or null when no course is known. */
    public CourseWithConfig getCourseWithConfig() {
        return getCourse(getCurrentCourseId());
    }

    /**
     * Makes {@code courseId} the current course of this course set and quiz; another course than the
     * current one is a switch, which the screens that wait for "course.changed" hear (COURSE_ID).
     */
    public void setCurrentCourse(int courseId) {
        boolean changed = read(listKey(KEY_CURRENT_COURSE, getCurrentCourseSet(), getQuizId()), 0) != courseId;
        keepCurrentCourse(courseId);
        if (changed) {
            BroadcastSender.getInstance().send(new android.content.Intent("course.changed").putExtra("COURSE_ID", courseId));
        }
    }

    /** Keeps {@code courseId} as the current course without telling the screens (the course a card loaded). */
    void keepCurrentCourse(int courseId) {
        ModulePreferences.put(MODULE, listKey(KEY_CURRENT_COURSE, getCurrentCourseSet(), getQuizId()), courseId);
        TikuConfig.getInstance().setCoursePrefix(getCurrentCoursePrefix());
    }

    public void switchCourse(int courseId) {
        setCurrentCourse(courseId);
    }

    /** The current course's prefix; the course set's prefix when no course is known. */
    public String getCurrentCourse() {
        CourseWithConfig current = getCourseWithConfig();
        return current == null || TextUtils.isEmpty(current.getPrefix()) ? getCurrentCourseSet() : current.getPrefix();
    }

    public String getCurrentCoursePrefix() {
        return getCurrentCourse();
    }

    public String getCurrCoursePrefix() {
        return getCurrentCourse();
    }

    public String getCoursePrefix() {
        return getCurrentCourse();
    }

    public String getCourse() {
        return getCurrentCourse();
    }

    /** The current course's name, "" when no course is known. */
    public String getCurrentCourseName() {
        CourseWithConfig current = getCourseWithConfig();
        return current == null || current.getName() == null ? "" : current.getName();
    }

    /** Whether the current course is read-only (its papers open as solutions, not as practice). */
    public boolean isReadOnly() {
        CourseWithConfig current = getCourseWithConfig();
        return current != null && current.isReadOnly();
    }

    // ---- prefixes and ids of other courses ----

    /** The prefix of the course {@code courseId}; the current course's when it is not in the list. */
    public String getCoursePrefix(int courseId) {
        CourseWithConfig course = getCourse(courseId);
        return course == null || TextUtils.isEmpty(course.getPrefix()) ? getCurrentCourse() : course.getPrefix();
    }

    /** The question bank's name of the course {@code courseId} (its prefix). */
    public String getTiCourse(int courseId) {
        return getCoursePrefix(courseId);
    }

    /**
     * The prefix of {@code course}, given as a prefix or as a course id in text; the current
     * course's when empty.
     */
    public String getCoursePrefix(String course) {
        if (TextUtils.isEmpty(course)) {
            return getCurrentCourse();
        }
        if (TextUtils.isDigitsOnly(course)) {
            return getCoursePrefix(Integer.parseInt(course));
        }
        return course;
    }

    /** The id of the course with {@code prefix}; the current course's when it is not in the list. */
    public int getCourseId(String prefix) {
        CourseWithConfig course = findByPrefix(prefix);
        return course == null ? getCurrentCourseId() : course.getId();
    }

    /**
     * The course a lecture's tasks count under: lectures are sold per course set, so it is the
     * current course of the user's course set.
     */
    public int getCourseId(long lectureId) {
        return getCurrentCourseId();
    }

    /**
     * The current course of another course set and quiz (a home card's): the one chosen there while
     * still listed, else the first listed; 0 when its courses were never loaded.
     */
    public int getCourseId(int courseSetId, int quizId) {
        String prefix = null;
        for (com.vallenix.android.business.tiku.common.model.FavoriteQuiz quiz
                : FavoriteQuizManager.getInstance().getFavoriteQuizzes()) {
            if (quiz.getCourseSet() != null && quiz.getCourseSet().getId() == courseSetId) {
                prefix = quiz.getCourseSet().getPrefix();
                break;
            }
        }
        if (prefix == null && getCourseSetId() == courseSetId) {
            prefix = getCurrentCourseSet();
        }
        if (prefix == null) {
            return 0;
        }
        List<CourseWithConfig> courses = getCourses(prefix, quizId);
        if (courses.isEmpty()) {
            return 0;
        }
        int chosen = read(listKey(KEY_CURRENT_COURSE, prefix, quizId), 0);
        for (CourseWithConfig course : courses) {
            if (course.getId() == chosen) {
                return chosen;
            }
        }
        return courses.get(0).getId();
    }

    // ---- switching quiz ----

    /**
     * Switches to the user's quiz {@code quizId} of the current course set: loads its courses from
     * the server, keeps them, and tells {@code callback} (on the main thread). When the server can't
     * be reached, a list kept from before still makes the switch succeed.
     */
    public void switchQuiz(final int quizId, final AppContext.Callback callback) {
        final String setPrefix = getCurrentCourseSet();
        if (callback != null) {
            callback.onSwitchStart();
        }
        CourseListApi.create()
                .getCourseList(setPrefix, quizId, NO_CACHE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(courses -> {
                    ModulePreferences.put(MODULE, listKey(KEY_COURSES, setPrefix, quizId), gson.toJson(courses));
                    TikuConfig.getInstance().setCoursePrefix(getCurrentCoursePrefix());
                    if (callback != null) {
                        callback.onSwitchSuccess();
                    }
                }, error -> {
                    boolean cached = !getCourses(setPrefix, quizId).isEmpty();
                    if (cached) {
                        TikuConfig.getInstance().setCoursePrefix(getCurrentCoursePrefix());
                    }
                    if (callback != null) {
                        if (cached) {
                            callback.onSwitchSuccess();
                        } else {
                            callback.onSwitchFailed();
                        }
                    }
                });
    }

    // ---- storage ----

    private static String userKey(String key) {
        return key + "." + UserSession.getInstance().getUserId();
    }

    private static String listKey(String key, String setPrefix, int quizId) {
        return userKey(key) + "." + setPrefix + "." + quizId;
    }

    private static <T> T read(String key, T defaultValue) {
        try {
            return ModulePreferences.get(MODULE, key, defaultValue);
        } catch (IllegalStateException notStarted) {
            // Before the application's start nothing was chosen yet.
            return defaultValue;
        }
    }
}
