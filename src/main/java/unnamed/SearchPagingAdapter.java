package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter of a search result list: subclasses make and bind the rows themselves (no load-state
 * row); a row coming into view near the end asks for the next page, and a tap on a row goes to the
 * item click listener.
 */
public class SearchPagingAdapter<T, VH extends RecyclerView.ViewHolder> extends PagingAdapter<T, VH> {

    /** A tap on the row at this adapter position. */
    public interface OnItemClickListener {
        void onItemClick(PagingAdapter<?, ?> adapter, View view, int position);
    }

    /** Rows this close to the end ask for the next page when they come into view. */
    private static final int PREFETCH_DISTANCE = 3;

    private final PagingAdapter.Loader loader;
    private OnItemClickListener onItemClickListener;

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

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        int position = holder.getBindingAdapterPosition();
        if (loader != null && position >= getDataCount() - PREFETCH_DISTANCE) {
            loader.loadNext();
        }
    }
}
