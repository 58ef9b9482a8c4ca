/*
 * Base for exercise report screens: it loads an ExerciseReport for the delegate's exercise through
 * QuestionLogic and draws its parts, namely the "all" and "wrong" solution buttons, a chapter
 * answer card that marks each answer right or wrong, and four grids of Csk items (improved
 * categories, improved keypoints, reinforces, freshes). The report and delegate fields are
 * inherited; onLoaded, the render methods and the card adapter all read report, so they need a
 * loaded report. Subclasses decide when to call the render methods. Tapping a Csk item opens
 * CskDialogFragment with the item as JSON and a mode: 2 from the category grid, 0 from the other
 * three.
 */
package com.vallenix.android.servant.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.Answer;
import com.vallenix.android.servant.data.Csk;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.servant.data.ExerciseReport;
import com.vallenix.android.servant.delegate.view.ChapterAnswerCardDelegate;
import com.vallenix.android.servant.delegate.view.CskGridViewDelegate;
import com.vallenix.android.servant.fragment.dialog.CskDialogFragment;
import com.vallenix.android.servant.ui.question.ChapterAnswerCard;
import com.vallenix.android.servant.ui.report.CSKGridView;

public abstract class BaseExerciseReportFragment extends BaseReportFragment<ExerciseReport> {
    /**
     * Same five columns as the answer card screen.
     */
    private static final int CHAPTER_CARD_NUM_COLUMNS = 5;
    /**
     * Unlike the answer card screen, correctness comes from the loaded report, so each question
     * index must lie within report.getAnswers().
     */
    private ChapterAnswerCardDelegate answerCardDelegate = new ChapterAnswerCardDelegate() {

        @Override
        public void onQuestionClicked(int questionIndex) {
            delegate.onQuestionClicked(questionIndex);
        }

        @Override
        public Answer getAnswer(int questionIndex) {
            return delegate.getAnswer(questionIndex);
        }

        @Override
        public boolean isAnswerCorrect(int questionIndex) {
            return report.getAnswers()[questionIndex].isCorrect();
        }

        @Override
        public Exercise getExercise() {
            return delegate.getExercise();
        }
    };
    /**
     * Category grid only: opens the Csk dialog in mode 2.
     */
    private CskGridViewDelegate categoryCskGridViewDelegate = new CskGridViewDelegate() {

        @Override
        public void onItemClicked(Csk csk) {
            Bundle args = new Bundle();
            args.putString("csk", csk.writeJson());
            args.putInt("mode", 2);
            mContextDelegate.showDialog(CskDialogFragment.class, args);
        }
    };
    /**
     * One instance is shared by the keypoint, reinforce and fresh grids, all opening the dialog in
     * mode 0.
     */
    private CskGridViewDelegate otherCskGridViewDelegate = new CskGridViewDelegate() {

        @Override
        public void onItemClicked(Csk csk) {
            Bundle args = new Bundle();
            args.putString("csk", csk.writeJson());
            args.putInt("mode", 0);
            mContextDelegate.showDialog(CskDialogFragment.class, args);
        }
    };

    @SuppressWarnings("rawtypes")
    @Override
    protected Class<? extends FbDialogFragment> getDialogClass() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        btnAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "All" starts the solution view at question 0.
                delegate.onQuestionClicked(0);
            }
        });
        // The wrong button gets a listener only when the solution list has a wrong question at
        // index 0; otherwise it is disabled.
        if (delegate.getSolutionList().getWrongQuestion(0) != null) {
            btnWrong().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delegate.onButttonWrongClicked();
                }
            });
        } else {
            btnWrong().setEnabled(false);
        }
    }

    @Override
    protected void onDismissProgress() {
        // Progress dismissal is left to the delegate.
        delegate.onDismissProgress();
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // The statistics label is hidden only when all four lists are empty; a single fresh item
        // keeps it.
        if (CollectionUtils.isEmpty(report.getImprovedCategories()) && CollectionUtils.isEmpty(report.getImprovedKeypoints()) && 
                CollectionUtils.isEmpty(report.getReinforces()) && CollectionUtils.isEmpty(report.getFreshes())) {
            UIUtils.hideView(getView().findViewById(R.id.label_csk_statistics));
        }
        // A full score, such as 10 of 10 correct, disables the wrong button even if initView
        // enabled it.
        if (report.getQuestionCount() == report.getCorrectCount()) {
            btnWrong().setEnabled(false);
        }
    }

    @Override
    protected ExerciseReport loadReport() throws RequestAbortedException, ApiException {
        // Loads by the delegate's exercise id, with the flag set to true.
        return getQuestionLogic().getExerciseReport(delegate.getExercise().getId(), true);
    }

    protected Button btnWrong() {
        return (Button) getView().findViewById(R.id.btn_solution_wrong);
    }

    protected Button btnAll() {
        return (Button) getView().findViewById(R.id.btn_solution_all);
    }

    protected CSKGridView cskGridCategory() {
        return (CSKGridView) getView().findViewById(R.id.csk_grid_category);
    }

    protected CSKGridView cskGridKeypoint() {
        return (CSKGridView) getView().findViewById(R.id.csk_grid_keypoint);
    }

    protected CSKGridView reinforceGridView() {
        return (CSKGridView) getView().findViewById(R.id.csk_grid_reinforce);
    }
    
    protected CSKGridView freshGridView() {
        return (CSKGridView) getView().findViewById(R.id.csk_grid_fresh);
    }
    
    /**
     * Each of the four render methods follows one pattern: an empty list hides only its label, and
     * otherwise the grid is filled and then given its click delegate.
     */
    protected void renderCskCategory(){
        if (CollectionUtils.isEmpty(report.getImprovedCategories())) {
            UIUtils.hideView(getView().findViewById(R.id.label_improve_category));
        } else {
            cskGridCategory().render(report.getImprovedCategories());
            categoryCskGridViewDelegate.delegate(cskGridCategory());
        }
    }
    
    protected void renderCskKeypoint(){
        if (CollectionUtils.isEmpty(report.getImprovedKeypoints())) {
            UIUtils.hideView(getView().findViewById(R.id.label_improve_keypoint));
        } else {
            cskGridKeypoint().render(report.getImprovedKeypoints());
            otherCskGridViewDelegate.delegate(cskGridKeypoint());
        }
    }
    
    protected void renderCskReinforce(){
        if (CollectionUtils.isEmpty(report.getReinforces())) {
            UIUtils.hideView(getView().findViewById(R.id.label_reinforce));
        } else {
            reinforceGridView().render(report.getReinforces());
            otherCskGridViewDelegate.delegate(reinforceGridView());
        }
    }
    
    protected void renderCskFresh() {
        if (CollectionUtils.isEmpty(report.getFreshes())) {
            UIUtils.hideView(getView().findViewById(R.id.label_fresh));
        } else {
            freshGridView().render(report.getFreshes());
            otherCskGridViewDelegate.delegate(freshGridView());
        }
    }

    protected ChapterAnswerCard chapterAnswerCard() {
        return (ChapterAnswerCard) getView().findViewById(R.id.chapter_answer_card);
    }

    protected void renderChapterAnswerCard() {
        answerCardDelegate.delegate(chapterAnswerCard());
        // Unlike the answer card screen, the card is rendered with true.
        chapterAnswerCard().render(delegate.getChapters(), CHAPTER_CARD_NUM_COLUMNS, true);
    }
}
