package com.vallenix.android.uni.feature.homework.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.ApeUrl;
import com.vallenix.android.uni.feature.homework.data.LectureSummary;
import com.vallenix.android.uni.logic.CourseManager;

import java.util.List;

/**
 * The user's lectures, a page of them from start; their ids select the homework to list.
 */
public class LectureSummaryApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, LectureSummaryApi.ApiResult> {

    public static class ApiResult {
        private List<LectureSummary> datas;

        public List<LectureSummary> getDatas() {
            return datas;
        }
    }

    public LectureSummaryApi(int start, int len) {
        super(String.format("%s/android/%s/v2/my/lecture_summaries?start=%s&len=%s", ApeUrl.getRootUrl(),
                CourseManager.getInstance().getCurrCoursePrefix(), start, len),
                FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected ApiResult decodeResponse(String body) throws DecodeResponseException {
        return JsonMapper.getDeserializer().fromJson(body, ApiResult.class);
    }

    @Override
    protected String apiName() {
        return LectureSummaryApi.class.getName();
    }
}
