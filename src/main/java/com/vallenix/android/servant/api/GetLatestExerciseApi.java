/*
 * Asks the latest-exercise endpoint for the most recent exercise and maps the JSON reply onto
 * Exercise. A 404 reply is routed to the subclass's onNotExist instead of going through normal
 * error handling. Every other HTTP status falls through to the parent class.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.Exercise;

import org.json.JSONObject;

public abstract class GetLatestExerciseApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, Exercise> {
    @Override
    protected String apiName() {
        return "GetLatestExercise";
    }

    public GetLatestExerciseApi() {
        super("http://app.example/android/aat/exercises/latest", EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Exercise decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Exercise.class);
    }

    // A 404 means there is no latest exercise
    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        // Only the exact status 404 is intercepted. A 500, for example, goes to
        // super.onHttpStatusException.
        if (e.getStatusCode() == 404) {
            onNotExist();
            return true;
        } else {
            return super.onHttpStatusException(e);
        }
    }

    /**
     * Subclasses must implement this method. It is called from onHttpStatusException when the
     * server answers 404, and it takes no arguments because no Exercise was decoded.
     */
    protected abstract void onNotExist();
}
