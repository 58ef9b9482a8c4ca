/*
 * Fetches a user's exercise history for a course, either across the whole course or narrowed to
 * one category, and maps the JSON object to ExerciseHistory. The course id is kept apart from the
 * URL so it can be reported through ICourseApi.
 */
package com.vallenix.android.servant.api.list;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.list.ExerciseHistory;

import org.json.JSONObject;

public class GetHistoryApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, ExerciseHistory> implements ICourseApi {
    private final int courseId;

    public GetHistoryApi(int courseId) {
        super(CourseUrl.getHistoryUrl(courseId), EmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    /**
     * This is the same request narrowed by category. The category id is used only in the URL and
     * is not stored, so getCourseId still returns only the course.
     */
    public GetHistoryApi(int courseId, int categoryId) {
        super(CourseUrl.getHistoryUrl(courseId, categoryId), EmptyConst.EMPTY_FORM_INSTANCE);
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected ExerciseHistory decodeJson(JSONObject json_history) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json_history, ExerciseHistory.class);
    }

    @Override
    protected String apiName() {
        return GetHistoryApi.class.getSimpleName();
    }
}
