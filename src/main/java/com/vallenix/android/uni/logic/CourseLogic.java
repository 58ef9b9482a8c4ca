/*
 * Caches course lists in two maps. quizCourses holds each quiz id's list as loaded from the
 * database or the server. allCourses holds the quiz 0 list, keyed and ordered by course id. Reads
 * try memory, then the quiz course table in the database; the sync loaders call ListCourseApi on
 * the caller's thread, update both maps and write the result back to the database. Code that
 * touches allCourses holds the instance lock, while quizCourses is a concurrent map.
 */
package com.vallenix.android.uni.logic;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.api.portal.ListCourseApi;
import com.vallenix.android.servant.data.course.Course;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.util.UniUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 考季数据
 */
public class CourseLogic extends BaseLogic {
    private static volatile CourseLogic instance;
    // quizId -> CourseWithConfig[]
    private Map<Integer, CourseWithConfig[]> quizCourses = new ConcurrentHashMap<Integer, CourseWithConfig[]>();
    /**
     * A TreeMap, so values() come out in ascending course id order. Only loadCache adds entries,
     * and nothing removes them.
     */
    private TreeMap<Integer, CourseWithConfig> allCourses = new TreeMap<Integer, CourseWithConfig>();

    private CourseLogic() {
        init();
    }

    public static CourseLogic getInstance() {
        if (instance == null) {
            synchronized (CourseLogic.class) {
                if (instance == null) {
                    instance = new CourseLogic();
                }
            }
        }
        return instance;
    }

    private void init() {
        loadCache();
    }

    /**
     * 根据courseId得到考季，缓存中没有时重新加载
     */
    public synchronized CourseWithConfig getCourse(int courseId) {
        // A miss reloads the whole quiz 0 list from the database. If the id is still absent, null
        // is returned and each later call for that id reads the database again.
        if (!allCourses.containsKey(courseId)) {
            loadCache();
        }
        return allCourses.get(courseId);
    }

    /**
     * 获取考季名称
     */
    public String getCourseName(int courseId) {
        // Returns an empty string rather than null when the course is unknown.
        String name = "";
        Course course = getCourse(courseId);
        if (course != null) {
            name = course.getName();
        }
        return name;
    }

    /**
     * 所有考季（默认列表），按id排序
     */
    public synchronized CourseWithConfig[] getCourseWithConfigs() {
        // Reloads from the database on every call, overwriting entries with the same id.
        loadCache();
        return allCourses.values().toArray(new CourseWithConfig[0]);
    }

    /**
     * 得到所选的一级类目下的二级类目
     */
    public synchronized CourseWithConfig[] getQuizCourse(int quizId) {
        CourseWithConfig[] ret = quizCourses.get(quizId);
        // An empty array counts as a miss, so empty results are never cached here. The database
        // result may itself be null, and it is returned as is.
        if (ArrayUtils.isEmpty(ret)) {
            ret = DataSource.getInstance().getDbStore().getQuizCourseTable()
                    .getQuizCourse(quizId);
            if (!ArrayUtils.isEmpty(ret)) {
                quizCourses.put(quizId, ret);
            }
        }
        L.d("course", "GET: quizId=" + quizId + ", allCourses="
                + UniUtils.dumpCourseNames(ret));

        return ret;
    }

    /**
     * 根据quizId和courseId得到考季
     */
    public CourseWithConfig getQuizCourse(int quizId, int courseId) {
        // Linear scan of the quiz's list. Returns null when the list is empty or lacks the id.
        CourseWithConfig[] ret = getQuizCourse(quizId);
        if (!ArrayUtils.isEmpty(ret)) {
            for (CourseWithConfig c : ret) {
                if (c.getId() == courseId) {
                    return c;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 取得id对应的prefix
     */
    public String id2prefix(int courseId) {
        Course c = getCourse(courseId);
        return (c == null) ? null : c.getPrefix();
    }

    /**
     * 同步刷新大类和二级类目
     */
    public CourseWithConfig[] syncReloadCourse() throws ApiException,
    RequestAbortedException {
        Quiz quiz;
        // Quiz 0 is fetched first so the full list in the database is refreshed. When the user has
        // a quiz with a positive id, that list is fetched too and returned instead.
        CourseWithConfig[] courses = syncLoadFromServer(0);
        quiz = UserLogic.getInstance().getQuiz();
        if (null != quiz && quiz.getId() > 0) {
            courses = syncLoadFromServer(quiz.getId());
        }
        return courses;
    }

    /** All courses (quiz 0): memory, then database, then the server. */
    public CourseWithConfig[] loadCourseAll() throws ApiException, RequestAbortedException {
        CourseWithConfig[] ret = getQuizCourse(0);
        if (ret == null || ret.length == 0) {
            ret = syncLoadFromServer(0);
        }
        return ret;
    }

    /**
     * 同步刷新quizId对应的二级课程列表
     */
    public CourseWithConfig[] syncLoadFromServer(int quizId)
            throws RequestAbortedException, ApiException {
        CourseWithConfig[] ret;
        ListCourseApi api = new ListCourseApi(quizId);
        List<CourseWithConfig> serverCourseList = api.syncCall(null);
        ret = serverCourseList
                .toArray(new CourseWithConfig[0]);
        //更新内存中的缓存
        quizCourses.put(quizId, ret);
        synchronized (this) {
            for (CourseWithConfig r : ret) {
                // Only courses already held in allCourses are replaced. New ids reach allCourses
                // only through the quiz 0 database copy and a later loadCache.
                if (allCourses.containsKey(r.getId())) {
                    allCourses.put(r.getId(), r);
                }
            }
        }
        // 更新到数据库
        saveQuizCourse(quizId, ret);
        return ret;
    }

    /**
     * 清除内存中缓存的所有quizId和courses的map
     */
    public void clearQuizCourseLocalCache() {
        quizCourses.clear();
    }

    /**
     * 从数据库加载默认考季到内存
     */
    private synchronized void loadCache() {
        CourseWithConfig[] all = DataSource.getInstance().getDbStore()
                .getQuizCourseTable().getQuizCourse(0);
        if (all != null) {
            for (CourseWithConfig c : all) {
                allCourses.put(c.getId(), c);
            }
        }
    }

    /**
     * 更新数据库缓存
     */
    private void saveQuizCourse(int quizId, final CourseWithConfig[] cs) {
        L.d("course", "SET: quizId=" + quizId + ", allCourses="
                + UniUtils.dumpCourseNames(cs));
        DataSource.getInstance().getDbStore().getQuizCourseTable()
        .setQuizCourse(quizId, cs);
    }

    /** All courses in ascending id order (the quizId 0 list), empty when none is stored. */
    public synchronized CourseWithConfig[] getAll() {
        // Loads only when nothing is held, unlike getCourseWithConfigs, which reloads on every
        // call.
        if (allCourses.isEmpty()) {
            loadCache();
        }
        return allCourses.values().toArray(new CourseWithConfig[0]);
    }

    public boolean isMultiCourse() {
        return getAll().length > 1;
    }

    /**
     * The courses of the user's category (quiz; 0 without one): the cached ones, else fetched from
     * the server, else none. Runs off the main thread.
     */
    public CourseWithConfig[] getSyncCoursesByCategory() {
        Quiz quiz = UserLogic.getInstance().getQuiz();
        int quizId = quiz == null ? 0 : quiz.getId();
        CourseWithConfig[] ret = getQuizCourse(quizId);
        if (ArrayUtils.isEmpty(ret)) {
            try {
                ret = syncLoadFromServer(quizId);
            } catch (ApiException | RequestAbortedException e) {
                L.e(this, e);
                ret = new CourseWithConfig[0];
            }
        }
        return ret;
    }
}
