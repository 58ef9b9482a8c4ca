package unnamed;

import com.vallenix.android.paging.LoadState;
import com.vallenix.android.paging2.pulldownrefresh.PullDownRefreshLayout;

/** Joins a pull-down layout to a paged list: a pull reloads the list, and the pull ends with the load. */
public class PullDownRefreshBinder {

    private final PullDownRefreshLayout layout;
    private final PagingController<?, ?, ?> controller;

    public PullDownRefreshBinder(PullDownRefreshLayout layout, PagingController<?, ?, ?> controller) {
        this.layout = layout;
        this.controller = controller;
    }

    public void bind() {
        layout.setOnRefreshListener(controller::refresh);
        controller.getViewModel().getLoadState().observe(controller.getLifecycleOwner(), state -> {
            if (state == LoadState.INIT_LOAD_SUCCESS || state == LoadState.LOAD_NEXT_FAILED) {
                layout.setRefreshing(false);
            }
        });
    }
}
