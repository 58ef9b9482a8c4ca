/*
 * Tab strip that keeps a TabContainer and a ViewPager in step both ways. A tab check reads the
 * tab's Integer tag as the page index and moves the pager there, while a page selection checks the
 * child at the same index, so tags and child order must both match page order. setViewPager needs
 * a pager that already has an adapter.
 */
package com.vallenix.android.ui.bar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.servant.R;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.ui.container.FbLinearLayout;


/**
 * TabLayout
 */
public class TabLayout extends FbLinearLayout {

    private TabContainer tabContainer;

    private ViewPager viewPager;

    public TabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public TabLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.navigation_tab_layout, this, true);
        Injector.inject(this, this);

        tabContainer = (TabContainer) findViewById(R.id.tabContainer);

        tabContainer.setOnCheckStateChangeListener(new TabContainer.OnTabCheckListener() {

            @Override
            public void onTabChecked(View checkableView) {
                // The tag must be an Integer; the checks skip the move when no pager is set yet or
                // the index has no page, for example tag 3 with three pages.
                int position = (Integer) checkableView.getTag();
                if (viewPager != null && viewPager.getAdapter() != null
                        && viewPager.getAdapter().getCount() > position)
                    viewPager.setCurrentItem(position);
            }
        });
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null)
            return;

        this.viewPager = viewPager;

        // Each call adds another listener to the pager.
        this.viewPager.addOnPageChangeListener(new PageSyncListener());
    }

    final class PageSyncListener implements ViewPager.OnPageChangeListener {

        private TabLayout tabLayout;

        private PageSyncListener() {
            tabLayout = TabLayout.this;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The page index is used directly as the child index.
            tabLayout.tabContainer.setChecked(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
