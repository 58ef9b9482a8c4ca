/*
 * Screen where a teacher reviews the answers to one exercise's questions and publishes the
 * correction. requestDetail supplies the detail request, and createFragment builds the fragment
 * for a given question position. onDetailLoaded sets the title from the status. onDetailShown
 * records every question id and starts with submitting disabled. Fragments report saves through
 * onCorrectionSaved, which enables the title bar's right button only when every recorded question
 * has a true entry. Pressing that button publishes the correction, and a true response sets
 * RESULT_OK and closes.
 */
package com.vallenix.android.module.interview_qa.teacher.correction;

import android.content.res.Resources;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.interview_qa.base.InterviewQACorrectionBaseActivity;
import com.vallenix.android.module.interview_qa.base.InterviewQACorrectionBaseFragment;
import com.vallenix.android.module.interview_qa.data.ExerciseDetail;
import com.vallenix.android.module.interview_qa.data.InterviewQAUserQuestion;
import com.vallenix.android.module.interview_qa.teacher.InterviewQATeacherApis;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.RetrofitFactory;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ToastUtils;
import unnamed.R;

public class InterviewQATeacherCorrectionActivity extends InterviewQACorrectionBaseActivity implements InterviewQATeacherCorrectionFragment.OnCorrectionSavedListener {


    /**
     * Latest save result per question id; a later save for the same id overwrites the earlier
     * value.
     */
    private HashMap<Integer, Boolean> questionCorrected = new HashMap<>();
    /**
     * Ids of the questions in the shown detail, in order; onCorrectionSaved checks each one
     * against questionCorrected.
     */
    private List<Integer> questionIds = new ArrayList<>();


    @Override
    public InterviewQACorrectionBaseFragment createFragment(ExerciseDetail detail, int pos) {
        // The fragment is told it is the last when pos is at or past the final index. With 3
        // questions, pos 2 gets true, and pos 0 and 1 get false.
        return InterviewQATeacherCorrectionFragment.newInstance(detail.getStatus(), exerciseId, detail.getInnerScore(), pos >= detail.getUserInterviewQuestions().size() - 1, detail.getQATeacher(), detail.getUserInterviewQuestions().get(pos));
    }

    @Override
    public void onDetailLoaded(ExerciseDetail detail) {
        super.onDetailLoaded(detail);
        setTitleByStatus(detail.getStatus());
    }

    @Override
    public void onDetailShown(ExerciseDetail detail) {
        for (InterviewQAUserQuestion uq : detail.getUserInterviewQuestions()) {
            this.questionIds.add(uq.getQuestionId());
        }
        setSubmitTitle(detail.getStatus());
        setSubmitEnabled(false);
    }

    private void setTitleByStatus(int status) {
        // Status 4 selects the view-correction title; any other status selects the to-be-corrected
        // title.
        titleBar.setTitle(status == 4 ? R.string.interview_qa_view_correction : R.string.interview_qa_homework_to_be_correct);
    }

    private void setSubmitTitle(int status) {
        // The right-button text is set only for status 3; other statuses keep whatever right text
        // the title bar already has.
        if (status == 3) {
            titleBar.setRightText("提交批改");
        }
    }

    @Override
    public String getPageTag() {
        return "";
    }

    private void setSubmitEnabled(boolean enabled) {
        this.titleBar.setRightEnabled(enabled);
        // The colour follows the enabled flag: blue when enabled, gray otherwise.
        this.titleBar.setRightTextColor(enabled ? R.color.fb_blue : R.color.fb_gray);
        if (enabled) {
            // The click listener that calls submitCorrection is installed only on the enabling
            // path.
            this.titleBar.setListener(new TitleBar.TitleBarListener() {
                @Override
                public void onRightClick() {
                    InterviewQATeacherCorrectionActivity.this.submitCorrection();
                }
            });
        }
    }

    private void submitCorrection() {
        this.dialogManager.show(BaseActivity.LoadingDataDialog.class);
        RetrofitFactory.getInstance().create(InterviewQATeacherApis.getAndroidUrl(), InterviewQATeacherApis.class).publishCorrection(this.exerciseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseRsp<Boolean>>() {
            @Override
            public void onSuccess(BaseRsp<Boolean> baseRsp) {
                // Starts from the failure message and switches to the success message only when
                // the response data is true, so the toast matches the result.
                int i = R.string.save_fail;
                Resources resources = InterviewQATeacherCorrectionActivity.this.getResources();
                if (baseRsp.getData().booleanValue()) {
                    i = R.string.save_succ;
                }
                ToastUtils.show(resources.getString(i));
                // Only a true result reports RESULT_OK to the caller and closes; a false one
                // leaves the screen open.
                if (baseRsp.getData().booleanValue()) {
                    InterviewQATeacherCorrectionActivity.this.setResult(RESULT_OK);
                    InterviewQATeacherCorrectionActivity.this.finish();
                }
            }

            @Override
            public void onFailed(ApiException e) {
                super.onFailed(e);
                ToastUtils.show(InterviewQATeacherCorrectionActivity.this.getResources().getString(R.string.save_fail));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                InterviewQATeacherCorrectionActivity.this.dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
            }
        });
    }

    @Override
    public Observable<BaseRsp<ExerciseDetail>> requestDetail() {
        // Fetches the detail for the current exerciseId from the teacher API host.
        return RetrofitFactory.getInstance().create(InterviewQATeacherApis.getAndroidUrl(), InterviewQATeacherApis.class).correctionDetail(this.exerciseId);
    }

    // Submitting is only enabled once every question has been corrected
    @Override
    public void onCorrectionSaved(int questionId, boolean hasCorrectable) {
        this.questionCorrected.put(questionId, hasCorrectable);
        // Any id with no entry or a false entry keeps submit disabled. For example, with ids 5 and
        // 6, saving 5 as true still leaves 6 missing, so submit stays off until 6 is also saved as
        // true.
        for (Integer id : this.questionIds) {
            if (!this.questionCorrected.containsKey(id) || !this.questionCorrected.get(id).booleanValue()) {
                setSubmitEnabled(false);
                return;
            }
        }
        setSubmitEnabled(true);
    }
}
