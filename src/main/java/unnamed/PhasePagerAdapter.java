package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.vallenix.android.business.sales_view.group.subpage.calendar.Syllabus;
import com.vallenix.android.module.jingpinban.home.calendar.CalendarListFragment;

import java.util.List;

/** The study calendar's pages: one list of a phase's task sets a phase, titled with the phase. */
public class PhasePagerAdapter extends FragmentStatePagerAdapter {
    private final long userLectureId;
    private final List<Syllabus.Phase> phases;
    private final long taskStartDateTime;

    public PhasePagerAdapter(FragmentManager fm, long userLectureId, List<Syllabus.Phase> phases, long taskStartDateTime) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.userLectureId = userLectureId;
        this.phases = phases;
        this.taskStartDateTime = taskStartDateTime;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return CalendarListFragment.newInstance(userLectureId, taskStartDateTime, phases.get(position));
    }

    @Override
    public int getCount() {
        return phases.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return phases.get(position).getTitle();
    }
}
