package com.vallenix.android.uni.api.question;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;

import org.json.JSONObject;

/** The report of a handed-in exercise of the course, with each answer's full status. */
public class GetExerciseReportApi extends AbsGetJsonApi<BaseForm, ExerciseReport> implements ICourseApi {
    private final int courseId;

    public GetExerciseReportApi(int courseId, int exerciseId) {
        super(CourseUrl.getExerciseReportUrl(courseId, exerciseId), new BaseForm());
        form.addParam("fullStatus", 1);
        this.courseId = courseId;
    }

    @Override
    protected ExerciseReport decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, ExerciseReport.class);
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected String apiName() {
        return GetExerciseReportApi.class.getSimpleName();
    }
}
