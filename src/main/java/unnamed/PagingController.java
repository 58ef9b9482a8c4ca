package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Ties a {@link PagingViewModel} to a {@link PagingAdapter} shown in a list inside a container:
 * the adapter shows the view model's items and load state, and asks it for the next page or a
 * retry through its loader.
 */
public class PagingController<T, K> {

    private ViewGroup container;
    private RecyclerView recyclerView;

    /** The view that holds the list: its RecyclerView, or a new one added to it. */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setListContainer(ViewGroup container) {
        setContainer(container);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Shows the view model's list through the adapter for the owner's lifetime; loadNow asks for the
     * first page at once (else the caller does, by loadInitial or refresh).
     */
    public void bind(LifecycleOwner owner, PagingViewModel<T, K> viewModel, PagingAdapter<T, ?> adapter, boolean loadNow) {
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
        if (loadNow) {
            viewModel.loadInitial();
        }
    }

    private RecyclerView findOrCreateList() {
        if (container == null) {
            return null;
        }
        if (container instanceof RecyclerView) {
            return (RecyclerView) container;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
        }
        RecyclerView list = new RecyclerView(container.getContext());
        container.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return list;
    }
}
