/*
 * Decodes a payment-status response: decodeResponse hands the raw JSON to parseApiResult, which
 * maps it onto ApiResult, whose boolean data field is read through isPaid. parseApiResult and the
 * constructor are protected, so subclasses build the instance and may change the parsing; the base
 * is constructed with two null arguments.
 */
package com.vallenix.android.module.pay.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.common.exception.DecodeResponseException;

import unnamed.BaseApi;
import unnamed.JsonUtils;

public class PayStatusApi extends BaseApi {

    @Override
    public Object decodeResponse(String rawData) throws DecodeResponseException {
        return parseApiResult(rawData);
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected ApiResult parseApiResult(String rawData) throws DecodeResponseException {
        return JsonUtils.fromJson(rawData, ApiResult.class);
    }

    protected PayStatusApi() {
        super(null, null);
    }

    public class ApiResult extends DataInfo {
        boolean data;

        public boolean isPaid() {
            return data;
        }

        public void setPaid(boolean data) {
            this.data = data;
        }
    }
}
