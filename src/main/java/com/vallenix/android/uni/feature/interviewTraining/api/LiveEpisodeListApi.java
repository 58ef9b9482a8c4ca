/*
 * Defines a GET-style JSON call that fetches the episode list of one lesson in a course. The
 * request URL comes from ApiUrls, no form is sent, and decode turns the raw response text into an
 * ApiResult with Gson.
 */
package com.vallenix.android.uni.feature.interviewTraining.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.List;

import unnamed.AbstractJsonApi;
import unnamed.EmptyForm;
import unnamed.JsonUtils;
import unnamed.ApiUrls;

public class LiveEpisodeListApi extends AbstractJsonApi<EmptyForm, LiveEpisodeListApi.ApiResult> {
    public LiveEpisodeListApi(String course, long lessonId) {
        super(ApiUrls.getLiveEpisodeListUrl(course, lessonId), EmptyForm.EMPTY_FORM_INSTANCE);

    }

    @Override
    public ApiResult decode(String rawData) throws DecodeResponseException{
        return parseResponse(rawData);
    }

    /**
     * Maps the whole response body onto ApiResult in one Gson pass, so the episode array must sit
     * under a "datas" key next to the DataInfo fields.
     */
    public ApiResult parseResponse(String rawData)throws DecodeResponseException{
        return JsonUtils.getGson().fromJson(rawData, ApiResult.class);
    }

    public static class ApiResult extends DataInfo {
        private List<Episode> datas;

        public List<Episode> getDatas() {
            return datas;
        }
    }
}
