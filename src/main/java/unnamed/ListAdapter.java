package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.paging.LoadState;
import com.vallenix.android.paging2.PageResult;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A paged list screen: the list (R.id.list_view) in its pull-to-refresh frame
 * (R.id.pull_refresh_container) shows the items of a {@link PagingViewModel}; the rows come from a
 * {@link Binder}. Scrolling near the end loads the next page, pulling down loads the list again.
 * {@link #inflate} makes the view, {@link #bind} connects it to the model and the binder,
 * {@link #start} loads the first page.
 */
public class ListAdapter<T, K, VH extends RecyclerView.ViewHolder> {

    /** Makes and fills the rows of the list; told the adapter it serves. */
    public interface Binder<T, VH extends RecyclerView.ViewHolder> {
        VH createViewHolder(ViewGroup parent);

        void bindViewHolder(VH holder, T item, int position);

        void onAttached(ListAdapter<T, ?, VH> adapter);
    }

    /** Rows left below the last visible one when the next page is asked for. */
    private static final int PREFETCH_DISTANCE = 3;

    private final List<T> items = new ArrayList<>();
    private final RecyclerView.Adapter<VH> adapter = new RecyclerView.Adapter<VH>() {
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return binder.createViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            binder.bindViewHolder(holder, items.get(position), position);
            if (position >= items.size() - PREFETCH_DISTANCE && viewModel != null) {
                holder.itemView.post(viewModel::loadNextPage);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    private View root;
    private RecyclerView recyclerView;
    private PtrFrameLayout refreshLayout;
    private PagingViewModel<T, K> viewModel;
    private Binder<T, VH> binder;

    /** Inflates the screen's layout, which holds the list and its pull-to-refresh frame. */
    public View inflate(LayoutInflater inflater, ViewGroup container, int layoutId) {
        root = inflater.inflate(layoutId, container, false);
        recyclerView = root.findViewById(R.id.list_view);
        refreshLayout = root.findViewById(R.id.pull_refresh_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        recyclerView.setAdapter(adapter);
        return root;
    }

    /** Shows the model's items in the list (for as long as the fragment's view lives). */
    public ListAdapter<T, K, VH> bind(Fragment owner, PagingViewModel<T, K> viewModel, Binder<T, VH> binder) {
        this.viewModel = viewModel;
        this.binder = binder;
        binder.onAttached(this);
        viewModel.getPageData().observe(owner.getViewLifecycleOwner(), this::onPage);
        viewModel.getLoadState().observe(owner.getViewLifecycleOwner(), state -> {
            if (state != LoadState.INIT_LOADING_WITH_CACHE && state != LoadState.INIT_LOADING_WITHOUT_CACHE
                    && refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            }
        });
        if (refreshLayout != null) {
            refreshLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    viewModel.refresh();
                }
            });
        }
        return this;
    }

    /** Loads the first page. */
    public void start() {
        viewModel.loadInitial();
    }

    public List<T> getItems() {
        return new ArrayList<>(items);
    }

    public int getPageSize() {
        return viewModel == null ? PagingViewModel.DEFAULT_PAGE_SIZE : viewModel.getPageSize();
    }

    /** Redraws the row of this item. */
    public void notifyItemChanged(T item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void onPage(PageResult<T> page) {
        items.clear();
        if (page != null && page.items != null) {
            items.addAll(page.items);
        }
        adapter.notifyDataSetChanged();
    }
}
