package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that shows its items page by page: {@link #setItems} puts the first page,
 * {@link #appendItems} the next; while more pages are to come, showing the last item asks the
 * callback for the next page (once per page).
 */
public abstract class PagedAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Loads the next page. */
    public interface LoadNextCallback {
        void loadNext();
    }

    /** The older name of {@link LoadNextCallback}. */
    public interface LoadMoreCallback extends LoadNextCallback {
    }

    private final LoadNextCallback loadNextCallback;
    private final List<T> items = new ArrayList<>();
    private boolean hasMore;
    private boolean loading;

    public PagedAdapter(LoadNextCallback loadNextCallback) {
        this.loadNextCallback = loadNextCallback;
    }

    public void setItems(List<T> page, boolean hasMore) {
        items.clear();
        appendItems(page, hasMore);
    }

    public void appendItems(List<T> page, boolean hasMore) {
        if (page != null) {
            items.addAll(page);
        }
        this.hasMore = hasMore;
        loading = false;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        if (position == items.size() - 1 && hasMore && !loading && loadNextCallback != null) {
            loading = true;
            loadNextCallback.loadNext();
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
