package unnamed;

import java.util.List;

/**
 * Answer of one page request of a {@link PagingViewModel}: the loaded items or the failure. The
 * view models' loaders call it under several names (onLoaded / onSuccess / onLoadSuccess and
 * onFailed / onFailure / onError / onFail / onLoadFailed); all lead to the same two answers.
 */
public abstract class PageCallback<T> {

    /** The page's items (null is taken as an empty page). */
    public abstract void onLoaded(List<T> items);

    /** The page could not be loaded. */
    public abstract void onFailed(Throwable error);

    public void onSuccess(List<T> items) {
        onLoaded(items);
    }

    public void onLoadSuccess(List<T> items) {
        onLoaded(items);
    }

    public void onFailure(Throwable error) {
        onFailed(error);
    }

    public void onError(Throwable error) {
        onFailed(error);
    }

    public void onFail(Throwable error) {
        onFailed(error);
    }

    public void onLoadFailed(Throwable error) {
        onFailed(error);
    }
}
