/*
 * Requests the interview-entry endpoint for a prefix with an empty form and parses the JSON reply
 * with Gson into ApiResult, whose boolean data field isQualified returns.
 */
package com.vallenix.android.uni.feature.interviewTraining.api;

import com.vallenix.android.business.ke.data.DataInfo;

import unnamed.ApiException;
import unnamed.ApiParams;
import unnamed.BaseApi;
import unnamed.GsonHelper;
import unnamed.UrlBuilder;

public class InterviewEntryApi extends BaseApi {

    public InterviewEntryApi(String prefix) {
        super(UrlBuilder.getInterviewEntryUrl(prefix), ApiParams.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected final Object parse(String str) throws ApiException {
        return GsonHelper.getGson().fromJson(str, ApiResult.class);
    }

    public static class ApiResult extends DataInfo {

        /**
         * Filled by Gson from the reply's data field; stays false when the reply has no such
         * field.
         */
        private boolean data;

        public boolean isQualified() {
            return data;
        }
    }
}
