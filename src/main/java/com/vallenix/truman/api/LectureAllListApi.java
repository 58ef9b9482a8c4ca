/*
 * Sends a GET for a range of lectures under a tag. tagId, start and len go into the URL, and each
 * element of the returned JSON array is decoded on its own into a Lecture.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsGetArrApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.truman.constant.TrumanUrl;
import com.vallenix.truman.data.Lecture;

/**
 * 所有视频列表
 */
public class LectureAllListApi extends AbsGetArrApi<FbEmptyConst.EMPTY_FORM, Lecture> {

    public LectureAllListApi(int tagId, int start, int len) {
         super(TrumanUrl.lectureAll(tagId, start, len), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Lecture decodeItem(String json) {
        return JsonMapper.getDeserializer().fromJson(json, Lecture.class);
    }
}
