/*
 * Sends a GET for the TagEntity of one lecture, with the lecture ID in the URL and no form fields.
 * The JSON base class supplies a parsed JSONObject, which decodeJson maps with JsonMapper.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.truman.constant.TrumanUrl;
import com.vallenix.truman.data.TagEntity;

import org.json.JSONObject;

public class GetLectureTagsApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, TagEntity> {
    public GetLectureTagsApi(int lectureId) {
        super(TrumanUrl.lectureTagsUrl(lectureId), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected TagEntity decodeJson(JSONObject object) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(object, TagEntity.class);
    }

    @Override
    protected String apiName() {
        // Uses the fully qualified class name as the API name.
        return GetLectureTagsApi.class.getName();
    }
}
