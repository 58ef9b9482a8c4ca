/*
 * Caches courses in two layers: the full course list read from the course table, held in a TreeMap
 * keyed by id, and per-quiz course arrays held in a concurrent map and backed by the quiz course
 * table. When both layers of the per-quiz cache are empty, the arrays are fetched from the server
 * with ListCourseApi and written to both layers; quiz id 0 holds the list for all courses.
 * loadCourseAllAsync runs that fetch on an AsyncTask, and the cache accessors are synchronized on
 * the singleton.
 */
package com.vallenix.android.servant.logic;

import com.vallenix.android.uni.logic.BaseLogic;

import android.os.AsyncTask;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.api.GetCourseSetUserApi;
import com.vallenix.android.servant.api.portal.ListCourseApi;
import com.vallenix.android.servant.data.User;
import com.vallenix.android.servant.data.course.Course;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.servant.datasource.DataSource;
import com.vallenix.android.servant.exception.DeviceLimitedException;
import com.vallenix.android.servant.util.UniUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class CourseLogic extends BaseLogic {

    /**
     * Lazily created singleton, using the same double-checked locking as in getInstance.
     */
    private static CourseLogic instance;

    private Map<Integer, CourseWithConfig[]> quizCourses;
    private TreeMap<Integer, Course> courses;
    private boolean multiCourse;

    private CourseLogic() {
        this.quizCourses = new ConcurrentHashMap<Integer, CourseWithConfig[]>();
        this.courses = new TreeMap<Integer, Course>();
        this.multiCourse = false;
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

    /**
     * A missing id triggers one re-read of the course table; if the id is still absent the result
     * is null.
     */
    public synchronized Course getCourse(int courseId) {
        if (!courses.containsKey(courseId)) {
            getAllCourse();
        }
        return courses.get(courseId);
    }

    public synchronized Course[] getAll() {
        if (CollectionUtils.isEmpty(courses)) {
            getAllCourse();
            if (CollectionUtils.isEmpty(courses)) {
                return new Course[0];
            }
        }

        // The array follows the TreeMap order, so courses come out sorted by ascending id.
        Course[] allCourses = new Course[courses.size()];
        int i = 0;
        for (Course course : courses.values()) {
            allCourses[i++] = course;
        }
        return allCourses;
    }

    public synchronized void saveQuizCourse(int quizId, CourseWithConfig[] fromServer) {
        L.d("course", "SET: quizId=" + quizId + ", courses=" + UniUtils.dumpCourseNames(fromServer));

        // Writes the table before the memory map, so the next process start sees the same arrays
        // as this one.
        DataSource.getInstance().getDbStore().getQuizCourseTable().setQuizCourse(quizId, fromServer);
        quizCourses.put(quizId, fromServer);
    }

    public synchronized CourseWithConfig[] getQuizCourse(int quizId) {
        CourseWithConfig[] ret = quizCourses.get(quizId);
        // Only non-empty arrays are cached in memory, so an empty result is re-read from the table
        // on every call.
        if (ArrayUtils.isEmpty(ret)) {
            ret = DataSource.getInstance().getDbStore().getQuizCourseTable().getQuizCourse(quizId);
            if (!ArrayUtils.isEmpty(ret)) {
                quizCourses.put(quizId, ret);
            }
        }
        L.d("course", "GET: quizId=" + quizId + ", courses=" + UniUtils.dumpCourseNames(ret));
        return ret;
    }

    public CourseWithConfig getQuizCourse(int quizId, int courseId) {
        CourseWithConfig[] quizCourses = getQuizCourse(quizId);
        if (!ArrayUtils.isEmpty(quizCourses)) {
            for (CourseWithConfig quizCourse : quizCourses) {
                // Linear scan by id; returns null when the quiz has no courses or none match.
                if (quizCourse.getId() == courseId) {
                    return quizCourse;
                }
            }
        }
        return null;
    }

    public String id2prefix(int courseId) {
        String coursePrefix = null;

        Course course = getCourse(courseId);
        // An unknown id starts a background refresh and returns null for now, so callers must
        // handle a null prefix.
        if (course == null) {
            loadCourseAllAsync();
        } else {
            coursePrefix = course.getPrefix();
        }

        return coursePrefix;
    }

    public synchronized boolean isMultiCourse() {
        if (courses.isEmpty()) {
            getAllCourse();
        }

        return multiCourse;
    }

    /**
     * Entries are added or overwritten but never removed, and multiCourse reflects only the size
     * of the latest table read, e.g. 3 rows gives true, 1 row gives false.
     */
    private synchronized void getAllCourse() {
        Course[] all = DataSource.getInstance().getDbStore().getCourseTable().getAllCourse();
        multiCourse = all.length > 1;

        for (Course c : all) {
            courses.put(c.getId(), c);
        }
    }

    public CourseWithConfig[] loadCourse(int quizId) throws RequestAbortedException, ApiException {
        // For a nonzero quiz id the list for all courses is loaded first, by cache or by server.
        if (quizId != 0) {
            loadCourseAll();
        }
        return loadCourseWithQuizId(quizId);
    }

    private boolean isLoadingCourseAll;

    public void loadCourseAllAsync() {
        // The flag is set before the task starts and cleared in onPostExecute, so a second call
        // while a load runs does nothing; the flag is cleared even when the load failed and its
        // error was only logged.
        if (!isLoadingCourseAll) {
            isLoadingCourseAll = true;
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        loadCourseAll();
                    } catch (ApiException e) {
                        L.e(this, e);
                    } catch (RequestAbortedException e) {
                        L.e(this, e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    isLoadingCourseAll = false;
                }
            }.execute();
        }
    }

    public CourseWithConfig[] loadCourseAll() throws ApiException, RequestAbortedException {
        return loadCourseWithQuizId(0);
    }

    public CourseWithConfig[] loadCourseWithQuizId(int quizId) throws RequestAbortedException, ApiException {
        // Cache and table first; the server is called only when both are empty.
        CourseWithConfig[] ret = getQuizCourse(quizId);
        if (ArrayUtils.isEmpty(ret)) {
            ret = loadCourseWithQuizIdFromServer(quizId);
        }
        return ret;
    }

    private CourseWithConfig[] loadCourseWithQuizIdFromServer(int quizId) throws RequestAbortedException, ApiException {
        // The result is saved even when it is empty, but an empty array is not cached in memory,
        // so the next call asks the server again.
        List<CourseWithConfig> courseList = new ListCourseApi(quizId).syncCall(null);
        CourseWithConfig[] fromServer = courseList.toArray(new CourseWithConfig[0]);
        saveQuizCourse(quizId, fromServer);
        return fromServer;
    }

    public User loadCourseSetUserFromServer() throws RequestAbortedException, ApiException, DeviceLimitedException {
        GetCourseSetUserApi api = new GetCourseSetUserApi(getCurrentUserId());
        User ret = api.syncCall(null);
        // The device limit is checked after the call returns, and when it is hit the returned user
        // is dropped in favour of the exception.
        if (api.isDeviceLimited()) {
            throw new DeviceLimitedException();
        }
        return ret;
    }
}
