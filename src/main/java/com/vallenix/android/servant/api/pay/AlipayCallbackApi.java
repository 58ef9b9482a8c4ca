/*
 * Issues a GET to whatever URL the caller supplies, with the empty form, and ignores the response
 * body. The class is abstract, so each use is a subclass.
 */
package com.vallenix.android.servant.api.pay;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.servant.constant.EmptyConst;

import org.apache.http.HttpResponse;

public abstract class AlipayCallbackApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, Void> {

    public AlipayCallbackApi(String baseUrl) {
        super(baseUrl, EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    @Override
    protected String onPreProcessUrl(String url) {
        return url;
    }

    @Override
    protected String apiName() {
        return AlipayCallbackApi.class.getSimpleName();
    }

}
