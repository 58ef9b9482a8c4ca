/*
 * Exercise screen for a question sheet. It swaps in a view model whose load always creates a new
 * exercise from the sheetId request parameter, ignoring any exercise id in the route. It listens
 * for a force-submit broadcast that hands in the current exercise. On a successful hand-in it sets
 * RESULT_OK for the screen that opened it. Reports open with solutions hidden.
 */
package com.vallenix.android.module.shuatiban.room;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.gwy.question.exercise.ketang.KeTangQuestionActivity;
import com.vallenix.android.gwy.question.exercise.question.ExerciseViewModel;
import com.vallenix.android.gwy.question.exercise.question.QuestionActivity;
import com.vallenix.android.module.shuatiban.R;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.LoadParam;
import unnamed.QuestionApi;
import unnamed.ReceiverRegistry;
import unnamed.Router;
import unnamed.RouteRequest;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import io.reactivex.Observable;

@Route({
        "/shuatiban/{tiCourse}/exercise/{exerciseId:\\d+}",
        "/shuatiban/{tiCourse}/exercise/create"
})
public class STBQuestionActivity extends QuestionActivity {

    // Read when createViewModel runs, so it must already be filled from the route by then.
    @RequestParam
    public long sheetId;

    public static class SheetExerciseViewModel extends ExerciseViewModel {
        public final long sheetId;

        public SheetExerciseViewModel(String tiCourse, long sheetId) {
            super(tiCourse);
            this.sheetId = sheetId;
        }

        /**
         * The LoadParam is not used: each load calls createExercise for this sheet with the fixed
         * arguments shown, and flatMap unwraps the response to its data.
         */
        @Override
        public Observable<Exercise> loadExercise(LoadParam param) {
            return QuestionApi.get().createExercise(tiCourse, sheetId, 116, "ubb")
                    .flatMap(rsp -> Observable.just(rsp.getData()));
        }
    }

    public static class SheetExerciseViewModelFactory implements ViewModelProvider.Factory {

        public final String course;
        public final long sheetId;

        /**
         * Private, so instances are made only inside this class, as createViewModel does.
         */
        private SheetExerciseViewModelFactory(String course, long sheetId) {
            this.course = course;
            this.sheetId = sheetId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Builds a SheetExerciseViewModel whatever class is asked for; the unchecked cast
            // holds because callers here request ExerciseViewModel, its superclass.
            return (T) new SheetExerciseViewModel(course, sheetId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.question_activity;
    }


    @Override
    public ExerciseViewModel createViewModel(String tiCourse, long exerciseId, LoadParam loadParam) {
        // The factory puts the sheet model in this activity's ViewModelStore under the
        // ExerciseViewModel key, so later lookups by that class get the same instance.
        return new ViewModelProvider(this, new SheetExerciseViewModelFactory(tiCourse, sheetId)).get(ExerciseViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExerciseBar exerciseBar = findViewById(R.id.question_bar);

        // The exercise bar reuses KeTangQuestionActivity's setup routine.
        exerciseBar.setup(KeTangQuestionActivity::setupExerciseBar);
    }

    @Override
    public ReceiverRegistry createReceiverRegistry() {
        ReceiverRegistry receiverRegistry = super.createReceiverRegistry();
        // The action is checked again inside the handler, so only an intent carrying exactly this
        // action triggers a hand-in.
        receiverRegistry.register("com.vallenix.android.module.shuatiban.room.forceSubmit", (intent) -> {
            if (TextUtils.equals(intent.getAction(), "com.vallenix.android.module.shuatiban.room.forceSubmit")) {
                // Without a factory this finds the instance createViewModel already stored under
                // the same class key.
                new ViewModelProvider(this)
                        .get(ExerciseViewModel.class)
                        .submitExercise();
                ToastUtils.showShort("老师开始收卷");
            }
        });
        return receiverRegistry;
    }

    /** Handed in: the room that opened this exercise (request 526) hears it back as done. */
    @Override
    protected void onSubmitSuccess() {
        // The result is recorded before super runs, so it is in place whatever the base hand-in
        // handling does next.
        setResult(RESULT_OK);
        super.onSubmitSuccess();
    }

    @Override
    public void openReport(String tiCourse, Exercise exercise) {
        RouteRequest.Builder builder = new RouteRequest.Builder();
        // For example, tiCourse "xyz" routes to "/xyz/report", with the exercise id and
        // hideSolution as parameters.
        builder.uriString(String.format("/%s/report", tiCourse));
        builder.addParam("exerciseId", exercise.getId());
        builder.addParam("hideSolution", true);
        RouteRequest routeRequest = builder.build();
        Router.getInstance().open(getActivity(), routeRequest);
    }
}
