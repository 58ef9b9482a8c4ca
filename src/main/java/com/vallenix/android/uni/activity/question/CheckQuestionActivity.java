package com.vallenix.android.uni.activity.question;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.uni.api.ListQKeypointApi;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.fragment.base.BaseQuestionFragment;
import com.vallenix.android.uni.fragment.dialog.QuestionMoreDialogFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CourseManager;
import unnamed.DevLogger;
import unnamed.JsonUtils;
import unnamed.OrderUtils;

/**
 * A practice pager over the questions of one keypoint of a list (the "keypoint" extra, QKeypoint
 * JSON): each page shows its question with the answer given here, the solution stays folded until
 * an answer is checked, and favourites are the question marks.
 */
public abstract class CheckQuestionActivity extends BaseSolutionActivity {
    protected DialogManager fragmentHelper;
    protected UserAnswer[] userAnswers = new UserAnswer[0];
    /** The pages built so far, by question id. */
    protected final Map<String, Fragment> fragmentCache = new HashMap<>();
    protected final QuestionAdapter questionAdapter = new QuestionAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        fragmentHelper = getDialogManager();
        super.onCreate(savedInstanceState);
        setTitle(getTitleString());
        DevLogger.getInstance().logPageView(this, getPracticeType());
    }

    /** The keypoint's question ids as the list holds them now; the extra's copy when the list can't be read. */
    @Override
    protected int[] loadIdsByToken(String token) {
        QKeypoint keypoint = JsonUtils.fromJson(getIntent().getStringExtra("keypoint"), QKeypoint.class);
        ListCategoriesApi.Filter filter = getFilterType();
        try {
            List<QKeypoint> tree = ListQKeypointApi.getInstance(tiCourse).getQKeypoint(tiCourse,
                    ListQKeypointApi.getFilterPath(filter), 0, OrderUtils.getOrder(filter.name),
                    ListQKeypointApi.buildCacheKey(tiCourse, filter), "no-cache").blockingFirst();
            QKeypoint current = find(tree.toArray(new QKeypoint[0]), keypoint.getId());
            keypoint = current != null ? current : keypoint;
        } catch (RuntimeException e) {
            unnamed.Logger.error(this, e);
        }
        int[] ids = keypoint.getQuestionIds() == null ? new int[0] : keypoint.getQuestionIds();
        userAnswers = new UserAnswer[ids.length];
        return ids;
    }

    private static QKeypoint find(QKeypoint[] keypoints, int id) {
        for (int i = 0; keypoints != null && i < keypoints.length; i++) {
            QKeypoint found = keypoints[i].getId() == id ? keypoints[i] : find(keypoints[i].getChildren(), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    protected QuestionPagerAdapter2 createPagerAdapter() {
        return new QuestionPagerAdapter();
    }

    @Override
    protected int[] getQuestionIdsFromBundle(Bundle bundle) {
        return null;
    }

    protected com.vallenix.android.business.tiku.common.model.CourseWithConfig getCourse() {
        return CourseManager.getInstance().getCourse(courseId);
    }

    protected int getCurrentQuestionIndex() {
        return viewPager.getCurrentItem();
    }

    protected boolean isFavorite(int position) {
        return isMarked(position);
    }

    protected void setFavorite(boolean favorite) {
        setMarked(favorite);
    }

    protected void showMoreMenu(int sourceType) {
        mContextDelegate.showDialog(QuestionMoreDialogFragment.class,
                QuestionMoreDialogFragment.newArguments(getCourseId(), getQuestionId(getCurrentQuestionIndex()), sourceType));
    }

    /** Unfolds (enabled) or folds the current page's solution. */
    protected void setMode(boolean enabled) {
        int position = getCurrentQuestionIndex();
        if (questionStates != null) {
            questionStates.put(getQuestionId(position), !enabled);
        }
        Fragment page = fragmentCache.get(getQuestionId(position) + "");
        if (page instanceof BaseQuestionFragment) {
            ((BaseQuestionFragment) page).onRefresh();
        }
    }

    @Override
    protected void onAnswerChanged(int position, UserAnswer userAnswer, boolean changeInputType) {
        if (isAnswerEditable()) {
            onAnswerSubmitted(position, userAnswer, isCheckEnabled());
        }
    }

    /** Keeps the answer; a checked one unfolds the solution. */
    protected void onAnswerSubmitted(int position, UserAnswer answer, boolean checked) {
        userAnswers[position] = answer;
        if (checked) {
            setMode(true);
        }
    }

    @Override
    protected UserAnswer getUserAnswer(int position) {
        return position < userAnswers.length ? userAnswers[position] : null;
    }

    @Override
    protected QuestionIndexView.Mode getIndexMode(int position) {
        return getQuestionMode(position);
    }

    @Override
    protected void refreshQuestionData() {
        updateFavoriteState();
    }

    @Override
    protected boolean isCollapsedByDefault() {
        return true;
    }

    @Override
    protected int getPageType() {
        return 0;
    }

    @Override
    protected boolean isSimpleMode() {
        return false;
    }

    @Override
    protected boolean isPreviewMode() {
        return false;
    }

    protected int getQuestionCount() {
        return questionAdapter.getCount();
    }

    protected abstract QuestionIndexView.Mode getQuestionMode(int position);

    protected abstract void updateFavoriteState();

    protected abstract String getTitleString();

    protected abstract ListCategoriesApi.Filter getFilterType();

    protected abstract boolean isAnswerEditable();

    protected abstract String getPracticeType();

    protected abstract boolean isCheckEnabled();

    /** The questions by position, over the loaded solutions. */
    public class QuestionAdapter {
        public int getCount() {
            return solutionData == null ? 0 : solutionData.size();
        }

        public QuestionWithSolution getQuestion(int position) throws ApiException, RequestAbortedException {
            return solutionData.get(position);
        }

        /** Drops the question at that position; the later ones move down one. */
        public void removeItem(int position, Class<QuestionWithSolution> type) {
            solutionData.remove(position);
            questionIds = solutionData.getQuestionIds();
            if (episodeMaps != null) {
                Map<Integer, com.vallenix.android.business.ke.data.Episode>[] maps = new Map[episodeMaps.length - 1];
                System.arraycopy(episodeMaps, 0, maps, 0, position);
                System.arraycopy(episodeMaps, position + 1, maps, position, maps.length - position);
                episodeMaps = maps;
            }
        }
    }

    /** The pages, keyed by question so that a page follows its question when one before it goes. */
    public class QuestionPagerAdapter extends QuestionPagerAdapter2 {
        public QuestionPagerAdapter() {
            super(CheckQuestionActivity.this.writingFlags);
        }

        @Override
        public Fragment createFragment(int position) {
            Fragment page = super.createFragment(position);
            fragmentCache.put(getQuestionId(position) + "", page);
            return page;
        }

        @Override
        public long getItemId(int position) {
            return getQuestionId(position);
        }

        @Override
        public int getCount() {
            return getQuestionCount();
        }
    }
}
