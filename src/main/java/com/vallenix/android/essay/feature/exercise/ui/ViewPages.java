package com.vallenix.android.essay.feature.exercise.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.List;

/** Shows views as the pages of a pager with one tab each ("材料1", "问题2", ...), tab and page kept in step. */
final class ViewPages {

    private ViewPages() {
    }

    static void show(TabLayout tabs, ViewPager pager, List<View> pages, String tabPrefix) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        tabs.removeAllTabs();
        for (int i = 0; i < pages.size(); i++) {
            tabs.addTab(tabs.newTab().setText(tabPrefix + (i + 1)), i == 0);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (tabs.getSelectedTabPosition() != position) {
                    tabs.selectTab(tabs.getTabAt(position));
                }
            }
        });
    }
}
