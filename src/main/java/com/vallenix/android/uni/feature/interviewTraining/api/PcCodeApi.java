/*
 * Defines a form-based call that fetches a lecture code for one course, lecture and episode. The
 * raw response is decoded with Gson into ApiResult, whose data field holds a Code carrying
 * lectureCode.
 */
package com.vallenix.android.uni.feature.interviewTraining.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;

import unnamed.BaseFormApi;
import unnamed.EmptyForm;
import unnamed.JsonUtils;
import unnamed.ApiUrls;

public class PcCodeApi extends BaseFormApi<EmptyForm, PcCodeApi.ApiResult> {
    /**
     * The constructor is protected, so the call can only be built from this package or from a
     * subclass.
     */
    protected PcCodeApi(String course, long lectureId, int episodeId){
        super(ApiUrls.getPcCodeUrl(course, lectureId, episodeId), EmptyForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    public ApiResult decode(String rawData) throws DecodeResponseException{
        return parseResponse(rawData);
    }

    protected ApiResult parseResponse(String rawData) throws DecodeResponseException{
        return JsonUtils.getGson().fromJson(rawData, ApiResult.class);
    }

    /**
     * ApiResult and Code are inner (non-static) classes, so Gson has to build them without an
     * enclosing instance.
     */
    public class ApiResult extends DataInfo{

        private Code data;

        public class Code extends BaseData{
            public String getLectureCode() {
                return lectureCode;
            }

            private String lectureCode;
        }

        public Code getData() {
            return data;
        }
    }
}
