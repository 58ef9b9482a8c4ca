package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.databinding.JpbSearchFilterItemViewBinding;
import com.vallenix.android.module.jingpinban.search.FilterItems;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * The filter bar of the task search: one cell a filter group (its name; selected while the group has
 * a choice). A tap opens the group's panel, a second tap on the same group closes it.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    public interface Listener {
        void onHidePanel();

        void onShowPanel(FilterItems.FilterGroup filterGroup);
    }

    public final List<FilterItems.FilterGroup> filterGroups;
    public final Listener listener;
    /** The group whose panel is open, or null. */
    public FilterItems.FilterGroup expandedGroup;

    public FilterAdapter(List<FilterItems.FilterGroup> filterGroups, Listener listener) {
        this.filterGroups = filterGroups;
        this.listener = listener;
    }

    /** Shows the groups in recyclerView, one column each. */
    public static FilterAdapter attach(RecyclerView recyclerView, List<FilterItems.FilterGroup> filterGroups,
                                       Listener listener) {
        FilterAdapter adapter = new FilterAdapter(filterGroups, listener);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), Math.max(1, filterGroups.size())));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /** The group's choice changed (its panel closed): shows it again. */
    public void updateGroup(FilterItems.FilterGroup filterGroup) {
        expandedGroup = null;
        int position = filterGroups.indexOf(filterGroup);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return filterGroups.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(JpbSearchFilterItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilterItems.FilterGroup group = filterGroups.get(position);
        holder.binding.filterItemText.setText(group.getName());
        holder.binding.filterItemText.setSelected(!group.getSelectedItemIds().isEmpty());
        holder.binding.expandArrow.setSelected(group == expandedGroup);
        holder.itemView.setOnClickListener(v -> {
            FilterItems.FilterGroup previous = expandedGroup;
            if (previous == group) {
                expandedGroup = null;
                listener.onHidePanel();
            } else {
                expandedGroup = group;
                listener.onShowPanel(group);
            }
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final JpbSearchFilterItemViewBinding binding;

        public ViewHolder(JpbSearchFilterItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
