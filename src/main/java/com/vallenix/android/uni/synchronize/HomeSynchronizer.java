/*
 * Runs the post-login checks off the UI thread and routes the user to one next screen. In a
 * multi-course-set build with no local selection, it fetches the server's current course set,
 * matches it by id against the local or fetched list and adopts it, or else opens course-set
 * selection. It then refreshes the user. It opens quiz selection when the current course set is
 * multi-quiz and no quiz is set, and otherwise goes home, finishing all activities. Any exception
 * other than a missing network sends the user to login.
 */
package com.vallenix.android.uni.synchronize;

import android.os.AsyncTask;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.NetworkNotAvailableException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.activity.base.BaseLoginActivity;
import com.vallenix.android.uni.api.CourseSetListApi;
import com.vallenix.android.uni.api.CurrCourseSetApi;
import com.vallenix.android.uni.api.GetCourseSetUserApi;
import com.vallenix.android.uni.data.course.CourseSet;
import com.vallenix.android.uni.logic.CourseSetManager;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

/**
 * 首页相关的一些同步步骤
 */
public class HomeSynchronizer
{

    public static void updateAndCheckAll(final FbActivity contextActivity)
    {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params)
            {
                try {
                    if (AppConfig.getInstance().isMultiCourseSet()
                            && CourseSetManager.getInstance().isCourseSetSelected() == false) {
                        // 0 means no match, so a course set whose id is 0 would also lead to the
                        // selection screen.
                        int currCourseSetId = 0;

                        // 多课程套的情况下：匹配Server端选择的课程套
                        CourseSet lastCourseSet = syncLoadRemoteCourseSet();
                        if (lastCourseSet != null) {
                            List<CourseSet> allCourseSet = CourseSetManager
                                    .getInstance().readCourseSetList();
                            // When nothing is stored, the list is loaded from AppConfig if isGwy
                            // is set, otherwise from CourseSetListApi.
                            if (allCourseSet == null || allCourseSet.size() == 0) {
                                allCourseSet = syncLoadCourseSetList();
                            }

                            // The loop does not break, so if several entries share the id, the
                            // last one becomes current.
                            for (CourseSet courseSet : allCourseSet) {
                                if (courseSet.getId() == lastCourseSet.getId()) {
                                    currCourseSetId = courseSet.getId();
                                    CourseSetManager.getInstance().setCurrentCourseSet(courseSet, false);
                                }
                            }
                        }

                        if (currCourseSetId == 0) {
                            // 没有，跳转到choose course set
                            ActivityUtils.toCourseSetSelect(contextActivity, false, true);
                            return null;
                        }
                    }

                    // Reached in single-course-set builds and once a course set has been matched;
                    // a failure here goes to the catch below.
                    syncUpdateUser();

                    CourseSet courseSet = CourseSetManager.getInstance()
                            .getCurrentCourseSet();
                    if (courseSet.isMultiQuiz() &&
                            UserLogic.getInstance().getQuiz() == null) {
                        // 跳转到 quiz 选择
                        ActivityUtils.toQuizSelect(contextActivity, true, false);
                        return null;
                    }

                } catch (Exception e) {
                    L.e(HomeSynchronizer.class, e);
                    // A missing network is tolerated and control falls through to the home screen
                    // with whatever state is already stored; any other failure, including API
                    // errors, goes to login.
                    if (e instanceof NetworkNotAvailableException) {
                        // 网络不可达，继续跳转
                    } else {
                        // 重新登陆
                        ActivityUtils.toLogin(contextActivity);
                        return null;
                    }
                }

                toHomeWithFinishAll(contextActivity);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid)
            {
                // Runs on the UI thread after every return above, so the login dialog is dismissed
                // whichever screen was chosen.
                super.onPostExecute(aVoid);
                contextActivity.getContextDelegate().dismissDialog(
                        BaseLoginActivity.LoginingDialog.class);
            }
        }.execute();
    }

    private static List<CourseSet> syncLoadCourseSetList() throws RequestAbortedException, ApiException
    {
        return AppConfig.getInstance().isGwy() ? AppConfig.getInstance().getCourseSetList()
                : new CourseSetListApi().syncCall(null);
    }

    private static CourseSet syncLoadRemoteCourseSet() throws RequestAbortedException, ApiException
    {
        return new CurrCourseSetApi().syncCall(null);
    }

    public static void toHomeWithFinishAll(final FbActivity contextActivity)
    {
        ActivityUtils.toHomeWithFinishAll(contextActivity.getContextDelegate(), contextActivity);
    }

    private static void syncUpdateUser() throws Exception
    {
        int userId = UserLogic.getInstance().getUserId();
        // The response is not used here; for callers, only whether the call throws matters.
        new GetCourseSetUserApi(userId).syncCall(null);
    }
}
