/*
 * Full-screen screen that loads the analysis report for one lesson and shows it as one page per
 * report. onCreate gets an activity-scoped AnalysisReportViewModel, observes its report list and
 * starts loading by jamAnalysisLessonId. When the list arrives, the title bar is hidden. An empty
 * list stops there; otherwise the header title, the tab row and a pager of
 * AnalysisReportHomeFragment pages are set up. Each page reads the same ViewModel instance through
 * its activity, so the list must be loaded here before pages try to use it.
 */
package com.vallenix.android.gwy.mkjxk.report;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.gwy.mkjxk.data.AnalysisReportHome;
import com.vallenix.android.gwy.mkjxk.data.JamReportExtra;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

import unnamed.AnalysisReportViewModel;
import unnamed.DisplayUtils;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.R;
import unnamed.WindowUtils;
import androidx.lifecycle.ViewModelProviders;

public class AnalysisReportHomeActivity extends BaseActivity {

    @BindView
    CollapsingToolbarLayout collapseToolbar;
    @BindView
    AppBarLayout appbarLayout;
    @BindView
    ViewGroup titleBar;
    @BindView
    TextView title;
    @BindView
    TabLayout tabLayout;
    @BindView
    FbViewPager reportContentPager;
    /**
     * Filled by the router from the path; used for loadReports and passed to every page fragment.
     */
    @PathVariable
    private int jamAnalysisLessonId;
    /**
     * Filled by the router from request parameters; showReport reads its jamName, so it must be
     * set before reports arrive, and each page receives it.
     */
    @RequestParam
    private JamReportExtra jamReportExtra;

    /**
     * Bound to R.id.back by the generated binding; onBackInTabClicked does the same for
     * R.id.back_in_tab.
     */
    @OnClick
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick
    public void onBackInTabClicked() {
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mkds_analysis_report_home_activity;
    }

    /**
     * Content draws under a transparent status bar with light icons, which is why the header sits
     * inside a collapsing toolbar.
     */
    @Override
    public void setupWindow() {
        WindowUtils.enableFullScreen(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        WindowUtils.setLightStatusBarIcons(getWindow());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar, with an empty title, is visible only while loading; onReportsLoaded hides
        // it on every result, empty or not.
        getTitleBar().setup(this, "");
        // Scoping the ViewModel to this activity lets each fragment call
        // ViewModelProviders.of(getActivity()) and read the already loaded list with getValue().
        final AnalysisReportViewModel reportViewModel = ViewModelProviders.of(this)
                .get(AnalysisReportViewModel.class);
        reportViewModel.getReports().observe(this, this::onReportsLoaded);
        reportViewModel.loadReports(jamAnalysisLessonId);
    }

    private void onReportsLoaded(List<AnalysisReportHome> reports) {
        getTitleBar().hide();
        // With no reports the screen keeps only the header and back controls; no adapter is set.
        if (reports.size() == 0) {
            return;
        }
        showReport(reports);
    }

    private void showReport(List<AnalysisReportHome> reports) {
        // The string resource is a format pattern that takes the exam name from jamReportExtra.
        title.setText(String.format(getString(R.string.mkds_jam_report_dot), jamReportExtra.jamName));
        // 设置 tab
        setupTabs(reports);
        ReportPagerAdapter adapter = new ReportPagerAdapter(reports);
        reportContentPager.setAdapter(adapter);
    }

    private void setupTabs(List<AnalysisReportHome> reportHomes) {
        final CollapsingToolbarLayout.LayoutParams params =
                (CollapsingToolbarLayout.LayoutParams) titleBar.getLayoutParams();
        // Tabs only make sense for several reports: with 3 reports the tab row shows 3 tabs titled
        // by getPageTitle and the title bar gets a 60dp bottom margin to leave room for it; with
        // one report the tabs are hidden and the margin is 20dp.
        if (reportHomes.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setupWithViewPager(reportContentPager);
            // Gives the selected tab a rounded white background and clears it when the tab loses
            // selection; reselecting changes nothing.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View view = tab.getView();
                    view.setBackgroundResource(R.drawable.round_btn_corner15_white);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tab.getView().setBackground(null);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            params.bottomMargin = DisplayUtils.dp2px(60);
            titleBar.setLayoutParams(params);
        } else {
            tabLayout.setVisibility(View.GONE);
            params.bottomMargin = DisplayUtils.dp2px(20);
            titleBar.setLayoutParams(params);

            // setScrollFlags replaces any flags the layout declared with this single flag,
            // changing how the header collapses when there is no tab row.
            final AppBarLayout.LayoutParams appBarParams = (AppBarLayout.LayoutParams) collapseToolbar.getLayoutParams();
            appBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            collapseToolbar.setLayoutParams(appBarParams);
        }
    }


    /**
     * One page per report, in list order; a page's title is its level-1 keypoint name, and its
     * fragment receives that keypoint's id, which the fragment uses to find its report again in
     * the shared list.
     */
    class ReportPagerAdapter extends FragmentPagerAdapter {
        private List<AnalysisReportHome> reports;

        public ReportPagerAdapter(List<AnalysisReportHome> reports) {
            // Pages are managed by the activity's support fragment manager.
            super(getSupportFragmentManager());
            this.reports = reports;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return reports.get(position).keypointLevel1.keypointName;
        }

        @Override
        public Fragment getItem(int position) {
            return AnalysisReportHomeFragment.newInstance(
                    jamAnalysisLessonId,
                    reports.get(position).keypointLevel1.keypointId,
                    jamReportExtra);
        }

        @Override
        public int getCount() {
            return reports.size();
        }
    }
}
