/*
 * Analysis screen for a camp exercise, addressed by productId and exerciseId from the route. It
 * disables download and fetches the solution from the camp endpoint, turning the list response
 * into a PaperSolution with CampUtils.Solution.toPaperSolution. Other loading is inherited from
 * EssayAnalysisActivity.
 */
package com.vallenix.android.essay.feature.camp;

import android.os.Bundle;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.essay.feature.exercise.activity.EssayAnalysisActivity;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import unnamed.GsonParser;
import unnamed.ApiRequests;
import unnamed.CampExerciseType;
import unnamed.CampActivityHelper;
import io.reactivex.Observable;

@Deprecated
@Route("/legacy/shenlun/camp/{productId}/analysis/{exerciseId}")
public class CampAnalysisActivity
        extends EssayAnalysisActivity {

    @PathVariable
    public int productId;

    @PathVariable
    public long exerciseId;

    @Override
    public boolean isValidExercise() {
        // Both ids must be positive, since both fill the solution URL.
        return exerciseId > 0 && productId > 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called only after super.onCreate has set up the activity.
        CampActivityHelper.update(this);
    }

    @Override
    public boolean canShowDownload() {
        return false;
    }

    @Override
    public Observable<PaperSolution> loadPaperSolution(Exercise exercise) {
        // For productId 7 and exerciseId 42 the GET goes to the host plus
        // /android/shenlun/extreme/7/42/extremeShenlunSolution, and Gson parses the response as
        // the type CampExerciseType gives.
        return ApiRequests.async(() -> CampUtils
            .Solution
            .toPaperSolution(ApiRequests.get(String.format(CampUtils.solutionUrlFormat, productId, exerciseId),
                    new GsonParser(),
                    new CampExerciseType(this).getType(),
                    false))
        );
    }

    @Override
    public void setQuestionPageIndex() {
        essayQuestionPage.selectPage(1);
    }
}
