/*
 * A GET request with an empty form for one homework's report; the whole response body is
 * deserialized as a HomeworkReport.
 */
package com.vallenix.android.uni.feature.homework.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.uni.feature.homework.data.HomeworkReport;

public class HomeworkReportApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM , HomeworkReport> {

    public HomeworkReportApi(long homeworkId) {
        super(CourseUrl.homeworkReportUrl(homeworkId), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected HomeworkReport decodeResponse(String responseString) throws DecodeResponseException {
        // The full response string is parsed as a single object, unlike HomeworkListApi, which
        // decodes element by element.
        return JsonMapper.getDeserializer().fromJson(responseString, HomeworkReport.class);
    }

    @Override
    protected String apiName() {
        // Uses the fully qualified class name, as HomeworkListApi does.
        return HomeworkReportApi.class.getName();
    }
}
