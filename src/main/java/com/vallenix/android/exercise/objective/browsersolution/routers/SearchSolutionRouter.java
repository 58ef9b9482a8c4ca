/*
 * Handles the course search-solution route by opening ExerciseContainer with a browser-solution
 * loader creator. The creator is built from the path's course, an index manager with no key, and a
 * supplier that assembles the exercise on demand. The supplier makes a material-based exercise
 * when a positive material id is given, listing the question ids of that material's solutions.
 * Otherwise it wraps the single requested question.
 */
package com.vallenix.android.exercise.objective.browsersolution.routers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.exercise.ExerciseContainer;
import com.vallenix.android.exercise.objective.RetainExerciseSupplier;
import com.vallenix.android.exercise.objective.browsersolution.BrowserIndexManager;
import com.vallenix.android.exercise.objective.browsersolution.BrowserSolutionLoaderCreator;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CourseUrls;
import unnamed.ExerciseContainerHelper;
import unnamed.ExerciseFactory;
import unnamed.MaterialSolutionApi;
import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.ServiceFactory;
import io.reactivex.Observable;

@Route("/{tiCourse}/search/solution")
public class SearchSolutionRouter implements RouteHandler {

    @PathVariable
    public String tiCourse;

    @RequestParam
    public long materialId;

    @RequestParam
    public long questionId;

    /**
     * Forwards the extras, the request code and, when present, the options as a bundle, and always
     * reports the route as handled.
     */
    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle, RouteCallback callback) {
        Intent intent = new Intent(context, ExerciseContainer.class);
        intent.putExtras(bundle);
        ExerciseContainerHelper.putLoaderCreator(intent, new BrowserSolutionLoaderCreator(tiCourse,
                new BrowserIndexManager(tiCourse, null), new ExerciseSupplier(tiCourse, questionId, materialId)));
        navigator.startActivity(intent, request.getRequestCode(), request.getOptions() != null ? request.getOptions().toBundle() : null);
        return true;
    }

    public static class ExerciseSupplier extends RetainExerciseSupplier {

        /**
         * A fixed id keeps serialized suppliers readable as long as the three fields are
         * unchanged.
         */
        public static final long serialVersionUID = -4707693253289354506L;

        public final String tiCourse;

        public final long questionId;

        public final long materialId;

        public ExerciseSupplier(String tiCourse, long questionId, long materialId) {
            this.tiCourse = tiCourse;
            this.questionId = questionId;
            this.materialId = materialId;
        }

        /**
         * Blocks the calling thread until the id list resolves; blockingLast rethrows a network
         * error. The exercise id is materialId when positive, else questionId, so materialId 0
         * with questionId 7 gives exercise 7 holding [7], with an empty name.
         */
        @Override
        public Exercise doGet() {
            Observable<List<Long>> quesIdObservable;
            if (materialId > 0) {
                quesIdObservable = ServiceFactory.create(CourseUrls.baseUrl(tiCourse), MaterialSolutionApi.class).getMaterialSolutions(materialId)
                        .map(list -> {
                            List<Long> questionIds = new ArrayList<>();
                            for (Solution solution : list) {
                                // Solution ids are widened to long to match the List<Long> that
                                // ExerciseFactory takes; the order of the API's list is kept.
                                questionIds.add((long) solution.id);
                            }

                            return questionIds;
                        });
            } else {
                quesIdObservable = Observable.just(Collections.singletonList(questionId));
            }

            return quesIdObservable.map(list -> ExerciseFactory.create(materialId > 0 ? materialId : questionId, list, ""))
                    .blockingLast();
        }
    }
}
