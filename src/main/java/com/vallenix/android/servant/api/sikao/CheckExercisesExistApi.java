/*
 * Checks whether exercises exist by sending a GET with no form and ignoring the response body. A
 * 404 status sets the result to false. When the request finishes, the subclass's
 * afterCheckExercises receives the flag, so every subclass must implement that callback.
 */
package com.vallenix.android.servant.api.sikao;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.servant.constant.CourseSetUrl;


/**
 * CheckExercisesExistApi
 * 
 */
public abstract class CheckExercisesExistApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, Void> {

	public CheckExercisesExistApi() {
		super(CourseSetUrl.checkExercisesExistUrl(), null);
	}

	@Override
	protected String apiName() {
		return CheckExercisesExistApi.class.getSimpleName();
	}

	/**
	 * Starts true and is set false only on a 404, so any finish without a 404 reports that
	 * exercises exist.
	 */
	private boolean exercisesExist = true;

	@Override
	protected Void decodeResponse(String body)
			throws DecodeResponseException {
		return null;
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		afterCheckExercises(exercisesExist);
	}

	@Override
	protected boolean onHttpStatusException(HttpStatusException e) {
		// A 404 here means "no exercises" rather than an error. Returning true keeps it from
		// reaching the base handler.
		if (e.getStatusCode() == 404) {
			exercisesExist = false;
			return true;
		}

		return super.onHttpStatusException(e);
	}

	protected abstract void afterCheckExercises(boolean exist);
}
