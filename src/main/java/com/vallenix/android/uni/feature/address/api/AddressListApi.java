/*
 * Loads all saved addresses with a GET to ApiUrl.addressList() carrying an empty form;
 * AddressListActivity runs it on each resume and reads getAddresses() in its onSuccess.
 */
package com.vallenix.android.uni.feature.address.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.uni.feature.address.data.Address;

import java.util.List;

import org.json.JSONObject;

import unnamed.JsonUtils;

public class AddressListApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, Object> {

    public AddressListApi() {
        super(ApiUrl.addressList(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected final Object decodeJson(JSONObject json) throws DecodeResponseException {
        // The base class hands over a parsed JSONObject, which is turned back into a string so
        // Gson can map it onto ApiResult.
        return JsonUtils.getGson().fromJson(json.toString(), ApiResult.class);
    }

    public static class ApiResult extends DataInfo {
        /**
         * Filled by Gson from the response's "datas" key; the activity passes it straight to its
         * adapter.
         */
        private List<Address> datas;

        public List<Address> getAddresses() {
            return datas;
        }

        public void setAddresses(List<Address> addresses) {
            this.datas = addresses;
        }
    }
}
