package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.article_training.home.data.TrainingPhaseDetail;
import com.vallenix.android.module.article_training.home.data.TrainingStep;
import com.vallenix.android.module.article_training.home.data.TrainingTaskDetail;
import com.vallenix.android.module.article_training.home.data.TrainingTaskSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a training phase: one row a task, followed by the rows of its steps while the task
 * is expanded (a task whose detail was loaded).
 */
public class PhaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onTaskClick(TrainingTaskSummary task, int index);

        void onStepClick(TrainingTaskDetail task, TrainingStep step, int index);
    }

    private final List<TrainingTaskSummary> tasks;
    private final Listener listener;
    /** Each row: the task, and the step or null for the task's own row. */
    private final List<Object[]> rows = new ArrayList<>();

    private PhaseAdapter(TrainingPhaseDetail phase, Listener listener) {
        this.tasks = new ArrayList<>(phase.getTasks());
        this.listener = listener;
        buildRows();
    }

    public static PhaseAdapter create(Fragment fragment, RecyclerView recyclerView, TrainingPhaseDetail phase, Listener listener) {
        PhaseAdapter adapter = new PhaseAdapter(phase, listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private void buildRows() {
        rows.clear();
        for (TrainingTaskSummary task : tasks) {
            rows.add(new Object[]{task, null});
            if (task instanceof TrainingTaskDetail && TrainingProgressStore.isTaskExpanded(task.getId())) {
                for (TrainingStep step : ((TrainingTaskDetail) task).getSteps()) {
                    rows.add(new Object[]{task, step});
                }
            }
        }
    }

    /** Puts the task's latest state in place of the one with its id. */
    public void updateTask(TrainingTaskSummary task) {
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).getId() == task.getId()) {
                tasks.set(i, task);
            }
        }
        buildRows();
        notifyDataSetChanged();
    }

    /** The row of the step (or of the task when no step matches), 0 when neither is there. */
    public int getPosition(long taskId, long stepId) {
        int taskRow = 0;
        for (int i = 0; i < rows.size(); i++) {
            TrainingTaskSummary task = (TrainingTaskSummary) rows.get(i)[0];
            TrainingStep step = (TrainingStep) rows.get(i)[1];
            if (task.getId() != taskId) {
                continue;
            }
            if (step == null) {
                taskRow = i;
            } else if (step.getId() == stepId) {
                return i;
            }
        }
        return taskRow;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(40, 30, 40, 30);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TrainingTaskSummary task = (TrainingTaskSummary) rows.get(position)[0];
        TrainingStep step = (TrainingStep) rows.get(position)[1];
        TextView view = (TextView) holder.itemView;
        if (step == null) {
            view.setText(String.format("%s  %d/%d", task.getTitle(), task.getFinishCount(), task.getStepCount()));
            view.setOnClickListener(v -> listener.onTaskClick(task, tasks.indexOf(task)));
        } else {
            view.setText("    " + step.getTitle() + (step.isFinished() ? " ✓" : step.isLocked() ? " (未解锁)" : ""));
            int index = ((TrainingTaskDetail) task).getSteps().indexOf(step);
            view.setOnClickListener(v -> listener.onStepClick((TrainingTaskDetail) task, step, index));
        }
    }
}
