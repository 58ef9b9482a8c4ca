package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.uni.activity.papers.label.LabelViewHolder;

/** The rows of a label list; a tap hands the label to the mapper, which opens it. */
public class LabelsCallback extends PagingAdapter<Label, LabelViewHolder> {
    private final LabelMapper mapper;

    public LabelsCallback(Loader loader, LabelMapper mapper) {
        super(loader);
        this.mapper = mapper;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(parent);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Label label = getItem(position);
        ((LabelViewHolder) holder).bind(label);
        holder.itemView.setOnClickListener(v -> mapper.apply(label));
    }
}
