/*
 * Shows the solutions of the questions that carry notes under one keypoint, reusing the browse
 * flow of BrowseAnswerSolutionActivity and filling in its hooks. The question list is read from a
 * local cache first. loadQuestionIdWithAnswersSync fetches it from the server and writes it back
 * to that cache, so the next local read gets the fresh list. Solution bar clicks reach the
 * anonymous delegate, which logs each one before acting. The sliding view is re-rendered after a
 * collect click and when a note update is broadcast.
 */
package com.vallenix.android.servant.activity.question;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.question.note.ListNoteQuestionIdWithAnswerApi;
import com.vallenix.android.servant.data.question.solution.QuestionIdWithAnswer;
import com.vallenix.android.servant.ui.bar.CollectSolutionBar;
import com.vallenix.android.servant.ui.bar.QuestionBar;
import com.vallenix.android.servant.ui.question.QuestionPanel;

import java.util.List;

public class NoteSolutionActivity extends BrowseAnswerSolutionActivity {

    @ViewId(R.id.solution_bar)
    private CollectSolutionBar solutionBar;

    /**
     * The scratch, answer card, time and remove handlers are empty, so those buttons do nothing on
     * this screen; every other handler logs a statistics event under its own label before acting.
     */
    private QuestionBar.QuestionBarDelegate solutionBarDelegate = new QuestionBar.QuestionBarDelegate() {
        @Override
        public void onBackClick() {
            getStatistics().logNoteSolutionBarButtonClick("返回");
            onBackPressed();
        }

        @Override
        public void onScratchClick() {}

        @Override
        public void onAnswerCardClick() {}

        @Override
        public void onTimeClick() {}

        @Override
        public void onBrowseProgressClick(int currentPosX) {
            getStatistics().logNoteSolutionBarButtonClick("浏览进度");
            showPageSeekDialog(currentPosX);
        }

        @Override
        public void onRemoveClick() {}

        @Override
        public void onCollectClick(boolean toCollect) {
            getStatistics().logNoteSolutionBarButtonClick("收藏");
            // The bar is rendered with the requested state before the collect request is made, so
            // the icon changes at once instead of after collectOrUnCollectQuestion.
            solutionBar.render(toCollect);
            collectOrUnCollectQuestion(toCollect);
            // Runs after the collect change so that, when the current page shows the sliding view,
            // it reflects the new collect state.
            renderSlidingViewIfNeeded();
        }

        @Override
        public void onMoreClick(int currentPosX) {
            getStatistics().logNoteSolutionBarButtonClick("更多设置");
            showMoreDialog(currentPosX);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the delegate to the bar; until this runs, bar clicks reach none of the handlers
        // above. It follows super.onCreate so the base setup has already run.
        solutionBarDelegate.delegate(solutionBar);
    }

    @Override
    protected void onBrowseAgain(boolean showTip) {
        getStatistics().logNoteSolutionBrowseAgainClick();
        super.onBrowseAgain(showTip);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_solution;
    }

    @Override
    protected QuestionPanel.Mode getQuestionPanelMode(int questionIndex) {
        return QuestionPanel.Mode.SOLUTION;
    }

    @Override
    protected String getQuestionTitle() {
        return getKeypoint().getName();
    }

    @Override
    protected List<QuestionIdWithAnswer> prepareQuestionIdWithAnswers() {
        // Reads only the local cache that loadQuestionIdWithAnswersSync fills, keyed by course id
        // and keypoint id.
        return getKeypointLogic().getNoteQuestionIdsFromLocal(
                getCourseId(), getKeypoint().getId());
    }

    @Override
    protected List<QuestionIdWithAnswer> loadQuestionIdWithAnswersSync()
            throws RequestAbortedException, ApiException {
        int keypointId = getKeypoint().getId();
        ListNoteQuestionIdWithAnswerApi listNoteQuestionIdWithAnswerApi =
                new ListNoteQuestionIdWithAnswerApi(getCourseId(), keypointId);
        // Blocking request; an abort or API error propagates from here, and the cache write below
        // does not happen.
        List<QuestionIdWithAnswer> questions = listNoteQuestionIdWithAnswerApi.syncCall(this);
        // The list is saved before it is returned, so later local reads through
        // prepareQuestionIdWithAnswers return this same list.
        getKeypointLogic().saveNoteQuestionIdWithAnswers(getCourseId(), keypointId, questions);
        return questions;
    }

    @Override
    protected String getBrowseType() {
        return "note";
    }

    @Override
    protected void renderSolutionBar() {
        // Renders the collect state of the page the pager currently shows, so it must be called
        // again whenever the page changes.
        solutionBar.render(isQuestionCollected(viewPager.getCurrentItem()));
    }

    @Override
    protected int getTotalQuestionIndexCount() {
        // The total follows the prefetcher's current size, not the length of the question id
        // array.
        return solutionPrefetcher.size();
    }

    @Override
    protected boolean showQuestionSource() {
        return true;
    }

    @Override
    protected boolean isSolutionInitCollapse() {
        return false;
    }

    @Override
    protected String getBrowseFromStartTip() {
        return getString(R.string.browse_note_again_tip);
    }

    @Override
    protected boolean needReloadWhenBrowseAgain() {
        return true;
    }

    @Override
    protected boolean hasRemainedQuestions() {
        // Walks the question ids in order and returns true at the first one that still has a note
        // in the local store; an empty id array returns false.
        for (int i = 0; i < getQuestionIds().length; i ++) {
            if (getQuestionLogic().getNoteFromLocal(getCourseId(), getQuestionId(i)) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected String getStatPage() {
        return "我的笔记解析";
    }

    @Override
    protected String getQuestionEmptyTip() {
        return getString(R.string.tip_no_more_note_questions);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.note")) {
            // The sliding view is refreshed first, and the intent is still passed to super
            // afterwards, whatever its action.
            renderSlidingViewIfNeeded();
        }
        super.onBroadcast(intent);
    }

    private void renderSlidingViewIfNeeded() {
        // Skipped when the current page does not need the sliding menu or the sliding view has not
        // been created, so no render reaches a null view.
        if (needShowSlidingMenu(getCurrentArrayIndex())
                && slidingView != null) {
            renderSlidingView();
        }
    }

    @Override
    protected boolean showUserAnswer() {
        return true;
    }

    @Override
    protected boolean showUserTime() {
        return false;
    }
}
