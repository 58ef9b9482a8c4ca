/*
 * Abstract image request for a given URL that sends no form and returns true for every HTTP status
 * exception passed to its handler.
 */
package com.vallenix.android.servant.api.addon;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsImageApi;
import com.vallenix.android.common.network.form.GetImageForm;

public abstract class GetImageApi extends AbsImageApi<GetImageForm> {
    public GetImageApi(String url) {
        super(url, null);
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException statusException) {
        return true;
    }

    @Override
    protected String apiName() {
        return GetImageApi.class.getSimpleName();
    }
}
