/*
 * Issues a DELETE to the friend clear-new URL with the shared empty form and no path arguments.
 * decodeResponse ignores the body and yields null, so callers learn only whether the request
 * succeeded; apiName gives the simple class name.
 */
package com.vallenix.android.servant.api.friend;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsDeleteApi;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.servant.constant.EmptyConst;

import org.apache.http.HttpResponse;

public class ClearFriendNewApi extends AbsDeleteApi<FbEmptyConst.EMPTY_FORM, Void> {

    public ClearFriendNewApi() {
        super(ApeUrl.friendClearNew(), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    @Override
    protected String apiName() {
        return ClearFriendNewApi.class.getSimpleName();
    }
}
