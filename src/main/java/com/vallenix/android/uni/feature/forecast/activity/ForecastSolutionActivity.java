package com.vallenix.android.uni.feature.forecast.activity;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.uni.feature.mkds.activity.MkdsSolutionActivity;

import unnamed.DataSource;
import unnamed.ForecastDataManager;
import unnamed.PositionSolutionRequest;
import unnamed.SolutionRequest;

/**
 * Solution screen for a forecast jam. Notes, solutions and the exercise are all resolved through
 * the forecast manager together with positionId.
 */
public class ForecastSolutionActivity extends MkdsSolutionActivity {

    @Override
    public DataSource getNoteManager() {
        ForecastDataManager api = ForecastDataManager.getInstance();
        // The shared manager gets positionId, not this activity, so it does not keep the screen.
        final Long id = positionId;
        api.setProvinceIdSupplier(unused -> id);
        return api;
    }

    private Long getPositionId(Void v) {
        return positionId;
    }

    @Override
    public SolutionRequest createSolutionData(int solutionIndex, int solutionQuestionCount, int[] indexes) {
        return new PositionSolutionRequest(solutionIndex, solutionQuestionCount, indexes, exerciseId, positionId);
    }

    @Override
    public Exercise loadExercise(String signature) throws RequestAbortedException, ApiException {
        // The user's exercise of this course's forecast jam, as loaded before or now.
        return ForecastDataManager.getInstance().getJamExercise(getCourseId(), exerciseId, false);
    }
}
