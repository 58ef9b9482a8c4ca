/*
 * Student-side correction screen on top of CorrectionBaseActivity. It supplies the fragment, the
 * simulate title and the exercise-detail request, and the kePrefix path variable scopes all of
 * them. Once the detail loads, the title bar's right button becomes an evaluate entry that opens a
 * route for a result with request code 100. A successful result switches the button to its
 * already-commented state. On destroy, the cached data for the exercise is removed before the base
 * teardown runs.
 */
package com.vallenix.android.module.interview_qa.student.correction;

import android.content.Intent;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.interview_qa.base.CorrectionBaseActivity;
import com.vallenix.android.module.interview_qa.data.ExerciseDetail;
import com.vallenix.android.module.interview_qa.student.InterviewQAStudentApis;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;

import io.reactivex.Observable;
import unnamed.RetrofitFactory;
import unnamed.ExerciseDataCache;
import com.vallenix.android.servant.R;
import unnamed.Router;
import unnamed.RouteRequest;

public class StudentCorrectionActivity extends CorrectionBaseActivity {

    /**
     * Filled from the route path and used in the fragment, the request host and the evaluate
     * route, so it must be set before the detail is requested.
     */
    @PathVariable
    protected String kePrefix;
    @RequestParam
    protected String tiCourseSetPrefix;

    @Override
    public FbFragment createFragment(ExerciseDetail exerciseDetail, int status) {
        return createStudentFragment(exerciseDetail, status);
    }

    @Override
    public void onDetailLoaded(ExerciseDetail exerciseDetail) {
        super.onDetailLoaded(exerciseDetail);
        updateTitleBar(exerciseDetail.isCanUserComment(), exerciseDetail.isHasUserComment());
    }

    protected InterviewQAStudentCorrectionFragment createStudentFragment(ExerciseDetail exerciseDetail, int status) {
        return InterviewQAStudentCorrectionFragment.newInstance(
                kePrefix, tiCourseSetPrefix, exerciseDetail, status);
    }

    @Override
    public String getSimulateTitle() {
        return getResources().getString(R.string.interview_qa_simulate);
    }

    @Override
    public Observable<BaseRsp<ExerciseDetail>> requestExerciseDetail() {
        // With kePrefix "xyz", the host path becomes "/android/xyz"; exerciseId comes from the
        // base class.
        return RetrofitFactory.getInstance().create(InterviewQAStudentApis.getHostUrl(String.format("/android/%s", kePrefix)),
                InterviewQAStudentApis.class)
                .exerciseDetail(exerciseId);
    }

    private void updateTitleBar(final boolean canComment, final boolean hasComment) {
        titleBar.setRightText(hasComment ? "已评价" : "评价");
        titleBar.setRightTextColor((canComment || hasComment) ? R.color.fb_blue : R.color.interview_qa_time_gray);
        titleBar.setCallback(new TitleBar.Callback() {
            @Override
            public void onRightClick() {
                // The click repeats the color check, so a greyed button opens nothing.
                if (canComment || hasComment) {
                    Router.getInstance().open(getActivity(),
                            new RouteRequest.Builder().
                            uri(String.format("/%s/interview/qa/evaluate", kePrefix))
                                    .requestCode(100)
                                    .addParam("exerciseId", exerciseId)
                                    .addParam("hasUserComment", hasComment)
                                    .build());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 matches the evaluate route's request. After success the bar is redrawn with
        // canComment false and hasComment true, so it reads as commented but stays active for
        // viewing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            updateTitleBar(false, true);
        }
    }

    @Override
    public void onDestroy() {
        // The cache entry for this exercise is dropped before the base class tears down.
        ExerciseDataCache.getInstance().remove(exerciseId);
        super.onDestroy();
    }
}
