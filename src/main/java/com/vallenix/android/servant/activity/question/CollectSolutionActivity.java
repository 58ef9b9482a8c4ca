/*
 * Browses a keypoint's collected questions under browse type "collect", showing the user's answers
 * and the question source, with solutions collapsed at first. Question-answer pairs come from
 * local storage first and from getKeypointLogic on load. The bar delegate logs each click; a
 * collect click re-renders the bar, toggles collection and refreshes the sliding panel. An
 * "update.collect" broadcast triggers the same refresh, so the panel can switch to the empty tip
 * once no question is collected. Browse again always restarts the activity.
 */
package com.vallenix.android.servant.activity.question;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.solution.QuestionIdWithAnswer;
import com.vallenix.android.servant.ui.bar.CollectSolutionBar;
import com.vallenix.android.servant.ui.bar.QuestionBar;
import com.vallenix.android.servant.ui.question.QuestionPanel;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectSolutionActivity extends BrowseAnswerSolutionActivity {

    @ViewId(R.id.solution_bar)
    private CollectSolutionBar solutionBar;

    /**
     * The time, answer card, scratch and remove callbacks do nothing on this screen.
     */
    private QuestionBar.QuestionBarDelegate solutionBarDelegate = new QuestionBar.QuestionBarDelegate() {
        @Override
        public void onBackClick() {
            getStatistics().logCollectSolutionBarButtonClick("返回");
            onBackPressed();
        }

        @Override
        public void onTimeClick() {
        }

        @Override
        public void onAnswerCardClick() {
        }

        @Override
        public void onScratchClick() {
        }

        @Override
        public void onBrowseProgressClick(int y) {
            getStatistics().logCollectSolutionBarButtonClick("浏览进度");
            showPageSeekDialog(y);
        }

        @Override
        public void onRemoveClick() {
        }

        @Override
        public void onCollectClick(boolean collected) {
            getStatistics().logCollectSolutionBarButtonClick("收藏");
            solutionBar.render(collected);
            // The sliding panel refresh runs after the toggle, so hasRemainedQuestions checks
            // collection state after this click.
            collectOrUnCollectQuestion(collected);
            renderSlidingViewIfNeeded();
        }

        @Override
        public void onMoreClick(int y) {
            getStatistics().logCollectSolutionBarButtonClick("更多设置");
            showMoreDialog(y);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base setup, including the sliding menu, is done first.
        // solutionBar must already be set here.
        solutionBarDelegate.delegate(solutionBar);
    }

    @Override
    protected void onBrowseAgain(boolean needReload) {
        getStatistics().logCollectSolutionBrowseAgainClick();
        super.onBrowseAgain(needReload);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_solution;
    }

    @Override
    protected QuestionPanel.Mode getQuestionPanelMode(int position) {
        return QuestionPanel.Mode.SOLUTION;
    }

    @Override
    protected String getQuestionTitle() {
        // The title is the keypoint name followed by the collect string.
        return getKeypoint().getName() + getString(R.string.collect);
    }

    @Override
    protected List<QuestionIdWithAnswer> prepareQuestionIdWithAnswers() {
        return getKeypointLogic().getCollectQuestionIdWithAnswersFromLocal(getCourseId(), getKeypoint().getId());
    }

    @Override
    protected List<QuestionIdWithAnswer> loadQuestionIdWithAnswersSync()
            throws RequestAbortedException, ApiException {
        return getKeypointLogic().getCollectQuestionIds(getCourseId(), getKeypoint().getId());
    }

    @Override
    protected String getBrowseType() {
        return "collect";
    }

    @Override
    protected void renderSolutionBar() {
        // Uses the pager's current item as the index passed to isQuestionCollected.
        solutionBar.render(isQuestionCollected(viewPager.getCurrentItem()));
    }

    @Override
    protected int getTotalQuestionIndexCount() {
        // The total comes from the prefetcher's size, not from the id array.
        return solutionPrefetcher.size();
    }

    /**
     * 我的收藏，显示题目来源
     */
    @Override
    protected boolean showQuestionSource() {
        return true;
    }

    /**
     * 在进入我的收藏时，全部解析折叠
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
        return getString(R.string.browse_collect_again_tip);
    }

    @Override
    protected boolean needReloadWhenBrowseAgain() {
        return true;
    }

    @Override
    protected boolean hasRemainedQuestions() {
        // Stops at the first collected question and is false for an empty list; e.g. with 3 ids
        // and only the last collected, it returns true after three checks.
        for (int i = 0; i < getQuestionIds().length; i++) {
            if (isQuestionCollected(i)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected String getStatPage() {
        return "我的收藏解析";
    }

    @Override
    protected String getQuestionEmptyTip() {
        return getString(R.string.tip_no_more_collect_questions);
    }

    @Override
    protected boolean showUserAnswer() {
        return true;
    }

    @Override
    protected boolean showUserTime() {
        return false;
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.collect")) {
            // The panel is refreshed before the broadcast is passed to the base class.
            renderSlidingViewIfNeeded();
        }
        super.onBroadcast(intent);
    }

    private void renderSlidingViewIfNeeded() {
        // Renders only when the current page is the last one and the panel exists, so other pages
        // skip the work.
        if (needShowSlidingMenu(getCurrentArrayIndex()) && slidingView != null) {
            renderSlidingView();
        }
    }
}
