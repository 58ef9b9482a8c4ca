/*
 * Shows exercise history and wrong questions as two pages of a ViewPager with a matching tab bar;
 * page swipes update the selected tab, and tab clicks move the pager. Unlike the exam practice
 * screen, it extends this app's own BaseActivity and shows no tip.
 */
package com.vallenix.android.servant.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.fragment.ExerciseHistoryFragment;
import com.vallenix.android.servant.fragment.WrongQuestionFragment;
import com.vallenix.android.servant.ui.TabGroup;
import com.vallenix.android.servant.ui.bar.TabBar;

public class ExerciseHistoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_history);

        pager().setAdapter(new InnerAdapter());
        pager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabBar().setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabBar().setAdapter(new TabGroup.TabGroupAdapter() {
            @Override
            public void onItemClick(int position) {
                pager().setCurrentItem(position);
            }

            @Override
            public String getLabel(int position) {
                // Tab labels come by position from the exercise_history_tab_bar array, which needs
                // at least 2 entries to match getCount.
                return getResources().getStringArray(R.array.exercise_history_tab_bar)[position];
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        tabBar().setCurrentItem(0);
    }

    private ViewPager pager() {
        return (ViewPager) findViewById(R.id.pager);
    }

    private TabBar tabBar() {
        return (TabBar) findViewById(R.id.tab_bar);
    }

    private class InnerAdapter extends FragmentPagerAdapter {
        public InnerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is the history list and any other position is the wrong-question list; this
            // count of 2 must agree with the tab bar count.
            return position == 0 ? new ExerciseHistoryFragment() : new WrongQuestionFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
