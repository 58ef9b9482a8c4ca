/*
 * Requests one page of a course's exercise list, decodes each JSON object into an Exercise, and
 * mirrors the decoded page in the user data table. Cache reads and writes are keyed by the request
 * URL, the course id and the exercise-history key and stored with a version limit. Entries written
 * for one URL and course are therefore read back only for that same pair. Pages default to 15
 * items with unfinished filtering off.
 */
package com.vallenix.android.servant.api.list;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.data.DataWithExpiration;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPageApi;
import com.vallenix.android.common.network.form.PageForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CacheConst;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.storage.DataTable;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class ListExerciseApi extends AbsPageApi<ListExerciseApi.ListExerciseForm, Exercise> implements ICourseApi {
    private final int courseId;

    public ListExerciseApi(int courseId, int toPage) {
        // The default is a page of 15 exercises, covering all exercises rather than only
        // unfinished ones.
        this(courseId, toPage, 15, false);
    }

    public ListExerciseApi(int courseId, int toPage, int pageSize, boolean unFinished) {
        super(CourseUrl.listExerciseUrl(courseId), new ListExerciseForm(toPage, pageSize, unFinished));
        this.courseId = courseId;
    }

    public ListExerciseApi(int courseId, int categoryId, int toPage) {
        super(CourseUrl.listExerciseUrl(courseId, categoryId), new ListExerciseForm(toPage, 15, false));
        this.courseId = courseId;
    }

    /**
     * Lets a caller supply a prebuilt URL; courseId is still required because it is part of the
     * cache key.
     */
    public ListExerciseApi(String url, int courseId, int toPage) {
        super(url, new ListExerciseForm(toPage, 15, false));
        this.courseId = courseId;
    }

    @Override
    protected void afterDecode(List<Exercise> exercises) {
        // Stores the decoded page under the same URL, course id and key that getCachedResult
        // reads, so the two methods must stay in step.
        getDataTable().setDataWithVersionLimit(getUrl(), courseId, getCacheKey(), exercises, getTypeToken());
    }

    @Override
    public List<Exercise> getCachedResult() {
        return getDataTable().getDataWithVersionLimit(getUrl(), courseId, getCacheKey(), getTypeToken());
    }

    private DataTable getDataTable() {
        return DataSource.getInstance().getUserDataTable();
    }

    private String[] getCacheKey() {
        return CacheConst.KEY_EXERCISE_HISTORY;
    }

    private TypeToken<DataWithExpiration<List<Exercise>>> getTypeToken() {
        // The anonymous subclass keeps the full generic type at runtime, which the table needs to
        // rebuild the wrapped list.
        return new TypeToken<DataWithExpiration<List<Exercise>>>() {};
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected String apiName() {
        return ListExerciseApi.class.getSimpleName();
    }

    @Override
    protected Exercise decodeJsonObj(JSONObject json_exercise) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json_exercise, Exercise.class);
    }

    protected static class ListExerciseForm extends PageForm {
        private static final String PARAM_UNFINISHED = "unFinished";

        public ListExerciseForm(int toPage, int pageSize, boolean unFinished) {
            super(toPage, pageSize);

            addParam(PARAM_UNFINISHED, unFinished ? 1 : 0);
        }
    }

}
