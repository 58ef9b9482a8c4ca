package unnamed;

import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.util.L;

/**
 * A screen's data loading (uni BaseActivity's {@code dataLoader}): makes the loader that runs a
 * {@link DataLoaderCallback} and shows its progress (its dialog, if it names one, and its
 * {@link DataLoaderCallback#onLoadStart()}/{@link DataLoaderCallback#onLoadEnd(boolean)}).
 */
public class DataLoader {

    private final FbActivity activity;

    public DataLoader(FbActivity activity) {
        this.activity = activity;
    }

    Loader<Object> createLoader(DataLoaderCallback callback) {
        return new TaskLoader(this, callback);
    }

    void showProgress(DataLoaderCallback callback) {
        Class<? extends FbProgressDialogFragment> dialogClass = callback.getProgressDialogClass();
        if (dialogClass != null) {
            activity.getContextDelegate().showDialog(dialogClass);
        }
        callback.onLoadStart();
    }

    void dismissProgress(DataLoaderCallback callback, boolean success) {
        Class<? extends FbProgressDialogFragment> dialogClass = callback.getProgressDialogClass();
        if (dialogClass != null) {
            activity.getContextDelegate().dismissDialog(dialogClass);
        }
        callback.onLoadEnd(success);
    }

    /** Hands back the screen's data when it holds it, else loads it in the background. */
    static class TaskLoader extends AsyncTaskLoader<Object> {
        private final DataLoader owner;
        private final DataLoaderCallback callback;
        /** The delivery comes from {@link #loadInBackground()}. */
        boolean loaded;
        boolean success;

        TaskLoader(DataLoader owner, DataLoaderCallback callback) {
            super(owner.activity);
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        protected void onStartLoading() {
            Object data = callback.getData();
            if (data != null) {
                deliverResult(data);
            } else {
                owner.showProgress(callback);
                forceLoad();
            }
        }

        @Override
        public Object loadInBackground() {
            Object data = null;
            try {
                data = callback.loadData();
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
