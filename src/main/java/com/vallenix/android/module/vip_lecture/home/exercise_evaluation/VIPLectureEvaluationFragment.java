/*
 * Shows the evaluation for the lecture published by the host activity's VIPLectureViewModel. Each
 * non-null lecture has its id stored, and its evaluation is then fetched from the server. The
 * response fills a welcome text and one VIPLectureEvaluationModuleView per subject, and the whole
 * list is rebuilt on every load. A module click is ignored for status 1; any other status is
 * handed to EvaluationModuleRouter together with the lecture, evaluation and subject ids.
 * Returning with request code 1 reloads the evaluation for the stored lecture.
 */
package com.vallenix.android.module.vip_lecture.home.exercise_evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.vip_lecture.VIPLectureKeApis;
import com.vallenix.android.module.vip_lecture.home.data.VIPLecture;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.RspObserver;

import unnamed.DisplayUtils;
import unnamed.EvaluationModuleRouter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.VIPLectureViewModel;
import unnamed.ViewModelLookup;
import com.vallenix.android.servant.R;
import io.reactivex.schedulers.Schedulers;

public class VIPLectureEvaluationFragment extends FbFragment {

    private VIPLectureViewModel viewModel;

    @BindView
    TextView welcomeView;
    @BindView
    LinearLayout modulesContainer;

    /**
     * Stays 0 until the first non-null lecture arrives; onActivityResult treats 0 as "no lecture
     * shown yet".
     */
    private long lectureId;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vip_lecture_evaluation_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelLookup.of(getHostActivity()).get(VIPLectureViewModel.class);
        // Every lecture the view model publishes goes through showLecture, so a later lecture
        // replaces the displayed evaluation.
        viewModel.getLecture().observe(this, this::showLecture);
    }

    private void showLecture(VIPLecture vipLecture) {
        // A null lecture leaves both lectureId and the current content unchanged.
        if (vipLecture == null) {
            return;
        }
        lectureId = vipLecture.getId();
        loadEvaluation(lectureId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The lectureId check skips the reload when no lecture has been shown yet, because 0 is
        // the field's initial value.
        if (requestCode == 1 && lectureId > 0) {
            loadEvaluation(lectureId);
        }
    }

    private void loadEvaluation(long lectureId) {
        VIPLectureKeApis.getInstance()
                .getEvaluationDetail(lectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RspObserver<VIPLectureEvaluation>(this) {
                    @Override
                    public void onSuccess(VIPLectureEvaluation data) {
                        showEvaluation(data);
                    }

                    // Failures get only the base observer's handling. Nothing here touches the
                    // views, so the evaluation shown last stays on screen.
                    @Override
                    public void onFailed(BaseRsp<VIPLectureEvaluation> rsp) {
                        super.onFailed(rsp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void showEvaluation(VIPLectureEvaluation evaluation) {
        welcomeView.setText(evaluation.getWelcomeWords());
        // Clearing first stops a repeated load from stacking a second set of module views under
        // the first.
        modulesContainer.removeAllViews();

        for (int i = 0; i < evaluation.getSubjectEvaluations().size(); i++) {
            VIPLectureEvaluation.SubjectEvaluation subjectEvaluation = evaluation.getSubjectEvaluations().get(i);
            VIPLectureEvaluationModuleView moduleView = new VIPLectureEvaluationModuleView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are given in dp and converted to pixels: 10 above each card and 12 on each
            // side.
            layoutParams.topMargin = DisplayUtils.dp2px(10);
            layoutParams.leftMargin = DisplayUtils.dp2px(12);
            layoutParams.rightMargin = DisplayUtils.dp2px(12);
            moduleView.setLayoutParams(layoutParams);
            // Parts are numbered from 1, so three subjects read Path 1, Path 2 and Path 3. The
            // lambda captures this subject and this evaluation, so a click reports the ids of the
            // card that was tapped.
            moduleView.setSubject(subjectEvaluation, i + 1,
                    module -> onModuleClicked(evaluation, subjectEvaluation, module));
            modulesContainer.addView(moduleView);
        }
    }

    private void onModuleClicked(VIPLectureEvaluation evaluation,
                                 VIPLectureEvaluation.SubjectEvaluation subjectEvaluation,
                                 VIPLectureEvaluation.Module module) {
        // status 1: module is locked
        if (module.getStatus() == 1) {
            return;
        }
        // Uses the lectureId field, which holds the last lecture shown, together with ids from the
        // evaluation that built the clicked card.
        EvaluationModuleRouter.openModule(getContext(), lectureId, evaluation.getEvaluationId(),
                subjectEvaluation.getSubjectEvaluationId(), module);
    }

}
