/*
 * Posts a product id and a quantity to the course-set Alipay WAP URL. The response body is
 * discarded, so the result is always a null Void.
 */
package com.vallenix.android.servant.api.pay;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.servant.constant.CourseSetUrl;


public class AlipayWapApi extends AbsPostApi<AlipayWapApi.AlipayWapForm, Void> {

    public AlipayWapApi(int productId, int quantity) {
        super(CourseSetUrl.alipayWapUrl(), new AlipayWapForm(productId, quantity));
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    @Override
    protected String apiName() {
        return AlipayWapApi.class.getSimpleName();
    }

    public static class AlipayWapForm extends BaseForm {

        private static final String PARAM_PRODUCT_ID = "productId";
        private static final String PARAM_QUANTITY = "quantity";

        /**
         * Both values go into the form unchanged, under the productId and quantity names that
         * GetAlipayOrderApi's form also uses.
         */
        public AlipayWapForm(int productId, int quantity) {
            addParam(PARAM_PRODUCT_ID, productId);
            addParam(PARAM_QUANTITY, quantity);
        }
    }

}
