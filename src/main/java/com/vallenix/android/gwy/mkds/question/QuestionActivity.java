package com.vallenix.android.gwy.mkds.question;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.gwy.question.exercise.question.ExerciseViewModel;
import com.vallenix.android.question.common.fragment.BaseBlankFillingFragment;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import io.reactivex.Observable;
import unnamed.LoadParam;
import unnamed.MkdsQuestionViewModel;
import unnamed.QuestionApi;
import unnamed.Router;

/**
 * Sitting a mock exam: the user's exercise of the running exam (made by the server on entering) is
 * answered page by page, the mock exam's own pages for blanks and written answers, and handed in;
 * then the exam's report opens.
 */
@Route("/{tiCourse}/mkds/{mkdsId:\\d+}/question")
public class QuestionActivity extends com.vallenix.android.gwy.question.exercise.question.QuestionActivity {

    private static final int TYPE_BLANK_FILLING = 61;

    @PathVariable
    public long mkdsId;

    @Override
    public ExerciseViewModel createViewModel(String tiCourse, long exerciseId, LoadParam loadParam) {
        return new ViewModelProvider(this, new JamExerciseViewModel.Factory(tiCourse, mkdsId)).get(JamExerciseViewModel.class);
    }

    @Override
    public void init() {
        super.init();
        MkdsQuestionViewModel mkdsModel = ViewModelProviders.of(this).get(MkdsQuestionViewModel.class);
        mkdsModel.setTiCourse(tiCourse);
        mkdsModel.setExercise(controller.getExercise());
        mkdsModel.setQuestionIds(controller.getQuestionIds());
    }

    @Override
    public Fragment createQuestionFragment(Question question) {
        if (question.getType() == TYPE_BLANK_FILLING) {
            BlankFilingFragment fragment = new BlankFilingFragment();
            fragment.setArguments(BaseBlankFillingFragment.createArgs(question.getId(), tiCourse));
            return fragment;
        }
        Fragment page = super.createQuestionFragment(question);
        if (page instanceof com.vallenix.android.gwy.question.exercise.question.WritingFragment) {
            return InputFragment.newInstance(tiCourse, question.getId());
        }
        if (page instanceof com.vallenix.android.gwy.question.exercise.question.UnSupportFragment) {
            return UnSupportFragment.newInstance(question.getId(), tiCourse);
        }
        return page;
    }

    @Override
    public void openReport(String tiCourse, Exercise exercise) {
        Router.getInstance().open(this, String.format("/%s/mkds/%s/report", tiCourse, mkdsId));
    }

    /** The mock exam's exercise: the user's one of the exam, which the server makes on entering. */
    public static class JamExerciseViewModel extends ExerciseViewModel {
        private final long jamId;

        public JamExerciseViewModel(String tiCourse, long jamId) {
            super(tiCourse);
            this.jamId = jamId;
        }

        @Override
        public Observable<Exercise> loadExercise(LoadParam param) {
            return QuestionApi.get().getJamExercise(tiCourse, jamId).map(BaseRsp::getData);
        }

        public static class Factory implements ViewModelProvider.Factory {
            private final String tiCourse;
            private final long jamId;

            public Factory(String tiCourse, long jamId) {
                this.tiCourse = tiCourse;
                this.jamId = jamId;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new JamExerciseViewModel(tiCourse, jamId);
            }
        }
    }
}
