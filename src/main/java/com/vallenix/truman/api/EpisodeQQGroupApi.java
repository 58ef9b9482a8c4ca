/*
 * Sends a GET for the EpisodeQQGroup of a lecture, at the URL that CourseUrl.joinQQGroupUrl builds
 * from the lecture ID. The JSON base class hands over the parsed JSONObject, and decodeJson maps
 * it with JsonMapper.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.truman.constant.CourseUrl;
import com.vallenix.truman.data.EpisodeQQGroup;

import org.json.JSONObject;

public class EpisodeQQGroupApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, EpisodeQQGroup> {
    public EpisodeQQGroupApi(int lectureId) {
        super(CourseUrl.joinQQGroupUrl(lectureId), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected EpisodeQQGroup decodeJson(JSONObject object) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(object, EpisodeQQGroup.class);
    }

    @Override
    protected String apiName() {
        // Returns the fully qualified class name, whereas GetLectureEpisodeListApi and
        // GetMyLectureListApi use simple names.
        return EpisodeQQGroupApi.class.getName();
    }
}
