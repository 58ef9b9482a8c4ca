/*
 * Issues a DELETE to a URL built from the given user id, with the shared empty form, since the id
 * travels only in the URL. The response body is discarded and the result is always null, so
 * success is the only outcome reported.
 */
package com.vallenix.android.servant.api.friend;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsDeleteApi;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.servant.constant.EmptyConst;

import org.apache.http.HttpResponse;

public class DeleteFriendApi extends AbsDeleteApi<FbEmptyConst.EMPTY_FORM, Void> {

    public DeleteFriendApi(int userId) {
        super(ApeUrl.friendDeleteUrl(userId), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    @Override
    protected String apiName() {
        return DeleteFriendApi.class.getSimpleName();
    }
}
