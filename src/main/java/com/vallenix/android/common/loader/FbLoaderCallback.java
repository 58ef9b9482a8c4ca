package com.vallenix.android.common.loader;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.util.L;

/**
 * Loads a screen's data off the main thread with a loader. When the screen already holds its data
 * ({@link #getData()} is not null, e.g. kept across a restart) the loader hands it back at once;
 * otherwise it shows the progress ({@link #onShowProgress()}), runs {@link #innerLoadData()} in the
 * background, hides the progress ({@link #onDismissProgress(boolean)}) and, when the load
 * succeeded, stores the result ({@link #saveData}). {@link #onLoaded()} then renders the data.
 */
public abstract class FbLoaderCallback<T> implements LoaderManager.LoaderCallbacks<T> {

    protected abstract FbContextDelegate getContextDelegate();

    /** The progress dialog shown while loading, or null for none. */
    protected abstract Class<? extends FbDialogFragment> getDialogClass();

    protected abstract T innerLoadData() throws Exception;

    protected abstract void saveData(T data);

    protected abstract T getData();

    /** Called once the screen holds its data. */
    protected abstract void onLoaded();

    /** The dialog {@link #onShowProgress()} showed: the one the load's end hides. */
    private Class<? extends FbDialogFragment> shownDialogClass;

    protected void onShowProgress() {
        shownDialogClass = getDialogClass();
        if (shownDialogClass != null) {
            getContextDelegate().showDialog(shownDialogClass);
        }
    }

    protected void onDismissProgress(boolean success) {
        onDismissProgress();
    }

    /** The older form, for callbacks that need not know whether the load succeeded. */
    protected void onDismissProgress() {
        if (shownDialogClass != null) {
            getContextDelegate().dismissDialog(shownDialogClass);
        }
    }

    @NonNull
    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        return new DataLoader<>(getContextDelegate().getActivity(), this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(@NonNull Loader<T> loader, T data) {
        DataLoader<T> dataLoader = (DataLoader<T>) loader;
        if (dataLoader.loaded) {
            // a delivery of a background load: hide the progress once, keep a good result
            dataLoader.loaded = false;
            shownDialogClass = dataLoader.callback.shownDialogClass; // shown maybe by the screen's callback before a restart
            onDismissProgress(dataLoader.success);
            if (!dataLoader.success) {
                return;
            }
            saveData(data);
        }
        onLoaded();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<T> loader) {
    }

    /** Static, as the loader manager takes no inner member class; it works through its callback. */
    private static class DataLoader<T> extends AsyncTaskLoader<T> {

        private final FbLoaderCallback<T> callback;

        /** The delivery comes from {@link #loadInBackground()}. */
        boolean loaded;
        boolean success;

        DataLoader(Context context, FbLoaderCallback<T> callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        protected void onStartLoading() {
            T data = callback.getData();
            if (data != null) {
                deliverResult(data);
            } else {
                callback.onShowProgress();
                forceLoad();
            }
        }

        @Override
        public T loadInBackground() {
            T data = null;
            try {
                data = callback.innerLoadData();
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
