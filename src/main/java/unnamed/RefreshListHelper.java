package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallenix.android.paging.LoadState;
import com.vallenix.android.servant.R;

import java.util.List;

/**
 * A pull-to-refresh list (the layout's {@code pull_refresh_container} around its {@code list_view})
 * driven by one {@link PagingViewModel} at a time: {@link #bind} shows the model's items in the
 * adapter, pulling reloads the first page, and each load's state reaches the adapter (the items so
 * far and whether more follow) and, when the fragment is a {@link RefreshEnableController}, the
 * fragment.
 */
public class RefreshListHelper<T> {

    /** An adapter fed by the helper. */
    public interface ListAdapter {
        void setItems(List<?> items, boolean hasMore);
    }

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PagingViewModel<?, ?> model;

    public View inflate(LayoutInflater inflater, ViewGroup container, int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        refreshLayout = view.findViewById(R.id.pull_refresh_container);
        recyclerView = view.findViewById(R.id.list_view);
        return view;
    }

    /** Shows the model's list in the adapter; with refresh the first page is loaded again. */
    public void bind(Fragment owner, PagingViewModel<?, ?> model, RecyclerView.Adapter<?> adapter, boolean refresh) {
        this.model = model;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> model.refresh());
        if (adapter instanceof ListAdapter) {
            ((ListAdapter) adapter).setItems(model.getData(), model.getHasMore());
        }
        model.getLoadState().observe(owner, state -> {
            boolean loading = state == LoadState.INIT_LOADING_WITHOUT_CACHE || state == LoadState.INIT_LOADING_WITH_CACHE;
            if (!loading) {
                refreshLayout.finishRefresh();
                if (adapter instanceof ListAdapter) {
                    ((ListAdapter) adapter).setItems(model.getData(), model.getHasMore());
                }
                if (state == LoadState.LOAD_NEXT_FAILED) {
                    ToastUtils.show("加载失败");
                }
            }
            if (owner instanceof RefreshEnableController) {
                ((RefreshEnableController) owner).updateRefreshEnabled(loading);
            }
        });
        if (refresh) {
            model.refresh();
        }
    }

    /** Loads the bound model's first page again. */
    public void refresh(boolean showAnimation) {
        if (model != null) {
            model.refresh();
        }
    }
}
