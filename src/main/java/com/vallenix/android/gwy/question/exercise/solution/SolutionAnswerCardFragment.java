/*
 * Answer card for exercise solutions. It reads the exercise from the activity-scoped
 * ExerciseSolutionViewModel and flattens its chapters and questions into rows: chapter headers and
 * numbered CardItems. AnswerCardAdapter draws each row as header, chapter or option button.
 * Rendering waits until the exercise is loaded, either at once or through the load-state callback.
 * In error mode only wrongly answered questions appear. A click removes this fragment with an
 * animation and asks the QuestionOwner host to open the chosen question.
 */
package com.vallenix.android.gwy.question.exercise.solution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.question.common.fragment.BaseAnswerCardFragment;
import com.vallenix.android.question.common.view.OptionButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimUtils;
import unnamed.AnswerCardViewModel;
import unnamed.CollectionUtils;
import unnamed.ExerciseSolutionViewModel;
import unnamed.OnItemClickListener;
import unnamed.QuestionOwner;
import com.vallenix.android.servant.R;
import unnamed.QuestionTypes;
import androidx.lifecycle.ViewModelProviders;

public class SolutionAnswerCardFragment extends BaseAnswerCardFragment {

    @BindView
    RecyclerView recyclerView;
    /**
     * Set in onActivityCreated. createAdapter reads the exercise, chapters and answers through it,
     * so no adapter can be built before then.
     */
    AnswerCardViewModel viewModel;

    /**
     * Restored from arguments or saved state under the key "type.error".
     */
    boolean errorMode;

    public static SolutionAnswerCardFragment newInstance(boolean errorMode) {
        SolutionAnswerCardFragment fragment = new SolutionAnswerCardFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("type.error", errorMode);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.solution_answer_card_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments win over saved state. Saved state is read only when the fragment has no
        // arguments, which never happens when it is created through newInstance.
        Bundle data = arguments == null ? savedInstanceState : arguments;
        if (data != null) {
            errorMode = data.getBoolean("type.error");
        }
        // This is the same activity-scoped ExerciseSolutionViewModel that the exercise
        // SolutionFragment gets, so both see one exercise.
        viewModel = ViewModelProviders.of(getActivity()).get(ExerciseSolutionViewModel.class);
        if (viewModel.getExercise() != null) {
            renderAnswerCard();
        } else {
            // If the exercise is not loaded yet, the fragment listens to the load state with
            // itself as lifecycle owner and renders later.
            viewModel.getLoadState().a(this, status -> onLoadStatusChanged(status));
        }
    }

    private void onLoadStatusChanged(Integer status) {
        // Only status 1 triggers rendering and every other value is ignored. A null status would
        // throw on intValue.
        if (1 == status.intValue()) {
            renderAnswerCard();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is saved so the fallback in onActivityCreated can restore it.
        outState.putBoolean("type.error", errorMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public CardAdapter createAdapter(int columnCount) {
        // The title falls back to an empty string when the exercise has no sheet.
        String sheetName = viewModel.getExercise().sheet == null ? "" : viewModel.getExercise().sheet.name;
        // The ids form one flat list in chapter order. offset turns a chapter-local index into a
        // position in it. With chapters of 3 and 2 questions, index 1 of the second chapter reads
        // solutionIds.get(4) and is labelled "5".
        List<Long> solutionIds = viewModel.getQuestionIds();
        List<Object> dataList = new ArrayList<>();
        if (errorMode) {
            // Only answered but wrong questions are listed, each chapter once before its first one
            int offset = 0;
            for (Chapter chapter : viewModel.getChapters()) {
                boolean chapterAdded = false;
                for (int index = 0; index < chapter.getQuestionCount(); ++index) {
                    long solutionId = solutionIds.get(index + offset);
                    Solution solution = viewModel.getSolution(solutionId);
                    UserAnswer userAnswer = viewModel.getUserAnswer(solutionId);
                    Answer answer = userAnswer == null ? null : userAnswer.getAnswer();
                    viewModel.getQuestionStatus(solutionId);
                    boolean answered = answer != null && answer.isAnswered();
                    // Here correct also needs answered. The normal branch only needs a non-null
                    // answer.
                    boolean correct = answered && answer.isCorrect(solution.correctAnswer);
                    if (!answered || correct) {
                        continue;
                    }
                    if (!chapterAdded) {
                        dataList.add(chapter);
                        chapterAdded = true;
                    }
                    // Past the skip, answered is true and correct is false, so the type depends
                    // only on whether the question is multi-choice. Type 2 gets alpha 0.5 and type
                    // 1 gets 0.
                    int type = QuestionTypes.isMultiChoice(solution.type) && answered && !correct ? 2 : 1;
                    float alpha = (type == 2) ? 0.5f : 0.0f;
                    // Every listed item is marked selected and not correct, and keeps its overall
                    // 1-based number.
                    dataList.add(new CardItem(type, "" + (index + offset + 1), true, false, alpha));
                }
                // offset grows even for chapters that added no rows, so the labels match the full
                // numbering.
                offset += chapter.getQuestionCount();
            }
        } else {
            int offset = 0;
            for (Chapter chapter : viewModel.getChapters()) {
                // In normal mode a chapter row is added only if its name is non-empty. Error mode
                // adds the chapter whatever its name.
                if (!CollectionUtils.isEmpty(chapter.getName())) {
                    dataList.add(chapter);
                }
                for (int index = 0; index < chapter.getQuestionCount(); ++index) {
                    long solutionId = solutionIds.get(index + offset);
                    Solution solution = viewModel.getSolution(solutionId);
                    UserAnswer userAnswer = viewModel.getUserAnswer(solutionId);
                    Answer answer = userAnswer == null ? null : userAnswer.getAnswer();
                    viewModel.getQuestionStatus(solutionId);
                    boolean answered = answer != null && answer.isAnswered();
                    boolean correct = answer != null && answer.isCorrect(solution.correctAnswer);
                    int type = QuestionTypes.isMultiChoice(solution.type) && answered && !correct ? 2 : 1;
                    float alpha = (type == 2) ? 0.5f : 0.0f;
                    dataList.add(new CardItem(type, "" + (index + offset + 1), answered, correct, alpha));
                }
                offset += chapter.getQuestionCount();
            }
        }
        // Row clicks go to onAnswerCardItemClick with the value the adapter passes.
        return new AnswerCardAdapter(dataList, sheetName, columnCount, o -> onAnswerCardItemClick(o));
    }

    private void onAnswerCardItemClick(Object o) {
        // The card is removed before navigating. The cast below throws if the clicked value is not
        // an Integer.
        AnimUtils.removeFragment(this, R.anim.pop_out_up_down);
        if (getActivity() instanceof QuestionOwner) {
            ((QuestionOwner) getActivity()).goToQuestion((Integer) o);
        }
    }

    /**
     * View types: 3 is the title header, 1 a chapter row and 2 a question button. These are
     * separate from CardItem.type.
     */
    static class AnswerCardAdapter extends CardAdapter {
        public AnswerCardAdapter(List list, String sheetName, int columnCount, OnItemClickListener clickListener) {
            super(list, sheetName, columnCount, clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (3 == type) {
                ((HeaderViewHolder) holder).bindTitle(title);
                return;
            }
            // Position 0 holds the header, so item rows are read from position - 1.
            int index = position - 1;
            if (1 == type) {
                ((ChapterViewHolder) holder).bindChapter((Chapter) items.getItem(index).data);
                return;
            }
            if (2 == type) {
                CardItem item = (CardItem) items.getItem(index).data;
                // The question index is captured now so the click listener reports this row's
                // question.
                int itemIndex = items.getQuestionIndex(index);
                QuestionViewHolder h = (QuestionViewHolder) holder;
                h.setOnItemClickListener(v -> onCardItemClick(itemIndex, v));
                final String itemText = item.text;
                OptionButton.SingleOptionButton button = h.getOptionButton();
                // The selected flag is checked before the type. Selected items then use a
                // half-correct look for type 2, a ratio from alpha for type 3, and plain correct
                // or incorrect otherwise.
                if (!item.selected) {
                    button.setSolutionState(itemText, OptionButton.SolutionState.SOLUTION_STATE_UNSELECTED);
                } else if (2 == item.type) {
                    button.setHalfCorrect(itemText, 0.5f);
                } else if (3 == item.type) {
                    button.setCorrectRatio(itemText, item.alpha);
                } else {
                    button.setSolutionState(itemText, item.correct ? OptionButton.SolutionState.SOLUTION_STATE_CORRECT : OptionButton.SolutionState.SOLUTION_STATE_INCORRECT);
                }
            }
        }

        private void onCardItemClick(int position, View v) {
            // The listener gets the question index minus one, which onAnswerCardItemClick passes
            // to goToQuestion.
            itemClickListener.accept(position - 1);
        }
    }

    /**
     * One question cell. createAdapter gives type 1 or 2, with alpha 0.5 only for type 2, and text
     * as the 1-based question number.
     */
    static class CardItem {
        public int type;
        public boolean correct;
        public boolean selected;
        public String text;
        public float alpha;

        public CardItem(int type, String text, boolean selected, boolean correct, float alpha) {
            this.type = type;
            this.text = text;
            this.selected = selected;
            this.correct = correct;
            this.alpha = alpha;
        }
    }
}
