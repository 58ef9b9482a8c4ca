/*
 * Loads the list of saved addresses through BaseJsonApi, which hands parseResult an already parsed
 * JSONObject. That object is written back to a string so Gson can decode it into ApiResult.
 */
package com.vallenix.android.module.address.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.module.address.data.Address;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.List;

import org.json.JSONObject;

import unnamed.AddressUrls;
import unnamed.BaseJsonApi;
import unnamed.FormParams;
import unnamed.JsonUtils;

public class AddressListApi extends BaseJsonApi {

    public AddressListApi() {
        super(AddressUrls.listAddresses(), FormParams.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected ApiResult parseResult(JSONObject jsonObject) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(jsonObject.toString(),
                ApiResult.class);
    }

    public static class ApiResult extends DataInfo {
        /**
         * Filled from the JSON key "datas". If that key is absent, Gson leaves it null, so
         * getAddresses can return null.
         */
        private List<Address> datas;

        public List<Address> getAddresses() {
            return datas;
        }

        public void setAddresses(List<Address> options) {
            this.datas = options;
        }
    }
}
