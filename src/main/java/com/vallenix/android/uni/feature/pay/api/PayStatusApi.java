/*
 * Requests whether an order has been paid, using an empty form against the pay-status URL built
 * from kePrefix and orderId, and decodes the JSON reply into ApiResult.
 */
package com.vallenix.android.uni.feature.pay.api;

import com.vallenix.truman.data.DataInfo;

import unnamed.ApiUrl;
import unnamed.BaseApi;
import unnamed.BaseForm;
import unnamed.DecodeResponseException;
import unnamed.JsonMapper;

public class PayStatusApi extends BaseApi {
    public PayStatusApi(String kePrefix, String orderId) {
        super(ApiUrl.getPayStatusUrl(kePrefix, orderId), BaseForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Object decodeResponse(String content) throws DecodeResponseException {
        return (ApiResult) JsonMapper.fromJson(content, ApiResult.class);
    }

    @Override
    protected String apiName() {
        return null;
    }

    /**
     * The JSON field "data" holds the paid flag; isPaid and setPaid read and write it under that
     * name.
     */
    public class ApiResult extends DataInfo {
        boolean data;

        public boolean isPaid() {
            return data;
        }

        public void setPaid(boolean paid) {
            this.data = paid;
        }
    }
}
