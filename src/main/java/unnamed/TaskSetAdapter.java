package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.module.jingpinban.tasks.task_set.TaskSetDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks of a task set: its title, then a row per task (title and status); a row opens the
 * task's page.
 */
public class TaskSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final long lectureId;
    private final int type;
    private String title;
    private final List<Task> tasks = new ArrayList<>();

    public TaskSetAdapter(long lectureId, int type) {
        this.lectureId = lectureId;
        this.type = type;
    }

    public void setData(TaskSetDetail detail) {
        title = detail == null ? null : detail.getTitle();
        tasks.clear();
        if (detail != null && detail.getTasks() != null) {
            tasks.addAll(detail.getTasks());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tasks.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        if (position == 0) {
            row.setText(title);
            row.setOnClickListener(null);
            return;
        }
        Task task = tasks.get(position - 1);
        row.setText(task.getStatusShowName() == null ? task.getTitle() : task.getTitle() + " " + task.getStatusShowName());
        row.setOnClickListener(v -> Router.getInstance().open(v.getContext(),
                String.format("/jingpinban/lecture/%s/task/%s", lectureId, task.getId())));
    }
}
