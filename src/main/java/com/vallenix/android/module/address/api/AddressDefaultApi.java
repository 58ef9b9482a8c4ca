/*
 * Fetches the default address through BaseApi with an empty form. parseResult decodes the raw body
 * with Gson into ApiResult, whose data field carries the address.
 */
package com.vallenix.android.module.address.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.module.address.data.Address;
import com.vallenix.android.network.exception.DecodeResponseException;

import unnamed.AddressUrls;
import unnamed.BaseApi;
import unnamed.FormParams;
import unnamed.JsonUtils;

public class AddressDefaultApi extends BaseApi {

    public AddressDefaultApi() {
        super(AddressUrls.defaultAddress(), FormParams.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected ApiResult parseResult(String string) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(string, ApiResult.class);
    }

    public class ApiResult extends DataInfo {
        /**
         * Gson maps the JSON key "data" here. The accessors call it address, but the key is still
         * data.
         */
        private Address data;

        public Address getAddress() {
            return data;
        }

        public void setAddress(Address data) {
            this.data = data;
        }
    }
}
