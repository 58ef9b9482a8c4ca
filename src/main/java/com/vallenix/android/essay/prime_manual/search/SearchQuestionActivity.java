/*
 * Search screen with a search bar above a tab pager of result lists. onCreate stores lectureId and
 * questionType in a SearchQuestionViewModel scoped to the activity, then builds the views. The
 * list fragments fetch that same instance and observe its keyword. Each search submitted in the
 * bar sets that keyword, so every live list searches again. questionType picks the tabs: -1 shows
 * two tabs, questions then papers; 2 shows only papers; any other value shows only questions.
 */
package com.vallenix.android.essay.prime_manual.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.SearchBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.essay.prime_manual.search.paper.SearchPaperListFragment;
import com.vallenix.android.essay.prime_manual.search.question.SearchQuestionListFragment;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.tablayout.TabLayout;

import unnamed.R;
import unnamed.SearchQuestionViewModel;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;

public class SearchQuestionActivity extends BaseActivity {

    @PathVariable
    long lectureId;

    @BindView
    SearchBar searchBar;

    @BindView
    TabLayout tabLayout;

    @BindView
    ViewPager viewPager;

    /**
     * The default -1 means no type was requested, and both tabs are shown.
     */
    @RequestParam
    int questionType = -1;

    private SearchQuestionPagerAdapter pagerAdapter;

    private SearchQuestionViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.shenlun_search_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity and given both values before initViews creates
        // the pages, so fragments that fetch it find them already set.
        viewModel = ViewModelProviders.of(this).get(SearchQuestionViewModel.class);
        viewModel.setLectureId(lectureId);
        viewModel.setQuestionType(questionType);
        initViews();
    }

    private void initViews() {
        // Keeps every page alive while the user switches tabs (there are at most two), so each
        // list stays loaded and keeps observing the keyword.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new SearchQuestionPagerAdapter(getSupportFragmentManager(), questionType);
        viewPager.setAdapter(pagerAdapter);
        // Tab labels come from the adapter's getPageTitle, which returns getTabTitle.
        tabLayout.setupWithViewPager(viewPager);
        searchBar.setListener(new SearchBar.SearchListener() {
            @Override
            public void onSearch(String keyword) {
                // Setting the shared keyword notifies each list fragment that is observing it.
                viewModel.getKeyword().setValue(keyword);
            }
        });
    }

    /**
     * Chooses tab count, titles and fragments from questionType alone; the value passed to the
     * constructor never changes afterwards.
     */
    static class SearchQuestionPagerAdapter extends FragmentPagerAdapter {
        private int questionType;

        public SearchQuestionPagerAdapter(FragmentManager fm, int questionType) {
            super(fm);
            this.questionType = questionType;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }

        /**
         * The first label is used for the paper tab and the second for the question tab, following
         * the same isPaperTab test as getItem.
         */
        public String getTabTitle(int position) {
            if (isPaperTab(position)) {
                return "试卷";
            } else {
                return "试题";
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Papers fill the second of two tabs, or the only tab when questionType is 2
            if (isPaperTab(position)) {
                return new SearchPaperListFragment();
            } else {
                return new SearchQuestionListFragment();
            }
        }

        /**
         * Examples: with -1 there are two tabs, so position 1 is papers and position 0 is
         * questions; with 2 the single position 0 is papers; with 1 the single position 0 is
         * questions.
         */
        private boolean isPaperTab(int position) {
            return 2 == questionType || (getCount() == 2 && position == 1);
        }

        @Override
        public int getCount() {
            return questionType == -1 ? 2 : 1;
        }
    }
}
