/*
 * Sends an exercise with a PUT to a URL derived from its id, then discards the response body and
 * returns null as the Void result.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPutJsonApi;
import com.vallenix.android.servant.constant.UrlConst;
import com.vallenix.android.servant.data.Exercise;


public abstract class UpdateExerciseApi extends AbsPutJsonApi<Void> {

    public UpdateExerciseApi(Exercise exercise) {
        // The exercise id is read while the super arguments are built, so exercise cannot be null.
        super(UrlConst.updateExerciseUrl(exercise.getId()), exercise);
    }

    @Override
    protected String apiName() {
        return "UpdateExercise";
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

}
