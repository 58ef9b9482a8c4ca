/*
 * Posts an empty form to the URL ApiUrl builds for the given address id, ignoring the reply.
 */
package com.vallenix.android.uni.feature.address.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostApi;

public class AddressDefaultSetApi extends AbsPostApi<FbEmptyConst.EMPTY_FORM, Void> {
    protected AddressDefaultSetApi(int id) {
        super(ApiUrl.addressDefaultSet(id), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        // Returns null for any body, since the result type is Void.
        return null;
    }
}
