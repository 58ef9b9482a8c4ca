package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

/** The chat input's "more" panel: one cell a {@link MoreItem.Item}, its icon above its title. */
public class MorePanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<MoreItem.Item> items = new ArrayList<>();

    public void setItems(List<MoreItem.Item> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_input_more_panel_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MoreItem.Item item = items.get(position);
        TextView title = holder.itemView.findViewById(R.id.title);
        title.setText(item.title);
        title.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        holder.itemView.setOnClickListener(v -> item.action.run());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
