package unnamed;

import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.loader.FbLoaderCallback;

/**
 * A {@link FbLoaderCallback} under the names the uni loading screens use: {@link #load()} runs in
 * the background, {@link #onLoadStart()}/{@link #onLoadEnd(boolean)} frame it and
 * {@link #onLoadSuccess()} renders the data.
 */
public abstract class LoadCallback<T> extends FbLoaderCallback<T> {

    public abstract LoadContext getLoadContext();

    public abstract T load() throws Exception;

    public abstract void setData(T data);

    public abstract void onLoadSuccess();

    public void onLoadStart() {
        super.onShowProgress();
    }

    public void onLoadEnd(boolean succeed) {
        super.onDismissProgress(succeed);
    }

    @Override
    protected FbContextDelegate getContextDelegate() {
        return getLoadContext().getContextDelegate();
    }

    @Override
    protected T innerLoadData() throws Exception {
        return load();
    }

    @Override
    protected void saveData(T data) {
        setData(data);
    }

    @Override
    protected void onLoaded() {
        onLoadSuccess();
    }

    @Override
    protected void onShowProgress() {
        onLoadStart();
    }

    @Override
    protected void onDismissProgress(boolean success) {
        onLoadEnd(success);
    }
}
