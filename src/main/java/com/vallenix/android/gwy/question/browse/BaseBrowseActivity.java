/*
 * Pages through question solutions, one per ViewPager page, followed by a half-width page that
 * offers to go back. Subclasses supply the question ids, the page title and a browse tag. onCreate
 * restores the ids from saved state or loads them asynchronously, and only then does init wire up
 * the view models, the data source, the pager adapter, the index bar, favorites, page seek, quick
 * ask and scratch. The last viewed position is stored per user, course and tag, and restored on
 * the next visit. Fields assigned in init stay null until it has run.
 */
package com.vallenix.android.gwy.question.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.scratch.Scratch;
import com.vallenix.android.business.vip.MemberViewModel;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.servant.R;
import com.vallenix.android.gwy.question.common.BaseSolutionFragment;
import com.vallenix.android.gwy.question.exercise.solution.view.PagerExerciseSolutionView;
import com.vallenix.android.gwy.question.practice.ReturnFragment;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.question.common.extra_service.quick_ask.QuestionQuickAskHelper;
import com.vallenix.android.question.common.fragment.PageSeekDialogFragment;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppContext;
import unnamed.CourseConfig;
import unnamed.DisplayUtils;
import unnamed.ExerciseViewModel;
import unnamed.FavoriteViewHelper;
import unnamed.FavoriteViewModel;
import unnamed.IndexFunction;
import unnamed.JsonUtils;
import unnamed.MorePopup;
import io.reactivex.Observable;
import unnamed.PageAdapter;
import unnamed.PageLogger;
import unnamed.PageChangeListener;
import unnamed.PageSeekCallback;
import unnamed.PrefStore;
import unnamed.QuestionStatusHelper;
import unnamed.RefreshViewModel;
import io.reactivex.schedulers.Schedulers;
import unnamed.ScratchConfigs;
import unnamed.SolutionDataSource;
import unnamed.SolutionDataSourceImpl;
import unnamed.SolutionFragmentPagerAdapter;
import unnamed.SolutionPageHelper;
import unnamed.SolutionPagerHost;
import unnamed.CurrentUser;
import androidx.lifecycle.ViewModelProvider;
import unnamed.ViewHelper;
import unnamed.CollectionUtils;

public abstract class BaseBrowseActivity extends BaseActivity implements SolutionPagerHost, ReturnFragment.ReturnListener {


    @BindView
    public View titleBar;

    @BindView
    public View barDownloadView;

    @BindView
    public View barScratchView;

    @BindView
    public View progressView;

    @BindView
    public ImageView favoriteView;

    @BindView
    public View moreView;

    @BindView
    public ViewPager viewPager;

    @BindView
    public QuestionIndexView questionIndex;

    /**
     * The list that paging is based on: restored from saved state or set by loadQuestionIds, and
     * it must be non-null before init runs.
     */
    public List<Long> questionIds;
    public SolutionDataSource dataSource;
    public RefreshViewModel refreshViewModel;
    public MemberViewModel memberViewModel;
    public ExerciseViewModel exerciseViewModel;
    public FavoriteViewModel favoriteViewModel;
    public QuestionQuickAskHelper quickAskHelper;
    public Scratch scratch;

    @Override
    public int getLayoutId() {
        return R.layout.solution_browse_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The download button is always hidden on browse pages.
        barDownloadView.setVisibility(View.GONE);

        // The key is spelled "quesiton.id.list" in both this read and the write in
        // onSaveInstanceState, so changing only one of them would lose the restored list.
        if (savedInstanceState != null && !CollectionUtils.isNull(savedInstanceState.get("quesiton.id.list"))) {
            String idJson = savedInstanceState.getString("quesiton.id.list");
            Type type = new TypeToken<List<Long>>() {
            }.getType();
            // The TypeToken keeps the generic element type, so the ids come back as Long values.
            questionIds = (List<Long>) JsonUtils.fromJson(idJson, type);
        }

        // A missing or empty list goes to the subclass loader with a progress dialog; a restored
        // list goes straight to init without a reload.
        if (CollectionUtils.isEmpty(questionIds)) {
            loadQuestionIds();
        } else {
            init();
        }

        PageLogger.logPage("question_browse_page");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the ids as JSON lets a recreated activity skip loadQuestionIds.
        outState.putString("quesiton.id.list", JsonUtils.toJson(questionIds));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2000 adds the returned question on success, 2001 refreshes, and 2002 refreshes
        // member status for the current course.
        if (2000 == requestCode) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // The extra is read as an int and widened to long; a missing extra yields 0, which the
            // check below ignores.
            long questionId = data.getIntExtra("key.question.id", 0);
            if (questionId > 0) {
                exerciseViewModel.addQuestion(questionId);
            }
        } else if (2001 == requestCode) {
            refreshViewModel.refresh();
        } else if (2002 == requestCode) {
            memberViewModel.refreshMemberStatus(getTiCourse());
        }
    }

    public abstract String getBrowseTag();

    public String getBrowseKey(long questionId) {
        // Unique per subclass and question, for example
        // "browse_com.vallenix.android.gwy.question.browse.KeypointSolutionActivity_42" for
        // question 42; scratch uses it as its key.
        return "browse_" + getClass().getName() + "_" + questionId;
    }

    // Key under which the last viewed page is stored.
    public final String solutionIndexKey() {
        // With user 7, course "math" and tag "keypoint_3", this gives
        // "7_math_browse.solution.index_keypoint_3".
        return String.format("%s_%s_%s_%s", CurrentUser.getUserId(), getTiCourse(), "browse.solution.index", getBrowseTag());
    }

    public abstract Observable<List<Long>> createQuestionIdsObservable();

    public abstract String getPageTitle();

    @Override
    public SolutionDataSource getDataSource() {
        return dataSource;
    }

    public SolutionDataSource createDataSource() {
        // Reads the current questionIds, so it is only called from init, after the ids are known.
        SolutionDataSourceImpl d = new SolutionDataSourceImpl();
        d.setTiCourse(getTiCourse());
        d.setQuestionIds(questionIds);
        return d;
    }

    public void loadQuestionIds() {
        dialogManager.showProgress(this, "");
        // The ids are produced on the io scheduler and delivered on the main thread, because init
        // touches views.
        createQuestionIdsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<Long>>(this) {
                    @Override
                    public void onSuccess(List<Long> data) {
                        dialogManager.dismissProgress();
                        questionIds = data;
                        init();
                    }
                });
    }

    public void initQuickAsk() {
        quickAskHelper = new QuestionQuickAskHelper(this, getTiCourse());
        // Needs the ids and the pager, so init calls it only after the adapter has been set.
        quickAskHelper.attach(questionIds, viewPager);
    }

    public void init() {
        moreView.setOnClickListener(v -> {
            MorePopup.Builder builder = new MorePopup.Builder();
            builder.build(getActivity())
                    .showAsDropDown(moreView, 0, DisplayUtils.dp2px(6.0F));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The favorite button's selected state follows whether the course has favorites enabled,
        // and it is bound to a question only in that case.
        final boolean isFavoriteEnabled = CourseConfig.isFavoriteEnabled(getTiCourse());
        ViewHelper.setSelected(favoriteView, isFavoriteEnabled);
        favoriteViewModel = new ViewModelProvider(getActivity())
                .get(FavoriteViewModel.class);
        favoriteViewModel.setTiCourse(getTiCourse());
        favoriteViewModel.setQuestionIds(questionIds);
        // The exercise model is stored under the course name as its key, so each course gets its
        // own instance in that store.
        exerciseViewModel = new ViewModelProvider(getActivity())
                .get(getTiCourse(), ExerciseViewModel.class);
        exerciseViewModel.setTiCourse(getTiCourse());
        exerciseViewModel.setQuestionIds(questionIds);

        refreshViewModel = new ViewModelProvider(this).get(RefreshViewModel.class);
        memberViewModel = new ViewModelProvider(this).get(MemberViewModel.class);
        dataSource = createDataSource();

        PageAdapter adapter = createPagerAdapter(getSupportFragmentManager(),
                getTiCourse(), questionIds, getPageTitle());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(viewPager));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skips the trailing return page, whose position equals questionIds.size(), so
                // that page neither records progress nor rebinds the favorite button.
                if (position < questionIds.size()) {
                    PrefStore.recordPageView("module_gwy_question", solutionIndexKey(), position);
                    if (isFavoriteEnabled) {
                        FavoriteViewHelper.bind(favoriteViewModel, favoriteView, questionIds.get(position), getActivity());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The position is restored only when the subclass gives a tag; an index past the end is
        // clamped to the last question, so a saved 12 with 10 questions becomes 9.
        int page = 0;
        if (!CollectionUtils.isEmpty(getBrowseTag())) {
            page = PrefStore.getInt("module_gwy_question", solutionIndexKey(), 0);
            if (page >= questionIds.size()) {
                page = questionIds.size() - 1;
            }
        }

        // Page 0 is already the current item, so no onPageSelected fires for it and the favorite
        // is bound directly; any other page gets bound by the listener when setCurrentItem changes
        // the page.
        if (page == 0) {
            if (isFavoriteEnabled && CollectionUtils.isNotEmpty(questionIds)) {
                FavoriteViewHelper.bind(favoriteViewModel, favoriteView, questionIds.get(page), getActivity());
            }
        } else {
            viewPager.setCurrentItem(page);
        }

        // The index view gets the question count without the return page, the page title for every
        // index, and a status per question built from its solution, the user's answer and the data
        // source status.
        PagerExerciseSolutionView.IndexPageListener pageListener = new PagerExerciseSolutionView.IndexPageListener(questionIndex,
                getQuestionIds().size(),
                (IndexFunction<Integer, String>) integer -> getPageTitle(),
                null,
                (IndexFunction<Integer, QuestionIndexView.Mode>) integer -> {
                    long questionId = getQuestionIds().get(integer);
                    Solution solution = dataSource.getSolution(questionId);
                    UserAnswer answer = dataSource.getUserAnswer(questionId);
                    return QuestionStatusHelper.getQuestionStatus(solution,
                            answer != null ? answer.answer : null, dataSource.getStatus(questionId));

                });
        viewPager.addOnPageChangeListener(pageListener);
        // Called by hand because this listener is added after setCurrentItem and would otherwise
        // miss the starting selection.
        pageListener.onPageSelected(page);

        progressView.setOnClickListener(v -> {
            // The seek dialog receives the total question count and the current item.
            Bundle arg = PageSeekDialogFragment.createArgs(questionIds.size(), viewPager.getCurrentItem(), 0);
            dialogLauncher.show(PageSeekDialogFragment.class, arg).onResult(new PageSeekCallback(this));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        initQuickAsk();
        scratch = new Scratch(ScratchConfigs.DEFAULT);
        barScratchView.setOnClickListener(v -> {
            int index = getCurrentPage();
            // Excludes the return page, where the index equals the question count, so scratch
            // opens only over a question.
            if (index >= 0 && index < getQuestionIds().size()) {
                scratch.show(this, viewPager, getBrowseKey(getQuestionIds().get(index)));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public PageAdapter createPagerAdapter(@NonNull FragmentManager fm, String courseName, List<Long> questionIds, String title) {
        return new BrowsePagerAdapter(getSupportFragmentManager(),
                getTiCourse(), questionIds, getPageTitle());
    }

    @Override
    public void onReturn() {
        finish();
    }

    @Override
    public void onFavoriteChanged(boolean favor, long questionId) {
        SolutionPageHelper.handleFavoriteChanged(this, favor, questionId);
    }

    @Override
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void setCurrentPage(int pos) {
        // The upper bound comes from the adapter's count, which includes the return page.
        if (pos >= 0 && pos < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(pos);
        }
    }

    @Override
    public List<Long> getQuestionIds() {
        return questionIds;
    }

    @Override
    public void refresh() {
        // Refreshing only jumps back to the first page.
        setCurrentPage(0);
    }

    @Override
    public boolean isImmersiveStatusBar() {
        return true;
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    public static class BrowsePagerAdapter extends SolutionFragmentPagerAdapter {


        public String course;

        public String title;

        /**
         * Defaults to an empty list, so a null or empty argument gives zero pages and no return
         * page.
         */
        public List<Long> questionIds = new ArrayList<>();

        public BrowsePagerAdapter(@NonNull FragmentManager fm, String course,
                                  List<Long> questionIds, String title) {
            super(fm);
            this.course = course;
            this.title = title;
            if (!CollectionUtils.isEmpty(questionIds)) {
                // Keeps the caller's list object itself, so later changes to that list are seen by
                // the adapter.
                this.questionIds = questionIds;
            }
        }

        // A trailing half-width page offers to go back once there are questions.
        public final boolean hasReturnPage() {
            return CollectionUtils.isNotEmpty(questionIds);
        }

        @Override
        public int getCount() {
            if (hasReturnPage()) {
                // For example, 10 questions give 11 pages, with the return page at position 10.
                return questionIds.size() + 1;
            } else {
                return questionIds.size();
            }
        }

        @Override
        public float getPageWidth(int position) {
            if (hasReturnPage() && position >= getCount() - 1) {
                // The return page takes half the pager's width.
                return 0.5f;
            }
            return super.getPageWidth(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (hasReturnPage() && position >= getCount() - 1) {
                // The texts say that all questions of the current keypoint have been browsed and
                // offer to go back one level.
                return ReturnFragment.newInstance("你已经浏览完当前考点的所有题目",
                        "返回上一级", AppContext.get().getString(R.string.browse_again));
            }
            // A negative position gets an empty FbFragment instead of indexing into the list.
            if (position < 0) {
                return new FbFragment();
            }
            BaseSolutionFragment fragment = BaseSolutionFragment.newInstance(course, questionIds.get(position), title);
            // For courses that CourseConfig does not support, type 4 is passed to setHiddenTypes.
            if (!CourseConfig.isSupportedCourse(course)) {
                List<Integer> analysisList = new ArrayList<>();
                analysisList.add(4);
                fragment.setHiddenTypes(analysisList);
            }
            return fragment;
        }
    }

}
