package unnamed;


import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.sales_view.group.subpage.calendar.Syllabus;
import com.vallenix.android.module.jingpinban.calendar.TaskCalendarActivity;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.home.calendar.StudyCalendarDialog;
import com.vallenix.android.module.offlinejingpinban.home.TasksViewModel;


/**
 * The offline premium class's study plan on its home: the study calendar's task sets (phase by phase)
 * to pick one from; the picked set is handed to the screen ({@link Listener}), which opens it here: the
 * task list then starts at the set's day.
 */
public class SyllabusTaskAdapter {

    /** The screen that hears of the task set the user picked (in the study calendar). */
    public interface Listener extends TaskActions.Callback {
        void onTaskSetSelected(Syllabus.TaskSet taskSet);

        @Override
        default void openTaskSet(Syllabus.TaskSet taskSet) {
            onTaskSetSelected(taskSet);
        }
    }

    private final BaseActivity activity;
    private final TasksViewModel viewModel;

    public SyllabusTaskAdapter(BaseActivity activity, TasksViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    /**
     * Shows the lecture's plan in the study calendar (from the day the list starts at); the task set
     * picked there comes back to the screen (a {@link TaskActions.Callback}). No plan: nothing to show.
     */
    public void setData(Syllabus syllabus, PrimeLecture lecture) {
        activity.getDialogManager().dismissProgress();
        if (syllabus == null || CollectionUtils.isEmpty(syllabus.getPhases()) || activity.isFinishing()) {
            return;
        }
        StudyCalendarDialog.newInstance(syllabus, lecture.getId(), TaskCalendarActivity.teacherInCharge(lecture),
                viewModel.getStartTime()).show(activity.getSupportFragmentManager(), "study_calendar");
    }

    /** Starts the task list at the task set's day. */
    public void open(Syllabus.TaskSet taskSet) {
        viewModel.setStartTime(taskSet.getDayTime());
    }
}
