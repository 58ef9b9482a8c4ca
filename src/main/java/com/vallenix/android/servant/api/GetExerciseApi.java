/*
 * Fetches one exercise by id with a GET to a URL built by UrlConst, sends the shared empty form,
 * and maps the reply onto Exercise.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.constant.UrlConst;
import com.vallenix.android.servant.data.Exercise;

import org.json.JSONObject;

public abstract class GetExerciseApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, Exercise> {
    @Override
    protected String apiName() {
        return "GetExercise";
    }

    /**
     * The constructor is protected, so it is reached only through a subclass. The id lives only in
     * the URL.
     */
    protected GetExerciseApi(int exerciseId) {
        super(UrlConst.getOneExerciseUrl(exerciseId), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Exercise decodeJson(JSONObject json)
            throws DecodeResponseException {
        // Unlike CreateExerciseApi, decoding here does not update the stored time delta.
        return JsonMapper.parseJsonObject(json, Exercise.class);
    }
}
