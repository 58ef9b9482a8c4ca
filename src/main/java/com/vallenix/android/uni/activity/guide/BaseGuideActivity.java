/*
 * Shows a swipeable set of guide pages inside the activity_guide layout, with a page indicator
 * below them. Subclasses build the pages in createFragments. onCreate asks for the pages once,
 * sizes the indicator and keeps it in step with the pager when there are several, and then
 * attaches an adapter that serves the same page array by index.
 */
package com.vallenix.android.uni.activity.guide;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.uni.ui.PageIndicator;

import unnamed.BaseFragmentPagerAdapter;

abstract public class BaseGuideActivity extends BaseCourseActivity {
    @BindView
    FbViewPager viewPager;
    @BindView
    PageIndicator indicator;

    private BaseFragment[] fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept in a field because the inner adapter reads it for every item and for the count;
        // createFragments must not return null, since its length is read right away.
        fragments = createFragments();

        // A single page, or none, needs no indicator, so the indicator is hidden and no page
        // listener is set.
        if (fragments.length <= 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            indicator.setPageCount(fragments.length);
            indicator.setCurrentPage(0);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Moves the indicator's current mark to the page the user swiped to.
                    indicator.setCurrentPage(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        viewPager.setAdapter(new FragmentsPagerAdapter());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    abstract protected BaseFragment[] createFragments();

    class FragmentsPagerAdapter extends BaseFragmentPagerAdapter {

        public FragmentsPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int i) {
            return fragments[i];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
