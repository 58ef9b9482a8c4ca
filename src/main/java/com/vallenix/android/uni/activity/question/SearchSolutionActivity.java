/*
 * Shows the solution pages for a search hit passed in as JSON, with answers locked, notes off and
 * swiping on. The hit is parsed first. For a material question, loading then fetches every
 * question of that material, stores them in the solution cache and records which page holds the
 * searched question, so the initial page can jump there. Other hits show a single page. The
 * title-bar right button toggles the current page's favorite flag, and the title is the current
 * question's source.
 */
package com.vallenix.android.uni.activity.question;

import android.os.Bundle;

import com.easemob.helpdeskdemo.R;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.uni.data.list.SearchResult;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.fragment.PopupImageTipFragment;

import java.util.List;

import unnamed.UserSession;
import unnamed.LogUtils;
import unnamed.JsonUtils;
import unnamed.MaterialQuestionsApi;
import unnamed.SolutionCache;
import unnamed.TipManager;

@Route("/{tiCourse}/search/solution")
public class SearchSolutionActivity extends BaseSolutionActivity {

    /**
     * Page to open first. Only loadQuestionIds changes it, and only for material questions, so it
     * stays 0 otherwise.
     */
    private int currentIndex = 0;
    /**
     * Parsed from the "search_result" extra and read by handleQuestionPage and loadQuestionIds.
     */
    private SearchResult searchResult;
    @ViewId(2131299546)
    private TitleBar solutionBar;

    @Override
    public int getLayoutId() {
        return 2131492984;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        solutionBar.setOnRightClickListener(new TitleBar.RightClickListener() {
            @Override
            public void onRightClick() {
                // The state is read before the icon changes, so the icon and the stored flag both
                // take the flipped value.
                boolean favorite = isFavorite(getCurrentPosition());
                setFavoriteIcon(!favorite);
                setFavorite(!favorite);
            }
        });
    }

    @Override
    protected void selectInitialPage() {
        super.selectInitialPage();
        // Applies the index found in loadQuestionIds after the base class has chosen its page.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected boolean isNoteEnabled() {
        return false;
    }

    @Override
    protected int getQuestionCount() {
        return getQuestionIds().length;
    }

    @Override
    protected QuestionIndexView.Mode getQuestionMode(int position) {
        return QuestionIndexView.Mode.SOLUTION;
    }

    @Override
    protected void handleQuestionPage(int position) {
        // For material questions the image tip appears only while TipManager reports it unshown.
        // On that call the base page handling is skipped; later calls reach it.
        if (searchResult.isMaterialQuestion() && !TipManager.getInstance().isShown()) {
            showFragment(PopupImageTipFragment.newInstance(2131233074));
            TipManager.getInstance().markShown();
        } else {
            super.handleQuestionPage(position);
        }
    }

    @Override
    protected boolean isAnswerEditable() {
        return false;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected int[] parseIntentExtras(Bundle savedInstanceState) {
        String resultJson = getIntent().getStringExtra("search_result");
        try {
            // If the JSON cannot be parsed, the activity is finished.
            searchResult = JsonUtils.fromJson(resultJson, SearchResult.class);
        } catch (Exception e) {
            finish();
        }
        return null;
    }

    @Override
    protected int[] loadQuestionIds(String cacheKey) throws RequestAbortedException, ApiException {
        if (searchResult.isMaterialQuestion()) {
            MaterialQuestionsApi api = new MaterialQuestionsApi(searchResult.getCourseId(), searchResult.getMaterialId()) {};
            List<QuestionWithSolution> questions = api.syncCall(this);

            // Stores the fetched questions keyed by the current user id and the course id.
            int userId = UserSession.getInstance().getUserId();
            SolutionCache.getInstance()
                    .getSolutionCache()
                    .getQuestionCache()
                    .set(userId, getCourseId(), questions.toArray(new QuestionWithSolution[questions.size()]));

            int[] ids = new int[questions.size()];
            // Example: material ids [11, 42, 57] with searched id 42 set currentIndex to 1. If the
            // id appears twice, the last match wins; if it is absent, currentIndex keeps its
            // value.
            for (int i = 0; i < questions.size(); i++) {
                ids[i] = questions.get(i).getId();
                if (ids[i] == searchResult.getQuestionId()) {
                    currentIndex = i;
                }
            }

            return ids;
        } else {
            // A non-material hit becomes a single page holding just the searched question.
            return new int[]{ searchResult.getQuestionId() };
        }
    }

    @Override
    protected void updateFavoriteState() {
        setFavoriteIcon(isFavorite(getCurrentPosition()));
    }

    private void setFavoriteIcon(boolean favorite) {
        solutionBar.setRightIcon(favorite ? R.drawable.title_bar_favorited : R.drawable.title_bar_favorite);
    }

    @Override
    protected UserAnswer getUserAnswer(int index) {
        return null;
    }

    @Override
    protected String getTitleText() {
        try {
            // The cast expects the adapter to hold QuestionWithSolution items. Either request
            // exception is logged, and the title is then null.
            QuestionWithSolution questionWithSolution =
                    (QuestionWithSolution) questionAdapter.getQuestion(getCurrentPosition());
            return questionWithSolution.getSource();
        } catch (RequestAbortedException e) {
            LogUtils.handleException(this, e);
        } catch (ApiException e) {
            LogUtils.handleException(this, e);
        }
        return null;
    }

    private int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }
}
