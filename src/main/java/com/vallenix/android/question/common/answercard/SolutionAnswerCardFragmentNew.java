/*
 * Shows the answer card for a solution review: a grid of numbered question cells, grouped under
 * the sheet title and chapter headers, each coloured by how the user's answer scored. The fragment
 * reads its two flags, takes a shared SolutionViewModel from its host, and builds the adapter only
 * once the view model has data, either at once or when the load state reaches 1.
 * SolutionAnswerCardAdapter flattens the sheet into title, chapter and question items, and can
 * drop every question the user did not answer wrongly. Tapping a cell hands its index to the host
 * and, unless the card is embedded, pops the fragment out with an animation.
 */
package com.vallenix.android.question.common.answercard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.question.common.R;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.view.OptionButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.QuestionTypes;
import unnamed.ChoiceAnswerUtils;
import unnamed.EventLogger;
import unnamed.SolutionViewModelHolder;
import unnamed.SolutionViewModel;
import unnamed.AnswerCardHost;
import unnamed.RecyclerViewHelper;
import unnamed.AnswerCardAdapter;
import unnamed.QuestionIndexUtils;
import unnamed.PopOutAnimator;
import java.util.function.Consumer;
import unnamed.CollectionUtils;

public class SolutionAnswerCardFragmentNew extends FbFragment {

    /**
     * Assigned by SolutionAnswerCardFragmentNew_ViewBinding and set back to null when that binding
     * is unbound.
     */
    @BindView
    TitleBar titleBar;
    @BindView
    RecyclerView recyclerView;

    /**
     * Comes from the host through SolutionViewModelHolder in onActivityCreated, so it is null
     * before that call.
     */
    protected SolutionViewModel viewModel;

    // onlyError 表示是否只显示答错的题（未作答的题不显示）
    protected boolean onlyError;
    // embedded 表示此 Fragment 是否被嵌入到其他容器是显示，默认为 false
    protected boolean embedded;

    /**
     * Not embedded, so selecting a cell also closes the card.
     */
    public static SolutionAnswerCardFragmentNew newInstance(boolean onlyError) {
        return newInstance(onlyError, false);
    }

    /**
     * These keys must match the ones read in onActivityCreated and written in onSaveInstanceState.
     */
    public static SolutionAnswerCardFragmentNew newInstance(boolean onlyError, boolean embedded) {
        SolutionAnswerCardFragmentNew fragment = new SolutionAnswerCardFragmentNew();
        Bundle args = new Bundle();
        args.putBoolean("only.error", onlyError);
        args.putBoolean("fragment.embedded", embedded);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container's click listener does nothing except record the click for analytics.
        container.setOnClickListener(SolutionAnswerCardFragmentNew::onViewClick);
        return inflater.inflate(R.layout.solution_answer_card_fragment, container, false);
    }

    private static void onViewClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments take priority, and saved state is used only when no arguments were set; a
        // missing key reads as false.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            onlyError = bundle.getBoolean("only.error");
        }
        if (bundle != null) {
            embedded = bundle.getBoolean("fragment.embedded");
        }

        // Kept in a field so that onDestroy unregisters the same listener instance; it animates
        // the fragment out and returns true.
        backPressListener = this::exitWithAnimation;
        getFbActivity().registerOnBackPressedCallback(backPressListener);

        viewModel = AnswerCardHost.get(this, SolutionViewModelHolder.class).getViewModel();
        // If the data is already loaded, set up at once; otherwise wait until the load state
        // reports that it is ready.
        if (viewModel.getData() != null) {
            setupAfterLayout();
        } else {
            viewModel.getLoadState().observe(this, this::onLoadStateChanged);
        }

        EventLogger.logEvent(10030024L, new Object[]{LABEL, SOURCE});
    }


    private boolean exitWithAnimation() {
        PopOutAnimator.popOut(this, R.anim.pop_out_up_down);
        return true;
    }

    /**
     * Only state 1 triggers setup; any other state is ignored, so the grid stays empty until a 1
     * arrives.
     */
    private void onLoadStateChanged(Integer loadState) {
        if (1 == loadState) {
            setupAfterLayout();
        }
    }

    private FbActivity.OnBackPressedListener backPressListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backPressListener != null) {
            getFbActivity().unregisterOnBackPressedCallback(backPressListener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("only.error", onlyError);
        super.onSaveInstanceState(outState);
    }

    private void setupAfterLayout() {
        // Posted to the RecyclerView's queue so the adapter is created after the pending layout
        // work, not during onActivityCreated.
        recyclerView.post(this::setupAdapter);
    }

    private void setupAdapter() {
        RecyclerViewHelper.setAdapterFactory(recyclerView, this::createAdapter);
    }

    /**
     * Called by RecyclerViewHelper with the column count; the adapter uses it to give each cell
     * its column.
     */
    private AnswerCardAdapter createAdapter(Integer spanCount) {
        return new SolutionAnswerCardAdapter(
                viewModel, spanCount, onlyError, this::onAnswerSelected);
    }

    /**
     * The index comes from itemTable.getItemPosition for the tapped cell, not from the raw adapter
     * position.
     */
    private void onAnswerSelected(Integer index) {
        AnswerCardHost.get(this, AnswerCardHost.class).selectAnswer(index);
        if (!embedded) {
            PopOutAnimator.popOut(this, R.anim.pop_out_up_down);
        }

        EventLogger.logEvent(10030025L, new Object[]{LABEL, SOURCE});
    }

    private static final Object LABEL = "source";
    private static final String SOURCE = "解析过程";

    /**
     * True only when the user has answered and either no correct answer exists or it does not
     * equal the user's answer; a null or unfinished answer gives false, so unanswered questions
     * never count as wrong.
     */
    public static boolean isUserAnswerDifferent(UserAnswer userAnswer, Answer correctAnswer) {
        return userAnswer != null && userAnswer.isDone()
                && (correctAnswer == null || !correctAnswer.equals(userAnswer.answer));
    }

    /**
     * Builds its item list once, at construction, so changing onlyError or the span count needs a
     * new adapter.
     */
    public static class SolutionAnswerCardAdapter extends AnswerCardAdapter {

        /**
         * Used at bind time to look up each question's solution, user answer, analysis and display
         * number.
         */
        SolutionViewModel viewModel;

        public SolutionAnswerCardAdapter(
                SolutionViewModel viewModel,
                int spanCount,
                boolean onlyError,
                Consumer<Integer> clickCallback) {
            super(buildItems(viewModel, spanCount, onlyError), clickCallback);
            this.viewModel = viewModel;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // 30 is the view type of question cells
            if (30 != getItemViewType(position)) {
                super.onBindViewHolder(holder, position);
                return;
            }

            // Captured per bind so the click listener reports this cell's index to the callback.
            int index = itemTable.getItemPosition(position);
            holder.itemView.setOnClickListener(e -> onItemClick(index, e));

            QuestionItem itemData = (QuestionItem) itemTable.getItem(position);
            long questionId = itemData.questionId;
            Solution solution = viewModel.getSolution(questionId);
            UserAnswer userAnswer = viewModel.getUserAnswer(questionId);
            // One-based number of the question within the view model's full id list, so numbers
            // stay the same when the filter hides questions.
            int displayIndex = QuestionIndexUtils.indexOf(viewModel.getQuestionIds(), questionId) + 1;
            String displayIndexText = "" + displayIndex;
            OptionButton.SingleOptionButton optionButton = ((ViewHolder) holder).optionButton;
            // Unanswered questions show only their number, in the unselected state.
            if (userAnswer == null || !userAnswer.isDone()) {
                optionButton.setSolutionState(displayIndexText, OptionButton.SolutionState.SOLUTION_STATE_UNSELECTED);
            } else {
                Object analysis = viewModel.getAnalysis(questionId);

                // The first guess at correctness, which the multi-choice branch below may replace.
                boolean correctAnswer = solution.correctAnswer != null
                        && userAnswer.answer.isCorrect(solution.correctAnswer);

                // 状态，1 按对错显示，2 多选部分正确，3 主观题分数
                int state = 1;
                float partialCorrectRate = 0;
                // A scorable question answered correctly keeps state 1 and is drawn as correct.
                if (QuestionTypes.isScorable(solution.type) && correctAnswer) {
                    // 答对时直接按正确显示
                } else if (QuestionTypes.isSubjective(solution.type) || QuestionTypes.isScorable(solution.type)) {
                    // The rate is the score divided by the preset score; with no QuestionAnalysis,
                    // or a preset score of 0 or less, it stays 0.
                    if (analysis != null && analysis instanceof QuestionAnalysis) {
                        QuestionAnalysis quesAnalyze = (QuestionAnalysis) analysis;
                        if (quesAnalyze != null && quesAnalyze.dPresetScore > 0) {
                            partialCorrectRate = (float) (quesAnalyze.score / quesAnalyze.dPresetScore);
                        }
                    }
                    state = 3;
                } else if (QuestionTypes.isMultiChoice(solution.type)) {
                    // The code reads the result as 0 for partly correct (drawn at a fixed rate of
                    // 0.5), 1 for fully correct, and any other value for incorrect.
                    int compareResult = ChoiceAnswerUtils.compare(
                            (ChoiceAnswer) userAnswer.answer, (ChoiceAnswer) solution.correctAnswer);
                    if (compareResult == 0) {
                        state = 2;
                        partialCorrectRate = 0.5f;
                    } else {
                        correctAnswer = 1 == compareResult;
                    }
                }
                if (2 == state) {
                    optionButton.setPartialCorrectRate(
                            displayIndexText,
                            partialCorrectRate);
                } else if (3 == state) {
                    optionButton.setScoreRate(
                            displayIndexText,
                            partialCorrectRate);
                } else {
                    optionButton.setSolutionState(
                            displayIndexText,
                            correctAnswer
                                    ? OptionButton.SolutionState.SOLUTION_STATE_CORRECT
                                    : OptionButton.SolutionState.SOLUTION_STATE_INCORRECT);
                }
            }
        }

        /**
         * The host is told about the selection before the click is tracked.
         */
        private void onItemClick(int index, View view) {
            clickCallback.accept(index);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * Produces the flat list in display order; each item carries its column, the count of kept
         * questions before it modulo spanCount. For example, with spanCount 5, kept questions 0 to
         * 6 get columns 0, 1, 2, 3, 4, 0, 1.
         */
        private static ItemList buildItems(
                SolutionViewModel viewModel, int spanCount, boolean onlyError) {
            List<Item> dataList = new ArrayList<>();

            // sheet title
            Sheet sheet = viewModel.getData().sheet;
            dataList.add(new SheetItem(sheet.name, 0));

            // chapter and question
            Chapter[] chapters = sheet.chapters;
            // The sheet counts as flat when it has no chapters, or a single chapter with an empty
            // name; then no chapter header is shown.
            final boolean sheetMode = CollectionUtils.isEmpty(chapters) || (1 == chapters.length && CollectionUtils.isEmpty(chapters[0].name));
            if (sheetMode) {
                // 套卡模式
                int[] questionIds = sheet.questionIds;
                int questionIndex = 0;
                for (long questionId : questionIds) {
                    if (isFilteredOut(viewModel, questionId, onlyError)) {
                        continue;
                    }
                    // Only kept questions advance questionIndex, so filtered questions leave no
                    // gaps in the grid's columns.
                    dataList.add(new QuestionItem(questionId, questionIndex % spanCount));
                    questionIndex++;
                }
            } else {
                // Chapters take consecutive runs of this list: with chapters of 3 and 4 questions,
                // the second chapter reads entries 3 to 6.
                List<Long> questionIds = viewModel.getQuestionIds();
                int questionIndex = 0;
                for (Chapter chapter : chapters) {
                    boolean chapterAdded = false;
                    int keptInChapter = 0;
                    for (int i = 0; i < chapter.questionCount; ++i) {
                        long questionId = questionIds.get(questionIndex + i);
                        if (isFilteredOut(viewModel, questionId, onlyError)) {
                            continue;
                        }
                        // The header is added lazily, so a chapter whose questions are all
                        // filtered out shows no header at all.
                        if (!chapterAdded) {
                            chapterAdded = true;
                            dataList.add(new ChapterItem(chapter, 0));
                        }
                        // Columns restart at 0 in each chapter, so every chapter starts on a new
                        // row.
                        dataList.add(new QuestionItem(questionId, keptInChapter % spanCount));
                        keptInChapter++;
                    }
                    // Advances by the chapter's full count, filtered or not, to stay aligned with
                    // the id list.
                    questionIndex += chapter.questionCount;
                }
            }

            return new ItemList(dataList);
        }

        // 只看错题时，跳过未答错的题
        private static boolean isFilteredOut(SolutionViewModel viewModel, long questionId, boolean onlyError) {
            // With the filter off, no question is removed.
            if (!onlyError) {
                return false;
            }

            UserAnswer userAnswer = viewModel.getUserAnswer(questionId);
            Solution solution = viewModel.getSolution(questionId);
            // Keeps only questions the user answered wrongly; unanswered ones are removed too.
            return !SolutionAnswerCardFragmentNew.isUserAnswerDifferent(userAnswer, solution.correctAnswer);
        }
    }

}
