package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.feature.member.filterlabel.FilterLabelNormalVH;
import com.vallenix.android.uni.feature.member.filterlabel.FilterLabelTitleVH;

import java.util.List;

/**
 * The cells of a filter panel by their type (group title, value, divider); a click on a value, or
 * on a title's "more", goes to the label click listener with its position.
 */
public class FilterLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLabelClickListener {
        void onLabelClick(int position);
    }

    private List<FilterLabel> items;
    private OnLabelClickListener listener;

    public FilterLabelAdapter(List<FilterLabel> items) {
        this.items = items;
    }

    public List<FilterLabel> getItems() {
        return items;
    }

    public void setItems(List<FilterLabel> items) {
        this.items = items;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new FilterLabelTitleVH(inflater.inflate(R.layout.member_filter_label_title, parent, false));
        }
        if (viewType == 1) {
            return new FilterLabelNormalVH(inflater.inflate(R.layout.member_filter_label_item, parent, false));
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.member_filter_label_divider, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterLabel label = items.get(position);
        if (holder instanceof FilterLabelTitleVH) {
            ((FilterLabelTitleVH) holder).bind(label, l -> click(holder));
        } else if (holder instanceof FilterLabelNormalVH) {
            ((FilterLabelNormalVH) holder).bind(label);
            holder.itemView.setOnClickListener(v -> click(holder));
        }
    }

    private void click(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onLabelClick(position);
        }
    }
}
