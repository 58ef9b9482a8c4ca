package unnamed;

/**
 * Paged loading: a {@link Loader} fetches the page of a key (a page number, an offset, a cursor)
 * with a page size and answers through a {@link PageCallback}.
 */
public final class Pagination {

    private Pagination() {
    }

    /** Loads one page. */
    public interface Loader<K, T> {
        void load(K key, int pageSize, PageCallback<T> callback);
    }
}
