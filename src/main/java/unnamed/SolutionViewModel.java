package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UserAnswer;

import java.util.List;

/**
 * What a solution screen and its answer card read: the exercise (with its sheet), its questions'
 * solutions and the user's answers by question id. The load state is 1 once loaded, 2 on failure.
 */
public abstract class SolutionViewModel extends ViewModel {

    public abstract Exercise getData();

    public abstract LiveData<Integer> getLoadState();

    public abstract List<Long> getQuestionIds();

    public abstract Solution getSolution(long questionId);

    public abstract UserAnswer getUserAnswer(long questionId);

    /** The analysis of a marked big question; none for questions marked right or wrong. */
    public Object getAnalysis(long questionId) {
        return null;
    }
}
