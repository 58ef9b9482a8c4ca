/*
 * Shows the solution for a question reached from a search result, which arrives as JSON in the
 * launching intent. For a material question it fetches every solution in that material group,
 * stores them in the solution table under the user's quiz id and course, and returns their ids so
 * the pager opens on the searched question. Any other question gets a single page. Pages are in
 * solution mode with no user answer or time, and a bar wired through a delegate handles back and
 * collect clicks while its other buttons do nothing.
 */
package com.vallenix.android.servant.activity.question;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.question.solution.ListSolutionApi;
import com.vallenix.android.servant.data.list.SearchResult;
import com.vallenix.android.servant.data.question.UserAnswer;
import com.vallenix.android.servant.data.question.solution.QuestionWithSolution;
import com.vallenix.android.servant.fragment.PopupImageTipFragment;
import com.vallenix.android.servant.fragment.PopupTipFragment;
import com.vallenix.android.servant.ui.bar.QuestionBar;
import com.vallenix.android.servant.ui.bar.SearchSolutionBar;
import com.vallenix.android.servant.ui.question.QuestionPanel;

import java.util.List;

public class SearchSolutionActivity extends BaseSolutionActivity {

    /**
     * Set in loadData and applied in onLoaded; stays 0 for a single question or when the searched
     * id is not in the group.
     */
    private int initIndex = 0;

    @ViewId(R.id.solution_bar)
    private SearchSolutionBar solutionBar;
    private SearchResult searchResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes the bar's clicks to the delegate declared further down.
        solutionBarDelegate.delegate(solutionBar);
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // Runs after loadData has produced the ids, so the searched question's page exists when
        // selected.
        viewPager.setCurrentItem(initIndex);
    }

    @Override
    protected void showTipIfNeeded(int pageIndex) {
        // The material tip appears once: the flag is set right after showing it, so later calls
        // fall through to the base tips.
        if (searchResult.isMaterialQuestion() && !getCommonLogic().isMaterialQuestionTipShowed()) {
            PopupTipFragment popupTipFragment =
                    PopupImageTipFragment.newInstance(R.drawable.tip_material_question);
            showPopupTip(popupTipFragment);
            getCommonLogic().setMaterialQuestionTipShowed();
        } else {
            super.showTipIfNeeded(pageIndex);
        }
    }

    @Override
    protected boolean isUserAnswerReliable() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_solution;
    }

    @Override
    protected int[] prepareData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String searchResultStr = intent.getStringExtra("search_result");
        try {
            // A parse failure closes the activity instead of showing an empty page.
            searchResult = JsonMapper.parseJsonObject(searchResultStr, SearchResult.class);
        } catch (Exception e) {
            finish();
        }
        return null;
    }

    @Override
    protected int[] loadData() throws RequestAbortedException, ApiException {
        int[] solutionIds;
        if (searchResult.isMaterialQuestion()) {
            ListSolutionApi suggest = new ListSolutionApi(
                    searchResult.getCourseId(), searchResult.getMaterialId()) {};
            List<QuestionWithSolution> solutionList = suggest.syncCall(this);

            int quizId = getUserLogic().getUserQuizId();
            // Stores the group's solutions keyed by the user's quiz id and the course id.
            getDataSource().getDbStore().getSolutionTable().set(
                    quizId, getCourseId(), solutionList.toArray(new QuestionWithSolution[solutionList.size()]));

            // start on the searched question within its material group
            solutionIds = new int[solutionList.size()];
            for (int i = 0; i < solutionList.size(); i++) {
                solutionIds[i] = solutionList.get(i).getId();
                // For example, with group ids 11, 12, 13 and searched id 12, initIndex becomes 1
                // and the pager opens on the second page.
                if (solutionIds[i] == searchResult.getQuestionId()) {
                    initIndex = i;
                }
            }
        } else {
            // Without a material group only the searched question is shown, as a single page.
            solutionIds = new int[] {searchResult.getQuestionId()};
        }
        return solutionIds;
    }

    @Override
    protected QuestionPanel.Mode getQuestionPanelMode(int index) {
        return QuestionPanel.Mode.SOLUTION;
    }

    @Override
    protected boolean isSolutionInitCollapse() {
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
    protected UserAnswer getUserAnswer(int index) {
        return null;
    }

    @Override
    protected boolean showShortSource() {
        return true;
    }

    @Override
    protected int getTotalQuestionIndexCount() {
        // The page count is the number of ids returned by loadData, so a material group counts all
        // of its questions.
        return getQuestionIds().length;
    }

    @Override
    protected boolean isSolutionIndependentWithExercise() {
        return true;
    }

    @Override
    protected void renderSolutionBar() {
        // Shows the collected state of the page currently in view.
        solutionBar.render(isQuestionCollected(getCurrentItem()));
    }

    @Override
    protected String getStatPage() {
        return "搜索解析";
    }

    private QuestionBar.QuestionBarDelegate solutionBarDelegate = new QuestionBar.QuestionBarDelegate() {
        @Override
        public void onBackClick() {
            getStatistics().logSearchSolutionBarButtonClick("返回");
            onBackPressed();
        }

        @Override
        public void onCollectClick(boolean collected) {
            getStatistics().logSearchSolutionBarButtonClick("收藏");
            // Redraws the bar with the new state before the collect or uncollect call is made.
            solutionBar.render(collected);
            collectOrUnCollectQuestion(collected);
        }
        @Override
        public void onTimeClick() {}

        @Override
        public void onBrowseProgressClick(int x) {}

        @Override
        public void onScratchClick() {}

        @Override
        public void onAnswerCardClick() {}

        @Override
        public void onMoreClick(int x) {}

        @Override
        public void onRemoveClick() {
        }
    };

    private int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    protected String getQuestionTitle() {
        try {
            // The title is the source of the current page's solution; if that lookup fails the
            // error is logged and the title is null.
            QuestionWithSolution solution = solutionPrefetcher.get(getCurrentItem());
            return solution.getSource();
        } catch (RequestAbortedException e) {
            L.e(this, e);
        } catch (ApiException e) {
            L.e(this, e);
        }
        return null;
    }
}
