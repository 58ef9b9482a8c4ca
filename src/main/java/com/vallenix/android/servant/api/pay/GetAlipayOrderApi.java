/*
 * Requests an Alipay order for a product and quantity. It sends a GET to the course-set order URL,
 * with the query built by AlipayOrderForm, and maps the JSON response object onto AlipayOrder.
 * Being abstract, it is used through a subclass. AlipayWapApi sends the same two parameters, but
 * by POST, and keeps no result.
 */
package com.vallenix.android.servant.api.pay;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.data.pay.AlipayOrder;

import org.json.JSONObject;

public abstract class GetAlipayOrderApi
        extends AbsGetJsonApi<GetAlipayOrderApi.AlipayOrderForm, AlipayOrder> {

    public GetAlipayOrderApi(int productId, int quantity) {
        super(CourseSetUrl.getAlipayOrderUrl(), new AlipayOrderForm(productId, quantity));
    }

    @Override
    protected AlipayOrder decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, AlipayOrder.class);
    }

    @Override
    protected String apiName() {
        return GetAlipayOrderApi.class.getSimpleName();
    }

    /**
     * Carries the same two parameters, under the same names, as AlipayWapForm, though the two
     * forms are separate classes.
     */
    public static class AlipayOrderForm extends BaseForm {

        private static final String PARAM_PRODUCT_ID = "productId";
        private static final String PARAM_QUANTITY = "quantity";
    
        public AlipayOrderForm(int productId, int quantity) {
            addParam(PARAM_PRODUCT_ID, productId);
            addParam(PARAM_QUANTITY, quantity);
        }
    }

}
