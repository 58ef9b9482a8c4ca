/*
 * Retrieves the report of one exercise in a course by a GET and maps the JSON reply onto
 * ExerciseReport. The exercise and course ids go into the URL. The nested form adds a fixed
 * fullStatus flag to every request.
 */
package com.vallenix.android.servant.api.question.solution;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.report.ExerciseReport;

import org.json.JSONObject;

/**
 *
 * get exercise report.
 */
public class GetExerciseReportApi extends AbsGetJsonApi<GetExerciseReportApi.GetExerciseReportForm, ExerciseReport>
        implements ICourseApi {

    /**
     * Set once in the constructor and afterwards only read by getCourseId.
     */
    private int courseId;

    public GetExerciseReportApi(int courseId, int exerciseId) {
        super(CourseUrl.getExerciseReportUrl(courseId, exerciseId), new GetExerciseReportForm());
        this.courseId = courseId;
    }

    @Override
    protected ExerciseReport decodeJson(JSONObject obj) throws DecodeResponseException {
        // The whole reply object becomes a single ExerciseReport via JsonMapper.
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

    protected static class GetExerciseReportForm extends BaseForm {

        private static final String PARAM_FULL_STATUS = "fullStatus";

        public GetExerciseReportForm() {
            // Sent as fullStatus=1 on every call; no constructor lets a caller change or omit it.
            addParam(PARAM_FULL_STATUS, 1);
        }
    }
}
