package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.paging.LoadState;
import com.vallenix.android.paging2.LoadType;
import com.vallenix.android.paging2.PagingFooterAdapter;
import com.vallenix.android.paging2.pulldownrefresh.PullDownRefreshLayout;

/**
 * Ties a {@link PagingViewModel} to a {@link PagingAdapter} shown in a list inside a container:
 * the adapter shows the view model's items and load state, and asks it for the next page or a
 * retry through its loader. The container is given ({@code setContainer}/{@code init}) or made
 * here ({@code createView}/{@code inflateView}); the list is its RecyclerView, or a new one added
 * to it.
 */
public class PagingController<T, K, VH extends RecyclerView.ViewHolder> {

    private ViewGroup container;
    private RecyclerView recyclerView;
    private PagingViewModel<T, K> viewModel;
    private LifecycleOwner owner;
    /** Shows the list, its loading view or its hint by the load state (none: the list only). */
    private StateViewHelper stateView;

    /**
     * Builds a controller that shows a view model's pages in a list through an {@link ItemAdapter},
     * with a footer row telling the load state (a failed load retries on a tap), loads the next
     * page when the list is scrolled to its end, and loads the first page at once.
     */
    public static class Builder<T, K, VH extends RecyclerView.ViewHolder> {
        private LifecycleOwner owner;
        private ItemAdapter<T, VH> adapter;
        private RecyclerView recyclerView;
        private PagingViewModel<T, K> viewModel;
        private PagingFooterAdapter.FooterConfig footerConfig;

        public Builder<T, K, VH> setActivity(LifecycleOwner activity) {
            this.owner = activity;
            return this;
        }

        public Builder<T, K, VH> setAdapter(ItemAdapter<T, VH> adapter) {
            this.adapter = adapter;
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

        public Builder<T, K, VH> setFooterConfig(PagingFooterAdapter.FooterConfig footerConfig) {
            this.footerConfig = footerConfig;
            return this;
        }

        public PagingController<T, K, VH> build() {
            PagingController<T, K, VH> controller = new PagingController<>();
            controller.owner = owner;
            controller.viewModel = viewModel;
            controller.recyclerView = recyclerView;
            PagingFooterAdapter footer = new PagingFooterAdapter(footerConfig, viewModel::retry);
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            }
            recyclerView.setAdapter(new ConcatAdapter(adapter, footer));
            viewModel.getPageData().observe(owner, result -> {
                if (result != null) {
                    adapter.setItems(result.items);
                }
            });
            viewModel.getLoadState().observe(owner,
                    state -> footer.setState(state, viewModel.getHasMore(), adapter.getItemCount()));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                    if (dy > 0 && !list.canScrollVertically(1)) {
                        viewModel.loadNextPage();
                    }
                }
            });
            controller.load();
            return controller;
        }
    }

    public PagingController() {
    }

    /**
     * A controller of the list in {@code refreshLayout} (a {@link PullDownRefreshLayout}: pulling it
     * loads the list again) as {@code config} joins it: the list in the config's columns (its rows
     * across them all), the adapter's rows then the footer's, the next page loaded when the list
     * is scrolled to its end, and the config's listener told of each load; {@link #start()} loads
     * the first page.
     */
    @SuppressWarnings("unchecked")
    public PagingController(ViewGroup refreshLayout, PagingConfig config) {
        this.container = refreshLayout;
        this.owner = config.activity;
        this.viewModel = (PagingViewModel<T, K>) config.viewModel;
        this.recyclerView = config.recyclerView;
        PagingAdapter<T, VH> adapter = (PagingAdapter<T, VH>) config.adapter;
        PagingFooterAdapter footer = config.footer.create(viewModel::retry);
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), config.spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return config.spanCount;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ConcatAdapter(adapter, footer));
        viewModel.getPageData().observe(owner, result -> {
            if (result != null) {
                adapter.setItems(result.items);
            }
        });
        final LoadType[] loading = {LoadType.INIT};
        viewModel.getLoadState().observe(owner, state -> {
            footer.setState(state, viewModel.getHasMore(), adapter.getDataCount());
            if (state == LoadState.INIT_LOADING_WITHOUT_CACHE || state == LoadState.INIT_LOADING_WITH_CACHE) {
                loading[0] = LoadType.INIT;
                config.listener.onStart(new PagingEvent.Start(LoadType.INIT));
                return;
            }
            if (refreshLayout instanceof PullDownRefreshLayout) {
                ((PullDownRefreshLayout) refreshLayout).setRefreshing(false);
            }
            if (state == LoadState.INIT_LOAD_SUCCESS && loading[0] == LoadType.INIT && !viewModel.hasData()) {
                config.listener.onEmpty(new PagingEvent.Empty(LoadType.INIT));
            }
            config.listener.onFinish(new PagingEvent.Finish(loading[0]));
            loading[0] = LoadType.NEXT;
        });
        if (refreshLayout instanceof PullDownRefreshLayout) {
            ((PullDownRefreshLayout) refreshLayout).setOnRefreshListener(viewModel::refresh);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                if (dy > 0 && !list.canScrollVertically(1)) {
                    viewModel.loadNextPage();
                }
            }
        });
    }

    public PagingViewModel<T, K> getViewModel() {
        return viewModel;
    }

    public LifecycleOwner getLifecycleOwner() {
        return owner;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /** The container as a view a screen holds: a group, else nothing. */
    public void setContainer(View container) {
        if (container instanceof ViewGroup) {
            setContainer((ViewGroup) container);
        }
    }

    /** The views that tell the bound list's state (loading, empty, failed: a tap retries). */
    public void setStateView(StateViewHelper stateView) {
        this.stateView = stateView;
    }

    public void setListContainer(ViewGroup container) {
        setContainer(container);
    }

    public PagingController<T, K, VH> init(View container) {
        if (container instanceof ViewGroup) {
            setContainer((ViewGroup) container);
        }
        return this;
    }

    /** A new list view (to be the screen's content) in which the pages show. */
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        // the id under which the screens' bindings look for the list
        list.setId(com.vallenix.android.servant.R.id.list_view);
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContainer(list);
        return list;
    }

    /** The layout (holding a RecyclerView, or getting one) in which the pages show. */
    public View inflateView(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        View view = inflater.inflate(layoutId, parent, false);
        init(view);
        return view;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Shows the view model's list through the adapter for the owner's lifetime; loadNow asks for the
     * first page at once (else the caller does, by {@link #load()}, loadInitial or refresh).
     */
    public PagingController<T, K, VH> bind(LifecycleOwner owner, PagingViewModel<T, K> viewModel,
                                           PagingAdapter<T, VH> adapter, boolean loadNow) {
        this.owner = owner;
        this.viewModel = viewModel;
        recyclerView = findOrCreateList();
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            }
            recyclerView.setAdapter(adapter);
        }
        viewModel.getPageData().observe(owner, result -> {
            if (result != null) {
                adapter.setItems(result.items);
                adapter.setLoadState(adapter.getLoadState(), viewModel.getHasMore());
            }
        });
        viewModel.getLoadState().observe(owner, state -> adapter.setLoadState(state, viewModel.getHasMore()));
        if (stateView != null) {
            stateView.setRetry(viewModel::retry);
            viewModel.getLoadState().observe(owner, state -> stateView.render(state, viewModel.hasData()));
        }
        if (loadNow) {
            load();
        }
        return this;
    }

    public PagingController<T, K, VH> bind(LifecycleOwner owner, PagingViewModel<T, K> viewModel,
                                           PagingAdapter<T, VH> adapter) {
        return bind(owner, viewModel, adapter, false);
    }

    public PagingController<T, K, VH> attach(LifecycleOwner owner, PagingViewModel<T, K> viewModel,
                                             PagingAdapter<T, VH> adapter) {
        return bind(owner, viewModel, adapter, false);
    }

    /** Older names: {@code init(owner, viewModel, adapter).start()} binds, then loads the first page. */
    public PagingController<T, K, VH> init(LifecycleOwner owner, PagingViewModel<T, K> viewModel,
                                           PagingAdapter<T, VH> adapter) {
        return bind(owner, viewModel, adapter, false);
    }

    public void start() {
        load();
    }

    /** Loads the first page of the bound view model. */
    public void load() {
        if (viewModel != null) {
            viewModel.loadInitial();
        }
    }

    /** Loads the bound view model's list again from the first page. */
    public void refresh() {
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    private RecyclerView findOrCreateList() {
        if (container == null) {
            return null;
        }
        if (container instanceof RecyclerView) {
            return (RecyclerView) container;
        }
        RecyclerView found = findList(container);
        if (found != null) {
            return found;
        }
        RecyclerView list = new RecyclerView(container.getContext());
        container.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return list;
    }

    private static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView inner = findList((ViewGroup) child);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
