/*
 * Posts an exercise as JSON to a URL built from its id and decodes the JSON reply into an
 * ExerciseReport through JsonMapper.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostJsonGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.UrlConst;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.servant.data.ExerciseReport;

import org.json.JSONObject;

public abstract class SubmitExerciseApi extends AbsPostJsonGetJsonApi<Exercise, ExerciseReport> {

    public SubmitExerciseApi(Exercise exercise) {
        // exercise must not be null, because its id is read to build the URL while the super
        // call's arguments are evaluated.
        super(UrlConst.submitExerciseUrl(exercise.getId()), exercise);
    }

    @Override
    protected ExerciseReport decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, ExerciseReport.class);
    }

    @Override
    protected String apiName() {
        return "SubmitExercise";
    }

}
