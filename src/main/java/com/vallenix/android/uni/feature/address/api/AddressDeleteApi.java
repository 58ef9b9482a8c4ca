/*
 * Posts an empty form to the delete URL built from the address id and expects no response body.
 */
package com.vallenix.android.uni.feature.address.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api.AbsPostApi;

/**
 * 删除收件地址
 */
public class AddressDeleteApi extends AbsPostApi<FbEmptyConst.EMPTY_FORM, Void> {

    protected AddressDeleteApi(int addressId) {
        super(ApiUrl.addressDelete(addressId), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }
}
