package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.servant.R;

/**
 * A screen's load of its data through a loader: {@link #loadData()} runs off the main thread while
 * the policy shows the loading dialog; the result is handed to {@link #setData}, then
 * {@link #onPostLoad()} runs. Data the screen already holds ({@link #getData()}) is not loaded
 * again. A failed load is shown as a toast and leaves the data as it was.
 */
public abstract class ListLoaderCallback implements LoaderManager.LoaderCallbacks<Object> {

    public abstract void setData(Object data);

    public abstract Object getData();

    public abstract Object loadData() throws Exception;

    public abstract LoaderPolicy getLoaderPolicy();

    public abstract Class<? extends FbProgressDialogFragment> getLoadingDialogClass();

    public void onPostLoad() {
    }

    /** Before a load in the background starts (not when the screen holds its data). */
    public void onLoadStart() {
    }

    /** After the data is in place, whether it was held (isFromCache) or loaded; also after a failed load. */
    public void onLoadFinished(boolean isFromCache) {
    }

    /** What a failed load hands back. */
    static final class Failure {
        final Exception error;

        Failure(Exception error) {
            this.error = error;
        }
    }

    @NonNull
    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        final Object held = getData();
        if (held == null) {
            onLoadStart();
            if (getLoadingDialogClass() != null) {
                getLoaderPolicy().showDialog(getLoadingDialogClass());
            }
        }
        AsyncTaskLoader<Object> loader = new AsyncTaskLoader<Object>(AppContext.get()) {
            @Override
            protected void onStartLoading() {
                if (held != null) {
                    deliverResult(held);
                } else {
                    forceLoad();
                }
            }

            @Override
            public Object loadInBackground() {
                try {
                    return loadData();
                } catch (Exception e) {
                    return new Failure(e);
                }
            }
        };
        return loader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Object> loader, Object result) {
        if (getLoadingDialogClass() != null) {
            getLoaderPolicy().dismissDialog(getLoadingDialogClass());
        }
        boolean isFromCache = result != null && result == getData();
        if (result instanceof Failure) {
            Logger.log(this, ((Failure) result).error);
            ToastUtils.show(R.string.load_data_fail);
            onLoadFinished(false);
            return;
        }
        setData(result);
        onLoadFinished(isFromCache);
        onPostLoad();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Object> loader) {
    }
}
