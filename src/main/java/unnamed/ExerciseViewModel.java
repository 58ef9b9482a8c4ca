package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.question.common.view.OptionButton;

import java.util.HashMap;
import java.util.Map;

/** The questions of a browse screen (of one course), by id; a question added later is loaded too. */
public class ExerciseViewModel extends QuestionViewModel {
    private final Map<Long, OptionButton.QuestionState[]> optionStates = new HashMap<>();
    private final Map<Long, Bundle> extras = new HashMap<>();

    public void addQuestion(long questionId) {
        refreshQuestion(questionId);
    }

    /** The answers given on the pages, by question id. */
    public QuestionViewModel getAnswerStore() {
        return this;
    }

    public OptionButton.QuestionState[] getOptionStates(long questionId) {
        return optionStates.get(questionId);
    }

    public void setOptionStates(long questionId, OptionButton.QuestionState[] states) {
        optionStates.put(questionId, states);
    }

    /** What a question's page keeps beside its answer, made on first asking. */
    public Bundle getQuestionExtras(long questionId) {
        Bundle bundle = extras.get(questionId);
        if (bundle == null) {
            bundle = new Bundle();
            extras.put(questionId, bundle);
        }
        return bundle;
    }

    /** Makes the model for one course. */
    public static class Factory implements ViewModelProvider.Factory {
        private final String tiCourse;

        public Factory(String tiCourse) {
            this.tiCourse = tiCourse;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            ExerciseViewModel model = new ExerciseViewModel();
            model.setTiCourse(tiCourse);
            return (T) model;
        }
    }
}
