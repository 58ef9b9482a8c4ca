package unnamed;

import android.app.AlertDialog;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.sales_view.group.subpage.calendar.Syllabus;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.offlinejingpinban.home.TasksViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline premium class's study plan on its home: the plan's task sets (phase by phase) to pick
 * one from; the picked set is handed to the screen ({@link Listener}), which opens it here: the
 * task list then starts at the set's day.
 */
public class SyllabusTaskAdapter {

    /** The screen that hears of the task set the user picked. */
    public interface Listener {
        void onTaskSetSelected(Syllabus.TaskSet taskSet);
    }

    private final BaseActivity activity;
    private final TasksViewModel viewModel;

    public SyllabusTaskAdapter(BaseActivity activity, TasksViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    /** Shows the lecture's plan (none: nothing to show). */
    public void setData(Syllabus syllabus, PrimeLecture lecture) {
        activity.getDialogManager().dismissProgress();
        if (syllabus == null || CollectionUtils.isEmpty(syllabus.getPhases()) || activity.isFinishing()) {
            return;
        }
        List<Syllabus.TaskSet> taskSets = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Syllabus.Phase phase : syllabus.getPhases()) {
            if (phase.getTaskSets() == null) {
                continue;
            }
            for (Syllabus.TaskSet taskSet : phase.getTaskSets()) {
                taskSets.add(taskSet);
                names.add(String.format("%s  %s  %d/%d", TimeFormatter.formatDay(taskSet.getDayTime()),
                        taskSet.getTitle(), taskSet.getFinishCount(), taskSet.getTotalCount()));
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(lecture.getStudyTitle())
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    if (activity instanceof Listener) {
                        ((Listener) activity).onTaskSetSelected(taskSets.get(which));
                    }
                })
                .show();
    }

    /** Starts the task list at the task set's day. */
    public void open(Syllabus.TaskSet taskSet) {
        viewModel.setStartTime(taskSet.getDayTime());
    }
}
