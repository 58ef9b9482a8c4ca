package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a {@link PagedLoader}'s pages in the list inside the attached view through a
 * {@link PagedAdapter}; {@link #init} loads the first page.
 */
public class PagedListController<T, K, VH extends RecyclerView.ViewHolder> {

    private View container;

    /** The view holding the screen's list. */
    public PagedListController<T, K, VH> attachView(View container) {
        this.container = container;
        return this;
    }

    public void init(LifecycleOwner owner, PagedLoader<T, K> loader, PagedAdapter<T, VH> adapter) {
        RecyclerView list = findList(container);
        if (list != null) {
            if (list.getLayoutManager() == null) {
                list.setLayoutManager(new LinearLayoutManager(list.getContext()));
            }
            list.setAdapter(adapter);
        }
        loader.getPageData().observe(owner, result -> {
            if (result != null) {
                adapter.setItems(result.items, loader.getHasMore());
            }
        });
        loader.loadInitial();
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
