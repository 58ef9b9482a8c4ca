/*
 * Hosts a tabbed pager of exam papers for one course, given by the tiCourse path variable and an
 * optional filter parameter. Views are bound by id through butterknife. onCreate builds the pager
 * and then records the course and quiz id in StatisticsParams. initViewPager reads the current
 * course config to choose the adapter's last argument and whether the tab bar gets a fixed title,
 * logs which page is selected, and links the tab bar to the pager. showDownloadPaperPdfGuide
 * places a one-time guide overlay over a given view, and tapping the overlay hides it again.
 */
package com.vallenix.android.uni.activity.papers;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TabBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.CourseManager;
import unnamed.EventLogger;
import unnamed.GuideHelper;
import unnamed.GuideManager;
import unnamed.LocalConfig;
import unnamed.DisplayUtils;
import unnamed.PapersPagerAdapter;
import unnamed.StatisticsParams;

public class PapersGroupActivity extends BaseActivity {

    @PathVariable
    String tiCourse;
    @RequestParam
    String filter;
    @BindView(R.id.tab_bar)
    TabBar tabBar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.guide_container)
    ViewGroup guideContainer;
    @BindView(R.id.guide_top_mask)
    View guideTopMask;
    @BindView(R.id.guide_high_light)
    View guideHighLight;
    @BindView(R.id.guide_icon)
    ImageView guideIcon;

    private PapersPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewPager();
        // Runs after initViewPager, so the pager is already set up when these statistics values
        // are recorded.
        StatisticsParams.put("course", tiCourse);
        StatisticsParams.put("quiz_id", LocalConfig.getInstance().getQuizId());
    }

    private void initViewPager() {
        // Stays false when no course config is loaded, so a missing config falls back to the
        // value-1 adapter and the fixed title.
        boolean showAllPaper = false;
        CourseWithConfig course = CourseManager.getInstance().getCourseWithConfig();
        if (course != null) {
            showAllPaper = course.showAllPaper();
        }
        // The last argument is 2 when showAllPaper is true, otherwise 1.
        pagerAdapter = new PapersPagerAdapter(getSupportFragmentManager(), tiCourse,
                filter, showAllPaper ? 2 : 1);
        viewPager.setAdapter(pagerAdapter);
        // The fixed paper_title is set only when showAllPaper is false.
        if (!showAllPaper) {
            tabBar.setTitle(getString(R.string.paper_title));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Logs a distinct event for page 0 and for page 1; any other position logs
                // nothing.
                if (position == 0) {
                    EventLogger.getInstance().logEvent(getBaseContext(), "fb_func_paper_test_recommend");
                } else if (position == 1) {
                    EventLogger.getInstance().logEvent(getBaseContext(), "fb_func_paper_test_all");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Called after setAdapter, so the tab bar is linked to a pager whose adapter is already in
        // place.
        tabBar.setViewPager(viewPager);
    }

    public void showDownloadPaperPdfGuide(final View view) {
        // Returns early on a null view or once GuideManager reports the guide as shown, so the
        // overlay appears at most once while that flag holds.
        if (view == null || GuideManager.getInstance().isShown()) {
            return;
        }
        // Marked shown before any layout work, so a repeat call while the flag holds never redraws
        // the overlay.
        GuideManager.getInstance().markShown();
        ConstraintLayout.LayoutParams topMaskParams = (ConstraintLayout.LayoutParams) guideTopMask.getLayoutParams();
        // The mask ends 10dp below the target's top, measured below the tab bar; e.g. a tab bar of
        // 120px, a view top of 300px and dp2px(10) of 30 give 450px.
        topMaskParams.height = tabBar.getHeight() + view.getTop() + DisplayUtils.dp2px(10.0F);
        ConstraintLayout.LayoutParams highLightParams = (ConstraintLayout.LayoutParams) guideHighLight.getLayoutParams();
        // The highlight is the target's height less 20dp; with the same density a 240px view gives
        // 240 - 60 = 180px.
        highLightParams.height = view.getHeight() - DisplayUtils.dp2px(20.0F);
        ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) guideIcon.getLayoutParams();
        // The icon sits 25dp above the highlight's bottom edge, e.g. 180 - 75 = 105px.
        iconParams.topMargin = highLightParams.height - DisplayUtils.dp2px(25.0F);
        GuideHelper.show(this);
        guideContainer.setVisibility(View.VISIBLE);
        // Tapping anywhere on the container dismisses the overlay.
        guideContainer.setOnClickListener(v -> onGuideClick(v));
    }

    private void onGuideClick(View v) {
        guideContainer.setVisibility(View.GONE);
        GuideHelper.hide(getActivity());
        // Reports the click to Sensors Data analytics after the overlay is hidden.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.papers_group_activity;
    }

    @Override
    public String getPageName() {
        return "paper";
    }
}
