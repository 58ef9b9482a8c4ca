package unnamed;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.paging.LoadState;
import com.vallenix.android.paging2.LoadType;
import com.vallenix.android.paging2.PageResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list loaded page by page: {@link #loadInitial()} (or {@link #refresh()}) asks for the first page
 * from the initial key, {@link #loadNextPage()} appends the page after the last one, and
 * {@link #retry()} repeats the request that failed. The state of the loads is published as
 * {@link LoadState} and the list as a {@link PageResult} (whose {@code items} is the whole list).
 *
 * <p>A subclass gives the keys and the page loader. The screens of the app name these hooks in
 * several ways; each name leads to the next, so a subclass overrides the one it knows:
 * key of the first page {@code getInitialKey → getInitKey → initCursor → initialCursor → defaultOffset
 * → initialOffset → initialPage → firstPage → getInitialCount},
 * key after a page {@code getNextKey → computeNextKey → nextCursor → nextOffset → computeNextOffset
 * → calculateNextOffset → nextPage},
 * more pages {@code hasNextPage → canLoadMore} (by default: the page was full),
 * the loader {@code loadData(type, key, size, cb) → loadData(key, size, cb) → loadPage → loadPageData
 * → loadQuestions}.
 */
public class PagingViewModel<T, K> extends ViewModel {

    public static final int DEFAULT_PAGE_SIZE = 20;

    private final int pageSize;
    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    private final MutableLiveData<PageResult<T>> pageData = new MutableLiveData<>();
    private final List<T> items = new ArrayList<>();
    private K nextKey;
    private boolean hasMore = true;
    private boolean loading;
    /** A first page has arrived since the last reset. */
    private boolean initialLoaded;
    /** The request that failed last, repeated by retry: true for the first page. */
    private Boolean failedInitial;
    /** Bumped by refresh/reset so that answers of older requests are dropped. */
    private int generation;

    public PagingViewModel() {
        this(DEFAULT_PAGE_SIZE);
    }

    public PagingViewModel(int pageSize) {
        this.pageSize = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
    }

    // ----- hooks -----

    protected K getInitialKey() {
        return getInitKey();
    }

    protected K getInitKey() {
        return initCursor();
    }

    protected K initCursor() {
        return initialCursor();
    }

    protected K initialCursor() {
        return defaultOffset();
    }

    protected K defaultOffset() {
        return initialOffset();
    }

    protected K initialOffset() {
        return initialPage();
    }

    protected K initialPage() {
        return firstPage();
    }

    protected K firstPage() {
        return getInitialCount();
    }

    /** Without any key hook the first key is null (a loader that takes no key). */
    protected K getInitialCount() {
        return initialKey();
    }

    protected K initialKey() {
        return null;
    }

    protected K getNextKey(K key, List<T> page) {
        return computeNextKey(key, page);
    }

    protected K computeNextKey(K key, List<T> page) {
        return nextCursor(key, page);
    }

    protected K nextCursor(K key, List<T> page) {
        return nextOffset(key, page);
    }

    protected K nextOffset(K key, List<T> page) {
        return computeNextOffset(key, page);
    }

    protected K computeNextOffset(K key, List<T> page) {
        return calculateNextOffset(key, page);
    }

    protected K calculateNextOffset(K key, List<T> page) {
        return nextPage(key, page);
    }

    /** Without any key hook: an Integer/Long key counts the items loaded so far, other keys stay. */
    protected K nextPage(K key, List<T> page) {
        return nextKey(key, page);
    }

    @SuppressWarnings("unchecked")
    protected K nextKey(K key, List<T> page) {
        int count = page == null ? 0 : page.size();
        if (key instanceof Integer) {
            return (K) Integer.valueOf((Integer) key + count);
        }
        if (key instanceof Long) {
            return (K) Long.valueOf((Long) key + count);
        }
        return key;
    }

    protected boolean hasNextPage(List<T> allItems, List<T> page, int pageSize) {
        return canLoadMore(allItems, page, pageSize);
    }

    protected boolean canLoadMore(List<T> allItems, List<T> page, int pageSize) {
        return page != null && page.size() >= pageSize;
    }

    protected void loadData(LoadType loadType, K key, int pageSize, PageCallback<T> callback) {
        loadData(key, pageSize, callback);
    }

    protected void loadData(K key, int pageSize, PageCallback<T> callback) {
        loadPage(key, pageSize, callback);
    }

    protected void loadPage(K key, int pageSize, PageCallback<T> callback) {
        loadPageData(key, pageSize, callback);
    }

    protected void loadPageData(K key, int pageSize, PageCallback<T> callback) {
        loadQuestions(key, pageSize, callback);
    }

    /** The end of the loader chain: a subclass that overrides none of the loaders can't load. */
    protected void loadQuestions(K key, int pageSize, PageCallback<T> callback) {
        callback.onFailed(new UnsupportedOperationException(getClass().getName() + " has no page loader"));
    }

    /** Called when the list is loaded again from the first page. */
    protected void onRefresh() {
    }

    /** Called when the loaded items are dropped. */
    protected void onClear() {
    }

    // ----- state -----

    public LiveData<LoadState> getLoadState() {
        return loadState;
    }

    public LiveData<LoadState> getLoadStateData() {
        return loadState;
    }

    public LiveData<PageResult<T>> getPageData() {
        return pageData;
    }

    /** The items loaded so far (a copy). */
    public List<T> getData() {
        return new ArrayList<>(items);
    }

    public boolean hasData() {
        return !items.isEmpty();
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public int getPageSize() {
        return pageSize;
    }

    // ----- loads -----

    /** Loads the first page; the items on screen stay until it arrives. */
    public void loadInitial() {
        generation++;
        loading = true;
        failedInitial = null;
        set(loadState, items.isEmpty() ? LoadState.INIT_LOADING_WITHOUT_CACHE : LoadState.INIT_LOADING_WITH_CACHE);
        final int gen = generation;
        final K key = getInitialKey();
        loadData(LoadType.INIT, key, pageSize, new PageCallback<T>() {
            @Override
            public void onLoaded(List<T> page) {
                if (gen != generation) {
                    return;
                }
                List<T> loaded = page == null ? Collections.<T>emptyList() : page;
                items.clear();
                items.addAll(loaded);
                nextKey = getNextKey(key, loaded);
                hasMore = hasNextPage(new ArrayList<>(items), loaded, pageSize);
                loading = false;
                initialLoaded = true;
                set(pageData, new PageResult<>(new ArrayList<>(items), loaded, 0,
                        PageResult.ActionType.ACTION_TYPE_SET, PageResult.NotifyType.NOTIFY_TYPE_ALL));
                set(loadState, LoadState.INIT_LOAD_SUCCESS);
            }

            @Override
            public void onFailed(Throwable error) {
                if (gen != generation) {
                    return;
                }
                loading = false;
                failedInitial = Boolean.TRUE;
                set(loadState, LoadState.LOAD_NEXT_FAILED);
            }
        });
    }

    /**
     * Loads the list again from the first page; the items on screen stay until it arrives and then
     * are replaced. A request still running is dropped.
     */
    public void refresh() {
        onRefresh();
        onClear();
        hasMore = true;
        initialLoaded = false;
        loadInitial();
    }

    /** Drops the loaded items and any running request. */
    public void reset() {
        generation++;
        loading = false;
        failedInitial = null;
        hasMore = true;
        nextKey = null;
        initialLoaded = false;
        if (!items.isEmpty()) {
            items.clear();
            onClear();
        }
        set(pageData, new PageResult<>(new ArrayList<T>(), new ArrayList<T>(), 0,
                PageResult.ActionType.ACTION_TYPE_SET, PageResult.NotifyType.NOTIFY_TYPE_ALL));
    }

    /** Appends the page after the last one, unless a load runs or there is none. */
    public void loadNextPage() {
        if (loading || !hasMore) {
            return;
        }
        if (!initialLoaded) {
            loadInitial();
            return;
        }
        loading = true;
        failedInitial = null;
        final int gen = generation;
        final K key = nextKey;
        loadData(LoadType.NEXT, key, pageSize, new PageCallback<T>() {
            @Override
            public void onLoaded(List<T> page) {
                if (gen != generation) {
                    return;
                }
                List<T> loaded = page == null ? Collections.<T>emptyList() : page;
                int start = items.size();
                items.addAll(loaded);
                nextKey = getNextKey(key, loaded);
                hasMore = hasNextPage(new ArrayList<>(items), loaded, pageSize);
                loading = false;
                set(pageData, new PageResult<>(new ArrayList<>(items), loaded, start,
                        PageResult.ActionType.ACTION_TYPE_INSERT, PageResult.NotifyType.NOTIFY_TYPE_ALL));
                set(loadState, LoadState.INIT_LOAD_SUCCESS);
            }

            @Override
            public void onFailed(Throwable error) {
                if (gen != generation) {
                    return;
                }
                loading = false;
                failedInitial = Boolean.FALSE;
                set(loadState, LoadState.LOAD_NEXT_FAILED);
            }
        });
    }

    /** Older names: the next page, dropping the pages, the first page again, the pages shown. */
    public void fetchPage() {
        loadNextPage();
    }

    public void resetPaging() {
        reset();
    }

    public void reloadFirstPage() {
        loadInitial();
    }

    public LiveData<PageResult<T>> getItemsLiveData() {
        return getPageData();
    }

    /** Asks for more, as a list's loader: the page after the last one (the first while none is loaded). */
    public void load() {
        loadNextPage();
    }

    /** Repeats the request that failed last (the first page when nothing was loaded yet). */
    public void retry() {
        if (Boolean.TRUE.equals(failedInitial) || !initialLoaded) {
            loadInitial();
        } else {
            loadNextPage();
        }
    }

    /** Puts an item into the loaded list at index (a new entry made here) and shows the list again. */
    protected void insertItem(int index, T item) {
        items.add(index, item);
        set(pageData, new PageResult<>(new ArrayList<>(items), java.util.Collections.singletonList(item), index,
                PageResult.ActionType.ACTION_TYPE_INSERT, PageResult.NotifyType.NOTIFY_TYPE_ALL));
        set(loadState, LoadState.INIT_LOAD_SUCCESS);
    }

    /** Takes an item out of the loaded list and shows the list again. */
    protected void removeItem(T item) {
        if (items.remove(item)) {
            set(pageData, new PageResult<>(new ArrayList<>(items), Collections.singletonList(item), 0,
                    PageResult.ActionType.ACTION_TYPE_SET, PageResult.NotifyType.NOTIFY_TYPE_ALL));
        }
    }

    /** Puts an item in place of the loaded one at index and shows the list again. */
    protected void replaceItem(int index, T item) {
        items.set(index, item);
        set(pageData, new PageResult<>(new ArrayList<>(items), Collections.singletonList(item), 0,
                PageResult.ActionType.ACTION_TYPE_SET, PageResult.NotifyType.NOTIFY_TYPE_ALL));
    }

    private static <V> void set(MutableLiveData<V> data, V value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}
