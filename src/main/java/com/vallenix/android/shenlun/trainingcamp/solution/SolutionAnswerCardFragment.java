/*
 * Overlays an answer card on the solution activity and shares its activity-scoped view model. When
 * solutions are already loaded the card list is bound at once; otherwise it waits for a successful
 * load state. RecyclerViewHelper calls a factory with a per-row count, and the factory builds the
 * cards; tapping a card asks the host to move the pager and then plays the exit transition. The
 * close button and back press run the same exit transition; the back callback is registered in
 * onActivityCreated and removed in onDestroy.
 */
package com.vallenix.android.shenlun.trainingcamp.solution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.shenlun.trainingcamp.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.LinkedList;
import java.util.List;

import unnamed.CardItem;
import unnamed.CardModelAdapter;
import unnamed.AnswerCardAdapter;
import unnamed.AnswerCardHost;
import unnamed.RecyclerViewHelper;
import java.util.function.Function;
import unnamed.CollectionUtils;
import unnamed.ExerciseSolutionFragment;
import unnamed.QuestionTypeUtils;
import unnamed.QuestionTypes;
import unnamed.ReservationSource;
import unnamed.SceneTransitions;
import unnamed.ViewHelper;
import androidx.lifecycle.ViewModelProvider;

public class SolutionAnswerCardFragment extends FbFragment {

    @BindView
    public RecyclerView recyclerView;
    @BindView
    public ViewGroup sceneRoot;
    @BindView
    public View contentGroup;

    public FbActivity.BackPressedListener backHandler;
    public ExerciseSolutionFragment viewModel;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setting a listener makes the container clickable, so taps on it are consumed here and
        // only recorded for analytics.
        container.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        View view = inflater.inflate(R.layout.solution_answer_card_fragment, container, false);
        ViewHelper helper = new ViewHelper(view);
        helper.setOnClickListener(R.id.close, v -> {
            SceneTransitions.beginTransition(this, sceneRoot, contentGroup);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returning true marks back as handled, so back only starts the exit transition.
        backHandler = () -> {
            SceneTransitions.beginTransition(this, sceneRoot, contentGroup);
            return true;
        };
        getFbActivity().registerOnBackPressedCallback(backHandler);
        // Scoping to the activity returns the same view model instance that SolutionActivity uses.
        viewModel = new ViewModelProvider(getActivity()).get(ExerciseSolutionFragment.class);
        if (!CollectionUtils.isEmpty(viewModel.solutions)) {
            bindCardList(createCardFactory());
        } else {
            // Only a success state binds the list; a failed load leaves the card empty.
            viewModel.getStateLiveData().observe(this, (r) -> {
                if (r.isSuccess()) {
                    bindCardList(createCardFactory());
                }
            });
        }
    }

    /**
     * The card list is rebuilt on every call with the per-row count the caller passes.
     */
    public final Function<Integer, AnswerCardAdapter> createCardFactory() {
        return numberPerRow -> {
            final AnswerCardAdapter.ItemList answerCards = buildAnswerCards(viewModel, numberPerRow);
            return new CardModelAdapter(answerCards, targetIndex -> {
                AnswerCardHost.get(this, ReservationSource.class).setStatus(targetIndex);
                SceneTransitions.beginTransition(this, sceneRoot, contentGroup);
            });
        };
    }

    public final void bindCardList(Function<Integer, AnswerCardAdapter> factory) {
        // Posting defers the adapter setup and enter animation to the view's message queue rather
        // than running them inside this callback.
        recyclerView.post(() -> {
            RecyclerViewHelper.setAdapterFactory(recyclerView, factory);
            SceneTransitions.animateIn(sceneRoot, contentGroup, recyclerView);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backHandler != null) {
            getFbActivity().unregisterOnBackPressedCallback(backHandler);
        }
    }

    /**
     * Makes one card per solution in order, with column index % solutionsInARow and label index +
     * 1. Example: with 5 per row, the seventh solution gets column 1 and label "7".
     */
    public static AnswerCardAdapter.ItemList buildAnswerCards(ExerciseSolutionFragment fragment, int solutionsInARow) {
        List<AnswerCardAdapter.Item> cards = new LinkedList<>();
        for (int solutionIndex = 0; solutionIndex < fragment.solutions.size(); solutionIndex++) {
            Solution solution = fragment.solutions.get(solutionIndex);
            long solutionId = solution.getId();
            int questionIndex = solutionIndex;
            Answer answer = fragment.getUserAnswer(solutionId);
            // A missing or unanswered answer gives status 4 with correctness 0, and the loop skips
            // the grading below.
            if (answer == null || !answer.isAnswered()) {
                cards.add(new CardItem.Answer(solutionId, questionIndex % solutionsInARow,
                        String.valueOf(questionIndex + 1), false, 0, 4));
                continue;
            }

            QuestionAnalysis questionAnalysis = fragment.getQuestionAnalysis(solution.id);
            int status = 3;
            float correctness = 0.0f;
            boolean correct = false;
            // Scored subjective types with a partial score strictly between 0 and the preset
            // score, for example 6 of 10, get correctness 0.5 and status 2; other answered types
            // on this branch get status 1 and a correct flag from comparing against the correct
            // answer.
            if (!QuestionTypeUtils.isObjective(solution.type)
                    && 1042 != solution.type) {
                if (QuestionTypes.isSubjective(solution.type)
                        && questionAnalysis != null
                        && questionAnalysis.score > 0
                        && questionAnalysis.score < questionAnalysis.dPresetScore) {
                    correctness = 0.5f;
                    status = 2;
                } else {
                    correct = answer != null ? answer.isCorrect(solution.correctAnswer) : false;
                    status = 1;
                }
            } else {
                // Objective types and type 1042 get score over preset score, for example 4 of 8
                // gives 0.5, when the preset is positive; correct stays false either way.
                if (questionAnalysis != null && questionAnalysis.dPresetScore > 0) {
                    correctness = (float) (questionAnalysis.score / questionAnalysis.dPresetScore);
                }
                // A zero result is raised to 0.001, so the card keeps status 3 with a nonzero
                // correctness.
                if (correctness == 0) {
                    correct = false;
                    correctness = 0.001f;
                } else {
                    correct = false;
                }
            }
            CardItem.Answer item = new CardItem.Answer(solutionId, questionIndex % solutionsInARow,
                    String.valueOf(questionIndex + 1), correct, correctness, status);
            cards.add(item);
        }
        return new AnswerCardAdapter.ItemList(cards);
    }
}
