package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.network.api.AbstractApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's requests sent together under one progress dialog: each request answers as it comes
 * back, and the callback is told once all of them have finished.
 */
public abstract class HomeLoadTask {

    private final LoadingCallback callback;
    private final List<AbstractApi> apis = new ArrayList<>();
    private int pending;

    public HomeLoadTask(LoadingCallback callback) {
        this.callback = callback;
    }

    /** The dialog shown while the requests run. */
    protected abstract Class<? extends FbProgressDialogFragment> getProgressDialogClass();

    public HomeLoadTask addApi(AbstractApi api) {
        apis.add(api);
        return this;
    }

    @SuppressWarnings("unchecked")
    public void execute(FbActivity activity) {
        pending = apis.size();
        if (pending == 0) {
            callback.onComplete();
            return;
        }
        activity.getContextDelegate().showDialog(getProgressDialogClass());
        for (AbstractApi api : apis) {
            api.setCallback(new Finisher());
            api.call(activity);
        }
    }

    private class Finisher implements ApiCallback<Object> {
        @Override
        public void onStart() {
        }

        @Override
        public boolean onHttpStatusException(HttpStatusException e) {
            return false;
        }

        @Override
        public void onSuccess(Object response) {
        }

        @Override
        public void afterDecode(Object response) {
        }

        @Override
        public void onFailed(ApiException e) {
        }

        @Override
        public void onFinish() {
            if (--pending == 0) {
                callback.onComplete();
            }
        }

        @Override
        public void onAbort() {
            onFinish();
        }
    }
}
