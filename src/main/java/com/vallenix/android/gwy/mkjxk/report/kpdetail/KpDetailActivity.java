/*
 * Screen that shows key-point detail pages for a lesson, one page per top-level key point. The
 * router fills the request parameters. onCreate stops early when the lesson id is 0 or the list is
 * null or empty. Otherwise it stores the list and the extra data in an activity-scoped
 * ReportViewModel, where the page fragments look them up, and then builds the pager. The tab strip
 * appears only when there is more than one key point, and each page is told whether the tabs are
 * hidden.
 */
package com.vallenix.android.gwy.mkjxk.report.kpdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.gwy.mkjxk.data.JamReportExtra;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.List;

import unnamed.BaseFragmentPagerAdapter;
import unnamed.R;
import unnamed.ReportHomeKeyPoint;
import unnamed.ReportViewModel;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WindowUtils;

/**
 * 知识点明细
 */
public class KpDetailActivity extends BaseActivity {

    /**
     * Filled from the launch request; list order becomes page order, because the adapter indexes
     * the list by page position.
     */
    @RequestParam
    private List<ReportHomeKeyPoint> reportHomeKeyPoints;
    @RequestParam
    private int jamAnalysisLessonId;
    @RequestParam
    private JamReportExtra jamReportExtra;

    @BindView
    ImageView back;
    @BindView
    View tabContainer;
    @BindView
    TabLayout tabLayout;
    @BindView
    FbViewPager reportContentPager;

    @Override
    public int getLayoutId() {
        return R.layout.mkds_kp_detail_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no lesson or no key points, the view model gets no data and the pager gets no
        // adapter.
        if (jamAnalysisLessonId == 0 || reportHomeKeyPoints == null || reportHomeKeyPoints.size() == 0) {
            return;
        }
        // Scoped to this activity so that KpDetailFragment, which asks
        // ViewModelProviders.of(getActivity()), receives this same instance and finds the key
        // points set here.
        ReportViewModel reportViewModel = ViewModelProviders.of(this).get(ReportViewModel.class);
        reportViewModel.setKeyPoints(reportHomeKeyPoints);
        reportViewModel.setJamReportExtra(jamReportExtra);

        setupTabs(reportHomeKeyPoints);
    }

    private void setupTabs(List<ReportHomeKeyPoint> keyPoints) {

        // A single key point needs no tab strip. Example: three key points show three tabs, while
        // one key point shows none.
        if (keyPoints.size() > 1) {
            tabContainer.setVisibility(View.VISIBLE);

            // Ties tab selection to the pager's pages.
            tabLayout.setupWithViewPager(reportContentPager);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The selected tab gets a rounded white background, and onTabUnselected
                    // removes it again.
                    tab.getView().setBackgroundResource(R.drawable.round_btn_corner15_white);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tab.getView().setBackground(null);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            tabContainer.setVisibility(View.GONE);
        }

        // Built only after the visibility change, because the adapter reads tabContainer's
        // visibility when it is constructed.
        ContentPagerAdapter adapter = new ContentPagerAdapter(keyPoints);
        reportContentPager.setAdapter(adapter);
    }

    @OnClick
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void setupWindow() {
        // Makes the window translucent with a transparent status bar so content draws beneath it;
        // KpDetailFragment offsets its tab strip by the status bar height when it shows its own
        // back button.
        WindowUtils.setTranslucent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        WindowUtils.setStatusBarTextStyle(getWindow());
    }

    class ContentPagerAdapter extends BaseFragmentPagerAdapter {

        private List<ReportHomeKeyPoint> keyPoints;
        /**
         * Read once at construction, so it reflects the visibility set in setupTabs; a page then
         * shows its own back button when there is no tab strip.
         */
        boolean hideTabs = tabContainer.getVisibility() != View.VISIBLE;

        public ContentPagerAdapter(List<ReportHomeKeyPoint> keyPoints) {
            super(KpDetailActivity.this.getSupportFragmentManager());
            this.keyPoints = keyPoints;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the level-1 key point's name, and positions map one to one onto the
            // list.
            return keyPoints.get(position).keyPointLevel1.keypointName;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the lesson id, its level-1 id and hideTabs as showBack;
            // KpDetailFragment then finds its key point in the shared view model by that id.
            return KpDetailFragment.newInstance(jamAnalysisLessonId, keyPoints.get(position).keyPointLevel1.keypointId, hideTabs);
        }

        @Override
        public int getCount() {
            return keyPoints.size();
        }
    }
}
