/*
 * Forwards sort popup events to a TabExamExperienceFragment through its static helpers. A sort
 * change stores a newly resolved sort state and then reloads the fragment's tabs. Picking a tab
 * selects it by id and moves the view pager to that tab's position in the same list.
 */
package unnamed;

import com.vallenix.android.moment.home.examexperience.ExamTabInfo;
import com.vallenix.android.moment.home.examexperience.SortTagPopupWindow;
import com.vallenix.android.moment.home.examexperience.TabExamExperienceFragment;

public class ExamExperienceSortListener implements SortTagPopupWindow.Listener {
    public final TabExamExperienceFragment fragment;

    public ExamExperienceSortListener(TabExamExperienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortChanged() {
        TabExamExperienceFragment.updateSortState(fragment, TabExamExperienceFragment.resolveSortState(fragment, TabExamExperienceFragment.getSortState(fragment)));
        TabExamExperienceFragment.reloadTabs(fragment, TabExamExperienceFragment.getExamTabs(fragment));
    }

    @Override
    public void onTabSelected(final ExamTabInfo examTabInfo) {
        TabExamExperienceFragment.selectTab(fragment, TabExamExperienceFragment.getExamTabs(fragment), examTabInfo.id);
        // indexOf relies on ExamTabInfo equality and returns -1 when the tab is not in the list.
        fragment.binding.viewPager.setCurrentItem(TabExamExperienceFragment.getExamTabs(fragment).indexOf(examTabInfo));
    }
}
