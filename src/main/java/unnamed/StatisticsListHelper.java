package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineDetailListDefaultItemBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * The tasks under a task type's statistics, a row each: its title, when it was given, its state
 * and the suggestion; a tap opens the task. Shown, the list asks its loader for its first page.
 */
public class StatisticsListHelper extends PagingAdapter<StatisticsItem, RecyclerView.ViewHolder> {

    private final Runnable fetchPage;
    private final long lectureId;

    public StatisticsListHelper(Runnable fetchPage, long lectureId) {
        super(fetchPage::run);
        this.fetchPage = fetchPage;
        this.lectureId = lectureId;
    }

    public void attach(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (getDataCount() == 0) {
            fetchPage.run();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(parent, JpbOfflineDetailListDefaultItemBinding.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        JpbOfflineDetailListDefaultItemBinding binding = ((BindingViewHolder<JpbOfflineDetailListDefaultItemBinding>) holder).binding;
        Task task = getItem(position).task;
        binding.serviceTitle.setText(task.getTitle());
        binding.serviceTime.setText(TimeFormatter.format(task.getPublishTime()));
        binding.actionText.setText(task.getStatusShowName());
        binding.tip.setText(task.getSuggest());
        binding.tip.setVisibility(TextUtils.isEmpty(task.getSuggest()) ? View.GONE : View.VISIBLE);
        binding.downloadMaterial.setVisibility(View.GONE);
        binding.getRoot().setOnClickListener(v -> {
            TaskRouter.createHandler(task, lectureId, holder.itemView).route(v.getContext(), task);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
