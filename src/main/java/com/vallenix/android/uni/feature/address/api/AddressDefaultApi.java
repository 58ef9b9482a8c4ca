package com.vallenix.android.uni.feature.address.api;

import com.vallenix.android.uni.feature.address.data.Address;
import com.vallenix.truman.data.DataInfo;

import unnamed.BaseForm;
import unnamed.DecodeResponseException;
import unnamed.GsonHelper;
import unnamed.StringResponseApi;
import unnamed.UrlFactory;

/**
 * Fetches the default address. The protected constructor means it can only be created through a
 * subclass or from this package.
 */
public class AddressDefaultApi extends StringResponseApi {

    protected AddressDefaultApi() {
        super(UrlFactory.getDefaultAddressUrl(), BaseForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Object decodeResponse(String response) throws DecodeResponseException {
        return GsonHelper.getGson().fromJson(response, ApiResult.class);
    }

    public class ApiResult extends DataInfo {

        /**
         * The JSON key is "data", the field name, not the accessor names.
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
