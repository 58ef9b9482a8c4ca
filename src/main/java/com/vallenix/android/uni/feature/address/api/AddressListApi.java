package com.vallenix.android.uni.feature.address.api;

import com.vallenix.android.uni.feature.address.data.Address;
import com.vallenix.truman.data.DataInfo;

import java.util.List;

import org.json.JSONObject;

import unnamed.BaseForm;
import unnamed.DecodeResponseException;
import unnamed.GsonHelper;
import unnamed.JsonResponseApi;
import unnamed.UrlFactory;

/**
 * Fetches the user's address list. Every instance uses the same URL and an empty form.
 */
public class AddressListApi extends JsonResponseApi {

    public AddressListApi() {
        super(UrlFactory.getAddressListUrl(), BaseForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected final Object decodeJson(JSONObject json) throws DecodeResponseException {
        // Converts the JSONObject back to text so Gson can bind it to ApiResult.
        ApiResult result = GsonHelper.getGson().fromJson(json.toString(), ApiResult.class);
        return result;
    }

    public static class ApiResult extends DataInfo {
        /**
         * Filled from the "datas" key. It stays null when the response has no such key.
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
