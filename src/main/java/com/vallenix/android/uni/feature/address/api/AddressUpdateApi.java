/*
 * Posts an address to the update URL keyed by its id. The form is built with AddressAddApi's
 * converter, and no response body is decoded.
 */
package com.vallenix.android.uni.feature.address.api;

import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.uni.feature.address.data.Address;

/**
 * 修改收件地址
 */
public class AddressUpdateApi extends AbsPostApi<BaseForm, Void> {

    public AddressUpdateApi(Address address) {
        // Same request with a null callback.
        this(address, null);
    }

    public AddressUpdateApi(Address address, ApiCallback<Void> callback) {
        super(ApiUrl.addressUpdate(address.getId()), AddressAddApi.objectToForm(address), callback);
    }
}
