package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

/**
 * Loads a screen's exercise with a loader: data the screen already holds ({@link #getCachedData()})
 * is ready at once; else {@link #loadData()} runs in the background under the progress dialog of
 * {@link #getDialogClass()}. Then {@link #onSuccess} gets the data and {@link #onLoadFinished()}
 * shows it, or {@link #onError} gets the failure.
 */
public abstract class ExerciseLoaderCallback implements LoaderManager.LoaderCallbacks<Object> {

    public abstract Object getCachedData();

    public abstract Object loadData() throws Exception;

    public abstract DialogManager getDialogManager();

    public abstract Class<? extends FbProgressDialogFragment> getDialogClass();

    public abstract void onSuccess(Object data);

    public abstract void onError(Throwable e);

    public abstract void onLoadFinished();

    @NonNull
    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        return new ExerciseLoader(this);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Object> loader, Object data) {
        ExerciseLoader task = (ExerciseLoader) loader;
        if (task.loaded) {
            task.loaded = false;
            if (task.dialogClass != null) {
                getDialogManager().dismiss(task.dialogClass);
            }
        }
        if (task.error != null) {
            onError(task.error);
            return;
        }
        onSuccess(data);
        onLoadFinished();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Object> loader) {
    }

    private static class ExerciseLoader extends AsyncTaskLoader<Object> {
        private final ExerciseLoaderCallback callback;
        boolean loaded;
        Throwable error;
        /** The dialog this load showed: the one its end hides. */
        Class<? extends FbProgressDialogFragment> dialogClass;

        ExerciseLoader(ExerciseLoaderCallback callback) {
            super(callback.getDialogManager().getActivity());
            this.callback = callback;
        }

        @Override
        protected void onStartLoading() {
            Object data = callback.getCachedData();
            if (data != null) {
                error = null;
                deliverResult(data);
            } else {
                dialogClass = callback.getDialogClass();
                if (dialogClass != null) {
                    callback.getDialogManager().show(dialogClass);
                }
                forceLoad();
            }
        }

        @Override
        public Object loadInBackground() {
            error = null;
            Object data = null;
            try {
                data = callback.loadData();
            } catch (Exception e) {
                error = e;
            }
            loaded = true;
            return data;
        }
    }
}
