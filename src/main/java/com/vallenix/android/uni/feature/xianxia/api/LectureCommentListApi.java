/*
 * Fetches one lecture comment. The constructor builds the request URL from a lecture path and a
 * comment id and sends an empty form. parseResponse then turns the raw response text into an
 * ApiResult through the shared Gson instance.
 */
package com.vallenix.android.uni.feature.xianxia.api;

import com.vallenix.android.uni.feature.xianxia.data.OfflineComment;
import com.vallenix.android.business.ke.data.DataInfo;

import unnamed.ApiException;
import unnamed.ApiParams;
import unnamed.BaseApi;
import unnamed.GsonHelper;
import unnamed.UrlBuilder;

public class LectureCommentListApi extends BaseApi {

    @Override
    protected final Object parseResponse(final String rawData) throws ApiException {
        return GsonHelper.getGson().fromJson(rawData, ApiResult.class);
    }

    public LectureCommentListApi(final String lecturePath, long commentId) {
        super(UrlBuilder.build(lecturePath, commentId), ApiParams.EMPTY_FORM_INSTANCE);
    }

    public static class ApiResult extends DataInfo {

        /**
         * Holds the parsed OfflineComment; Gson leaves it null when the response has no matching
         * field.
         */
        private OfflineComment data;

        public OfflineComment getData() {
            return data;
        }

        public void setData(OfflineComment data) {
            this.data = data;
        }
    }
}
