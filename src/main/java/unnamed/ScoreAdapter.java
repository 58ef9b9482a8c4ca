package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.databinding.JpbOfflineDetailScoreChartItemBinding;
import com.vallenix.android.module.offlinejingpinban.task.OfflineStatisticsFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.function.Consumer;

/**
 * The bars of a task type's daily figures: each day a column as high as its ratio, under its date;
 * the picked bar (the latest at first) shows its value. visibleCount bars fit the list's width.
 */
public class ScoreAdapter extends RecyclerView.Adapter<BindingViewHolder<JpbOfflineDetailScoreChartItemBinding>> {

    private final List<? extends OfflineStatisticsFragment.DailyStat> stats;
    private final int visibleCount;
    private final Consumer<Integer> onSelected;
    private int selected;
    private int firstVisible;
    private int lastVisible;

    public ScoreAdapter(List<? extends OfflineStatisticsFragment.DailyStat> stats, int visibleCount, Consumer<Integer> onSelected) {
        this.stats = stats;
        this.visibleCount = Math.max(1, visibleCount);
        this.onSelected = onSelected;
        this.selected = getItemCount() - 1;
    }

    /** The bars on screen now (adapter positions). */
    public void updateVisibleRange(int first, int last) {
        firstVisible = first;
        lastVisible = last;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stats == null ? 0 : stats.size();
    }

    @NonNull
    @Override
    public BindingViewHolder<JpbOfflineDetailScoreChartItemBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BindingViewHolder<JpbOfflineDetailScoreChartItemBinding> holder =
                new BindingViewHolder<>(parent, JpbOfflineDetailScoreChartItemBinding.class);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = parent.getWidth() > 0 ? parent.getWidth() / visibleCount : lp.width;
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<JpbOfflineDetailScoreChartItemBinding> holder, int position) {
        JpbOfflineDetailScoreChartItemBinding binding = holder.binding;
        OfflineStatisticsFragment.DailyStat stat = stats.get(position);
        binding.dateText.setText(TimeFormatter.formatDay(stat.getDayTime()));
        binding.selectPop.setText(stat.getValue());
        binding.selectPop.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        binding.columnSelected.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        binding.column.post(() -> {
            ViewGroup.LayoutParams lp = binding.column.getLayoutParams();
            lp.height = Math.round(binding.columnBg.getHeight() * Math.max(0, Math.min(1, stat.getRatio())));
            binding.column.setLayoutParams(lp);
        });
        holder.itemView.setOnClickListener(v -> {
            selected = holder.getBindingAdapterPosition();
            notifyDataSetChanged();
            onSelected.accept(selected);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
