package unnamed;

import com.vallenix.android.business.sales_view.group.subpage.calendar.Syllabus;

/** What the study calendar asks of the screen that shows it. */
public interface TaskActions {

    /** The screen under the calendar opens a day's task set the calendar's list picked. */
    interface Callback {
        void openTaskSet(Syllabus.TaskSet taskSet);
    }
}
