/*
 * Sends a GET to the exercise-existence URL of the current course set and passes the result to a
 * subclass through afterCheckExercises when the request finishes. A 404 answer means no exercises:
 * it clears the flag and counts as handled, while any other status goes to the base handler.
 */
package com.vallenix.android.uni.api.sikao;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.uni.constant.CourseSetUrl;

public abstract class CheckExercisesExistApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, Void> {
    /**
     * Starts true, so the report is false only when a 404 arrived before onFinish.
     */
    private boolean exercisesExist = true;
    public CheckExercisesExistApi() {
        super(CourseSetUrl.checkExercisesExistUrl(), null);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        afterCheckExercises(exercisesExist);
    }


    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        // 404 means there are no exercises
        if (e.getStatusCode() == 404) {
            exercisesExist = false;
            return true;
        } else {
            return super.onHttpStatusException(e);
        }
    }

    @Override
    protected String apiName() {
        return CheckExercisesExistApi.class.getSimpleName();
    }

    protected abstract void afterCheckExercises(boolean exercisesExist);
}
