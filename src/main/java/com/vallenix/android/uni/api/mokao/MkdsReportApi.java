/*
 * Fetches the report for one mock exam in a course. The response arrives as a JSONObject, and this
 * class maps it to ExerciseReport.
 */
package com.vallenix.android.uni.api.mokao;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.business.question.data.report.ExerciseReport;

import org.json.JSONObject;

public class MkdsReportApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, ExerciseReport> {

    public MkdsReportApi(int courseId, int mkExamId) {
        super(CourseUrl.mkdsReport(courseId, mkExamId), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    /**
     * Field mapping is left entirely to JsonMapper.parseJsonObject. No fields are read or checked
     * here.
     */
    @Override
    protected ExerciseReport decodeJson(JSONObject jsonObj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObj, ExerciseReport.class);
    }
}
