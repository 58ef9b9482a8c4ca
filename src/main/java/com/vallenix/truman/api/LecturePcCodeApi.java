/*
 * Sends a GET that fetches a code string for a lecture. The JSON response is mapped onto the
 * nested ApiResult, whose only field, code, is read through getCode.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.network.api2.AbsGetApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.truman.constant.TrumanUrl;

public class LecturePcCodeApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, LecturePcCodeApi.ApiResult> {

    /**
     * The constructor is protected, so only code in this package or a subclass can create the
     * request.
     */
    protected LecturePcCodeApi(int lectureId) {
        super(TrumanUrl.lecturePcCode(lectureId), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    public static class ApiResult extends BaseData {
        /**
         * A package-private field that JSON deserialization fills by matching the name code.
         */
        String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    @Override
    public ApiResult decodeResponse(String response) {
        return JsonMapper.getDeserializer().fromJson(response, ApiResult.class);
    }
}
