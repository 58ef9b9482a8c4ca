/*
 * Fetches an order for a product with a GET to the order endpoint and maps the JSON reply onto
 * AlipayOrder. The nested form turns the constructor's int into the single productId query
 * parameter.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.AlipayOrder;

import org.json.JSONObject;

public abstract class GetAlipayOrderApi extends AbsGetJsonApi<GetAlipayOrderApi.AlipayOrderForm, AlipayOrder> {
    public GetAlipayOrderApi(int kePrefixId) {
        super("http://app.example/android/aat/order", new AlipayOrderForm(kePrefixId));
    }

    @Override
    protected AlipayOrder decodeJson(JSONObject json)
            throws DecodeResponseException {
        // Whatever JsonMapper returns is passed straight back with no further check.
        return JsonMapper.parseJsonObject(json, AlipayOrder.class);
    }

    @Override
    protected String apiName() {
        return "GetAlipayOrder";
    }

    public static class AlipayOrderForm extends BaseForm {
        private static final String PARAM_PRODUCT_ID = "productId";

        public AlipayOrderForm(int kePrefixId) {
            // kePrefixId goes out as productId, so 8 is sent as productId=8.
            addParam(PARAM_PRODUCT_ID, kePrefixId);
        }
    }
}
