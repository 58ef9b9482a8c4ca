/*
 * Shows the exercise history for the course named in the route path as two swipeable pages, each
 * an ExerciseHistoryFragment, under a tab bar. onCreate calls setupTabs, which creates the pager
 * adapter, attaches it to viewPager, links tabBar to the pager and gives every tab an inflated
 * custom view holding its page title. Because setupTabs uses tabBar and viewPager at once, both
 * must already be bound when it runs. The first tab is styled as selected by hand, and from then
 * on a tab listener swaps the bold 17sp and regular 15sp styles as the selection moves. onCreate
 * then records the current course and quiz id with EventLogger.
 */
package com.vallenix.android.ti.exercise.history;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TabBar;
import com.vallenix.android.base.activity.BaseActivity;
import unnamed.CourseManager;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ti.R;
import com.vallenix.android.ti.exercise.history.fragment.ExerciseHistoryFragment;
import com.vallenix.android.ui.tablayout.TabLayout;

import unnamed.EventLogger;
import unnamed.BaseFragmentPagerAdapter;
import unnamed.QuizManager;

@Route({"/{tiCourse}/exercise/history"})
public class ExerciseHistoryActivity extends BaseActivity {

    // Created in setupTabs; createTabView reads its titles, so tab views can only be built after
    // it is assigned.
    public ExerciseHistoryPagerAdapter adapter;

    // Filled from the {tiCourse} segment of the route, then handed to the adapter and on to each
    // page's arguments.
    @PathVariable
    public String tiCourse;

    @BindView
    public TabBar tabBar;

    @BindView
    public ViewPager viewPager;

    // Inflated with a null parent, so the layout_ attributes on the item's root are not applied;
    // the label text comes from the adapter's title for the same index.
    public final View createTabView(int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.main_top_item, null);
        ((TextView) view.findViewById(R.id.tv_top_item)).setText(adapter.getPageTitle(i));
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_history_activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupTabs();
        // getCurrentCourse is called twice, and an empty string is logged when it returns null, so
        // the "course" entry always gets a non-null value.
        EventLogger.put("course", CourseManager.getInstance().getCurrentCourse() != null ? CourseManager.getInstance().getCurrentCourse() : "");
        EventLogger.put("quiz_id", QuizManager.getInstance().getQuizId());
    }

    @Override
    public String getPageName() {
        return "practice.history";
    }

    // Order matters: the adapter must be on the pager before setViewPager, and tabs must exist
    // before the loop replaces their views.
    public final void setupTabs() {
        adapter = new ExerciseHistoryPagerAdapter(getSupportFragmentManager(), tiCourse);
        viewPager.setAdapter(adapter);
        tabBar.setViewPager(viewPager);
        // The loop bound is whatever tab count the tab layout holds after setViewPager, one custom
        // view per tab.
        for (int i = 0; i < tabBar.getTabLayout().getTabCount(); i++) {
            tabBar.getTabLayout().getTabAt(i).setCustomView(createTabView(i));
        }
        // The listener is added only after this, so no callback fires for the initial selection
        // and tab 0 gets its selected look here.
        TextView textView = tabBar.getTabLayout().getTabAt(0).getCustomView().findViewById(R.id.tv_top_item);
        textView.setTextColor(getResources().getColor(R.color.fbui_color_subject));
        // 17sp, the same size the listener sets.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        tabBar.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverts a tab to 15sp, the default typeface and a fixed ARGB color;
                // setTextSize(float) uses sp units.
                TextView view = (TextView) tab.getCustomView().findViewById(R.id.tv_top_item);
                if (view != null && (view instanceof TextView)) {
                    view.setTextSize(15F);
                    view.setTypeface(Typeface.DEFAULT);
                    view.setTextColor(0xB31B2126);
                }
                view.invalidate();
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager too, so tapping a tab and swiping stay in step.
                viewPager.setCurrentItem(tab.getPosition());
                TextView view = (TextView) tab.getCustomView().findViewById(R.id.tv_top_item);
                if (view != null && (view instanceof TextView)) {
                    view.setTextSize(17F);
                    view.setTypeface(Typeface.DEFAULT_BOLD);
                    view.setTextColor(getResources().getColor(R.color.fbui_color_subject));
                }
                view.invalidate();
            }
        });
    }

    // Fixed two-page adapter; both pages are ExerciseHistoryFragment and differ only in title and
    // category_id.
    public static class ExerciseHistoryPagerAdapter extends BaseFragmentPagerAdapter {

        public String tiCourse;

        /**
         * Each fragment is cached on the adapter, so repeated getItem calls for a position return
         * the same instance.
         */
        public ExerciseHistoryFragment examFragment;

        public ExerciseHistoryFragment practiceFragment;

        public ExerciseHistoryPagerAdapter(FragmentManager fragmentmanager, String s) {
            super(fragmentmanager);
            tiCourse = s;
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 gives practiceFragment with category 2; any other position, e.g. 1, gives
            // examFragment with category 1.
            if (i == 0) {
                if (practiceFragment == null) {
                    practiceFragment = new ExerciseHistoryFragment();
                }
                // A fresh arguments bundle is set on every call; the fragment reads these keys in
                // onActivityCreated.
                Bundle bundle = new Bundle();
                // The title passed here is what the fragment puts into its empty-list hint.
                bundle.putCharSequence("title", getPageTitle(i));
                bundle.putString("ti_course", tiCourse);
                bundle.putInt("category_id", 2);
                practiceFragment.setArguments(bundle);
                return practiceFragment;
            }
            if (examFragment == null) {
                examFragment = new ExerciseHistoryFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putCharSequence("title", getPageTitle(i));
            bundle.putString("ti_course", tiCourse);
            bundle.putInt("category_id", 1);
            examFragment.setArguments(bundle);
            return examFragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching the two branches of getItem and getPageTitle.
            return 2;
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int i) {
            // Only index 0 gets the first title; every other index gets the second.
            if (i == 0) {
                return "\u7EC3\u4E60";
            } else {
                return "\u8BD5\u5377";
            }
        }
    }
}
