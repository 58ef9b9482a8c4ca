/*
 * Hosts the papers screen, which is a ViewPager of one or two tabs linked to a TabBar. The course
 * set's multi-quiz flag decides whether an "all" tab appears next to the recommended tab. The
 * first tab's fragment calls back into showGuide once its list has loaded, so that a one-time
 * guide overlay can point at its header. Page selections are logged as events, and the course and
 * quiz id are recorded as statistics parameters when the screen is created.
 */
package com.vallenix.android.uni.activity.paper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.app.ui.titlebar.TabBar;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;

import unnamed.CourseConfig;
import unnamed.EventLogger;
import unnamed.GuideHelper;
import unnamed.LocalConfig;
import unnamed.DisplayUtils;
import unnamed.StatisticsParams;
import unnamed.UserPrefs;
import unnamed.FragmentPagerAdapterBase;

public class PapersActivity extends BaseCourseActivity {

    @ViewId(R.id.title_bar)
    private TabBar titleBar;
    @ViewId(R.id.view_pager)
    private ViewPager viewPager;
    @ViewId(R.id.root)
    private ViewGroup rootContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The pager and its listener are set up before the statistics parameters are written;
        // neither step depends on the other.
        setupViewPager();

        StatisticsParams.put("course", getTiCourse());
        StatisticsParams.put("quiz_id", LocalConfig.getInstance().getQuizId());
    }

    private void setupViewPager() {
        // With multi-quiz the adapter gets 2 pages (recommended plus all); otherwise it gets 1
        // page, and the bar shows a fixed title.
        boolean isMultiQuiz = CourseConfig.getInstance().getCourseSet().isMultiQuiz();
        viewPager.setAdapter(new PapersPagerAdapter(isMultiQuiz ? 2 : 1));
        if (!isMultiQuiz) {
            titleBar.setTitle(getString(R.string.act_title_papers));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    EventLogger.getInstance().logEvent(getBaseContext(),
                            "fb_func_paper_test_recommend");
                } else if (i == 1) {
                    EventLogger.getInstance().logEvent(getBaseContext(),
                            "fb_func_paper_test_all");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The bar is linked only after the adapter is set, so it sees the final page count.
        titleBar.setViewPager(viewPager);
    }

    /**
     * targetTop is the header height of the recommended list. It sizes the transparent gap above
     * the guide image, so the image lines up just below that header.
     */
    public void showGuide(int targetTop) {
        if (UserPrefs.getInstance().isPaperGuideShown()) {
            return;
        }
        // The shown flag is saved before the overlay is built. The guide therefore appears at most
        // once, even if the user leaves without tapping it.
        UserPrefs.getInstance().setPaperGuideShown();
        final View guideView = LayoutInflater.from(this)
                .inflate(R.layout.guide_paper, null);
        LinearLayout targetView = (LinearLayout) guideView.findViewById(R.id.ll_target);
        LinearLayout.LayoutParams targetParams = (LinearLayout.LayoutParams) targetView.getLayoutParams();
        targetParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        targetParams.height = targetTop;
        targetView.setLayoutParams(targetParams);

        ImageView ivGuide = (ImageView) guideView.findViewById(R.id.iv_guide);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivGuide.getLayoutParams();
        // The net offset is targetTop + dp2px(26). For example, with targetTop 300 at density 3
        // the margin is 300 - 66 + 144 = 378 px.
        params.topMargin = targetTop - DisplayUtils.dp2px(22) + DisplayUtils.dp2px(48);
        ivGuide.setLayoutParams(params);
        rootContainer.addView(guideView);

        GuideHelper.show(this);

        // Any tap on the overlay removes it from the root and undoes GuideHelper.show.
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootContainer.removeView(guideView);
                GuideHelper.hide(PapersActivity.this);
            }
        });

    }

    /**
     * Builds the pager pages on demand: position 0 gives the recommended list, and every other
     * position gives the label list.
     */
    class PapersPagerAdapter extends FragmentPagerAdapterBase {

        private int pageCount;

        public PapersPagerAdapter(int pageCount) {
            super(getSupportFragmentManager());
            this.pageCount = pageCount;
        }

        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                // A positive "category_id" intent extra scopes the recommended list to that
                // category. If the extra is missing (-1) or non-positive, the unscoped fragment is
                // used.
                int categoryId = getIntent().getIntExtra("category_id", -1);
                if (categoryId > 0) {
                    return RecommendPapersFragment.newInstance(categoryId);
                }
                return new RecommendPapersFragment();
            }
            return new PaperLabelsFragment();
        }

        @Override
        public int getPageCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles follow the same split as createFragment: 0 gives "recommended", and
            // anything else gives "all".
            if (position == 0) {
                return getResources().getString(R.string.tab_recommended);
            }
            return getResources().getString(R.string.tab_all);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_papers;
    }

    @Override
    public String getPageName() {
        return "paper";
    }
}
