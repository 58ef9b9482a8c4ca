/*
 * Loads the exercise report for the analysis screen by sending a form to the report URL for
 * exerciseId and parsing the response as a ShenlunExerciseReport.
 */
package com.vallenix.android.essay.feature.miniJam;

import com.vallenix.android.essay.feature.exercise.activity.EssayAnalysisActivity;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.router.annotation.Route;

import unnamed.ApiPaths;
import unnamed.ApiObservables;
import unnamed.ApiForms;
import io.reactivex.Observable;
import unnamed.StringUtils;

@Route(value = "/legacy/shenlun/minijam/analysis", priority = 1)
@Deprecated
public class EssayMiniJamAnalysisActivity extends EssayAnalysisActivity {
    @Override
    public Observable<ShenlunExerciseReport> loadReport() {
        // fullStatus is always sent, but paramToken is added only when token is non-empty, so a
        // null or empty token leaves the parameter out.
        final ApiForms requestParams = new ApiForms();
        requestParams.addParam("fullStatus", 1);
        if (!StringUtils.isEmpty(token)) {
            requestParams.addParam("paramToken", token);
        }
        return ApiObservables.create(() -> ApiObservables.request(ApiPaths.reportUrl(exerciseId), requestParams, ShenlunExerciseReport.class, false));
    }
}
