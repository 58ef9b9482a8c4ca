package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.util.L;

/**
 * Loads a screen's data off the main thread with a loader: data the screen already holds
 * ({@link #getCached()}) comes back at once; otherwise the loading dialog shows while
 * {@link #loadInBackground()} runs, and a good result is handed to {@link #onLoaded(Object)}.
 * {@link #onLoadFinished()} then renders it (a failed load renders nothing).
 */
public abstract class LoaderCallback<T> implements LoaderManager.LoaderCallbacks<T> {

    public abstract T loadInBackground() throws Exception;

    public abstract T getCached();

    public abstract void onLoaded(T data);

    public abstract void onLoadFinished();

    public abstract DialogManager getDialogManager();

    public abstract Class<? extends FbDialogFragment> getLoadingDialogClass();

    @NonNull
    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        return new DataLoader<>(getDialogManager().getActivity(), this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(@NonNull Loader<T> loader, T data) {
        DataLoader<T> dataLoader = (DataLoader<T>) loader;
        if (dataLoader.loaded) {
            dataLoader.loaded = false;
            if (getLoadingDialogClass() != null) {
                getDialogManager().dismiss(getLoadingDialogClass());
            }
            if (!dataLoader.success) {
                return;
            }
            onLoaded(data);
        }
        onLoadFinished();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<T> loader) {
    }

    /** Static, as the loader manager takes no inner member class; it works through its callback. */
    private static class DataLoader<T> extends AsyncTaskLoader<T> {

        private final LoaderCallback<T> callback;
        boolean loaded;
        boolean success;

        DataLoader(Context context, LoaderCallback<T> callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        protected void onStartLoading() {
            T data = callback.getCached();
            if (data != null) {
                deliverResult(data);
            } else {
                if (callback.getLoadingDialogClass() != null) {
                    callback.getDialogManager().show(callback.getLoadingDialogClass());
                }
                forceLoad();
            }
        }

        @Override
        public T loadInBackground() {
            T data = null;
            try {
                data = callback.loadInBackground();
                success = true;
            } catch (Exception e) {
                L.e(this, e);
                success = false;
            }
            loaded = true;
            return data;
        }
    }
}
