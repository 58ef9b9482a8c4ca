package com.vallenix.android.common.network.api;

import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.network.api.callback.WebRequestEmptyCallback;
import com.vallenix.android.common.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Several apis run one after the other off the main thread under one loading dialog: each api
 * still gets its own cache, afterDecode and onSuccess; the first failure stops the rest. The
 * dialog goes and the callback hears onFinish once all are done.
 */
public class WebRequest {

    private final WebRequestEmptyCallback callback;
    private final List<AbstractApi<?, ?>> apis = new ArrayList<AbstractApi<?, ?>>();

    public WebRequest() {
        this(null);
    }

    public WebRequest(WebRequestEmptyCallback callback) {
        this.callback = callback;
    }

    public void addApi(AbstractApi<?, ?> api) {
        apis.add(api);
    }

    /** Work done off the main thread before the apis run; none by default. */
    protected void doInBackground() {
    }

    /** The dialog shown while the apis run; none by default. */
    protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        return null;
    }

    public void call(final FbActivity activity) {
        final Class<? extends FbProgressDialogFragment> dialogClass = getLoadingDialogClass();
        if (dialogClass != null && activity != null) {
            activity.getContextDelegate().showDialog(dialogClass);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                doInBackground();
                try {
                    for (AbstractApi<?, ?> api : apis) {
                        // syncCall answers a cache hit without onSuccess; call delivers it as a load does.
                        // A miss goes to the network: a copy saved meanwhile (another screen's load of
                        // the same url) would be answered by syncCall without onSuccess
                        if (api.getCachedResultWithTryCatch() != null) {
                            api.call(activity);
                        } else {
                            api.syncCall(activity, true);
                        }
                    }
                } catch (ApiException e) {
                    L.e(WebRequest.this, e);
                } catch (RequestAbortedException e) {
                    L.e(WebRequest.this, e);
                }
                FbRuntime.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialogClass != null && activity != null
                                && !activity.getContextDelegate().isActivityDestroyed()) {
                            activity.getContextDelegate().dismissDialog(dialogClass);
                        }
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
            }
        }).start();
    }
}
