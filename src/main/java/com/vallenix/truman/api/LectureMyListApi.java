/*
 * Works the same way as LectureAllListApi but builds its URL with TrumanUrl.lectureMy. tagId,
 * start and len go into the URL, and each array element becomes a Lecture.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsGetArrApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.truman.constant.TrumanUrl;
import com.vallenix.truman.data.Lecture;

/**
 * 我的视频列表
 */
public class LectureMyListApi extends AbsGetArrApi<FbEmptyConst.EMPTY_FORM, Lecture> {

    public LectureMyListApi(int tagId, int start, int len) {
         super(TrumanUrl.lectureMy(tagId, start, len), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Lecture decodeItem(String json) {
        return JsonMapper.getDeserializer().fromJson(json, Lecture.class);
    }
}
