package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.xuanke.history.XuankeSummary;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the course selection history: title, selection window and state (submitted, closed
 * or still open). A row opens that selection task's screen.
 */
public class XuankeSummaryAdapter extends RecyclerView.Adapter<XuankeSummaryAdapter.SummaryHolder> {

    private final List<XuankeSummary> summaries;

    public XuankeSummaryAdapter(List<XuankeSummary> summaries) {
        this.summaries = summaries == null ? new ArrayList<>() : summaries;
    }

    @NonNull
    @Override
    public SummaryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SummaryHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jpb_xuanke_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SummaryHolder holder, int position) {
        XuankeSummary summary = summaries.get(position);
        holder.title.setText(summary.getTitle());
        holder.time.setText(TimeFormatter.formatRange(summary.getStartTime(), summary.getEndTime()));
        int status = summary.isUserSubmitted() ? R.string.jpb_xuanke_status_submitted
                : summary.isOpen(System.currentTimeMillis()) ? R.string.jpb_xuanke_status_open
                : R.string.jpb_xuanke_status_expired;
        holder.status.setText(status);
        holder.itemView.setOnClickListener(v ->
                Router.getInstance().open(v.getContext(), "/jingpinban/lessonArrangement/" + summary.getId()));
    }

    @Override
    public int getItemCount() {
        return summaries.size();
    }

    public static class SummaryHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView status;

        SummaryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.jpb_xuanke_history_title);
            time = itemView.findViewById(R.id.jpb_xuanke_history_time);
            status = itemView.findViewById(R.id.jpb_xuanke_history_status);
        }
    }
}
