/*
 * Sends a GET with no parameters for the list of tags. Each element of the returned JSON array is
 * decoded into an IdName.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsGetArrApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.data.question.solution.IdName;
import com.vallenix.truman.constant.TrumanUrl;

/**
 * 标签列表
 */
public class LectureTagListApi extends AbsGetArrApi<FbEmptyConst.EMPTY_FORM, IdName> {

    public LectureTagListApi() {
         super(TrumanUrl.lectureTag(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    public IdName decodeItem(String json) {
        return JsonMapper.getDeserializer().fromJson(json, IdName.class);
    }
}
