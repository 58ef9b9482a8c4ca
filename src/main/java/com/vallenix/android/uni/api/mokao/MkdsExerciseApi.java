/*
 * Loads one mock exam's Exercise with a GET and an empty form, and maps the JSON body to Exercise.
 * The public constructors differ only in how the URL is built, from a course id or from a prefix,
 * and each ends in the private constructor.
 */
package com.vallenix.android.uni.api.mokao;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.business.question.data.Exercise;

public class MkdsExerciseApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, Exercise> {

    public MkdsExerciseApi(int courseId, int mkdsId) {
        this(CourseUrl.mkdsExercise(courseId, mkdsId), null);
    }

    public MkdsExerciseApi(String prefix, int mkdsId) {
        this(prefix, mkdsId, null);
    }

    public MkdsExerciseApi(String prefix, int mkdsId, ApiCallback<Exercise> callback) {
        this(CourseUrl.mkdsExercise(prefix, mkdsId), callback);
    }

    /**
     * Every public constructor funnels into this one. The callback may be null, and the
     * two-argument forms pass null.
     */
    private MkdsExerciseApi(String url, ApiCallback<Exercise> callback) {
        super(url, FbEmptyConst.EMPTY_FORM_INSTANCE, callback);
    }

    @Override
    protected Exercise decodeResponse(String responseText) throws DecodeResponseException {
        return JsonMapper.getDeserializer().fromJson(responseText, Exercise.class);
    }

    @Override
    protected String apiName() {
        return MkdsExerciseApi.class.getName();
    }
}
