/*
 * Holds the course list for the user's quiz and the id of the currently chosen course. The list is
 * read through CourseLogic, and the id is persisted in PrefStore per user and course set prefix.
 * setCourses replaces the list and picks the id, falling back to the first course when the saved
 * id is unusable. loadIfNoCache and reloadCourseList drive the registered OnCourseLoadedListener
 * objects through start, success and end callbacks; the asynchronous reload fetches in the
 * background and applies the result on the main thread.
 */
package com.vallenix.android.uni.logic;

import android.os.AsyncTask;

import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.data.course.CourseConfig;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.dialog.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前选中考季
 */
public class CourseManager {
    /**
     * Marks "no course chosen"; setCourses uses it when the list is empty.
     */
    private static final int ILLEGAL_COURSE_ID = 0;// 非法的课程Id
    private CourseWithConfig[] courseList;
    private int currCourseId;
    /**
     * Created eagerly, so the constructor's loadCache reads through CourseLogic and UserLogic when
     * this class is first used.
     */
    private static CourseManager instance = new CourseManager();
    private ArrayList<OnCourseLoadedListener> listeners = new ArrayList<OnCourseLoadedListener>();

    private CourseManager() {
        loadCache();
    }


    public static CourseManager getInstance() {
        return instance;
    }

    public void addListener(OnCourseLoadedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnCourseLoadedListener listener) {
        listeners.remove(listener);
    }


    public int getCurrentCourseId() {
        // A non-positive id reloads the list and the saved id, so a course id appears once courses
        // are stored.
        if (currCourseId <= 0) {
            loadCache();
        }
        return currCourseId;
    }

    public void setCurrCourseId(int courseId) {
        this.currCourseId=courseId;
        // Saved under the current user and course set prefix. The id is not checked against
        // courseList here.
        getDataSource().getPrefStore().setCurrentCourseId(
                UserLogic.getInstance().getUserIdNotException(),
                CourseSetManager.getInstance().getCurrCourseSetPrefix(),
                courseId);
    }


    public CourseWithConfig getCurrCourse() {
        return getCourse(getCurrentCourseId());
    }

    public String getCurrCoursePrefix() {
        // Falls back to the course set prefix when the current id matches no loaded course.
        return (getCurrCourse() == null) ? CourseSetManager.getInstance().getCurrCourseSetPrefix()
                : getCurrCourse().getPrefix();
    }

    public List<CourseConfig> getCourseConfigList() {
        List<CourseConfig> courseConfigList = new ArrayList<CourseConfig>();
        // Returns null rather than an empty list when no courses are loaded.
        if (courseList == null) {
            courseConfigList = null;
        } else {
            for (CourseWithConfig course : courseList) {
                courseConfigList.add(CourseConfig.buildConfig(course));
            }
        }
        return courseConfigList;
    }

    /** The course list as configs, in its order; null when no courses are loaded. */
    public CourseConfig[] getCourseConfigs() {
        List<CourseConfig> list = getCourseConfigList();
        return list == null ? null : list.toArray(new CourseConfig[0]);
    }

    /** The position of the current course in the list; 0 when it is not in it. */
    public int getCurrentCourseIndex() {
        int courseId = getCurrentCourseId();
        // Example: ids [3, 7, 9] with current 7 give 1. Current 5 gives 0, the same as the first
        // course.
        for (int i = 0; courseList != null && i < courseList.length; i++) {
            if (courseList[i].getId() == courseId) {
                return i;
            }
        }
        return 0;
    }

    /** Makes the course at index current; false, and nothing changes, when there is none. */
    public boolean setCurrentCourseIndex(int index) {
        if (courseList == null || index < 0 || index >= courseList.length) {
            return false;
        }
        setCurrCourseId(courseList[index].getId());
        return true;
    }

    /** The config of the course at index; null when there is none. */
    public CourseConfig getCourseConfig(int index) {
        if (courseList == null || index < 0 || index >= courseList.length) {
            return null;
        }
        return CourseConfig.buildConfig(courseList[index]);
    }

    public CourseConfig getCurrentCourseConfig() {
        return getCourseConfig(getCurrentCourseIndex());
    }

    private CourseWithConfig getCourse(int courseId) {//（根据id得到二级类目）
        if (courseList != null) {
            for (CourseWithConfig c : courseList) {
                if (c.getId() == courseId) {
                    return c;
                }
            }
            return null;
        } else {
            return null;
        }

    }

    public void loadCache() {
        int quizId = UserLogic.getInstance().getUserQuizId();

        // The array may be null or empty, which setCourses treats as no courses.
        CourseWithConfig[] courses = CourseLogic.getInstance().getQuizCourse(quizId);//quizId：考试类型
        setCourses(courses);
    }

    private int readCourseId() {
        return getDataSource().getPrefStore().getCurrentCourseId(
                UserLogic.getInstance().getUserIdNotException(),
                CourseSetManager.getInstance().getCurrCourseSetPrefix());
    }

    private void setCourses(CourseWithConfig[] courses) {
        if (courses == null || courses.length == 0) {
            currCourseId = ILLEGAL_COURSE_ID;
            courseList = null;
        } else {
            courseList = courses;
            // Example: courses [3, 7] with saved 9 make 3 current; saved 7 is kept. The fallback
            // id is held in memory and not written back to PrefStore.
            currCourseId = readCourseId();
            boolean legalCourseId = false;
            for (CourseWithConfig course : courses) {
                if (course.getId() == currCourseId) {
                    legalCourseId = true;
                    break;
                }
            }
            if (ILLEGAL_COURSE_ID == currCourseId || !legalCourseId) {
                currCourseId = courseList[0].getId();
            }

        }

    }

    /**
     * 如果没有考季列表，则加载
     */
    public void loadIfNoCache() {
        // With courses present, the listeners get start, success and end synchronously, in that
        // order. Otherwise reloadCourseList delivers the callbacks later.
        loadCache();
        if (courseList==null || courseList.length<=0) {
            reloadCourseList();
        } else {
            notifyCourseLoadStart();
            notifyLoadCourseSucc();
            notifyCourseLoadEnd();
        }
    }

    /**
     * 异步刷新考季列表
     */
    public void reloadCourseList() {
        // onPreExecute and onPostExecute run on the main thread and doInBackground on a worker
        // thread. A null or empty result leaves the list unchanged and skips the success callback,
        // but end is still sent.
        new AsyncTask<Void, Integer, CourseWithConfig[]>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                notifyCourseLoadStart();
            }

            @Override
            protected CourseWithConfig[] doInBackground(Void... params) {
                CourseWithConfig[] axResult = null;
                try {
                    axResult = CourseLogic.getInstance().syncReloadCourse();
                } catch (Exception e) {
                    L.e(this, e);
                }
                return axResult;
            }

            @Override
            protected void onPostExecute(CourseWithConfig[] axResult) {
                if (axResult != null && axResult.length > 0) {
                    setCourses(axResult);
                    notifyLoadCourseSucc();
                }
                notifyCourseLoadEnd();
            }
        }.execute();

    }

    private void notifyLoadCourseSucc() {
        for (OnCourseLoadedListener listener : listeners) {
            listener.onCourseLoadSuccess();
        }
    }

    private void notifyCourseLoadStart() {
        for (OnCourseLoadedListener listener : listeners) {
            listener.onCourseLoadStart();
        }
    }

    private void notifyCourseLoadEnd() {
        for (OnCourseLoadedListener listener : listeners) {
            listener.onCourseLoadEnd();
        }
    }


    public static void fillCourseWithKeypointTree(final CourseWithConfig[] courseWithConfigs,
            final List<com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo> keypointTreeInfoList) {
        // Each course takes its description from the first tree info with the same course id;
        // courses without a match keep their current description.
        for (CourseWithConfig courseWithConfig : courseWithConfigs) {
            for (com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo keypointTreeInfo : keypointTreeInfoList) {
                if (keypointTreeInfo.getCourseId() == courseWithConfig.getId()) {
                    courseWithConfig.setDesc(keypointTreeInfo.getName());
                    break;
                }
            }
        }
    }

    public static class LoadingCourseDialog extends ProgressDialogFragment {

        @Override
        protected boolean cancelable() {
            // The user cannot dismiss this loading dialog.
            return false;
        }
    }

    public interface OnCourseLoadedListener {
        void onCourseLoadStart();

        void onCourseLoadSuccess();

        void onCourseLoadEnd();
    }

    private DataSource getDataSource() {
        return DataSource.getInstance();
    }

}
