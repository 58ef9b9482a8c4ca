package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.vallenix.android.gwy.question.exercise.question.AnswerCardFragment;
import com.vallenix.android.question.common.fragment.BaseChoiceFragment;

/**
 * The pages of an exercise screen (an {@link ExercisePageHost}): a page a question, then the answer
 * card that hands the exercise in.
 */
public class ExercisePagerAdapter extends FragmentStatePagerAdapter {

    private final ExercisePresenter presenter;

    public ExercisePagerAdapter(FragmentManager manager, ExercisePresenter presenter) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        QuestionList questions = presenter.getQuestionList();
        if (!questions.isQuestion(position)) {
            return AnswerCardFragment.newInstance(true);
        }
        QuestionPage page = new QuestionPage();
        page.setArguments(BaseChoiceFragment.createArgs(questions.getQuestionId(position),
                presenter.getQuestionModel().getTiCourse()));
        return page;
    }

    @Override
    public int getCount() {
        return presenter.getQuestionList().size() + 1;
    }

    /** One question of the exercise, answered into the host's presenter. */
    public static class QuestionPage extends BaseChoiceFragment {
        @Override
        public QuestionViewModel getViewModel() {
            return ((ExercisePageHost) getParentFragment()).getExercisePresenter().getQuestionModel();
        }
    }
}
