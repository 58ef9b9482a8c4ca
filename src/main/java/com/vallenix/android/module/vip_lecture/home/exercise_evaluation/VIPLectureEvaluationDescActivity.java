/*
 * Shows a title and description passed in as request parameters, and on confirm asks the server to
 * create an evaluation exercise from the passed request. The confirm click shows a loading dialog,
 * runs the create call on an IO thread and handles its result on the main thread, where every
 * outcome dismisses that dialog. On success the returned prefix and exercise id, plus the isManual
 * flag, go to ExerciseLauncher and this screen finishes. On failure or error a toast is shown and
 * the screen stays open, so the user can tap confirm again.
 */
package com.vallenix.android.module.vip_lecture.home.exercise_evaluation;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.vip_lecture.VIPLectureKeApis;
import com.vallenix.android.module.vip_lecture.home.data.ExerciseCreateResult;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.RequestParam;

import unnamed.ExerciseLauncher;
import unnamed.ToastUtils;
import com.vallenix.android.servant.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VIPLectureEvaluationDescActivity extends BaseActivity {

    /**
     * Bound by VIPLectureEvaluationDescActivity_ViewBinding, which assigns these fields directly,
     * so they cannot be private.
     */
    @BindView
    TextView titleView;
    @BindView
    TextView descView;
    @BindView
    TextView confirmView;

    @Override
    public int getLayoutId() {
        return R.layout.vip_lecture_desc_activity;
    }

    @RequestParam
    private String title;
    @RequestParam
    private String desc;
    @RequestParam
    private VIPLectureEvaluationExerciseRequest exerciseRequest;
    @RequestParam
    private boolean isManual;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setText(title);
        descView.setText(desc);
        confirmView.setOnClickListener(v -> {
            dialogManager.show(LoadingDataDialog.class);
            VIPLectureKeApis.createVIPLectureKeApis()
                    .createEvaluationExercise(exerciseRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RspObserver<ExerciseCreateResult>() {
                        // Both failure paths dismiss the loading dialog themselves after the base
                        // handling; without that the dialog would stay up after a failed request.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dialogManager.dismiss(LoadingDataDialog.class);
                            ToastUtils.show("创建练习失败");
                        }

                        @Override
                        public void onFailed(BaseRsp<ExerciseCreateResult> rsp) {
                            super.onFailed(rsp);
                            dialogManager.dismiss(LoadingDataDialog.class);
                            ToastUtils.show("创建练习失败");
                        }

                        @Override
                        public void onSuccess(ExerciseCreateResult data) {
                            dialogManager.dismiss(LoadingDataDialog.class);
                            // Finishing after the launch removes this screen from the back stack,
                            // so leaving the exercise does not return here.
                            VIPLectureEvaluationDescActivity.this.startExercise(data.getTikuPrefix(), data.getTikuExerciseId(), isManual);
                            VIPLectureEvaluationDescActivity.this.finish();
                        }
                    });
        });
    }

    private void startExercise(String tikuPrefix, long tikuExerciseId, boolean isManual) {
        ExerciseLauncher.launch(getBaseActivity(), tikuPrefix, tikuExerciseId, isManual);
    }
}
