/*
 * Exercise screen for a camp exercise, addressed by productId and exerciseId from the route. It
 * loads the solution from the same camp endpoint as CampAnalysisActivity and turns off download.
 * It toggles the window input mode, setting it when an input opens and resetting it when the
 * material or question page is shown. CampActivityHelper.update runs on create and again on every
 * elapsed-time update, and openReport routes to the mix report path instead of using the inherited
 * behaviour.
 */
package com.vallenix.android.essay.feature.camp;

import android.os.Bundle;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.essay.feature.exercise.activity.EssayExerciseActivity;
import com.vallenix.android.essay.feature.exercise.activity.ShenlunExerciseViewModel;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.fragment.BaseInputFragment;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import java.util.Locale;

import unnamed.LaunchParams;
import unnamed.Router;
import unnamed.GsonParser;
import unnamed.RouteRequest;
import unnamed.ApiRequests;
import unnamed.CampActivityHelper;
import unnamed.CampExerciseType;
import unnamed.WindowUtils;
import io.reactivex.Observable;

@Route("/legacy/shenlun/camp/{productId}/exercise/{exerciseId}")
@Deprecated
public class CampExerciseActivity
        extends EssayExerciseActivity {

    @PathVariable
    public int productId;

    @PathVariable
    public long exerciseId;

    @Override
    public boolean checkLaunchParams(LaunchParams launchParams) {
        // Launch is accepted only when both route ids are positive; the LaunchParams argument is
        // not consulted.
        return exerciseId > 0 && productId > 0;
    }

    @Override
    public boolean isDownloadEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CampActivityHelper.update(this);
    }

    @Override
    public Observable<PaperSolution> loadPaperSolution(Exercise exercise) {
        // Same request and conversion as CampAnalysisActivity.loadPaperSolution: productId and
        // exerciseId fill the two %d slots of CampUtils.solutionUrlFormat in that order.
        return ApiRequests.async(() -> CampUtils
            .Solution
            .toPaperSolution(ApiRequests.get(String.format(CampUtils.solutionUrlFormat, productId, exerciseId),
                    new GsonParser(),
                    new CampExerciseType(this).getType(),
                    false))
        );
    }

    @Override
    public void finishWithResult(int resultCode, int exerciseId) {
        super.finishWithResult(resultCode, exerciseId);
    }

    @Override
    public void showMaterialPage() {
        super.showMaterialPage();
        // Showing a page restores the input mode that openInput changes.
        WindowUtils.resetInputMode(getWindow());
    }

    @Override
    public void showQuestionPage() {
        super.showQuestionPage();
        WindowUtils.resetInputMode(getWindow());
    }

    @Override
    public void updateElapsedTime(int elapsedTime) {
        super.updateElapsedTime(elapsedTime);
        // Called after the base class has handled the new time, so the helper is refreshed on each
        // update.
        CampActivityHelper.update(this);
    }

    @Override
    public void openInput(BaseInputFragment.EditMode mode, int selectedIndex, ShenlunExerciseViewModel.ExerciseState exerciseState) {
        super.openInput(mode, selectedIndex, exerciseState);
        WindowUtils.setInputMode(getWindow());
    }

    @Override
    public void openReport() {
        RouteRequest.Builder builder = new RouteRequest.Builder();
        // For productId 7 and exerciseId 42 this opens /shenlun/mix/report/7/42.
        builder.url(String.format(Locale.getDefault(), "/shenlun/mix/report/%d/%d", productId, exerciseId));
        final RouteRequest routeRequest = builder.build();
                Router.getInstance().open(this, routeRequest);
    }
}
