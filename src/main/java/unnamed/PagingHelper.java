package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.paging2.PagingFooterAdapter;

/**
 * Shows a view model's pages in a list: the header rows, the items through the paging adapter, then
 * a footer row telling the load state (a failed load retries on a tap); the next page loads when
 * the list is scrolled to its end. {@link #load()} asks for the first page.
 */
public class PagingHelper<T, K, VH extends RecyclerView.ViewHolder> {

    private final PagingViewModel<T, K> viewModel;

    PagingHelper(PagingViewModel<T, K> viewModel) {
        this.viewModel = viewModel;
    }

    public void load() {
        viewModel.loadInitial();
    }

    public static class Builder<T, K, VH extends RecyclerView.ViewHolder> {
        private LifecycleOwner lifecycleOwner;
        private RecyclerView recyclerView;
        private PagingViewModel<T, K> viewModel;
        private RecyclerView.Adapter<?> headerAdapter;
        private ItemAdapter<T, VH> pagingAdapter;
        private PagingFooterAdapter.FooterConfig footerHints;
        /** The list has no pull-to-refresh view around it here: the flag is kept for a screen that has one. */
        private boolean refreshEnabled = true;

        public Builder<T, K, VH> setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        public Builder<T, K, VH> setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder<T, K, VH> setViewModel(PagingViewModel<T, K> viewModel) {
            this.viewModel = viewModel;
            return this;
        }

        public Builder<T, K, VH> setHeaderAdapter(RecyclerView.Adapter<?> headerAdapter) {
            this.headerAdapter = headerAdapter;
            return this;
        }

        public Builder<T, K, VH> setPagingAdapter(ItemAdapter<T, VH> pagingAdapter) {
            this.pagingAdapter = pagingAdapter;
            return this;
        }

        public Builder<T, K, VH> setFooterHints(PagingFooterAdapter.FooterConfig footerHints) {
            this.footerHints = footerHints;
            return this;
        }

        public Builder<T, K, VH> setRefreshEnabled(boolean refreshEnabled) {
            this.refreshEnabled = refreshEnabled;
            return this;
        }

        public PagingHelper<T, K, VH> build() {
            PagingFooterAdapter footer = new PagingFooterAdapter(footerHints, viewModel::retry);
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            }
            ConcatAdapter adapter = new ConcatAdapter(footer);
            if (headerAdapter != null) {
                adapter.addAdapter(0, headerAdapter);
            }
            adapter.addAdapter(adapter.getAdapters().size() - 1, pagingAdapter);
            recyclerView.setAdapter(adapter);
            viewModel.getPageData().observe(lifecycleOwner, result -> {
                if (result != null) {
                    pagingAdapter.setItems(result.items);
                }
            });
            viewModel.getLoadState().observe(lifecycleOwner,
                    state -> footer.setState(state, viewModel.getHasMore(), pagingAdapter.getItemCount()));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                    if (dy > 0 && !list.canScrollVertically(1)) {
                        viewModel.loadNextPage();
                    }
                }
            });
            return new PagingHelper<>(viewModel);
        }
    }
}
