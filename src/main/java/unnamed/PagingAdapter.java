package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.paging.LoadState;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over the items of a {@link PagingViewModel} with one row after them that
 * shows the load state: loading, "no more", or a failure that retries when tapped. Binding one of
 * the last items asks the loader for the next page while there is more.
 *
 * <p>Subclasses make the item rows by {@code onCreateItemViewHolder}/{@code onBindItemViewHolder}
 * (or the older names {@code createItemViewHolder}/{@code bindItemViewHolder}).
 */
public class PagingAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Asks for more: the next page, or the failed request again. */
    public interface Loader {
        void loadNext();
    }

    public interface LoadMoreCallback extends Loader {
    }

    public interface LoadCallback extends Loader {
    }

    /** Gives the key of the page after a page of items. */
    public interface ItemProvider<K, T> {
        K nextKey(K key, List<T> items);
    }

    public static final int VIEW_TYPE_LOAD_STATE = Integer.MIN_VALUE + 1;

    /** Binding an item this close to the end asks for the next page. */
    private static final int PREFETCH_DISTANCE = 3;

    private final Loader loader;
    protected final List<T> items = new ArrayList<>();
    private LoadState loadState;
    private boolean hasMore;

    /** Without a loader: the list shows what it is given and asks for nothing. */
    public PagingAdapter() {
        this(null);
    }

    public PagingAdapter(Loader loader) {
        this.loader = loader;
    }

    /** Shows these items (the whole list). */
    /** Shows the list in this RecyclerView (a vertical list unless it has a layout already). */
    public void attachTo(RecyclerView listView) {
        if (listView.getLayoutManager() == null) {
            listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        }
        listView.setAdapter(this);
    }

    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    /** Shows the load state in the last row; hasMore tells whether a next page can be asked for. */
    public void setLoadState(LoadState state, boolean hasMore) {
        this.loadState = state;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public LoadState getLoadState() {
        return loadState;
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int getDataCount() {
        return items.size();
    }

    /** The load-state row is there once items are shown, or when the first load failed. */
    protected boolean hasLoadStateRow() {
        return !items.isEmpty() || loadState == LoadState.LOAD_NEXT_FAILED;
    }

    @Override
    public int getItemCount() {
        return items.size() + (hasLoadStateRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= items.size() ? VIEW_TYPE_LOAD_STATE : getItemViewTypeOf(position);
    }

    /** The view type of an item row. */
    protected int getItemViewTypeOf(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOAD_STATE) {
            return onCreateLoadStateViewHolder(parent);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= items.size()) {
            onBindLoadStateViewHolder(holder, position, loadState);
            return;
        }
        onBindItemViewHolder(holder, position);
        if (hasMore && loadState != LoadState.LOAD_NEXT_FAILED
                && position >= items.size() - PREFETCH_DISTANCE && loader != null) {
            loader.loadNext();
        }
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    /** Older name of {@link #onCreateItemViewHolder}: a subclass overrides one of them. */
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getName() + " makes no item rows");
    }

    /** Older name of {@link #onBindItemViewHolder}: a subclass overrides one of them. */
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        throw new IllegalStateException(getClass().getName() + " binds no item rows");
    }

    protected RecyclerView.ViewHolder onCreateLoadStateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paging_load_state_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /** Shows the state's text; a failed load is retried by tapping the row. */
    public void onBindLoadStateViewHolder(RecyclerView.ViewHolder holder, int position, LoadState state) {
        TextView hint = holder.itemView.findViewById(R.id.paging_no_more_hint);
        boolean failed = state == LoadState.LOAD_NEXT_FAILED;
        if (hint != null) {
            int text = failed ? R.string.click_retry_network_request
                    : hasMore ? R.string.paging_loading : R.string.paging_no_more;
            hint.setText(text);
        }
        holder.itemView.setOnClickListener(failed && loader != null ? v -> loader.loadNext() : null);
    }
}
