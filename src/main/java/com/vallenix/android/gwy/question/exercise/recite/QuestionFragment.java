/*
 * Shows one question of a recite exercise. The question is identified by a prefix, a question id
 * and an extra value taken from the fragment arguments. The solution and any stored answer come
 * from the host activity's data manager; if the solution is not loaded yet, the fragment waits on
 * the manager's load state. The built page's content area shows either the option panel, for an
 * unanswered question, or the analysis, for a done one. Answering saves the answer through the
 * data manager, reads it back and swaps the content to the analysis. The analysis adds its footer
 * and solution sections on a later UI pass. Listeners gathered in childListeners receive onLeave
 * when the page is left.
 */
package com.vallenix.android.gwy.question.exercise.recite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.gwy.question.common.BaseSolutionFragment;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.question.common.view.OptionButton;
import com.vallenix.android.question.common.view.OptionPanel;
import com.vallenix.android.question.common.view.QuestionDescPanel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AccessoryUtils;
import unnamed.ChoiceTypeUtils;
import unnamed.ChoiceUtils;
import unnamed.CollectionUtils;
import unnamed.ContentLayoutUtils;

import unnamed.ExerciseHost;
import unnamed.LoadState;
import unnamed.MarkHelper;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import unnamed.PageVisibilityListener;
import unnamed.QuestionPageBuilder;
import unnamed.QuestionTypeUtils;
import unnamed.QuestionViewUtils;
import unnamed.ReciteBottomBar;
import unnamed.ReciteDataManager;
import unnamed.SolutionFooter;
import unnamed.SolutionFooterDelegate;
import unnamed.SolutionSectionRenderer;
import unnamed.SolutionViews;
import unnamed.ViewHelper;

public class QuestionFragment extends FbFragment implements PageVisibilityListener {

    protected String prefix;
    protected long questionId;
    protected String extra;


    /**
     * Set only in onActivityCreated when the host is a ReciteExerciseActivity. Every render path
     * reads it, so nothing renders when it was never set.
     */
    ReciteDataManager dataManager;

    /**
     * Root view returned by createView. Each renderSolution replaces all of its children with a
     * freshly built page.
     */
    LinearLayout container;


    long startTime;
    /**
     * onLeave iterates this list. A copy-on-write list lets that iteration run while entries are
     * added, without a ConcurrentModificationException.
     */
    List<PageVisibilityListener> childListeners = new CopyOnWriteArrayList<>();

    /**
     * The arguments are written with BaseSolutionFragment.createArguments and read back in
     * onActivityCreated under the matching ARG_ keys.
     */
    public static Fragment newInstance(String prefix, long questionId, String extra) {
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(BaseSolutionFragment.createArguments(prefix, questionId, extra));
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parameter named container shadows the field, so this.container is needed here. The
        // view starts empty and is filled once the solution is available.
        this.container = new LinearLayout(container.getContext());
        this.container.setOrientation(LinearLayout.VERTICAL);
        return this.container;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            prefix = getArguments().getString(BaseSolutionFragment.ARG_PREFIX);
            questionId = getArguments().getLong(BaseSolutionFragment.ARG_QUESTION_ID);
            extra = getArguments().getString(BaseSolutionFragment.ARG_EXTRA);
        }
        // Precondition: a non-empty prefix and a positive id. An id of 0, or a missing argument
        // bundle, shows the toast and leaves the page blank.
        if (CollectionUtils.isEmpty(prefix) || questionId <= 0) {
            ToastUtils.show("Illegal param!");
            return;
        }

        // Without a recite exercise activity there is no data manager to read, so the page stays empty.
        if (!(getActivity() instanceof ReciteExerciseActivity)) {
            return;
        }

        startTime = System.currentTimeMillis();
        dataManager = ((ReciteExerciseActivity) getActivity()).getDataManager();
        // A solution already in memory renders at once. Otherwise the load state is observed with
        // this fragment as lifecycle owner, so updates stop when the fragment is destroyed.
        if (dataManager.getSolution(questionId) != null) {
            renderSolution(dataManager.getSolution(questionId), dataManager.getAnswerStore().getAnswer(questionId));
        } else {
            // Wait until the solutions have been loaded
            dataManager.getLoadState().observe(this, t -> onSolutionLoaded(t));
        }
    }

    /**
     * Only a successful load triggers rendering. A failed state leaves the page empty, and no
     * retry happens here.
     */
    private void onSolutionLoaded(LoadState t) {
        if (t.isSuccess()) {
            renderSolution(dataManager.getSolution(questionId), dataManager.getAnswerStore().getAnswer(questionId));
        }
    }

    @Override
    public void onEnter() {
        // Restarts the timestamp each time the page becomes visible again, not only on creation.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onLeave() {
        // Forwards leaving to every listener registered by the solution views, in insertion order.
        for (PageVisibilityListener listener : childListeners) {
            listener.onLeave();
        }
    }

    private void renderSolution(Solution solution, UserAnswer userAnswer) {
        // Rendering can arrive later through the load-state observer, after the fragment has
        // already been detached.
        if (isDetached()) {
            return;
        }
        // One bottom bar per render. Its submitButton is shared by the option step and the
        // analysis step, which toggle its visibility.
        ReciteBottomBar questionCallback = new ReciteBottomBar(container.getContext());
        // The builder gets the bottom bar through a supplier and a content renderer. The renderer
        // receives the content layout and title view, and fills the content according to the
        // answer state.
        View mainView = new QuestionPageBuilder()
                .solution(solution)
                .bottomBar(() -> asCallback(questionCallback))
                .contentRenderer((layout, child) -> renderWithAnswer(questionCallback, solution, userAnswer, layout, child))
                .with(getActivity())
                .build(getActivity());
        // Clearing first keeps a second render, for example after a repeated successful load, from
        // stacking two pages.
        container.removeAllViews();

        ViewHelper.addFillParent(container, mainView);
    }

    private void renderWithAnswer(final ReciteBottomBar callback, Solution solution, UserAnswer answer, LinearLayout contentView, View titleView) {
        renderByAnswerState(callback, contentView, solution, answer);
    }

    /**
     * A null answer or one not yet done shows the options. Only a done answer goes straight to the
     * analysis.
     */
    private void renderByAnswerState(final ReciteBottomBar callback, LinearLayout contentView, Solution solution, UserAnswer answer) {
        boolean finished = answer != null && answer.isDone();
        if (finished) {
            renderAnalysis(callback, contentView, solution, answer);
        } else {
            renderOptions(callback, contentView, solution);
        }
    }

    private void renderOptions(final ReciteBottomBar callback, LinearLayout contentView, Solution solution) {
        contentView.removeAllViews();
        DisplayUtils.dp2px(10.0F);
        int topMargin = DisplayUtils.dp2px(15.0F);
        // Marks are stored per question under a key such as "practice_42" for solution id 42.
        MarkHelper markHelper = new MarkHelper(getActivity(), new MarkHelper.Config(String.format("practice_%s", solution.id)));
        QuestionDescPanel descPanel = new QuestionDescPanel(getContext());
        descPanel.render(solution, markHelper, QuestionViewUtils.findScrollView(contentView));
        ContentLayoutUtils.addHeader(contentView, descPanel);
        ViewHelper.setMargins(descPanel, DisplayUtils.dp2px(20.0F), topMargin, DisplayUtils.dp2px(20.0F), 0);

        // Choice questions and other typed questions with options get an option panel. Every other
        // type skips straight to the analysis with a null answer.
        if (QuestionTypeUtils.isChoice(solution.getType()) || QuestionTypeUtils.hasOptions(solution.getType())) {

            OptionPanel optionPanel = OptionPanel.create(getContext(), solution.getType());
            // Restores option states previously saved in the data manager. The listener below
            // writes each change back, so the states survive re-renders.
            optionPanel.render(solution.type, AccessoryUtils.getOptions(solution.accessories), dataManager.getOptionStates(solution.id));
            ViewHelper.addView(contentView, optionPanel);

            optionPanel.setStateChangeListener(states ->
                    saveOptionStates(solution, states));

            ViewHelper.setMargins(optionPanel, 0, topMargin, 0, 0);

            // Multi-choice answers are submitted with the button, others as soon as a choice is made
            if (ChoiceTypeUtils.isMultiChoice(solution.getType())) {
                callback.submitButton.setVisibility(View.VISIBLE);
                callback.submitButton.setOnClickListener(v -> {
                    onSubmitClick(optionPanel, callback, contentView, solution, v);
                });
            } else {
                callback.submitButton.setVisibility(View.GONE);
                optionPanel.setChoiceChangedListener(choices -> onChoiceChanged(callback, contentView, solution, choices));
            }

        } else {
            renderAnalysis(callback, contentView, solution, null);
        }
    }

    private void saveOptionStates(Solution solution, OptionButton.QuestionState[] states) {
        dataManager.saveOptionStates(solution.id, states);
    }

    private void onSubmitClick(OptionPanel optionPanel, ReciteBottomBar callback,
                               LinearLayout contentView, Solution solution, View view) {
        // When getChoices returns null, a null answer is saved and the analysis is still shown.
        int[] choices = optionPanel.getChoices();
        submitAnswer(callback, contentView, solution, choices != null ? new ChoiceAnswer(ChoiceUtils.toChoiceString(choices)) : null);
        // The click is reported to the analytics helper after the answer is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onChoiceChanged(ReciteBottomBar callback,
                                 LinearLayout contentView, Solution solution, int[] choices) {
        submitAnswer(callback, contentView, solution, new ChoiceAnswer(ChoiceUtils.toChoiceString(choices)));
    }

    private void submitAnswer(final ReciteBottomBar callback, LinearLayout contentView,
                              Solution solution, Answer answer) {
        // The answer is re-read from the answer store after saving. The analysis therefore gets
        // the stored UserAnswer form, not the raw Answer just built.
        dataManager.saveAnswer(solution.id, answer);
        UserAnswer newAnswer = dataManager.getAnswerStore().getAnswer(solution.id);
        renderAnalysis(callback, contentView, solution, newAnswer);
    }

    private void renderAnalysis(final ReciteBottomBar callback, LinearLayout contentView, Solution solution, UserAnswer userAnswer) {
        // The analysis replaces the options, so the submit button is hidden. This keeps a
        // multi-choice question from being submitted again from this view.
        contentView.removeAllViews();
        callback.submitButton.setVisibility(View.GONE);
        ScrollView scrollView = QuestionViewUtils.findScrollView(contentView);
        // Copied into a mutable ArrayList because appendSolutionViews adds the footer and solution
        // views to this same list later.
        List<View> views = new ArrayList<>(SolutionViews.createQuestionViews(getActivity(), solution, contentView, null, userAnswer, null));
        SolutionSectionRenderer.render(contentView, views);
        // Posting defers the footer and solution sections to a later pass of the message loop. The
        // question views are laid out first.
        contentView.post(() -> appendSolutionViews(solution, userAnswer, views, scrollView, contentView));
    }

    private void appendSolutionViews(Solution solution, UserAnswer userAnswer, List<View> views, ScrollView scrollView, LinearLayout contentView) {
        // By the time the posted runnable runs, the fragment may no longer be attached to an
        // activity.
        if (getActivity() == null) {
            return;
        }
        SolutionFooterDelegate solutionCallback = new SolutionFooterDelegate(getActivity(), this, prefix, solution, userAnswer);
        SolutionFooter solutionFooter = new SolutionFooter(getActivity(), solutionCallback);
        views.add(solutionFooter);
        // The shared childListeners list is handed over here. Whatever gets added to it receives
        // the onLeave calls.
        views.addAll(SolutionViews.createSolutionViews(this, prefix, solution, scrollView, childListeners, Collections.emptyList(), false));
        SolutionSectionRenderer.renderWithFooter(contentView, views, solutionFooter);
    }

    /**
     * Only narrows the static type: ReciteBottomBar is returned as the QuestionViewUtils.BottomBar
     * the page builder expects.
     */
    private static QuestionViewUtils.BottomBar asCallback(final ReciteBottomBar callback) {
        return callback;
    }
}
