/*
 * GET request to the interview gate URL with no parameters. JsonMapper deserializes the whole
 * response text into a MyInterview.
 */
package com.vallenix.android.uni.feature.interviewTraining.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.feature.interviewTraining.ApiUrl;
import com.vallenix.android.uni.feature.interviewTraining.data.MyInterview;

public class InterviewGateApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, MyInterview> {
    /**
     * Protected, so only subclasses or classes in this package can create the request.
     */
    protected InterviewGateApi() {
        super(ApiUrl.interviewGate(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected MyInterview decodeResponse(String responseText) throws DecodeResponseException {
        return JsonMapper.getDeserializer().fromJson(responseText, MyInterview.class);
    }
}
