/*
 * Keeps the list of course configs and which one is selected. The selected course id is saved in
 * the preference store, and the index and configs go into a saved-state Bundle. Three load paths
 * run on AsyncTasks: each shows a loading dialog the user cannot cancel, fetches courses (and, in
 * gaozhong mode, keypoint tree names) in the background, then calls setCourses and notifies the
 * listener. If a load fails, the dialog is dismissed and the listener is not called. Configs
 * restored by readCourse let loadCourseIfNeeded skip the network when the store reports their
 * keypoint trees cached.
 */
package com.vallenix.android.servant.logic;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;

import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.servant.activity.portal.HomeActivity;
import com.vallenix.android.servant.api.gaozhong.GetCourseSetKeypointTreesApi;
import com.vallenix.android.servant.data.User;
import com.vallenix.android.servant.data.course.CourseConfig;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo;
import com.vallenix.android.servant.datasource.DataSource;
import com.vallenix.android.uni.delegate.context.BaseActivityDelegate;
import com.vallenix.android.servant.exception.DeviceLimitedException;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.util.QuizUtils;

import java.util.List;

public class CourseManager {
    /**
     * Milliseconds, compared with System.currentTimeMillis differences; only reloadCourseList
     * waits out this minimum.
     */
    private static final int MIN_RELOAD_COURSE_DIALOG_SHOW_TIME = 300;
    private BaseActivityDelegate mContextDelegate;
    private CourseConfig[] courseConfigs;
    /**
     * setCurrentCourseIndex and setCourses keep courseId matching courseConfigs[courseIndex].
     * readCourse sets the two from separate sources without checking them against each other.
     */
    private int courseId;
    private int courseIndex;
    private OnCourseLoadedListener onCourseLoadedListener;

    public static interface OnCourseLoadedListener {
        public void onCourseLoadSuccess();
    }

    /**
     * The dialog cannot be cancelled, so it stays up until an onPostExecute in this class
     * dismisses it.
     */
    public static class LoadingCourseDialog extends ProgressDialogFragment {
        @Override
        protected boolean cancelable() {
            return false;
        }
    }

    public CourseManager(BaseActivityDelegate contextHelper, OnCourseLoadedListener onCourseLoadedListener) {
        this.mContextDelegate = contextHelper;
        this.onCourseLoadedListener = onCourseLoadedListener;
    }

    /**
     * courseId always comes from prefs, even with saved state. Index and configs are taken only
     * when their keys are present, so on a fresh instance they stay 0 and null.
     */
    public void readCourse(Bundle savedInstanceState) {
        courseId = getDataSource().getPrefStore().getCurrentCourseId();
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("course_index")) {
                courseIndex = savedInstanceState.getInt("course_index");
            }
            if (savedInstanceState.containsKey("course_config")) {
                // Reads the JSON string that writeCourse stores under the same key.
                courseConfigs = JsonMapper.readValue(savedInstanceState
                        .getString("course_config"), CourseConfig[].class);
            }
        }
    }

    public void writeCourse(Bundle out) {
        getDataSource().getPrefStore().setCurrentCourseId(courseId);
        out.putInt("course_index", courseIndex);
        out.putString("course_config", JsonMapper.writeValue(courseConfigs));
    }

    public int getCurrentCourseId() {
        return courseId;
    }

    public int getCurrentCourseIndex() {
        return courseIndex;
    }

    /**
     * Updates index, id and the stored pref together. With no configs or an out-of-range index, it
     * changes nothing and returns false; for example, 3 configs and index 3 gives false.
     */
    public boolean setCurrentCourseIndex(int index) {
        if (!CollectionUtils.isEmpty(courseConfigs) && index >= 0 && index < courseConfigs.length) {
            this.courseIndex = index;
            courseId = courseConfigs[index].getId();
            getDataSource().getPrefStore().setCurrentCourseId(courseId);
            return true;
        }
        return false;
    }

    public CourseConfig getCurrentCourseConfig() {
        return getCourseConfig(courseIndex);
    }

    public CourseConfig getCourseConfig(int index) {
        if (!CollectionUtils.isEmpty(courseConfigs) && index >= 0 && index < courseConfigs.length) {
            return courseConfigs[index];
        }
        return null;
    }

    public CourseConfig[] getCourseConfigs() {
        return courseConfigs;
    }

    public void loadCourseIfNeeded() {
        // Fast path: the listener is called synchronously on the caller's thread, with no dialog
        // and no AsyncTask.
        if (courseConfigs != null && getDataSource().getPrefStore().isCourseKeypointTreeCached(courseConfigs)) {
            onCourseLoadedListener.onCourseLoadSuccess();
        } else {
            // 加载所有课程信息
            L.d("course", "loadCourses");
            new AsyncTask<Void, Integer, CourseWithConfig[]>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    mContextDelegate.showDialog(LoadingCourseDialog.class);
                }

                @Override
                protected CourseWithConfig[] doInBackground(Void... voids) {
                    CourseWithConfig[] courses = null;
                    try {
                        // quizId is only used in the else branch below, when QuizUtils reports the
                        // quiz ready.
                        int quizId = getUserLogic().getUserQuizId();
                        // With no ready quiz, the user is fetched from the server to learn its
                        // quiz. If that yields nothing, courses for quiz id 0 are loaded instead.
                        if (!QuizUtils.isQuizReady()) {
                            courses = doLoadCourseSetUserAndCourseListSync();
                            if (courses == null) {
                                courses = getCourseLogic().loadCourse(0);
                            }
                        } else {
                            courses = getCourseLogic().loadCourse(quizId);
                        }

                    } catch (Exception e) {
                        // Errors are only logged, so courses can stay null, and onPostExecute then
                        // just dismisses the dialog.
                        L.e(this, e);
                    }
                    // Called even when courses is null; doLoadCourseSetKeypointTreesSync skips
                    // null or empty arrays.
                    doLoadCourseSetKeypointTreesSync(courses);
                    return courses;

                }

                @Override
                protected void onPostExecute(CourseWithConfig[] courseWithConfig) {
                    mContextDelegate.dismissDialog(LoadingCourseDialog.class);
                    if (courseWithConfig != null) {
                        setCourses(courseWithConfig);
                        onCourseLoadedListener.onCourseLoadSuccess();
                    }
                }
            }.execute();
        }
    }

    public void reloadCourseList(final int quizId) {
        L.d("course", "reloadCourseList");
        new AsyncTask<Void, Integer, CourseWithConfig[]>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mContextDelegate.showDialog(LoadingCourseDialog.class);
            }

            @Override
            protected CourseWithConfig[] doInBackground(Void... voids) {
                CourseWithConfig[] courseWithConfigs;
                try {
                    // The keypoint tree fetch is timed too, so the minimum covers the whole
                    // background step.
                    long curTimeMills = System.currentTimeMillis();
                    courseWithConfigs = getCourseLogic().loadCourseWithQuizId(quizId);
                    doLoadCourseSetKeypointTreesSync(courseWithConfigs);
                    long costMills = System.currentTimeMillis() - curTimeMills;
                    // keep the loading dialog visible for a minimum time
                    if (costMills < MIN_RELOAD_COURSE_DIALOG_SHOW_TIME) {
                        SystemClock.sleep(MIN_RELOAD_COURSE_DIALOG_SHOW_TIME - costMills);
                    }
                } catch (Exception e) {
                    // On failure, a toast is shown and null is returned, so the course list and
                    // selection stay as they were.
                    UIUtils.toast(R.string.tip_load_failed_server_error);
                    courseWithConfigs = null;
                }
                return courseWithConfigs;
            }

            @Override
            protected void onPostExecute(CourseWithConfig[] courseWithConfig) {
                mContextDelegate.dismissDialog(LoadingCourseDialog.class);
                if (courseWithConfig != null) {
                    setCourses(courseWithConfig);
                    onCourseLoadedListener.onCourseLoadSuccess();
                }
            }
        }.execute();
    }

    public void reloadUserAndCourseList() {
        L.d("course", "reloadUserAndCourseList");
        new AsyncTask<Void, Integer, CourseWithConfig[]>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mContextDelegate.showDialog(LoadingCourseDialog.class);
            }

            @Override
            protected CourseWithConfig[] doInBackground(Void... voids) {
                // No try block is needed here, because both helpers catch their own exceptions; a
                // failure just returns null.
                CourseWithConfig[] courseWithConfigs = doLoadCourseSetUserAndCourseListSync();
                doLoadCourseSetKeypointTreesSync(courseWithConfigs);
                return courseWithConfigs;
            }

            @Override
            protected void onPostExecute(CourseWithConfig[] courseWithConfig) {
                mContextDelegate.dismissDialog(LoadingCourseDialog.class);
                if (courseWithConfig != null) {
                    setCourses(courseWithConfig);
                    onCourseLoadedListener.onCourseLoadSuccess();
                }
            }
        }.execute();
    }

    /**
     * Runs on the background thread. It returns the courses for the server user's quiz, or null if
     * there is no user, no quiz, or any exception.
     */
    private CourseWithConfig[] doLoadCourseSetUserAndCourseListSync() {
        try {
            User user = getCourseLogic().loadCourseSetUserFromServer();
            if (user != null) {
                // The fetched user is saved as the login user before its quiz courses are
                // requested.
                getUserLogic().saveLoginUser(user);
                if (user.getQuiz() != null) {
                    return getCourseLogic().loadCourse(user.getQuiz().getId());
                }
            }
        } catch (DeviceLimitedException e) {
            // This runs inside doInBackground, so the device-limit dialog is posted through
            // UniRuntime's postRunnable rather than shown directly.
            UniRuntime.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    mContextDelegate.showDialog(HomeActivity.DeviceLimitedDialog.class);
                }
            });
        } catch (Exception e) {
            L.e(this, e);
        }
        return null;
    }

    /**
     * Acts only in gaozhong mode with a non-empty array. A failed fetch is logged, and the courses
     * keep their previous descriptions.
     */
    private void doLoadCourseSetKeypointTreesSync(CourseWithConfig[] courseWithConfigs) {
        if (AppConfig.getInstance().isGaozhong() && !CollectionUtils.isEmpty(courseWithConfigs)) {
            try {
                // syncCall blocks until the keypoint trees for all given courses are returned.
                List<KeypointTreeInfo> list = new GetCourseSetKeypointTreesApi(courseWithConfigs) {
                }.syncCall(null);
                fillCourseWithKeypointTree(courseWithConfigs, list);
            } catch (Exception e) {
                L.e(this, e);
            }
        }
    }

    /**
     * Each course's description becomes the name of the first tree whose course id matches its id.
     * Courses with no matching tree keep their description. The loops compare every course with
     * every tree.
     */
    public static void fillCourseWithKeypointTree(final CourseWithConfig[] courseWithConfigs, final List<KeypointTreeInfo> keypointTreeInfoList) {
        for (CourseWithConfig courseWithConfig : courseWithConfigs) {
            for (KeypointTreeInfo keypointTreeInfo : keypointTreeInfoList) {
                if (keypointTreeInfo.getCourseId() == courseWithConfig.getId()) {
                    courseWithConfig.setDesc(keypointTreeInfo.getName());
                    break;
                }
            }
        }
    }

    /**
     * Selection resets to index 0 unless a new course has the current courseId, and courseId is
     * then re-read so it names a course in any non-empty new list. Example: current id 7, new ids [3,
     * 7] gives index 1; new ids [3, 5] gives index 0 and id 3. The id is not written to prefs
     * here.
     */
    private void setCourses(CourseWithConfig[] newCourses) {
        courseConfigs = new CourseConfig[newCourses.length];
        courseIndex = 0;
        for (int i = 0; i < newCourses.length; ++i) {
            courseConfigs[i] = CourseConfig.buildConfig(newCourses[i]);
            // If several new courses share the current id, the last one wins.
            if (newCourses[i].getId() == courseId) {
                courseIndex = i;
            }
        }
        if (newCourses.length > 0) {
            courseId = newCourses[courseIndex].getId();
        }
    }

    /**
     * Each helper fetches the shared singleton on every call rather than caching it in a field.
     */
    private DataSource getDataSource() {
        return DataSource.getInstance();
    }

    private CourseLogic getCourseLogic() {
        return CourseLogic.getInstance();
    }

    private UserLogic getUserLogic() {
        return UserLogic.getInstance();
    }
}
