/*
 * Runs the practice search screen: a search bar above a tab strip and pager, with one search page
 * per course entry. When no course set arrives, the course list is replaced by two default
 * entries, and the pager serves a cached question page and a cached paper page. Otherwise each
 * entry gets a text question page keyed by its prefix. Search-bar submits and tab switches both go
 * through search(), which gets the page fragment for an index and passes it the query; clearing
 * the text clears and reloads every page. currentTab is shared between the tab listener and the
 * search-bar listener.
 */
package com.vallenix.android.module.ti.search.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.SearchBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.module.ti.R;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.BaseFragmentPagerAdapter;
import unnamed.ToastUtils;
import unnamed.Logger;
import unnamed.StringUtils;

public class SearchActivity extends BaseActivity {
    /**
     * Course set id passed in by the router; null or empty switches the screen to the two default
     * pages.
     */
    @RequestParam
    String tiCourseSet;
    @RequestParam
    List<CourseWithConfig> courseWithConfigs;

    @BindView
    TabLayout tabLayout;

    @BindView
    FbViewPager viewPager;

    @BindView
    SearchBar searchBar;

    @BindView
    View topDivider;

    private int currentTab;

    private CoursePagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no course set the incoming list is replaced, so it always holds two entries
        // afterwards; the finish below can only happen when a course set is given with no courses.
        if (StringUtils.isEmpty(tiCourseSet)) {
            setupDefaultCourses();
        }
        if (CollectionUtils.isEmpty(courseWithConfigs)) {
            ToastUtils.show(R.string.ti_no_course_to_search);
            finish();
            return;
        }
        setupViewPager();
        // A null course set is logged as an empty string.
        Logger.put("courseset_id", tiCourseSet == null ? "" : tiCourseSet);
    }

    /**
     * Reuses the passed list when it has items, else allocates one; either way it ends with
     * exactly two entries, question first and paper second, matching positions 0 and 1 in
     * CoursePagerAdapter.getItem.
     */
    private void setupDefaultCourses() {
        if (CollectionUtils.isEmpty(courseWithConfigs)) {
            courseWithConfigs = new ArrayList<>();
        } else {
            courseWithConfigs.clear();
        }
        CourseWithConfig questionCourse = new CourseWithConfig();
        questionCourse.setName(getString(R.string.ti_question));
        courseWithConfigs.add(questionCourse);

        CourseWithConfig paperCourse = new CourseWithConfig();
        paperCourse.setName(getString(R.string.ti_paper));
        courseWithConfigs.add(paperCourse);
    }

    private void setupViewPager() {
        adapter = new CoursePagerAdapter();
        viewPager.setAdapter(adapter);

        // The tabs and the divider show only with more than one course: one entry gives GONE, two
        // give VISIBLE.
        tabLayout.setVisibility(courseWithConfigs.size() > 1 ? View.VISIBLE : View.GONE);
        topDivider.setVisibility(courseWithConfigs.size() > 1 ? View.VISIBLE : View.GONE);
        tabLayout.setupWithViewPager(viewPager);
        // Tab 0 starts selected without going through the listener, so it is bolded here by hand.
        if (tabLayout.getTabCount() > 1) {
            tabLayout.getTabAt(0).getTabView().getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        //处理tab点击多搜索一次,因为每个tab都有搜索
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored so that later search-bar submits go to the page now shown.
                currentTab = tab.getPosition();
                String content = searchBar.getSearchText();
                viewPager.setCurrentItem(tab.getPosition());
                // Passing false means this repeat search is not a history search, so the page
                // skips it if it already holds the same text.
                if (!TextUtils.isEmpty(content)) {
                    search(content, currentTab, false);
                }
                tab.getTabView().getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getTabView().getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        searchBar.setListener(new SearchBar.EmptySearchBarListener() {
            @Override
            public void onSearch(String content) {
                search(content, currentTab, true);
            }

            @Override
            public void onTextCleared() {
                // Every page, not just the visible one, drops its query and reloads.
                for (int i = 0; i < courseWithConfigs.size(); i++) {
                    SearchBaseFragment fragment = (SearchBaseFragment) adapter.instantiateItem(viewPager, i);
                    if (fragment != null) {
                        fragment.clearSearch();
                        fragment.reload();
                    }
                }
            }
        });
    }

    /**
     * Gets the page fragment for the index through the adapter and forwards the query; the cast
     * holds because every fragment getItem returns extends SearchBaseFragment.
     */
    private void search(String content, int index, boolean addSearchHistory) {
        SearchBaseFragment fragment = (SearchBaseFragment) adapter.instantiateItem(viewPager, index);
        fragment.search(content, addSearchHistory);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ti_search_activity;
    }

    @Override
    public String getPageName() {
        return "practice.search";
    }

    /**
     * Page count and titles follow courseWithConfigs; the two default pages are built once and
     * cached, while course pages are built fresh on each getItem call.
     */
    class CoursePagerAdapter extends BaseFragmentPagerAdapter {
        private SearchQuestionFragment questionFragment;
        private SearchPaperFragment paperFragment;

        public CoursePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return courseWithConfigs.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            if (StringUtils.isEmpty(tiCourseSet)) {
                if (position == 0) {
                    if (questionFragment == null) {
                        questionFragment = SearchQuestionFragment.newInstance(tiCourseSet, 1, false, "");
                    }
                    return questionFragment;
                } else {
                    if (paperFragment == null) {
                        paperFragment = SearchPaperFragment.createFragment(tiCourseSet);
                    }
                    return paperFragment;
                }
            } else {
                // Type 1 selects text search in SearchCommonQuestionFragment, and false skips the
                // initial search.
                return SearchCommonQuestionFragment.newInstance(courseWithConfigs.get(position).getPrefix(), 1, false, "");
            }
        }

        @Override
        public int getCount() {
            return courseWithConfigs.size();
        }
    }
}
