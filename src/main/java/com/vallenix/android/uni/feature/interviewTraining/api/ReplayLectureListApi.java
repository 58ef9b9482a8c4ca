/*
 * Fetches one page of replay lectures. The page and pageSize go into the URL, not the empty form,
 * and decodeItem turns one item's JSON text into a Lecture. ReplayLectureFragment creates one of
 * these for each page load.
 */
package com.vallenix.android.uni.feature.interviewTraining.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsGetArrApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.feature.interviewTraining.ApiUrl;
import com.vallenix.truman.data.Lecture;

public class ReplayLectureListApi extends AbsGetArrApi<FbEmptyConst.EMPTY_FORM, Lecture>{

    public ReplayLectureListApi(int page, int pageSize) {
        super(ApiUrl.replayLectureList(page, pageSize), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Lecture decodeItem(String itemText) {
        return JsonMapper.getDeserializer().fromJson(itemText, Lecture.class);
    }
}
