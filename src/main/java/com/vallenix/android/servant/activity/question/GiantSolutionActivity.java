/*
 * Browses one keypoint's questions under browse type "giant", with solutions collapsed at first
 * and no user answers or times shown. Ids come as a plain int array, from local storage in
 * prepareQuestionIds and from getKeypointLogic on load. No answer list is kept, so getUserAnswer
 * always returns null. hasRemainedQuestions is always true, so the last page always offers
 * browsing again, which only jumps back to the first page without reloading. Bar clicks log a
 * stat, then show a dialog or toggle collection.
 */
package com.vallenix.android.servant.activity.question;

import android.os.Bundle;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.UserAnswer;
import com.vallenix.android.servant.ui.bar.CollectSolutionBar;
import com.vallenix.android.servant.ui.bar.QuestionBar;
import com.vallenix.android.servant.ui.question.QuestionPanel;

/**
 * 大题浏览界面
 */
public class GiantSolutionActivity extends BrowseSolutionActivity {

    @ViewId(R.id.solution_bar)
    private CollectSolutionBar solutionBar;

    /**
     * The scratch, answer card, time and remove callbacks do nothing on this screen.
     */
    private QuestionBar.QuestionBarDelegate solutionBarDelegate = new QuestionBar.QuestionBarDelegate() {
        @Override
        public void onBackClick() {
            getStatistics().logGiantSolutionBarButtonClick("返回");
            onBackPressed();
        }

        @Override
        public void onScratchClick() {
        }

        @Override
        public void onAnswerCardClick() {
        }

        @Override
        public void onTimeClick() {
        }

        @Override
        public void onBrowseProgressClick(int y) {
            getStatistics().logGiantSolutionBarButtonClick("浏览进度");
            showPageSeekDialog(y);
        }

        @Override
        public void onRemoveClick() {
        }

        @Override
        public void onCollectClick(boolean collected) {
            getStatistics().logGiantSolutionBarButtonClick("收藏");
            solutionBar.render(collected);
            // Unlike the collect screen, the sliding panel is not refreshed here, since its button
            // does not depend on collection state.
            collectOrUnCollectQuestion(collected);
        }

        @Override
        public void onMoreClick(int y) {
            getStatistics().logGiantSolutionBarButtonClick("更多设置");
            showMoreDialog(y);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is attached after super.onCreate; solutionBar must already be set by then.
        solutionBarDelegate.delegate(solutionBar);
    }

    @Override
    protected void onBrowseAgain(boolean needReload) {
        getStatistics().logGiantSolutionBrowseAgainClick();
        super.onBrowseAgain(needReload);
    }

    @Override
    protected QuestionPanel.Mode getQuestionPanelMode(int position) {
        return QuestionPanel.Mode.SOLUTION;
    }

    @Override
    protected String getQuestionTitle() {
        // The string resource is formatted with the keypoint name as its argument.
        return getString(R.string.giant_solution_title, getKeypoint().getName());
    }

    @Override
    protected int[] prepareQuestionIds() {
        // Local ids are read first so pages can show before loadData returns the ids from
        // getKeypointLogic.
        return getKeypointLogic().getGiantQuestionIdsFromLocal(getCourseId(), getKeypoint().getId());
    }

    @Override
    protected int[] loadData() throws RequestAbortedException, ApiException {
        return getKeypointLogic().getGiantQuestionIds(getCourseId(), getKeypoint().getId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_giant_solution;
    }

    @Override
    protected void renderSolutionBar() {
        // Uses the pager's current item as the index passed to isQuestionCollected.
        solutionBar.render(isQuestionCollected(viewPager.getCurrentItem()));
    }

    @Override
    protected String getBrowseType() {
        return "giant";
    }

    @Override
    public int getTotalQuestionIndexCount() {
        // The total comes from the prefetcher's size. This override is public, wider than the
        // protected version on the collect screen.
        return solutionPrefetcher.size();
    }

    /**
     * 在进入大题解析时，全部解析折叠
     */
    @Override
    protected boolean isSolutionInitCollapse() {
        return true;
    }

    /**
     * 侧滑界面中再次浏览的提示
     */
    @Override
    protected String getBrowseFromStartTip() {
        return getString(R.string.browse_giant_again_tip);
    }

    @Override
    protected boolean needReloadWhenBrowseAgain() {
        // With false, onBrowseAgain only sets the pager back to item 0; saved progress is not
        // reset, so the next onPause stores the current page.
        return false;
    }

    @Override
    protected boolean showUserAnswer() {
        return false;
    }

    @Override
    protected boolean showUserTime() {
        return false;
    }

    @Override
    protected boolean hasRemainedQuestions() {
        // Always true, so the sliding panel always shows the browse-again button, never the empty
        // tip.
        return true;
    }

    @Override
    protected UserAnswer getUserAnswer(int arrayIndex) {
        // No answer is kept for any question, so every index gives null.
        return null;
    }

    @Override
    protected String getStatPage() {
        return "大题解析";
    }
}
