/*
 * Screen with two swipeable history tabs under a tab bar: the pager shows the practice fragment
 * first and the exam fragment second, and the tab bar is linked to the pager. On creation it also
 * records the course prefix and quiz id with EventLogger.
 */
package com.vallenix.android.uni.feature.exercise.history.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.app.ui.titlebar.TabBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.R;

import unnamed.AppContext;
import unnamed.QuizManager;
import unnamed.EventLogger;
import unnamed.FragmentPagerAdapterBase;

public class ExerciseHistoryActivity extends BaseActivity {

    @ViewId(R.id.title_bar)
    private TabBar          titleBar;
    @ViewId(R.id.viewPager)
    private ViewPager       viewPager;

    private PractiseHistoryFragment practiseFragment;
    private ExamHistoryFragment examFragment;

    @Override
    public int getLayoutId() {
        return R.layout.complex_exercise_history;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewPager();

        // A null course prefix is logged as an empty string.
        EventLogger.put("course", AppContext.getInstance().getCoursePrefix() != null ? AppContext.getInstance().getCoursePrefix() : "");
        EventLogger.put("quiz_id", QuizManager.getInstance().getQuizId());
    }

    @Override
    public String getPageName() {
        return "practice.history";
    }

    private void initViewPager() {
        // Both fragments are built once here, and getItem returns these instances rather than new
        // ones.
        practiseFragment = new PractiseHistoryFragment();
        examFragment = new ExamHistoryFragment();
        viewPager.setAdapter(new FragmentPagerAdapterBase(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return practiseFragment;
                } else if (position == 1) {
                    return examFragment;
                }
                // Not reached while getCount returns 2.
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles match getItem: position 0 is the practice tab, and every other position
                // is the exam tab.
                if (position == 0) {
                    return "练习";
                } else {
                    return "试卷";
                }
            }
        });
        // Runs after the adapter is set, linking the tab bar to the two pages.
        titleBar.setViewPager(viewPager);
    }
}
