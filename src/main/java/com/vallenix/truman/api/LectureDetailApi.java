/*
 * Sends a GET for one lecture by ID. The complete response text is deserialized as a single
 * Lecture, unlike the list APIs here, which decode array items one at a time.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsGetApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.truman.constant.TrumanUrl;
import com.vallenix.truman.data.Lecture;

/**
 * 视频详情
 */
public class LectureDetailApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, Lecture> {
    public LectureDetailApi(int lectureId) {
        super(TrumanUrl.lectureDetailtUrl(lectureId), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Lecture decodeResponse(String response) {
        return JsonMapper.getDeserializer().fromJson(response, Lecture.class);
    }
}
