package unnamed;

import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;

/** The load-more callback of {@link com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore}. */
public interface LoadMoreListener extends OnLoadMoreListener {
}
