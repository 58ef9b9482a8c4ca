package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.vip_lecture.home.exercise_evaluation.VIPLectureEvaluation;
import com.vallenix.android.module.vip_lecture.home.progress.VIPLectureProgress;
import com.vallenix.android.servant.R;

import java.util.List;

/**
 * A VIP lecture's progress, one row per item: the evaluation (type 1), a phase (2), a phase's
 * subject (3), a daily plan (4), each with whether it is done; a tap is told to the listener.
 */
public class ProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told of the tapped row. */
    public interface OnItemClickListener {
        void onItemClick(Item item);
    }

    /** A row: its type and what it shows. */
    public static class Item {
        private final int type;
        private final Object data;

        public Item(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public Object getData() {
            return data;
        }
    }

    private final List<Item> items;
    private final OnItemClickListener listener;

    public ProgressAdapter(List<Item> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vip_lecture_progress_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        String title = "";
        String state = "";
        int indent = 0;
        switch (item.getType()) {
            case 1:
                VIPLectureEvaluation evaluation = (VIPLectureEvaluation) item.getData();
                title = evaluation.getTitle();
                state = evaluation.getStatus() == 1 ? "已完成" : "未完成";
                break;
            case 2:
                title = ((VIPLectureProgress.Phase) item.getData()).getTitle();
                break;
            case 3:
                title = ((VIPLectureProgress.PhaseSubject) item.getData()).getSubject().getName();
                indent = 1;
                break;
            case 4:
                VIPLectureProgress.DailyPlan plan = (VIPLectureProgress.DailyPlan) item.getData();
                title = plan.getTitle();
                state = plan.isFinished() ? "已完成" : "";
                indent = 2;
                break;
            default:
                break;
        }
        new ViewHelper(holder.itemView)
                .setText(R.id.progress_title, title)
                .setText(R.id.progress_state, state);
        holder.itemView.setPadding(DisplayUtils.dp2px(50 + 15 * indent), holder.itemView.getPaddingTop(),
                holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
