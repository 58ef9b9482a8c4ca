/*
 * Issues a GET to a callback URL supplied by the caller, sends the shared empty form, and discards
 * the response body. The class is abstract, so callers use it through a subclass.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.servant.constant.EmptyConst;


public abstract class AlipayCallbackApi extends
        AbsGetApi<FbEmptyConst.EMPTY_FORM, Void> {
    public AlipayCallbackApi(String alipayReturnString) {
        // The whole return string is used as the request URL. No path or query is built here.
        super(alipayReturnString, EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Void decodeResponse(String body)
            throws DecodeResponseException {
        // The response body is ignored and the result is always null, so success carries no data.
        return null;
    }

    // The callback URL is requested exactly as given.
    @Override
    protected String onPreProcessUrl(String url) {
        return url;
    }

    @Override
    protected String apiName() {
        return "AlipayCallback";
    }
}
