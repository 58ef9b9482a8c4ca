/*
 * Base screen for essay papers. It checks the routed ids, obtains a PaperViewModel from a factory
 * built from those ids, and shows a loading dialog until the solution LiveData emits. A null
 * solution closes the screen with an error toast. Otherwise the questions are flattened, loading
 * is hidden, and the paper is rendered as material followed by a question list. Subclasses supply
 * the question page and may override the render steps or the parameter check.
 */
package com.vallenix.android.essay.feature.exercise.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.essay.data.question.PaperSolution;
import com.vallenix.android.essay.data.question.QuestionSolution;
import com.vallenix.android.essay.feature.exercise.ui.EssayBaseQuestionPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.PaperFactories;
import unnamed.PaperViewModel;
import unnamed.R;
import unnamed.ToastUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

public abstract class EssayBasePaperActivity extends BaseActivity {

    /**
     * The three routed ids: checkParams needs any one of them to be set, and all three are passed
     * to PaperFactories.create.
     */
    @RequestParam
    protected long paperId;
    @RequestParam
    protected long questionId;
    @RequestParam
    protected long[] questionIds;

    protected PaperViewModel viewModel;
    protected ViewModelProvider.Factory viewModelFactory;

    @BindView
    protected EssayExerciseMaterialPage essayMaterialPage;

    protected List<QuestionSolution> questions;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On failure the screen finishes right after the toast and returns, so initData never runs
        // and viewModel stays null.
        if (!checkParams()) {
            ToastUtils.show("非法调用");
            finish();
            return;
        }

        initData();
    }

    protected PaperViewModel getPaperViewModel() {
        return viewModel;
    }

    /**
     * Any one source is enough: a positive paper id, a positive question id, or a
     * non-empty id array.
     */
    protected boolean checkParams() {
        return paperId > 0 || questionId > 0 || !CollectionUtils.isEmpty(questionIds);
    }

    protected void initData() {
        // A factory that is already set before this call is kept; a new one is built from the
        // routed ids only when the field is null.
        if (viewModelFactory == null) {
            viewModelFactory = PaperFactories.create(paperId, questionId, questionIds);
        }

        // ViewModelProviders.of scopes the model to this activity, so the same instance comes back
        // after a configuration change.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PaperViewModel.class);
        // The dialog shown here is dismissed on both paths of onPaperLoaded.
        mContextDelegate.showDialog(LoadingDataDialog.class);
        // With this activity as the lifecycle owner, an already present value is delivered right
        // away, and observation stops when the activity is destroyed.
        viewModel.getSolutionLiveData().observe(this, this::onPaperLoaded);
    }


    private void onPaperLoaded(PaperSolution paperSolution) {
        // A null solution is treated as a failed load.
        if (paperSolution == null) {
            mContextDelegate.dismissDialog(LoadingDataDialog.class);
            ToastUtils.show(getString(R.string.tip_load_failed_server_error));
            finish();
        } else {
            // The questions are computed before rendering because renderQuestions reads this
            // field.
            questions = flattenQuestions(viewModel.getSolutionLiveData().getValue().getQuestions());
            hideLoading();
            renderPaper();
        }
    }

    protected void hideLoading() {
        mContextDelegate.dismissDialog(LoadingDataDialog.class);
    }

    protected void renderPaper() {
        renderMaterial();
        renderQuestions();
    }

    protected void renderMaterial() {
        essayMaterialPage.setPaperSolution(getPaperSolution());
    }

    protected void renderQuestions() {
        getQuestionPage().setQuestions(questions);
    }

    @Override
    public boolean isTextResizeEnable() {
        return true;
    }

    protected abstract EssayBaseQuestionPage getQuestionPage();

    protected PaperSolution getPaperSolution() {
        return getPaperViewModel().getSolutionLiveData().getValue();
    }

    /**
     * Replaces every question that has sub-questions with those sub-questions, in order, and sets
     * the parent's content on each one; questions without sub-questions are kept. For example, [A,
     * B(B1, B2), C] becomes [A, B1, B2, C], with B1 and B2 carrying B's content. The input must be
     * non-null, and the sub-question objects are changed in place.
     */
    protected List<QuestionSolution> flattenQuestions(List<QuestionSolution> questions) {
        List<QuestionSolution> flatQuestions = new ArrayList<>();

        for (QuestionSolution question : questions) {
            if (question.getSubQuestions() == null || question.getSubQuestions().size() == 0) {
                flatQuestions.add(question);
            } else {
                for (QuestionSolution subQuestion : question.getSubQuestions()) {
                    subQuestion.setParentContent(question.getContent());
                    flatQuestions.add(subQuestion);
                }
            }
        }

        return flatQuestions;
    }

}
