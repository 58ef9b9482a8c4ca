/*
 * Checks whether a latest exercise exists. Any reply that reaches decodeResponse counts as true,
 * while a 404 is turned into a false result by calling onSuccess(false) directly. Other HTTP
 * errors go to the parent's handling.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.servant.constant.EmptyConst;

public abstract class LatestExerciseExistApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, Boolean> {
    public LatestExerciseExistApi() {
        super("http://app.example/android/aat/exercises/latest/exist", EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected String apiName() {
        return "LatestExerciseExist";
    }

    // A 404 is reported as "no latest exercise" rather than as an error
    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        if (e.getStatusCode() == 404) {
            // onSuccess is called by hand here, so a 404 reaches subclasses through the same
            // callback as a real answer, only carrying false.
            onSuccess(false);
            return true;
        } else {
            return super.onHttpStatusException(e);
        }
    }

    @Override
    protected Boolean decodeResponse(String body) throws DecodeResponseException {
        // The body is never read. Reaching this point is itself taken to mean a latest exercise
        // exists.
        return true;
    }
}
