package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a {@link PagingViewModel}'s list in the RecyclerView under a root view: the first page
 * loads when attached, the next one when the list is scrolled near its end.
 */
public class PageController<T, K, VH extends RecyclerView.ViewHolder> {

    private RecyclerView recyclerView;
    private PagingViewModel<T, K> loader;

    /** Finds the list: the root itself or the first RecyclerView under it. */
    public void init(View root) {
        recyclerView = find(root);
        if (recyclerView == null) {
            throw new IllegalArgumentException("no list under " + root);
        }
    }

    /** A new list view (to be put in the screen) in which the pages show. */
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(com.vallenix.android.servant.R.id.list_view);
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView = list;
        return list;
    }

    /** The layout inflated, with the pages shown in the first list under it. */
    public View createView(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        View root = inflater.inflate(layoutId, parent, false);
        init(root);
        return root;
    }

    /** Kept for callers that chain it after {@link #init(LifecycleOwner, PagingViewModel, RecyclerAdapter)}, which asks for the first page. */
    public PageController<T, K, VH> start() {
        return this;
    }

    /** Shows the loader's pages through the adapter in the list made by {@link #createView}. */
    public PageController<T, K, VH> init(LifecycleOwner owner, PagingViewModel<T, K> loader, RecyclerAdapter<T, VH> adapter) {
        attach(owner, loader, adapter);
        return this;
    }

    public void attach(LifecycleOwner owner, PagingViewModel<T, K> loader, RecyclerAdapter<T, VH> adapter) {
        this.loader = loader;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(adapter);
        loader.getPageData().observe(owner, result -> adapter.setItems(loader.getData()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager lm = view.getLayoutManager();
                if (lm instanceof LinearLayoutManager
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 2
                        && loader.getHasMore() && !loader.isLoading()) {
                    loader.loadNextPage();
                }
            }
        });
        loader.loadInitial();
    }

    public void refresh() {
        if (loader != null) {
            loader.refresh();
        }
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
