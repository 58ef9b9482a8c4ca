/*
 * Decodes a raw response string with the shared Gson instance into an ApiResult, whose datas list
 * holds applicant districts. parseResponse delegates to decodeResult, which is protected so a
 * subclass can change the decoding.
 */
package com.vallenix.android.smallClass.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;
import com.vallenix.android.smallClass.data.SmallClassApplicantDistrict;

import java.util.List;

import unnamed.BaseApi;
import unnamed.JsonUtils;

public class ApplicantDistrictListApi extends BaseApi {

    @Override
    public Object parseResponse(String rsp) throws DecodeResponseException {
        return decodeResult(rsp);
    }

    protected ApiResult decodeResult(String rsp) throws DecodeResponseException {
        // Gson fills datas from the JSON key of the same name. If that key is missing, the list
        // stays null rather than empty.
        return JsonUtils.getGson().fromJson(rsp, ApiResult.class);
    }

    protected ApplicantDistrictListApi() {
        // Both base constructor arguments are null, and the constructor is protected, so instances
        // come from this package or from subclasses.
        super(null, null);
    }

    public class ApiResult extends BaseData {
        private List<SmallClassApplicantDistrict> datas;

        public List<SmallClassApplicantDistrict> getDatas() {
            return datas;
        }
    }
}
