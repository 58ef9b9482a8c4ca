package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.paging.LoadState;
import com.vallenix.android.servant.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A paged list screen part: the list view (pull-to-refresh around a RecyclerView, a loading view
 * and a hint view, {@link #createView}), a {@link PagingViewModel} that loads the pages and a
 * {@link PagingAdapter} that shows them. Pulling the list down loads it again; a
 * {@link StateViewHelper} shows loading, empty and failed states.
 */
public class ListLoader<T, K, VH extends RecyclerView.ViewHolder> extends PagingController<T, K, VH> {

    private View root;
    private PagingViewModel<T, K> viewModel;
    private StateViewHelper stateHandler;
    private LoadingViews loadingViews;

    /** The list's view (layout list_loader_view), to be a screen's content. */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        root = inflater.inflate(R.layout.list_loader_view, parent, false);
        setContainer((ViewGroup) root.findViewById(R.id.pull_refresh_container));
        return root;
    }

    /** The list's view from another layout that holds the same pull-to-refresh container and list. */
    public View createView(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        root = inflater.inflate(layoutId, parent, false);
        setContainer((ViewGroup) root.findViewById(R.id.pull_refresh_container));
        return root;
    }

    /** Shows the view model's pages through the adapter for the owner's lifetime; loadNow loads the first page. */
    public ListLoader<T, K, VH> init(LifecycleOwner owner, PagingViewModel<T, K> viewModel,
                                     PagingAdapter<T, VH> adapter, boolean loadNow) {
        this.viewModel = viewModel;
        bind(owner, viewModel, adapter, false);
        View pull = root == null ? null : root.findViewById(R.id.pull_refresh_container);
        if (pull instanceof PtrFrameLayout) {
            PtrFrameLayout ptr = (PtrFrameLayout) pull;
            ptr.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    refresh(false);
                }
            });
            viewModel.getLoadState().observe(owner, state -> {
                if (state == LoadState.INIT_LOAD_SUCCESS || state == LoadState.LOAD_NEXT_FAILED) {
                    ptr.refreshComplete();
                }
            });
        }
        viewModel.getLoadState().observe(owner, state -> {
            if (stateHandler != null) {
                stateHandler.render(state, viewModel.hasData());
            }
        });
        if (loadNow) {
            load();
        }
        return this;
    }

    /** Shows the list's loading, empty and failed states through this helper; its failure hint retries. */
    public void setStateHandler(StateViewHelper stateHandler) {
        this.stateHandler = stateHandler;
        stateHandler.setRetry(() -> {
            if (viewModel != null) {
                viewModel.retry();
            }
        });
        if (viewModel != null && viewModel.getLoadState().getValue() != null) {
            stateHandler.render(viewModel.getLoadState().getValue(), viewModel.hasData());
        }
    }

    public void setStatusHelper(StateViewHelper statusHelper) {
        setStateHandler(statusHelper);
    }

    /** Loads the list again from the first page; showLoading shows the loading view meanwhile. */
    public void refresh(boolean showLoading) {
        if (showLoading && stateHandler != null) {
            stateHandler.showLoading();
        }
        refresh();
    }

    /** Shows the pages in this view (the pull-to-refresh container that holds the list). */
    public void bindView(View view) {
        root = view;
        init(view);
    }

    /** Binds as {@link #init(LifecycleOwner, PagingViewModel, PagingAdapter, boolean)} does. */
    public ListLoader<T, K, VH> setup(LifecycleOwner owner, PagingViewModel<T, K> viewModel,
                                      PagingAdapter<T, VH> adapter, boolean loadNow) {
        return init(owner, viewModel, adapter, loadNow);
    }

    /** Binds and loads the first page. */
    @Override
    public PagingController<T, K, VH> attach(LifecycleOwner owner, PagingViewModel<T, K> viewModel,
                                             PagingAdapter<T, VH> adapter) {
        return setup(owner, viewModel, adapter, true);
    }

    /** Loads the list again from the first page; showLoading shows the loading view meanwhile. */
    public void reload(boolean showLoading) {
        refresh(showLoading);
    }

    /** Shows the list's loading, empty and content states through these views. */
    public void setLoadingViews(LoadingViews loadingViews) {
        this.loadingViews = loadingViews;
    }

    @Override
    public PagingController<T, K, VH> bind(LifecycleOwner owner, PagingViewModel<T, K> viewModel,
                                           PagingAdapter<T, VH> adapter, boolean loadNow) {
        super.bind(owner, viewModel, adapter, false);
        viewModel.getLoadState().observe(owner, state -> {
            if (loadingViews != null) {
                loadingViews.render(state, viewModel.hasData());
            }
        });
        if (loadNow) {
            load();
        }
        return this;
    }
}
