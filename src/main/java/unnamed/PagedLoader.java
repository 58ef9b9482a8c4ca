package unnamed;

/**
 * The pages of a {@link PagedAdapter}'s list: a {@link PagingViewModel} whose {@link #loadMore()}
 * the adapter calls when its last item shows.
 */
public class PagedLoader<T, K> extends PagingViewModel<T, K> {

    /** Loads the page after the last one (the first page while none is loaded). */
    public void loadMore() {
        loadNextPage();
    }
}
