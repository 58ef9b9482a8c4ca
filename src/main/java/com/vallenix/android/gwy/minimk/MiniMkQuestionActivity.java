package com.vallenix.android.gwy.minimk;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.gwy.question.exercise.question.ExerciseViewModel;
import com.vallenix.android.gwy.question.exercise.question.QuestionActivity;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.Route;

import io.reactivex.Observable;
import unnamed.LoadParam;
import unnamed.QuestionApi;
import unnamed.Router;

/**
 * Answering the latest mini mock exam: "create" makes the user's exercise of it, an id goes on with
 * that exercise; handing it in opens the mini mock exam's report.
 */
@Route({"/{tiCourse}/minimk/{exerciseId:\\d+}", "/{tiCourse}/minimk/create"})
public class MiniMkQuestionActivity extends QuestionActivity {

    @Override
    public ExerciseViewModel createViewModel(String tiCourse, long exerciseId, LoadParam loadParam) {
        return new ViewModelProvider(this, new MiniJamViewModel.Factory(tiCourse)).get(MiniJamViewModel.class);
    }

    @Override
    public void openReport(String tiCourse, Exercise exercise) {
        Router.getInstance().open(this, String.format("/%s/report/minimkds/%s", tiCourse, exercise.getId()));
    }

    /** The exercise answered: the one of the id, or without an id the user's new one of the latest mini mock exam. */
    public static class MiniJamViewModel extends ExerciseViewModel {

        public MiniJamViewModel(String tiCourse) {
            super(tiCourse);
        }

        @Override
        public Observable<Exercise> loadExercise(LoadParam param) {
            return param.exerciseId > 0 ? super.loadExercise(param)
                    : QuestionApi.get().createMiniJamExercise(tiCourse).map(BaseRsp::getData);
        }

        public static class Factory implements ViewModelProvider.Factory {
            private final String tiCourse;

            public Factory(String tiCourse) {
                this.tiCourse = tiCourse;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new MiniJamViewModel(tiCourse);
            }
        }
    }
}
