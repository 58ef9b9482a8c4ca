/*
 * Pages through the wrong questions of one category and shows a solution for each. The category
 * comes as JSON in the intent, and a loader fetches its question ids while allocating a parallel
 * cache array and synchronously prefetching the first batch of solutions. A ViewPager shows one
 * SolutionFragment per index, and each fragment reads its solution through a delegate that goes to
 * the cache array first and then to QuestionLogic. Each page change starts an asynchronous
 * prefetch of the batch ahead. Marking a question as known deletes it on the server and removes it
 * from both arrays locally, then rebuilds the pager.
 */
package com.vallenix.android.servant.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.misc.FbFragmentPagerAdapter;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.DeleteErrorQuestionApi;
import com.vallenix.android.servant.api.ListErrorQuestionIdsApi;
import com.vallenix.android.servant.api.ListSolutionApi;
import com.vallenix.android.servant.broadcast.intent.DecreaseWrongQuestionIntent;
import com.vallenix.android.servant.data.Category;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.servant.data.QuestionWithSolution;
import com.vallenix.android.servant.delegate.view.SolutionFragmentDelegate;
import com.vallenix.android.servant.delegate.view.WrongQuestionBarDelegate;
import com.vallenix.android.servant.fragment.SolutionFragment;
import com.vallenix.android.servant.ui.bar.WrongQuestionBar;

import java.util.List;

public class WrongQuestionSolutionActivity extends BaseSolutionActivity {

    /**
     * Maximum number of question ids sent in one solution request.
     */
    private static final int PRE_FETCH_STEP = 20;
    /**
     * How many pages ahead of the current one a prefetch looks.
     */
    private static final int PRE_FETCH_THRESHOLD = 10;

    private Category category;
    private int[] questionIds;
    /**
     * Parallel to questionIds: slot i caches the solution for questionIds[i] and stays null until
     * it has been looked up.
     */
    private QuestionWithSolution[] solutions;
    /**
     * Stops a new prefetch from starting while one is in flight; it is cleared in onFinish for
     * async calls and in the finally block for sync calls.
     */
    private boolean prefetching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_question_solution);

        hideTopView();

        String jsonCategory = getIntent().getStringExtra("category");
        try {
            // If the category cannot be parsed the activity finishes, since every later step needs
            // the category.
            category = JsonMapper.parseJsonObject(jsonCategory, Category.class);
        } catch (JsonException e) {
            L.e(this, e);
            finish();
            return;
        }

        initLoader(savedInstanceState);

        barDelegate.delegate(wrongQuestionBar());
    }

    private void initLoader(Bundle args) {
        // Loader id 10 with the saved state as arguments; the bar delegate below is attached after
        // this call.
        getSupportLoaderManager().initLoader(10, args, new FbLoaderCallback<int[]>() {
            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getDialogClass() {
                return LoadingDataDialog.class;
            }

            @Override
            protected int[] innerLoadData() throws Exception {
                // The callbacks are left empty because syncCall hands the result straight back to
                // this method.
                ListErrorQuestionIdsApi api = new ListErrorQuestionIdsApi(category.getId()) {
                    @Override
                    protected void onSuccess(List<Integer> result) {

                    }

                    @Override
                    protected void onFailed(ApiException e) {

                    }
                };
                List<Integer> list = api.syncCall(WrongQuestionSolutionActivity.this);
                questionIds = CollectionUtils.toIntArray(list);
                // A fresh cache array the same length as the ids keeps index i aligned between the
                // two arrays.
                solutions = new QuestionWithSolution[questionIds.length];

                if (questionIds != null) {
                    // 提前预加载
                    prefetchSolutions(-PRE_FETCH_THRESHOLD, false);
                }

                return questionIds;
            }

            @Override
            protected void saveData(int[] data) {
                questionIds = data;
                // An existing cache array is kept; one is allocated only if none exists yet.
                if (solutions == null && data != null) {
                    solutions = new QuestionWithSolution[data.length];
                }
            }

            @Override
            protected int[] getData() {
                return questionIds;
            }

            @Override
            protected void onLoaded() {
                viewPager().setAdapter(new InnerAdapter());
                viewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        hideTopView();

                        // Each newly selected page asynchronously prefetches the batch that starts
                        // PRE_FETCH_THRESHOLD pages ahead.
                        prefetchSolutions(position, true);
                    }
                });
            }
        });
    }

    /**
     * Checks only the single index questionIndex + PRE_FETCH_THRESHOLD, clamped to the last index,
     * and fetches a batch only if that index misses the cache. Example with 35 ids: position 20
     * gives index 30, the length is cut from 20 to 35-30=5, and ids 30 to 34 are requested.
     * Position 30 clamps to index 34 and requests 1 id. Nothing happens while a prefetch is
     * running or when there are no ids.
     */
    private void prefetchSolutions(int questionIndex, boolean async) {
        if (!prefetching && !CollectionUtils.isEmpty(questionIds)) {
            int preFetchIndex = questionIndex + PRE_FETCH_THRESHOLD;
            if (preFetchIndex > questionIds.length - 1) {
                preFetchIndex = questionIds.length - 1;
            }
            // A hit may come from the array or from solutions already saved in QuestionLogic,
            // which getSolutionFromCache also consults.
            QuestionWithSolution solution = getSolutionFromCache(preFetchIndex);
            boolean hit = (solution != null);

            if (!hit) {
                int len = PRE_FETCH_STEP;
                if (preFetchIndex + len - 1 > questionIds.length - 1) {
                    len = questionIds.length - preFetchIndex;
                }

                L.i(this, "prefetchIndex = " + preFetchIndex);

                int[] ids = CollectionUtils.slice(questionIds, preFetchIndex, len);
                ListSolutionApi api = new ListSolutionApi(ids) {
                    @Override
                    protected void onSuccess(List<QuestionWithSolution> result) {
                        // Fetched solutions go to QuestionLogic, not to the array; they enter the
                        // array the next time getSolutionFromCache asks for that index.
                        for (QuestionWithSolution solution : result) {
                            L.i(this, "bunch fetchded " + solution.getId());
                            getQuestionLogic().saveSolution(solution);
                        }
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        L.e(this, e);
                    }

                    @Override
                    protected void onFinish() {
                        prefetching = false;
                    }
                };
                // The flag is raised before the call starts, so any page change during the request
                // is skipped.
                prefetching = true;
                L.i(this, "pre fetching...");
                if (async) {
                    api.call(this);
                } else {
                    try {
                        // The synchronous path is used only from the loader; any failure is
                        // logged, and finally always clears the flag.
                        List<QuestionWithSolution> solutions = api.syncCall(this);
                        for (QuestionWithSolution treasure : solutions) {
                            L.i(this, "bunch fetchded " + treasure.getId());
                            getQuestionLogic().saveSolution(treasure);
                        }
                    } catch (Throwable throwable) {
                        L.e(this, throwable);
                    } finally {
                        prefetching = false;
                    }
                }
            }
        }
    }

    /**
     * Looks in the array first, then asks QuestionLogic by question id and stores the result in
     * the array. A null result is stored as null, so the next call asks QuestionLogic again.
     * fillMaterial runs on every non-null result, including ones already cached.
     */
    private QuestionWithSolution getSolutionFromCache(int questionIndex) {
        QuestionWithSolution solution = solutions[questionIndex];

        if (solution == null) {
            int questionId = getQuestionId(questionIndex);
            solution = getQuestionLogic().getSolution(questionId);

            solutions[questionIndex] = solution;
        }

        if (solution != null) {
            getQuestionLogic().fillMaterial(solution);
        }

        return solution;
    }

    private SolutionFragmentDelegate solutionFragmentDelegate = new SolutionFragmentDelegate() {
        @Override
        public void onBlankAreaClicked() {
            toggleTopView();
        }

        @Override
        public QuestionWithSolution getQuestionWithSolution(int questionIndex) {
            return getSolutionFromCache(questionIndex);
        }

        @Override
        public int getQuestionId(int questionIndex) {
            return WrongQuestionSolutionActivity.this.getQuestionId(questionIndex);
        }

        @Override
        public Exercise getExercise() {
            // Wrong-question solutions have no exercise behind them, so null is returned.
            return null;
        }

        @Override
        public String getTitle() {
            return category.getName();
        }

        @Override
        public int getQuestionCount() {
            return questionIds.length;
        }
    };

    private int getQuestionId(int questionIndex) {
        return questionIds[questionIndex];
    }

    private void hideTopView() {
        UIUtils.hideViewWithAlphaAnim(wrongQuestionBar());
        UIUtils.hideViewWithAlphaAnim(findViewById(R.id.bar_shadow));
    }

    private void toggleTopView() {
        // toggle returns whether the bar is now visible, and the shadow is shown or hidden to
        // match.
        boolean isShow = wrongQuestionBar().toggle();
        if (!isShow) {
            UIUtils.hideViewWithAlphaAnim(findViewById(R.id.bar_shadow));
        } else {
            UIUtils.showViewWithAlphaAnim(findViewById(R.id.bar_shadow));
        }
    }

    private WrongQuestionBar wrongQuestionBar() {
        return (WrongQuestionBar) findViewById(R.id.wrong_question_bar);
    }

    private WrongQuestionBarDelegate barDelegate = new WrongQuestionBarDelegate() {
        @Override
        public void onBackClicked() {
            onBackPressed();
        }

        @Override
        public void onMarkKnowClicked() {
            final int index = viewPager().getCurrentItem();
            // The delete runs asynchronously and does not hold up the local removal below. Success
            // broadcasts a decrease of the category's wrong-question count, and failure shows a
            // toast.
            new DeleteErrorQuestionApi(questionIds[index]) {
                @Override
                protected void onSuccess(Void result) {
                    mContextDelegate.sendLocalBroadcast(new DecreaseWrongQuestionIntent(category.getId()));
                }

                @Override
                protected void onFailed(ApiException e) {
                    L.e(this, e);
                    UIUtils.toast(R.string.operation_failed);
                }
            }.call(null);

            // Both arrays lose the same index so they stay parallel, and the pager needs a new
            // adapter because the count changed. Example: with 5 ids, removing index 4 leaves 4,
            // and the target page is clamped to 3. Removing the last remaining question shows a
            // toast and finishes instead.
            if (questionIds.length > 1) {
                questionIds = CollectionUtils.remove(questionIds, index, 1);
                solutions = CollectionUtils.remove(solutions, index, 1, QuestionWithSolution.class);
                int dstIndex = index;
                if (dstIndex > questionIds.length - 1) {
                    dstIndex = questionIds.length - 1;
                }
                viewPager().setAdapter(new InnerAdapter());
                viewPager().setCurrentItem(dstIndex);

            } else {
                UIUtils.toast(R.string.no_more_wrong_questions);
                finish();
            }
        }
    };

    /**
     * Builds a new SolutionFragment for each position, passing the index as "questionIndex". The
     * page count follows the current questionIds, so the adapter has to be replaced after an id is
     * removed.
     */
    private class InnerAdapter extends FbFragmentPagerAdapter {
        private InnerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            int questionIndex = position;
            SolutionFragment fragment = new SolutionFragment();
            Bundle args = new Bundle();
            args.putInt("questionIndex", questionIndex);
            fragment.setArguments(args);
            fragment.setDelegate(solutionFragmentDelegate);

            return fragment;
        }

        @Override
        public int getCount() {
            return questionIds.length;
        }
    }

    private com.vallenix.android.servant.logic.QuestionLogic getQuestionLogic() {
        return com.vallenix.android.servant.logic.QuestionLogic.getInstance();
    }
}
