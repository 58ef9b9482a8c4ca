/*
 * Shows one question read-only with its stored answer and solution, at position questionIndex.
 * What it shows comes from an ISolutionFragmentDelegate, which the host must set before initView
 * runs, because getQuestion and getExercise read through it on every call. If the delegate has no
 * question yet, initView fetches that single id with ListSolutionApi and saves it through the
 * question logic. Only then does it render the question panel and solution view. Taps on the
 * content area, option panel, question panel and solution content all go to the delegate's
 * onBlankAreaClicked.
 */
package com.vallenix.android.servant.fragment;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.ListSolutionApi;
import com.vallenix.android.servant.data.BaseCskItem;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.data.QuestionWithSolution;
import com.vallenix.android.servant.delegate.view.SolutionViewDelegate;
import com.vallenix.android.servant.fragment.dialog.CskDialogFragment;
import com.vallenix.android.servant.ui.question.QuestionPanel;
import com.vallenix.android.servant.ui.question.SolutionView;
import com.vallenix.android.uni.activity.question.QuestionActivity;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public class SolutionFragment extends BaseQuestionFragment {

    /**
     * Host-supplied source of questions, title, count and exercise; null until setDelegate, and
     * nearly every method here dereferences it.
     */
    private ISolutionFragmentDelegate delegate;

    /**
     * Bridges SolutionView events back to this fragment; it is attached to the view in
     * initSolutionView, before render.
     */
    private SolutionViewDelegate solutionViewDelegate = new SolutionViewDelegate() {

        @Override
        public void onContentClicked() {
            delegate.onBlankAreaClicked();
        }

        @Override
        public Exercise getExercise() {
            return SolutionFragment.this.getExercise();
        }

        @Override
        public void onImageClicked(String imageUrl) {
            ActivityUtils.toImage(getFbActivity(), imageUrl);
        }

        @Override
        public void onKeypointClicked(BaseCskItem csk) {
            Bundle args = new Bundle();
            // Keypoint items are sent as JSON under the "keypoint" key and any other BaseCskItem
            // under "subject", so the args hold exactly one of the two keys.
            args.putString(csk instanceof Keypoint ? "keypoint" : "subject", csk.writeJson());
            args.putInt("mode", 1);
            mContextDelegate.showDialog(CskDialogFragment.class, args);
        }
    };

    /** The panel's text opens its images itself; a flat question has no short source. */
    private QuestionPanel.QuestionPanelDelegate questionPanelDelegate = new QuestionPanel.QuestionPanelDelegate() {
        @Override
        public boolean showShortSource() {
            return false;
        }
    };

    @Override
    protected Exercise getExercise() {
        return delegate.getExercise();
    }


    @Override
    protected boolean isOptionPanelDisable() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();

        // A question the delegate already holds renders at once; a null one is fetched by id
        // first, and rendering waits for the response.
        if (getQuestion() != null) {
            onQuestionLoaded();
        }
        else {
            // The loading dialog opened here is closed in onFinish of the request below.
            mContextDelegate.showDialog(QuestionActivity.LoadingQuestionDialog.class);
            L.i(this, "single fetch : " + delegate.getQuestionId(questionIndex));
            // The request carries a one-element id array, so only the first result item is used.
            new ListSolutionApi(new int[]{delegate.getQuestionId(questionIndex)}) {

                @Override
                protected void onSuccess(List<QuestionWithSolution> result) {
                    // A null or empty result renders nothing and leaves the panels blank.
                    if (result != null && result.size() > 0) {
                        QuestionWithSolution solution = result.get(0);
                        // Saved before onQuestionLoaded, whose renders read the question back
                        // through getQuestion() instead of using this local value.
                        getQuestionLogic().saveSolution(solution);
                        onQuestionLoaded();

                        L.i(this, "single fetchded " + solution.getId());
                    }
                }

                @Override
                protected void onFailed(ApiException exception) {
                    // Failures are only logged; the panels stay unrendered.
                    L.e(this, exception);
                }

                @Override
                protected void onFinish() {
                    mContextDelegate.dismissDialog(QuestionActivity.LoadingQuestionDialog.class);
                }
            }.call(getFbActivity());
        }

        // Set on both paths, so blank-area taps reach the delegate even while the fetch is
        // pending.
        getView().findViewById(R.id.container_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onBlankAreaClicked();
            }
        });
    }

    @Override
    protected void initOptionPanel() {
        super.initOptionPanel();
        // Option panel taps count as blank-area taps too.
        optionPanel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onBlankAreaClicked();
            }
        });
    }

    private void onQuestionLoaded() {
        initQuestionPanel();
        initSolutionView();
    }

    private QuestionPanel questionPanel() {
        return (QuestionPanel) getView().findViewById(R.id.question_panel);
    }

    private void initQuestionPanel() {
        questionPanel().render(getQuestion(), delegate.getTitle(), questionIndex, delegate.getQuestionCount());
        questionPanel().setDelegate(questionPanelDelegate);

        questionPanel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onBlankAreaClicked();
            }
        });
    }

    @Override
    protected int[] getAnswers(int questionIndex) {
        // Ignores the index argument and uses this fragment's own question; the stored
        // comma-separated user answer is split into ints.
        QuestionWithSolution solution = getQuestion();
        return CollectionUtils.splitToInt(solution.getUserAnswer(), ",");
    }

    private void initSolutionView() {
        solutionViewDelegate.delegate(solutionView());
        solutionView().render(getQuestion());
    }

    private SolutionView solutionView() {
        return (SolutionView) getView().findViewById(R.id.solution_view);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_solution;
    }

    public void setDelegate(ISolutionFragmentDelegate d) {
        delegate = d;
    }

    @Override
    protected QuestionWithSolution getQuestion() {
        // Reads through the delegate on every call; a null result is what makes initView fetch the
        // question.
        return delegate.getQuestionWithSolution(questionIndex);
    }

    /**
     * Contract the host implements; lookups are keyed by the fragment's questionIndex.
     */
    public static interface ISolutionFragmentDelegate {

        QuestionWithSolution getQuestionWithSolution(int questionIndex);

        int getQuestionCount();

        String getTitle();

        Exercise getExercise();

        void onBlankAreaClicked();

        /**
         * Only used for the single fetch when getQuestionWithSolution returns null.
         */
        int getQuestionId(int questionIndex);

    }
}
