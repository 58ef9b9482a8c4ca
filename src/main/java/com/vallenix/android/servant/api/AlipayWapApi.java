/*
 * Posts a product id to the fixed wap payment endpoint and ignores the reply body. The nested form
 * holds the one parameter that is sent.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;


public abstract class AlipayWapApi extends AbsPostApi<AlipayWapApi.AlipayWapForm, Void> {

    @Override
    protected Void decodeResponse(String body)
            throws DecodeResponseException {
        // The body is not parsed, and the Void result is always null.
        return null;
    }

    public AlipayWapApi(int kePrefixId) {
        super("http://app.example/android/aat/pay/wap", new AlipayWapForm(kePrefixId));
    }

    @Override
    protected String apiName() {
        return "AlipayWap";
    }

    public static class AlipayWapForm extends BaseForm {
        private static final String PARAM_PRODUCT_ID = "productId";

        /**
         * kePrefixId is sent under the productId key, so 12 is sent as productId=12.
         */
        public AlipayWapForm(int kePrefixId) {
            addParam(PARAM_PRODUCT_ID, kePrefixId);
        }
    }
}
