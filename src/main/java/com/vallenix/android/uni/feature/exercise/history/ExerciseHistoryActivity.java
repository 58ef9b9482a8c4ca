/*
 * Shows exercise history in two swipeable tabs, each an ExerciseHistoryFragment for the course
 * taken from the route path. The two tabs differ only in their category id argument. onCreate
 * first wires the pager and tab bar, then records the course and quiz id in the shared statistics
 * parameters. The adapter keeps one fragment per tab and hands it the title, course and category
 * as arguments.
 */
package com.vallenix.android.uni.feature.exercise.history;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TabBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.exercise.history.fragment.ExerciseHistoryFragment;

import unnamed.CourseManager;
import unnamed.LocalConfig;
import unnamed.StatisticsParams;
import unnamed.BaseFragmentPagerAdapter;

public class ExerciseHistoryActivity extends BaseActivity {
    /**
     * Filled from the route path variable and passed unchanged to both tabs as "ti_course".
     */
    @PathVariable
    private String tiCourse;

    /**
     * The view binding fills this from R.id.tab_bar; both views must exist in the layout, or
     * binding throws.
     */
    @BindView
    TabBar tabBar;

    @BindView
    ViewPager viewPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewPager();

        // A missing course is stored as an empty string rather than null.
        StatisticsParams.put("course", CourseManager.getInstance().getCourse() != null ? CourseManager.getInstance().getCourse() : "");
        StatisticsParams.put("quiz_id", LocalConfig.getInstance().getQuizId());
    }

    private void initViewPager() {
        ExerciseHistoryPagerAdapter pagerAdapter = new ExerciseHistoryPagerAdapter(getSupportFragmentManager(), tiCourse);
        viewPager.setAdapter(pagerAdapter);
        tabBar.setViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_history_activity;
    }

    @Override
    public String getPageName() {
        return "practice.history";
    }

    /**
     * Being static, the adapter holds no reference to the activity and gets the course only
     * through its constructor.
     */
    static class ExerciseHistoryPagerAdapter extends BaseFragmentPagerAdapter {
        private String tiCourse;

        /**
         * Each tab's fragment is created once and reused on later getItem calls for the same
         * position.
         */
        private ExerciseHistoryFragment exerciseFragment;
        private ExerciseHistoryFragment paperFragment;

        ExerciseHistoryPagerAdapter(FragmentManager fragmentManager, String tiCourse) {
            super(fragmentManager);
            this.tiCourse = tiCourse;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the tab with category id 2, and any other position gets category id 1.
            // For example, position 1 returns the second fragment titled by getPageTitle(1).
            if (position == 0) {
                if (exerciseFragment == null) {
                    exerciseFragment = new ExerciseHistoryFragment();
                }
                // Arguments are rebuilt on every call, so the title, course and category always
                // match the position.
                Bundle args = new Bundle();
                args.putCharSequence("title", getPageTitle(position));
                args.putString("ti_course", tiCourse);
                args.putInt("category_id", 2);
                exerciseFragment.setArguments(args);
                return exerciseFragment;

            } else {
                if (paperFragment == null) {
                    paperFragment = new ExerciseHistoryFragment();
                }
                Bundle args = new Bundle();
                args.putCharSequence("title", getPageTitle(position));
                args.putString("ti_course", tiCourse);
                args.putInt("category_id", 1);
                paperFragment.setArguments(args);
                return paperFragment;
            }
        }

        @Override
        public int getCount() {
            // This must stay equal to the number of branches handled in getItem().
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same split as getItem (position 0 versus any other position), so
            // each tab label sits over the matching category.
            return position == 0 ? "练习" : "试卷";
        }
    }

}
