/*
 * Keeps a tab strip and a ViewPager in step. setupViews inflates the strip and listens for tab
 * checks, and a check moves the pager to the tab's index. setViewPager registers a page listener
 * that checks the matching tab whenever a page is selected. Tab taps before a pager with an
 * adapter is attached are ignored.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.live.puzzle.R;

public class FbTabLayout extends FbLinearLayout {

    @ViewId(R.id.container)
    private FbTabContainer container;

    private ViewPager viewPager;

    public FbTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    public FbTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public FbTabLayout(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(2131493504, this, true);
        // Fills the @ViewId field container from the inflated layout, so it has to run before
        // container is used on the next line.
        Injector.inject(this, this);
        container.setOnCheckStateChangeListener(new FbTabContainer.OnCheckStateChangeListener() {
            @Override
            public void onCheckStateChange(View selectedView) {
                // Each tab view must carry its index as an Integer tag; any other tag fails the
                // cast.
                int selectedIndex = (Integer) selectedView.getTag();
                // Skips the move when no pager or adapter is present, or when the tab index is
                // past the adapter's page count.
                if (viewPager != null && viewPager.getAdapter() != null
                        && selectedIndex < viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(selectedIndex);
                }
            }
        });
    }

    public void setViewPager(ViewPager viewPager) {
        // A null pager, or one with no adapter, is ignored and any previously attached pager stays
        // in use.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        this.viewPager = viewPager;
        // A new listener is added on every call, so attaching the same pager twice registers two
        // listeners.
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        private PageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            container.setChecked(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
