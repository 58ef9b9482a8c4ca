package com.vallenix.android.common.network.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;

/**
 * Hands in an exercise's changed answers (PUT, the exercise as JSON) and reads the report back. The
 * callback hears the report, the failure, or that the server holds a newer version of the exercise
 * (409), which the caller resolves.
 */
public abstract class FbIncrSubmitExerciseApi<E extends BaseData, R> extends AbsPutJsonGetJsonApi<E, R> {

    public static abstract class FbIncrSubmitExerciseApiCallback<R> {
        public abstract void onSuccess(R report);

        public abstract void onFailed(ApiException e);

        /** The exercise changed on the server since it was loaded. */
        protected abstract void onSubmitConflicted();
    }

    private final FbIncrSubmitExerciseApiCallback<R> submitCallback;

    protected FbIncrSubmitExerciseApi(String url, E exercise, FbIncrSubmitExerciseApiCallback<R> callback) {
        super(url, exercise);
        this.submitCallback = callback;
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        if (e.getStatusCode() == 409) {
            submitCallback.onSubmitConflicted();
            return true;
        }
        return super.onHttpStatusException(e);
    }

    @Override
    protected void onSuccess(R report) {
        super.onSuccess(report);
        submitCallback.onSuccess(report);
    }

    @Override
    protected void onFailed(ApiException e) {
        super.onFailed(e);
        submitCallback.onFailed(e);
    }
}
