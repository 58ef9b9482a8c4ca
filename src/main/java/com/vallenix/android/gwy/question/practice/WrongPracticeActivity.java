package com.vallenix.android.gwy.question.practice;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.gwy.question.exercise.question.ExerciseViewModel;
import com.vallenix.android.gwy.question.exercise.question.QuestionActivity;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import io.reactivex.Observable;
import unnamed.LoadParam;
import unnamed.QuestionApi;

/**
 * Practising the questions of a keypoint that the user got wrong, as the wrong-question list opens it
 * (keypointId, title, questionIds joined with commas): the server makes an exercise of those still
 * wrong, which is answered and handed in as any exercise.
 */
@Route("/{tiCourse}/question/wrong/practice")
public class WrongPracticeActivity extends QuestionActivity {

    /** The exercise type of a wrong-question practice (1 paper, 2 template, 3 keypoint, 4 wrong). */
    public static final int TYPE_WRONG = 4;

    @RequestParam
    public String title;
    @RequestParam
    public long keypointId;
    @RequestParam
    public String questionIds;

    /** The exercise type the server makes. */
    protected int getExerciseType() {
        return TYPE_WRONG;
    }

    @Override
    public ExerciseViewModel createViewModel(String tiCourse, long exerciseId, LoadParam loadParam) {
        return new ViewModelProvider(this, new PracticeViewModel.Factory(tiCourse, getExerciseType(), keypointId,
                questionIds, title)).get(PracticeViewModel.class);
    }

    /** The exercise of a practice: made on the server from the questions given instead of loaded by id. */
    public static class PracticeViewModel extends ExerciseViewModel {
        private final int type;
        private final long keypointId;
        private final String questionIds;
        private final String title;

        public PracticeViewModel(String tiCourse, int type, long keypointId, String questionIds, String title) {
            super(tiCourse);
            this.type = type;
            this.keypointId = keypointId;
            this.questionIds = questionIds;
            this.title = title;
        }

        @Override
        public Observable<Exercise> loadExercise(LoadParam param) {
            return QuestionApi.get().createPractice(tiCourse, type, keypointId, questionIds, title).map(BaseRsp::getData);
        }

        public static class Factory implements ViewModelProvider.Factory {
            private final String tiCourse;
            private final int type;
            private final long keypointId;
            private final String questionIds;
            private final String title;

            public Factory(String tiCourse, int type, long keypointId, String questionIds, String title) {
                this.tiCourse = tiCourse;
                this.type = type;
                this.keypointId = keypointId;
                this.questionIds = questionIds;
                this.title = title;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PracticeViewModel(tiCourse, type, keypointId, questionIds, title);
            }
        }
    }
}
