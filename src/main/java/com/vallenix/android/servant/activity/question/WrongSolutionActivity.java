/*
 * Shows the solutions to a keypoint's wrong questions in a ViewPager and lets the user remove or
 * collect each one. prepareQuestionIdWithAnswers reads the question list from local storage.
 * loadQuestionIdWithAnswersSync fetches it from the server and also saves it locally. The base
 * activity then drives paging through solutionPrefetcher and questionIdWithAnswers. The bar
 * delegate handles bar clicks and logs each one through getStatistics before acting. Removing a
 * question edits solutionPrefetcher and questionIdWithAnswers together and rebuilds the adapter,
 * so the page count from getTotalQuestionIndexCount shrinks with them.
 */
package com.vallenix.android.servant.activity.question;

import android.os.Bundle;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.question.solution.DeleteErrorQuestionApi;
import com.vallenix.android.servant.api.question.solution.ListErrorQuestionIdWithAnswerApi;
import com.vallenix.android.servant.broadcast.intent.WrongQuestionIntent;
import com.vallenix.android.servant.data.question.solution.QuestionIdWithAnswer;
import com.vallenix.android.servant.data.question.solution.QuestionWithSolution;
import com.vallenix.android.servant.ui.bar.QuestionBar;
import com.vallenix.android.servant.ui.bar.WrongSolutionBar;
import com.vallenix.android.servant.ui.question.QuestionPanel;

import java.util.List;

public class WrongSolutionActivity extends BrowseAnswerSolutionActivity {

    @ViewId(R.id.solution_bar)
    private WrongSolutionBar solutionBar;
    /**
     * Attached to solutionBar in onCreate; the scratch, answer card and time clicks are left
     * empty.
     */
    private QuestionBar.QuestionBarDelegate solutionBarDelegate = new QuestionBar.QuestionBarDelegate() {

        @Override
        public void onScratchClick() {

        }

        @Override
        public void onBrowseProgressClick(int currentIndex) {
            getStatistics().logErrorSolutionBarButtonClick("浏览进度");
            showPageSeekDialog(currentIndex);
        }

        @Override
        public void onRemoveClick() {
            getStatistics().logErrorSolutionBarButtonClick("移除题目");
            final int index = viewPager.getCurrentItem();
            // Decided before any list changes: when only one item is left, removing it leaves
            // nothing, so the activity finishes instead of re-rendering.
            final boolean becomesEmpty = solutionPrefetcher.size() <= 1;
            // The delete request is sent without waiting for its result, and the local lists below
            // change right away whatever it returns; on success it broadcasts a
            // WrongQuestionIntent for this keypoint.
            new DeleteErrorQuestionApi(getCourseId(), getQuestionId(index)) {
                @Override
                protected void onSuccess(Void result) {
                    mContextDelegate.sendLocalBroadcast(new WrongQuestionIntent(getKeypoint().getId()));
                    UIUtils.toast(R.string.tip_question_removed);
                    if (becomesEmpty) {
                        UIUtils.toast(R.string.no_more_wrong_questions);
                    }
                }

                @Override
                protected void onFailed(ApiException e) {
                    L.e(this, e);
                    UIUtils.toast(R.string.operation_failed);
                }
            }.call(null);

            if (!becomesEmpty) {
                solutionPrefetcher.remove(index, QuestionWithSolution.class);
                // The answers are read by position too, so they drop the same one.
                questionIdWithAnswers.remove(getQuestionIndex(index));
                // Keeps the same position so the next question takes the removed one's place,
                // clamped when the last page was removed. Example: with three items, removing
                // index 2 leaves a size of 2, so dstIndex 2 becomes 1.
                int dstIndex = index;
                if (dstIndex > solutionPrefetcher.size() - 1) {
                    dstIndex = solutionPrefetcher.size() - 1;
                }
                // A fresh adapter makes the pager drop pages built for the old list before it
                // moves to dstIndex.
                viewPager.setAdapter(new InnerAdapter());
                viewPager.setCurrentItem(dstIndex);
            } else {
                finish();
            }
        }

        @Override
        public void onCollectClick(boolean notCollected) {
            getStatistics().logErrorSolutionBarButtonClick("收藏");
            // Re-renders the bar with the requested state before collectOrUnCollectQuestion runs.
            solutionBar.render(notCollected);
            collectOrUnCollectQuestion(notCollected);
        }

        @Override
        public void onMoreClick(int currentIndex) {
            getStatistics().logErrorSolutionBarButtonClick("更多设置");
            showMoreDialog(currentIndex);
        }

        @Override
        public void onAnswerCardClick() {
        }

        @Override
        public void onTimeClick() {
        }

        @Override
        public void onBackClick() {
            getStatistics().logErrorSolutionBarButtonClick("返回");
            onBackPressed();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // solutionBar must already be set here for the delegate to attach to it, which is why this
        // follows super.onCreate.
        solutionBarDelegate.delegate(solutionBar);
    }

    @Override
    protected void onBrowseAgain(boolean reload) {
        getStatistics().logErrorSolutionBrowseAgainClick();

        super.onBrowseAgain(reload);
    }

    @Override
    protected QuestionPanel.Mode getQuestionPanelMode(int position) {
        return QuestionPanel.Mode.SOLUTION;
    }

    @Override
    protected List<QuestionIdWithAnswer> prepareQuestionIdWithAnswers() {
        // Reads the cached list that loadQuestionIdWithAnswersSync stores, without a network call.
        return getKeypointLogic().getErrorQuestionIdWithAnswersFromLocal(getCourseId(), getKeypoint().getId());
    }

    @Override
    protected List<QuestionIdWithAnswer> loadQuestionIdWithAnswersSync() throws RequestAbortedException, ApiException {
        int keypointId = getKeypoint().getId();
        // Fetches the list from the server and saves it under the course and keypoint, so that
        // prepareQuestionIdWithAnswers returns it later.
        List<QuestionIdWithAnswer> questionIdWithAnswers = new ListErrorQuestionIdWithAnswerApi(getCourseId(), keypointId).syncCall(this);
        getKeypointLogic().saveErrorQuestionIdWithAnswers(getCourseId(), keypointId, questionIdWithAnswers);

        return questionIdWithAnswers;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wrong_solution;
    }

    @Override
    protected void renderSolutionBar() {
        // The collected state shown on the bar always follows the page currently shown in the
        // pager.
        solutionBar.render(isQuestionCollected(viewPager.getCurrentItem()));
    }

    @Override
    protected String getBrowseType() {
        return "wrong";
    }

    @Override
    protected String getQuestionTitle() {
        return getKeypoint().getName() + getString(R.string.error_questions);
    }

    @Override
    protected int getTotalQuestionIndexCount() {
        // Counts the pages still held, so the total drops by one after each removal.
        return solutionPrefetcher.size();
    }

    @Override
    protected boolean isSolutionInitCollapse() {
        return true;
    }

    @Override
    protected String getBrowseFromStartTip() {
        return getString(R.string.browse_error_again_tip);
    }

    @Override
    protected boolean needReloadWhenBrowseAgain() {
        return true;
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
    protected boolean hasRemainedQuestions() {
        return true;
    }

    @Override
    protected String getStatPage() {
        return "我的错题解析";
    }
}
