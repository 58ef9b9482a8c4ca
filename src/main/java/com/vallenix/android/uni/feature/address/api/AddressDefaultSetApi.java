package com.vallenix.android.uni.feature.address.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostApi;

import org.apache.http.HttpResponse;

public class AddressDefaultSetApi extends AbsPostApi<FbEmptyConst.EMPTY_FORM, Void> {
    protected AddressDefaultSetApi(int id) {
        super(ApiUrl.addressDefaultSet(id), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Void decodeResponse(HttpResponse httpResponse) throws DecodeResponseException {
        return null;
    }
}
