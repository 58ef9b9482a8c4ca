/*
 * Submits a new address as a form post. The constructor turns the Address into form params by
 * reflection and passes them, with the add-address URL and the callback, to BaseFormApi.
 * parseResult decodes the response with Gson into ApiResult, which holds the status, an error
 * message and the saved address.
 */
package com.vallenix.android.module.address.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.address.data.Address;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.lang.reflect.Field;

import unnamed.AddressUrls;
import unnamed.BaseFormApi;
import unnamed.FormParams;
import unnamed.JsonUtils;
import unnamed.SubmitCallback;

public class AddressAddApi extends BaseFormApi {
    public AddressAddApi(Address address, SubmitCallback<ApiResult> submitCallback) {
        super(AddressUrls.addAddress(), buildFormParams(address), submitCallback);
    }

    @Override
    protected ApiResult parseResult(String string) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(string, ApiResult.class);
    }

    @Override
    public String getApiName() {
        return getClass().getSimpleName();
    }

    /**
     * Builds form params from all non-null declared fields of the given object.
     */
    public static FormParams buildFormParams(Object obj) {
        // getDeclaredFields covers only fields declared on the object's own class, static ones
        // included, so inherited fields are not sent. Each field name becomes the param key as it
        // stands.
        Field[] fields = obj.getClass().getDeclaredFields();
        FormParams formParams = new FormParams();

        if (fields != null) {
            for (Field field : fields) {
                try {
                    // Private fields can only be read after this, or field.get throws
                    // IllegalAccessException.
                    field.setAccessible(true);
                    String name = field.getName();
                    Object value = field.get(obj);
                    // Null fields are left out of the form rather than sent as text. Other values
                    // go through toString, so an Integer 5 is sent as "5".
                    if (value != null) {
                        formParams.addParam(field.getName(), value.toString());
                    }
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is skipped, and the loop goes on with the rest.
                    e.printStackTrace();
                }
            }
        }

        return formParams;
    }

    /**
     * Gson fills these private fields by matching the JSON keys errorMessage, status and data.
     */
    public static class ApiResult extends BaseData {
        private String errorMessage;
        private String status;
        private Address data;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public Address getData() {
            return data;
        }

        public void setData(Address data) {
            this.data = data;
        }
    }
}
