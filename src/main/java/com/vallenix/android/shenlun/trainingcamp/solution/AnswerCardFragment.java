/*
 * Shows the answer card for an exercise's solutions, with one numbered button per question
 * coloured by the result. When the activity is created, the fragment marks the window secure and
 * gets the activity-scoped view model holding solutions, answers and analyses. It builds the card
 * at once if solutions are already loaded, or else waits for a successful load state. The adapter
 * turns each item into a button state. A click closes the card and forwards the index to the host
 * activity. The secure flag is cleared in onDestroy.
 */
package com.vallenix.android.shenlun.trainingcamp.solution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.fragment.BaseAnswerCardFragment;
import com.vallenix.android.question.common.view.OptionButton;
import com.vallenix.android.shenlun.trainingcamp.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerCardHost;
import unnamed.CollectionUtils;
import unnamed.DataResource;
import unnamed.OnItemClickCallback;
import unnamed.PopOutAnimator;
import unnamed.QuestionTypes;
import unnamed.QuestionTypeUtils;
import unnamed.ExerciseSolutionFragment;
import androidx.lifecycle.ViewModelProvider;
import unnamed.WindowUtils;

public class AnswerCardFragment extends BaseAnswerCardFragment {
    /**
     * Activity-scoped instance shared with other owners of the same activity. createAdapter reads
     * its exercise, solutions, user answers and analyses.
     */
    ExerciseSolutionFragment viewModel;

    @BindView
    RecyclerView recyclerView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.solution_answer_card_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the clear in onDestroy, so the flag lasts only as long as this fragment.
        WindowUtils.addSecureFlag(getActivity().getWindow());

        viewModel = new ViewModelProvider(getActivity()).get(ExerciseSolutionFragment.class);
        // Data already loaded by another user of the same view model is used directly, with no
        // need to observe.
        if(!CollectionUtils.isEmpty(viewModel.solutions)) {
            setupAnswerCard();
        } else {
            // The observer is bound to this fragment's lifecycle. States that are not a success
            // are ignored in onDataLoaded, so the card stays empty on failure.
            viewModel.getStateLiveData().observe(this, loadState -> onDataLoaded(loadState));
        }
    }

    private void onDataLoaded(DataResource state) {
        if(state.isSuccess()) {
            setupAnswerCard();
        }
    }

    @Override
    public void onDestroy() {
        WindowUtils.clearSecureFlag(getActivity().getWindow());
        super.onDestroy();
    }

    @Override
    public RecyclerView getRecyclerView() { return recyclerView; }

    @Override
    public BaseAnswerCardFragment.AnswerCardAdapter createAdapter(int size) {
        // An exercise without a sheet gets an empty title rather than a null.
        String title = viewModel.exercise.sheet != null ? viewModel.exercise.sheet.name : "";
        List items = new ArrayList<>();
        for(Solution solution : viewModel.solutions) {
            Answer answer = viewModel.getUserAnswer(solution.id);
            QuestionAnalysis analysis = viewModel.getQuestionAnalysis(solution.id);

            int itemState;
            float zao = 0;
            boolean isCorrect = false;
            boolean isAnswered = true;
            // Subjective types and type 1042 are shown as a score ratio rather than right or
            // wrong.
            if (QuestionTypes.isSubjective(solution.type) || 1042 == solution.type) {
                itemState = AnswerCardItem.STATE_SUBJECTIVE;
                float rate = 0;
                // Score 6 of a preset 10 gives a rate of 0.6. With no analysis, or a preset of 0
                // or less, the rate stays 0 and is raised to 0.001 below.
                if (analysis != null && analysis.dPresetScore > 0) {
                    rate = (float) (analysis.score / analysis.dPresetScore);
                }
                // keep the rate above zero
                zao = rate == 0 ? 0.001f : rate;
            } else if (QuestionTypeUtils.isChoice(solution.type) && null != analysis && analysis.score > 0 && analysis.score < analysis.dPresetScore) {
                // A choice question scored strictly between 0 and its preset, for example 1 of 2,
                // counts as half correct, whatever the real fraction.
                itemState = AnswerCardItem.STATE_HALF_CORRECT;
                zao = 0.5f;
                isCorrect = false;
            } else {
                // The answer is compared with the solution's correct answer. A missing answer
                // counts as incorrect.
                itemState = AnswerCardItem.STATE_CHOICE;
                isCorrect = null != answer && answer.isCorrect(solution.correctAnswer);
            }
            // Recomputed for every branch, which overrides the default of true. A null answer
            // always means unanswered.
            isAnswered = null != answer && answer.isAnswered();
            items.add(new AnswerCardItem(itemState, isAnswered, isCorrect, zao));
        }
        // The adapter hands the clicked item to onOptionSelected, which casts it to Integer.
        return new SolutionAnswerCardAdapter(items, title, size, item -> onOptionSelected(item));
    }

    private void onOptionSelected(Object item) {
        // The card animates out before the host moves to the chosen question.
        PopOutAnimator.popOut(this, R.anim.pop_out_up_down);
        // If the host is not an AnswerCardHost, the click only closes the card.
        if (getActivity() instanceof AnswerCardHost) {
            ((AnswerCardHost) getActivity()).selectAnswer((Integer) item);
        }
    }

    static class SolutionAnswerCardAdapter extends BaseAnswerCardFragment.AnswerCardAdapter {
        public SolutionAnswerCardAdapter(List items, String title, int cols, OnItemClickCallback callback) {
            super(items, title, cols, callback);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            int type = getItemViewType(position);
            if (1 == type) {
                ((TitleViewHolder) viewHolder).bindTitle(title);
            } else {
                // Non-title positions drop by one before indexing items, which skips the title row
                // counted ahead of them.
                position -= 1;
                switch (type) {
                    case 20:
                        ((ChapterViewHolder) viewHolder).bindChapter((Chapter) items.getItem(position).data);
                        break;
                    case 30:
                        AnswerCardItem item = (AnswerCardItem) items.getItem(position).data;
                        // The displayed question number, which the click listener below also
                        // captures.
                        int index = items.getQuestionNumber(position);
                        OptionViewHolder holder = (OptionViewHolder) viewHolder;
                        holder.setClickListener(view -> onItemClick(index, view));
                        String text = index + "";
                        OptionButton.SingleOptionButton button = holder.getOptionButton();
                        // Being unanswered takes precedence, so an unanswered subjective or
                        // half-correct item still shows as unselected.
                        if (!item.answered) {
                            button.setSolutionState(text, OptionButton.SolutionState.SOLUTION_STATE_UNSELECTED);
                        } else if (AnswerCardItem.STATE_HALF_CORRECT == item.state) {
                            // A fixed 0.5 rate, matching the value stored for half-correct items.
                            button.setPartialCorrectRate(text, 0.5f);
                        } else if (AnswerCardItem.STATE_SUBJECTIVE == item.state) {
                            // The stored ratio, for example 0.6, or 0.001 when no score was
                            // available.
                            button.setScoreRate(text, item.score);
                        } else {
                            button.setSolutionState(text, item.correct ? OptionButton.SolutionState.SOLUTION_STATE_CORRECT: OptionButton.SolutionState.SOLUTION_STATE_INCORRECT);
                        }
                        break;
                }
            }
        }

        private void onItemClick(int itemIndex, View view) {
            // Passes one less than the shown number, so button 5 reports 4. The click is then
            // recorded for Sensors Data analytics.
            statusProvider.onItemClick(itemIndex - 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Model for one question button, holding its result state, whether it was answered, whether it
     * is correct, and its score ratio.
     */
    static class AnswerCardItem {
        public static final int STATE_CHOICE = 1;
        public static final int STATE_HALF_CORRECT = 2;
        public static final int STATE_SUBJECTIVE = 3;
        public int state;
        public boolean answered; // 是否回答了
        public boolean correct; // 正确, 主观题不需要
        /**
         * The ratio for subjective items, 0.5 for half-correct items, and 0 for plain choice
         * items.
         */
        public float score;
        public AnswerCardItem(int state, boolean isAnswered, boolean isCorrect, float zao) {
            this.state = state;
            answered = isAnswered;
            correct = isCorrect;
            score = zao;
        }
    }
}
