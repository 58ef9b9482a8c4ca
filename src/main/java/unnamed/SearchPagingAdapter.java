package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter of a search result list: subclasses make and bind the rows themselves (no load-state
 * row); a row coming into view near the end asks for the next page, and a tap on a row goes to the
 * item click listener. A header view (the result count) may head the list; the positions the
 * subclasses and the click listener get are those of the items.
 */
public class SearchPagingAdapter<T, VH extends RecyclerView.ViewHolder> extends PagingAdapter<T, VH> {

    /** A tap on the row at this adapter position. */
    public interface OnItemClickListener {
        void onItemClick(PagingAdapter<?, ?> adapter, View view, int position);
    }

    /** Rows this close to the end ask for the next page when they come into view. */
    private static final int PREFETCH_DISTANCE = 3;

    private static final int VIEW_TYPE_HEADER = Integer.MIN_VALUE + 2;

    private final PagingAdapter.Loader loader;
    private OnItemClickListener onItemClickListener;
    private View headerView;

    public SearchPagingAdapter(PagingAdapter.LoadCallback loader) {
        super(loader);
        this.loader = loader;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected boolean hasLoadStateRow() {
        return false;
    }

    /** Shows this view above the rows. */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setResultView(View resultView) {
        setHeaderView(resultView);
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? VIEW_TYPE_HEADER : super.getItemViewType(position - headerCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= headerCount()) {
            super.onBindViewHolder(holder, position - headerCount());
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == VIEW_TYPE_HEADER) {
            return;
        }
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition() - headerCount();
            if (onItemClickListener != null && position >= 0) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        int position = holder.getBindingAdapterPosition() - headerCount();
        if (loader != null && position >= getDataCount() - PREFETCH_DISTANCE) {
            loader.loadNext();
        }
    }
}
