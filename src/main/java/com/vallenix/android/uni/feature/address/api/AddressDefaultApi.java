/*
 * Fetches the default address with a GET to ApiUrl.addressDefault() carrying an empty form, and
 * decodes the raw response string with Gson into an ApiResult holding one Address.
 */
package com.vallenix.android.uni.feature.address.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.uni.feature.address.data.Address;

import unnamed.JsonUtils;

public class AddressDefaultApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, Object> {

    /**
     * The constructor is protected, so the request is created through a subclass.
     */
    protected AddressDefaultApi() {
        super(ApiUrl.addressDefault(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Object decodeResponse(String response) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(response, ApiResult.class);
    }

    public class ApiResult extends DataInfo {

        /**
         * Gson fills this by field name from the response's "data" key.
         */
        private Address data;
        
        public Address getAddress() {
			return data;
		}
        
        public void setAddress(Address address) {
			this.data = address;
		}
    }
}
