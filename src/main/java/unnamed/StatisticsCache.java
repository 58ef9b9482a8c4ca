package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.paging.LoadState;
import com.vallenix.android.servant.R;

/**
 * A paged list of a screen whose list is already shown by its adapter: loads the view model's
 * first page on init and shows the list's state in the load view (loading, nothing there, or
 * failed with a tap to retry) until there are rows.
 */
public class StatisticsCache<T, K, VH extends RecyclerView.ViewHolder> extends PagingController<T, K, VH> {

    private View loadView;
    private PagingViewModel<T, K> viewModel;

    public void setLoadView(View loadView) {
        this.loadView = loadView;
    }

    /** Shows the view model's pages through the adapter for the owner's lifetime and loads the first page. */
    public StatisticsCache<T, K, VH> init(LifecycleOwner owner, PagingViewModel<T, K> viewModel,
                                         PagingAdapter<T, VH> adapter) {
        this.viewModel = viewModel;
        bind(owner, viewModel, adapter, false);
        viewModel.getLoadState().observe(owner, this::render);
        load();
        return this;
    }

    private void render(LoadState state) {
        if (loadView == null || state == null) {
            return;
        }
        boolean hasData = viewModel.hasData();
        boolean failed = state == LoadState.LOAD_NEXT_FAILED && !hasData;
        int text;
        if (state == LoadState.INIT_LOADING_WITHOUT_CACHE) {
            text = R.string.paging_loading;
        } else if (failed) {
            text = R.string.click_retry_network_request;
        } else if (state == LoadState.INIT_LOAD_SUCCESS && !hasData) {
            text = R.string.jpb_notices_empty;
        } else {
            loadView.setVisibility(View.GONE);
            loadView.setOnClickListener(null);
            return;
        }
        if (loadView instanceof TextView) {
            ((TextView) loadView).setText(text);
        }
        loadView.setVisibility(View.VISIBLE);
        loadView.setOnClickListener(failed ? v -> viewModel.retry() : null);
    }
}
