package com.vallenix.android.uni.feature.address.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.uni.feature.address.data.Address;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import unnamed.JsonUtils;

/**
 * 新增收件地址: posts the address as a form; the server answers with the stored address (with its id).
 */
public class AddressAddApi extends AbsPostApi<BaseForm, AddressAddApi.ApiResult> {

    public AddressAddApi(Address address, ApiCallback<ApiResult> callback) {
        super(ApiUrl.addressAdd(), objectToForm(address), callback);
    }

    @Override
    protected ApiResult decodeResponse(String body) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(body, ApiResult.class);
    }

    /**
     * The address's own non-null fields, each as its text; the default flag goes as "default". Fields
     * the address keeps only on the device (static or transient ones) are not sent.
     */
    static BaseForm objectToForm(Address address) {
        BaseForm form = new BaseForm();
        for (Field field : address.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(address);
                if (value != null) {
                    form.addParam("defaultAddress".equals(field.getName()) ? "default" : field.getName(), value.toString());
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return form;
    }

    public static class ApiResult extends BaseData {
        private String errorMessage;
        private String status;
        private Address data;

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getStatus() {
            return status;
        }

        public Address getData() {
            return data;
        }
    }
}
