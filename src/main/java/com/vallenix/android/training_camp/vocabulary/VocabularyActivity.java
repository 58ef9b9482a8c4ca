/*
 * Shows a list of vocabulary exercises for the course and product in the route path, and opens a
 * summary screen for the one tapped. onCreate sets up the window and back button, then calls
 * loadExerciseList. That method fetches the list and binds a new adapter whose click handler is
 * prepareAndOpenExercise. An exercise whose id is not positive is first created on the server and
 * its id written back into the list item before the summary route is launched. A RESULT_OK return
 * from that screen reloads the list.
 */
package com.vallenix.android.training_camp.vocabulary;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.module.training_camp.databinding.CampVocabularyActivityBinding;
import com.vallenix.android.retrofit.observer.BaseApiObserver;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.training_camp.home.CampExercise;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.CampApi;
import unnamed.CampRouter;
import unnamed.ExerciseListAdapter;
import unnamed.ImmersiveUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.RouteRequest;
import io.reactivex.schedulers.Schedulers;
import androidx.core.util.Consumer;

@Route("/{tiCourse}/vocabulary/{productId}")
public class VocabularyActivity extends BaseActivity {

    /**
     * tiCourse and productId are bound from the placeholders of the same names in the route
     * pattern, and every API call and route built here uses them.
     */
    @PathVariable
    public String tiCourse;
    @PathVariable
    public int productId;

    /**
     * Read in onCreate right after super.onCreate without being assigned in this class, so it must
     * already be set by then.
     */
    @ViewBinding
    public CampVocabularyActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersiveUtils.apply(getWindow());

        binding.back.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        loadExerciseList();
    }

    public final void loadExerciseList(){
        // Results are moved to the main thread because onSuccess attaches an adapter to the
        // RecyclerView.
        CampApi.getInstance().listVocabularyExercises(tiCourse, productId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseApiObserver<List<CampExercise>>() {
                    @Override
                    public void onSuccess(@NonNull List<CampExercise> exerciseList) {
                        // Each successful load builds a fresh adapter over the new list, so a
                        // reload replaces the items rather than merging them.
                        new ExerciseListAdapter(exerciseList, VocabularyActivity.this::prepareAndOpenExercise)
                                .attachDecoration(binding.recyclerView);
                    }
                });
    }

    public final void prepareAndOpenExercise(CampExercise exercise){
        // Takes a confirmed exercise id; both the already-prepared path and the create path end
        // here, so the summary route is built in one place.
        Consumer<Long> action = exerciseId -> {
            RouteRequest request = CampRouter.buildSummaryRoute(tiCourse, productId, exerciseId, 0,
                    6,  0, 0);
            getResultLauncher().launch(this, request, (ActivityResult result) -> {
                // Reload only when the child screen returned RESULT_OK and a list is already
                // attached; a null adapter means no load has succeeded yet.
                if(binding.recyclerView.getAdapter() != null && result.getResultCode() == Activity.RESULT_OK){
                    loadExerciseList();
                }
            });
        };
        // exercise has been prepared
        if(exercise.getExerciseId() > 0){
            // A positive id skips the network call; zero or negative ids go through
            // createExercise, keyed by the exercise's getExtremeId.
            action.accept(exercise.getExerciseId());
            return;
        }

        // The progress dialog shown here is dismissed in onFinish below.
        getDialogManager().showProgress(this, getString(R.string.loading));
        CampApi.getInstance().createExercise(tiCourse, productId, exercise.getExtremeId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRspObserver<CampExercise>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getDialogManager().dismissProgress();
                    }

                    @Override
                    public void onSuccess(@NonNull CampExercise result) {
                        // Storing the new id in the list item means a second tap on the same row
                        // takes the early path and creates no second exercise.
                        exercise.setExerciseId(result.getExerciseId());
                        action.accept(result.getExerciseId());
                    }
                });
    }
}
