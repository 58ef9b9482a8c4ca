/*
 * Hosts a subclass-supplied set of fragments in a swipeable pager, with a page indicator that
 * follows the selected page. onCreate asks the subclass for the fragments once, sets up the
 * indicator, and only then attaches the adapter, which serves that same array by position.
 */
package com.vallenix.android.servant.activity.guide;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.misc.FbFragmentPagerAdapter;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.fragment.BaseFragment;
import com.vallenix.android.servant.ui.PageIndicator;

abstract public class BaseGuideActivity extends BaseCourseActivity {

    @ViewId(R.id.pager)
    private FbViewPager viewPager;
    @ViewId(R.id.page_indicator)
    private PageIndicator indicator;

    /**
     * Filled from getFragments in onCreate before the adapter is attached, because the adapter
     * reads it for both count and items.
     */
    private BaseFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments = getFragments();
        // With one page or none the indicator is hidden and no page listener is set; with more, it
        // is sized to the page count and starts on page 0.
        if (fragments.length <= 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            indicator.renderMax(fragments.length);
            indicator.renderPage(0);
            // Only onPageSelected matters; it moves the indicator to the newly selected page.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    indicator.renderPage(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        viewPager.setAdapter(new InnerFragmentAdapter());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Must return a non-null array, since its length is read right away; it is called once per
     * onCreate.
     */
    abstract protected BaseFragment[] getFragments();

    private class InnerFragmentAdapter extends FbFragmentPagerAdapter {
        public InnerFragmentAdapter() {
            super(BaseGuideActivity.this.getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
