package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

/**
 * Loads a screen's data with the screen's {@link DataLoader}: when {@link #getData()} already holds
 * it, the data is ready at once; else {@link #loadData()} runs in the background between
 * {@link #onLoadStart()} and {@link #onLoadEnd(boolean)}, a good result is stored with
 * {@link #setData} and {@link #onDataReady()} renders it.
 */
public abstract class DataLoaderCallback implements LoaderManager.LoaderCallbacks<Object> {

    public abstract void setData(Object data);

    public abstract Object getData();

    public abstract Object loadData() throws Exception;

    public abstract void onDataReady();

    public abstract DataLoader getLoader();

    public abstract void onLoadStart();

    public abstract void onLoadEnd(boolean success);

    /** The progress dialog shown while loading, or null for none. */
    public abstract Class<? extends FbProgressDialogFragment> getProgressDialogClass();

    @NonNull
    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        return getLoader().createLoader(this);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Object> loader, Object data) {
        DataLoader.TaskLoader task = (DataLoader.TaskLoader) loader;
        if (task.loaded) {
            task.loaded = false;
            getLoader().dismissProgress(this, task.success);
            if (!task.success) {
                return;
            }
            setData(data);
        }
        onDataReady();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Object> loader) {
    }
}
